/*
 * Robolectric tests of the settings dialog opened from the available screen: the defaults it
 * shows, what Done and Cancel store through PrefrenceUtility, and the info dialog for always busy
 * mode. A fresh launcher activity is built before each test. Each click is followed by idling the
 * main looper so that dialogs and fragments appear.
 */
package com.cyravex.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cyravex.R;
import com.cyravex.ui.activities.CyraVex;
import com.cyravex.utilities.PrefrenceUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingDialogFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private CyraVex activity;

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(CyraVex.class).setup().get();
    }

    private AlertDialog openSettings() {
        // The first idle commits the available fragment so its settings button exists. The second
        // idle lets the dialog show before ShadowDialog reports it as the latest one.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.FragmentStatusAvailable_setting_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CheckBox box(AlertDialog dialog, int id) {
        return (CheckBox) dialog.findViewById(id);
    }

    @Test
    public void settingsShowDefaultsAndDoneStoresThem() {
        AlertDialog dialog = openSettings();
        EditText message = (EditText) dialog.findViewById(R.id.FragmentSetting_message_edit_text);
        // With nothing stored, the message field shows the i_am_busy string and all three boxes
        // start checked.
        assertEquals(context.getString(R.string.i_am_busy), message.getText().toString());
        assertTrue(box(dialog, R.id.FragmentSetting_on_call_receive_check_box).isChecked());
        assertTrue(box(dialog, R.id.FragmentSetting_on_message_receive_check_box).isChecked());
        assertTrue(box(dialog, R.id.FragmentSetting_always_busy_mode_check_box).isChecked());

        message.setText("  In a meeting  ");
        box(dialog, R.id.FragmentSetting_on_call_receive_check_box).setChecked(false);
        // Done stores the trimmed text, so "  In a meeting  " is saved as "In a meeting", and it
        // stores the state of each box.
        press(dialog, DialogInterface.BUTTON_POSITIVE);

        assertEquals("In a meeting", PrefrenceUtility.getMessage());
        assertFalse(PrefrenceUtility.getOnCallReceived());
        assertTrue(PrefrenceUtility.getOnMessageReceived());
        assertTrue(PrefrenceUtility.getAlwaysBusyMode());
    }

    @Test
    public void blankMessageRestoresDefaultAndCancelStoresNothing() {
        PrefrenceUtility.setMessage("In a meeting");
        AlertDialog dialog = openSettings();
        ((EditText) dialog.findViewById(R.id.FragmentSetting_message_edit_text)).setText("   ");
        // A message of only spaces is stored as the default string, replacing the "In a meeting"
        // set earlier.
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(context.getString(R.string.i_am_busy), PrefrenceUtility.getMessage());

        // Reopening builds a new dialog, which ShadowDialog returns as the latest one.
        dialog = openSettings();
        ((EditText) dialog.findViewById(R.id.FragmentSetting_message_edit_text)).setText("Driving");
        box(dialog, R.id.FragmentSetting_always_busy_mode_check_box).setChecked(false);
        // Cancel closes the dialog and keeps the stored values, so the typed "Driving" and the
        // cleared box are both dropped.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertEquals(context.getString(R.string.i_am_busy), PrefrenceUtility.getMessage());
        assertTrue(PrefrenceUtility.getAlwaysBusyMode());
    }

    @Test
    public void infoButtonOpensAlwaysBusyInfoOverSettings() {
        AlertDialog settings = openSettings();
        settings.findViewById(R.id.FragmentSetting_info_always_busy_mode_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The info dialog is found by its tag "Info", and the settings dialog stays showing
        // beneath it.
        DialogFragment info = (DialogFragment) activity.getFragmentManager().findFragmentByTag("Info");
        assertTrue(info instanceof InfoDialogFragment);
        AlertDialog infoDialog = (AlertDialog) info.getDialog();
        assertTrue(infoDialog.isShowing());
        assertTrue(settings.isShowing());
        assertEquals(context.getString(R.string.always_busy_mode), shadowOf(infoDialog).getTitle().toString());
        assertEquals(context.getString(R.string.always_busy_mode_info),
                ((TextView) infoDialog.findViewById(R.id.InfotDialogFragment_textview)).getText().toString());
    }
}
