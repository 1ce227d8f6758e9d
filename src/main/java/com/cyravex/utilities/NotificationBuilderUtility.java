/*
 * Posts and removes two kinds of status-bar notification. One is a one-tap summary of received
 * calls and messages that opens InitializeHistoryValuesActivity. The other is a persistent
 * busy-mode notice that opens CyraVex. They use different ids (1 and NOTIFICATION_ID), so both can
 * be shown at once, and removeNotification clears only the busy-mode notice.
 */
package com.cyravex.utilities;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.cyravex.CyraVexApplication;
import com.cyravex.R;
import com.cyravex.ui.activities.CyraVex;
import com.cyravex.ui.activities.InitializeHistoryValuesActivity;

public class NotificationBuilderUtility {

    /**
     * Id shared by the busy-mode post and its cancel; the summary notification posts under 1
     * instead, so cancelling this id leaves the summary in place.
     */
    private static final int NOTIFICATION_ID = 10;

    public static final void createNotification(final Context context) {
        // The call count fills the first format placeholder and the message count the second, read
        // from static fields at call time; e.g. 3 calls and 5 messages are placed in that order.
        String text = String.format(context.getString(R.string.call_and_msg_handle_notification_message), CyraVexApplication.totalCallReceived, CyraVexApplication.totalMessagesReceived);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setAutoCancel(true);

        Intent resultIntent = new Intent(context, InitializeHistoryValuesActivity.class);

        // FLAG_UPDATE_CURRENT reuses any existing matching PendingIntent and replaces its extras.
        // Request code 0 is also used by the busy-mode intent, but the target activities differ,
        // so the two stay separate.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setContentIntent(resultPendingIntent);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting again under the same id replaces the earlier summary in place rather than adding
        // a second one.
        mNotificationManager.notify(1, mBuilder.build());
    }

    public static final void createNotificationForBusyModeInfo(final Context context) {
        // An ongoing notification cannot be swiped away; it stays until removeNotification cancels
        // this id.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
            .setSmallIcon(R.drawable.notification_icon)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(context.getString(R.string.busy_mode_is_on))
            .setOngoing(true);

        Intent resultIntent = new Intent(context, CyraVex.class);

        // Flags 0 returns an existing matching PendingIntent unchanged instead of updating it.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, 0);

        mBuilder.setContentIntent(resultPendingIntent);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    public static final void removeNotification(final Context context) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels only the busy-mode notice; a summary posted under id 1 is not touched.
        mNotificationManager.cancel(NOTIFICATION_ID);
    }
}
