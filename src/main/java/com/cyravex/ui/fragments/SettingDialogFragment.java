/*
 * Modal settings dialog that loads the saved reply message and three toggles from PrefrenceUtility
 * into its form, and writes them back only when Done is pressed. An analytics event is logged each
 * time the dialog is built. Cancel leaves the preferences unchanged, and back or outside touches
 * cannot dismiss it, so the two buttons are the only ways out.
 */
package com.cyravex.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cyravex.CyraVexApplication;
import com.cyravex.R;
import com.cyravex.utilities.GoogleAnalyticsUtil;
import com.cyravex.utilities.PrefrenceUtility;

public class SettingDialogFragment extends DialogFragment {
	
	public static final SettingDialogFragment newInstance() {
		return new SettingDialogFragment();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		GoogleAnalyticsUtil.sendEvent(CyraVexApplication.getContext(), "Setting Dialog", "Setting Dialog Show", "Show");
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
		dialogBuilder.setTitle(R.string.settings);
		// Blocks back-key and outside-touch dismissal on the dialog itself.
		dialogBuilder.setCancelable(false);
		// The fragment applies its own flag to the dialog when shown, so it is cleared too.
		setCancelable(false);
		// Inflated with a null parent because the dialog supplies its own container through
		// setView.
		View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_setting, null);
		dialogBuilder.setView(view);

		final EditText messageEditText = (EditText) view.findViewById(R.id.FragmentSetting_message_edit_text);
		// Pre-filling means pressing Done without edits stores the same values again, apart from
		// trimming of the message.
		messageEditText.setText(PrefrenceUtility.getMessage());
		
		final CheckBox onCallReceiveCheckBox = (CheckBox) view.findViewById(R.id.FragmentSetting_on_call_receive_check_box);
		onCallReceiveCheckBox.setChecked(PrefrenceUtility.getOnCallReceived());
		
		final CheckBox onMessageReceiveCheckBox = (CheckBox) view.findViewById(R.id.FragmentSetting_on_message_receive_check_box);
		onMessageReceiveCheckBox.setChecked(PrefrenceUtility.getOnMessageReceived());
		
		final CheckBox alwaysBusyModeCheckBox = (CheckBox) view.findViewById(R.id.FragmentSetting_always_busy_mode_check_box);
		alwaysBusyModeCheckBox.setChecked(PrefrenceUtility.getAlwaysBusyMode());
		
		Button onAlwaysBusyModeInfoButton = (Button) view.findViewById(R.id.FragmentSetting_info_always_busy_mode_button);
		onAlwaysBusyModeInfoButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens a nested info dialog over the settings dialog, which stays open beneath
				// it.
				InfoDialogFragment infoDialogFragment = InfoDialogFragment.newInstance(getString(R.string.always_busy_mode), getString(R.string.always_busy_mode_info));
				infoDialogFragment.show(getFragmentManager(), "Info");
			}
		});

		dialogBuilder.setPositiveButton("Done", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Whitespace-only input trims to empty, e.g. "   " gives length 0, so the stored
				// message is removed rather than saved blank.
				String message = messageEditText.getText().toString().trim();
				if (message.length() > 0) {
					PrefrenceUtility.setMessage(message);
				} else {
					PrefrenceUtility.removeMessage();
				}
				// The three toggles are saved every time Done is pressed, whatever happened to the
				// message.
				PrefrenceUtility.setOnCallReceived(onCallReceiveCheckBox.isChecked());
				PrefrenceUtility.setOnMessageReceived(onMessageReceiveCheckBox.isChecked());
				PrefrenceUtility.setAlwaysBusyMode(alwaysBusyModeCheckBox.isChecked());
			}
		});

		dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		return dialogBuilder.create();
	}
}
