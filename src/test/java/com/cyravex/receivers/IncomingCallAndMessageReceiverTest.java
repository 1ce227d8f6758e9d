/*
 * Robolectric tests that deliver phone-state and SMS broadcasts. Each test sets the modes it needs
 * through PrefrenceUtility, delivers a broadcast, then reads the last text sent through the
 * SmsManager shadow and the summary notification. Together they check which broadcasts get the
 * auto reply, how the static counts grow, and what tapping the summary does.
 */
package com.cyravex.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.cyravex.CyraVexApplication;
import com.cyravex.R;
import com.cyravex.ui.activities.InitializeHistoryValuesActivity;
import com.cyravex.utilities.PrefrenceUtility;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class IncomingCallAndMessageReceiverTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

    /**
     * The counts are static fields on the application class, and the shadow keeps the last sent
     * text, so both are cleared first; otherwise a reply or a count left by an earlier test could
     * pass or fail the next one.
     */
    @Before
    public void resetCountsAndSentSms() {
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        CyraVexApplication.totalCallReceived = 0;
        CyraVexApplication.totalMessagesReceived = 0;
    }

    private void deliver(Intent intent) {
        context.sendBroadcast(intent);
        // sendBroadcast only queues delivery on the main looper, and idling it runs the receiver
        // before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void call(String state, String number) {
        deliver(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
    }

    /** An SMS-DELIVER PDU from a national number with a UCS-2 body. */
    private static byte[] pdu(String number, String body) {
        // Digits are packed two per byte with each pair swapped, so an odd-length number gets an F
        // pad digit: "5551234" becomes "5551234F" and packs as 0x55, 0x15, 0x32, 0xF4.
        String digits = number.length() % 2 == 0 ? number : number + "F";
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        // The PDU holds four bytes before the packed digits, nine bytes after them, a length byte
        // and the body. For "5559876" and "Are you there?" that is 4 + 4 + 9 + 1 + 28 = 46 bytes.
        byte[] pdu = new byte[4 + digits.length() / 2 + 9 + 1 + text.length];
        int i = 0;
        pdu[i++] = 0x00;
        pdu[i++] = 0x04;
        // Holds the count of real digits, 7 for "5551234", not the padded count.
        pdu[i++] = (byte) number.length();
        pdu[i++] = (byte) 0x81;
        for (int d = 0; d < digits.length(); d += 2) {
            pdu[i++] = (byte) Integer.parseInt("" + digits.charAt(d + 1) + digits.charAt(d), 16);
        }
        pdu[i++] = 0x00;
        pdu[i++] = 0x08;
        i += 7;
        // Counts bytes of the UTF-16BE body, two per character here, so "Are you there?" gives 28.
        pdu[i++] = (byte) text.length;
        System.arraycopy(text, 0, pdu, i, text.length);
        return pdu;
    }

    private ShadowSmsManager.TextSmsParams lastSms() {
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    }

    private String reply() {
        return PrefrenceUtility.getMessage() + context.getString(R.string.auto_generated_message_append_part);
    }

    /** The reply went to the number, and the summary notification shows both counts. */
    private void assertReplied(String number, int calls, int messages) {
        assertEquals(number, lastSms().getDestinationAddress());
        assertEquals(reply(), lastSms().getText());
        // The summary text is the format string filled with the call count and then the message
        // count, so after one call the expected values are 1 and 0.
        assertEquals(String.format(context.getString(R.string.call_and_msg_handle_notification_message), calls, messages),
                summary().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    private Notification summary() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(1);
    }

    @Test
    public void ringingCallWhileBusyGetsReplyAndCounts() {
        // Always busy mode is switched off, so the reply has to come from plain busy mode alone.
        PrefrenceUtility.setAlwaysBusyMode(false);
        PrefrenceUtility.setBusyMode();
        call(TelephonyManager.EXTRA_STATE_RINGING, "5551234");

        assertReplied("5551234", 1, 0);
        assertEquals(1, CyraVexApplication.totalCallReceived);
    }

    @Test
    public void callGetsNoReplyWhenNotRingingOrSwitchedOff() {
        PrefrenceUtility.setBusyMode();
        // An off-hook state is not ringing, so even with busy mode on no text is sent.
        call(TelephonyManager.EXTRA_STATE_OFFHOOK, "5551234");
        assertNull(lastSms());

        // With replies to calls turned off, ringing also sends nothing, and the call count stays
        // at zero.
        PrefrenceUtility.setOnCallReceived(false);
        call(TelephonyManager.EXTRA_STATE_RINGING, "5551234");
        assertNull(lastSms());
        assertEquals(0, CyraVexApplication.totalCallReceived);
    }

    @Test
    public void textWhileBusyGetsReplyAndCounts() {
        PrefrenceUtility.setBusyMode();
        PrefrenceUtility.setMessage("In a meeting");
        deliver(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[] {pdu("5559876", "Are you there?")})
                .putExtra("format", "3gpp"));

        assertReplied("5559876", 0, 1);
        assertEquals(1, CyraVexApplication.totalMessagesReceived);
    }

    @Test
    public void alwaysBusyModeRepliesOnlyWhileRingerIsQuiet() {
        PrefrenceUtility.setAlwaysBusyMode(true);
        // Busy mode is not set in this test, so any reply depends on always busy mode and the
        // ringer state.
        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        call(TelephonyManager.EXTRA_STATE_RINGING, "5551234");
        assertNull(lastSms());

        audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        call(TelephonyManager.EXTRA_STATE_RINGING, "5551234");
        assertEquals("5551234", lastSms().getDestinationAddress());

        // Cleared so the last step shows that turning always busy mode off stops replies even
        // while the ringer still vibrates. The count stays at 1, from the vibrate call.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        PrefrenceUtility.setAlwaysBusyMode(false);
        call(TelephonyManager.EXTRA_STATE_RINGING, "5551234");
        assertNull(lastSms());
        assertEquals(1, CyraVexApplication.totalCallReceived);
    }

    @Test
    public void tappingSummaryResetsCounts() {
        PrefrenceUtility.setBusyMode();
        call(TelephonyManager.EXTRA_STATE_RINGING, "5551234");
        // The shadow keeps the intent wrapped by the notification's PendingIntent, so the test can
        // check the target activity and then launch it.
        Intent tapped = shadowOf(summary().contentIntent).getSavedIntent();
        assertEquals(InitializeHistoryValuesActivity.class.getName(), tapped.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(InitializeHistoryValuesActivity.class, tapped).create().get();
        assertEquals(0, CyraVexApplication.totalCallReceived);
        assertEquals(0, CyraVexApplication.totalMessagesReceived);
        // Creating the activity is enough to reset both counts, and the activity is already
        // finishing right after create.
        assertTrue(activity.isFinishing());
    }
}
