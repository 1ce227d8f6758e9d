/*
 * Builds a dialog whose title and text come from the fragment arguments that newInstance sets, so
 * a dialog the framework recreates after a configuration change shows the same content. The text
 * goes into a TextView of the inflated layout, and a single OK button closes the dialog.
 */
package com.cyravex.ui.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyravex.R;

/**
 * Shows a title and a text, with one button that closes it.
 */
public class InfoDialogFragment extends DialogFragment {

	private static final String TITLE = "title";
	private static final String MESSAGE = "message";

	public static final InfoDialogFragment newInstance(final String title, final String message) {
		InfoDialogFragment infoDialogFragment = new InfoDialogFragment();
		Bundle arguments = new Bundle();
		arguments.putString(TITLE, title);
		arguments.putString(MESSAGE, message);
		infoDialogFragment.setArguments(arguments);
		return infoDialogFragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
		dialogBuilder.setTitle(getArguments().getString(TITLE));
		// The layout is inflated with no parent because the AlertDialog supplies the container
		// once setView attaches it.
		View view = getActivity().getLayoutInflater().inflate(R.layout.info_dialog_fragment, null);
		dialogBuilder.setView(view);

		TextView textView = (TextView) view.findViewById(R.id.InfotDialogFragment_textview);
		textView.setText(getArguments().getString(MESSAGE));

		// A null listener gives a button that simply dismisses the dialog.
		dialogBuilder.setPositiveButton("OK", null);
		return dialogBuilder.create();
	}
}
