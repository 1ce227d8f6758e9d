/*
 * Screen shown in busy mode, with one available button that swaps back to StatusAvailableFragment
 * and clears the busy preference, mirroring the available screen. The button rotates between
 * onStart and onStop, whereas the available screen ties its animation to resume and pause.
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

public class StatusBusyFragment extends AbstractFragment {

	private Button mAvailableButton;

	public static final StatusBusyFragment newInstance() {
		return new StatusBusyFragment();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_status_busy, container, false);
		
		mAvailableButton = (Button) rootView.findViewById(R.id.FragmentStatusBusy_available_button);
	    // The listener field exists already because field initializers run at construction.
	    mAvailableButton.setOnClickListener(mOnButonClickListener);
		
		return rootView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		mAvailableButton.startAnimation(mActivityReference.getAnimation());
	}
	
	@Override
	public void onStop() {
		super.onStop();
		
		mAvailableButton.clearAnimation();
	}
	
	private View.OnClickListener mOnButonClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			FragmentManager fragmentManager = getFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out,
					android.R.animator.fade_in, android.R.animator.fade_out);
			// Uses the same fade animations as the opposite swap, so moving between the two
			// screens looks symmetric.
			fragmentTransaction.replace(R.id.container, StatusAvailableFragment.newInstance(),
					StatusAvailableFragment.class.getSimpleName());
			fragmentTransaction.commit();
			// Clears busy mode after queuing the transaction, the inverse of setBusyMode on the
			// available screen.
			PrefrenceUtility.removeBusyMode();
		}
	};
}
