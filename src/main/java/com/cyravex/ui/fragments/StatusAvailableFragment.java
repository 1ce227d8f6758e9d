/*
 * Screen shown while the user is available. Its busy button swaps this fragment for
 * StatusBusyFragment in the container and records busy mode, and its setting button opens
 * SettingDialogFragment. Both buttons rotate while the fragment is resumed and stop on pause. One
 * shared click listener dispatches on the view id.
 */
package com.cyravex.ui.fragments;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cyravex.R;
import com.cyravex.utilities.PrefrenceUtility;

public class StatusAvailableFragment extends AbstractFragment {
    
	private Button mBusyButton, mSettingButton;
	
	public static final StatusAvailableFragment newInstance() {
		return new StatusAvailableFragment();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_status_available, container, false);
		
		mBusyButton = (Button) rootView.findViewById(R.id.FragmentStatusAvailable_busy_button);
		// The listener field is already set here because field initializers run at construction,
		// before onCreateView.
		mBusyButton.setOnClickListener(mOnButtonClickListener);
				
		mSettingButton = (Button) rootView.findViewById(R.id.FragmentStatusAvailable_setting_button);
		mSettingButton.setOnClickListener(mOnButtonClickListener);
		
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Each button gets its own Animation instance, since getAnimation loads a new one on every
		// call.
		mBusyButton.startAnimation(mActivityReference.getAnimation());
		mSettingButton.startAnimation(mActivityReference.getAnimation());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		mBusyButton.clearAnimation();
		mSettingButton.clearAnimation();
	}

	private View.OnClickListener mOnButtonClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.FragmentStatusAvailable_setting_button:
				settingButtonClick();
				break;
			case R.id.FragmentStatusAvailable_busy_button:
				busyButtonClick();
				break;
			}
		}
	};
	
	private void busyButtonClick() {
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out,
				android.R.animator.fade_in, android.R.animator.fade_out);
		fragmentTransaction.replace(R.id.container, StatusBusyFragment.newInstance(),
				StatusBusyFragment.class.getSimpleName());
		fragmentTransaction.commit();
		// Busy mode is saved right after the commit is queued, so the preference is written before
		// the fragment swap actually runs.
		PrefrenceUtility.setBusyMode();
	}
	
	private void settingButtonClick(){
		SettingDialogFragment settingDialogFragment = SettingDialogFragment.newInstance();
		// With a null tag, the dialog cannot be looked up later by tag.
		settingDialogFragment.show(getFragmentManager(), null);
	}
}
