package com.cyravex.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;

import com.cyravex.CyraVexApplication;
import com.cyravex.R;
import com.cyravex.utilities.AudioManagerUtility;
import com.cyravex.utilities.NotificationBuilderUtility;
import com.cyravex.utilities.PrefrenceUtility;

/**
 * Replies by SMS to incoming calls and texts while busy mode is on, or while always busy mode is
 * on and the ringer is silent or vibrate, counts them and updates the summary notification.
 */
public class IncomingCallAndMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!PrefrenceUtility.getBusyMode()
				&& !(PrefrenceUtility.getAlwaysBusyMode() && AudioManagerUtility.isSilentOrVibrateMode(context))) {
			return;
		}

		if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
			// Only the start of ringing gets a reply, not the later off-hook and idle states.
			if (TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))
					&& PrefrenceUtility.getOnCallReceived()) {
				sendReply(context, intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER));
				CyraVexApplication.totalCallReceived++;
				NotificationBuilderUtility.createNotification(context);
			}
		} else if (Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())
				&& PrefrenceUtility.getOnMessageReceived()) {
			for (SmsMessage smsMessage : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
				sendReply(context, smsMessage.getOriginatingAddress());
				CyraVexApplication.totalMessagesReceived++;
			}
			NotificationBuilderUtility.createNotification(context);
		}
	}

	private void sendReply(final Context context, final String number) {
		String text = PrefrenceUtility.getMessage() + context.getString(R.string.auto_generated_message_append_part);
		SmsManager.getDefault().sendTextMessage(number, null, text, null, null);
	}
}
