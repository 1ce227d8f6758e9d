/*
 * Robolectric tests of the launcher activity. Each test builds the activity, clicks views found by
 * id, and idles the main looper before reading the fragment manager. They check which status
 * fragment is shown, what the busy and available buttons change, the ongoing notification with id
 * 10, and the ringer mode.
 */
package com.cyravex.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;

import com.cyravex.R;
import com.cyravex.ui.fragments.StatusAvailableFragment;
import com.cyravex.ui.fragments.StatusBusyFragment;
import com.cyravex.utilities.PrefrenceUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CyraVexTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    private final NotificationManager notificationManager =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    private static Fragment shown(CyraVex activity) {
        // Fragment transactions commit asynchronously, so the looper is idled before the fragment
        // in the container is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getFragmentManager().findFragmentById(R.id.container);
    }

    private static void click(CyraVex activity, int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void startShowsTheStoredModeWithRotatingButtons() {
        // Relies on busy mode being off at the start, so the available screen shows, tagged with
        // its simple class name as CyraVex adds it.
        CyraVex activity = Robolectric.buildActivity(CyraVex.class).setup().get();
        Fragment fragment = shown(activity);
        assertTrue(fragment instanceof StatusAvailableFragment);
        assertEquals("StatusAvailableFragment", fragment.getTag());
        assertNotNull(activity.findViewById(R.id.FragmentStatusAvailable_busy_button).getAnimation());

        PrefrenceUtility.setBusyMode();
        // The ringer is set to normal first, so the silent mode asserted below can only come from
        // opening the busy screen.
        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        CyraVex busyActivity = Robolectric.buildActivity(CyraVex.class).setup().get();
        assertEquals("StatusBusyFragment", shown(busyActivity).getTag());
        assertTrue(shown(busyActivity) instanceof StatusBusyFragment);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audioManager.getRingerMode());
    }

    @Test
    public void busyButtonTurnsBusyModeOn() {
        CyraVex activity = Robolectric.buildActivity(CyraVex.class).setup().get();
        click(activity, R.id.FragmentStatusAvailable_busy_button);

        assertTrue(shown(activity) instanceof StatusBusyFragment);
        assertTrue(PrefrenceUtility.getBusyMode());
        // Id 10 is the ongoing busy notification, separate from the summary with id 1 posted by
        // the receiver; tapping it leads back to this activity.
        Notification notification = shadowOf(notificationManager).getNotification(10);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(context.getString(R.string.busy_mode_is_on),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(CyraVex.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(AudioManager.RINGER_MODE_SILENT, audioManager.getRingerMode());
    }

    @Test
    public void availableButtonTurnsBusyModeOff() {
        CyraVex activity = Robolectric.buildActivity(CyraVex.class).setup().get();
        click(activity, R.id.FragmentStatusAvailable_busy_button);
        // Idling between the two clicks lets the busy fragment replace the available one, so the
        // available button exists when it is clicked.
        shown(activity);
        click(activity, R.id.FragmentStatusBusy_available_button);

        assertTrue(shown(activity) instanceof StatusAvailableFragment);
        assertFalse(PrefrenceUtility.getBusyMode());
        // Turning busy mode off removes notification 10 and sets the ringer back to normal.
        assertNull(shadowOf(notificationManager).getNotification(10));
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audioManager.getRingerMode());
    }
}
