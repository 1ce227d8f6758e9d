package com.cyravex.ui.activities;

import android.app.FragmentTransaction;
import android.os.Bundle;

import com.cyravex.R;
import com.cyravex.ui.fragments.StatusAvailableFragment;
import com.cyravex.ui.fragments.StatusBusyFragment;
import com.cyravex.utilities.PrefrenceUtility;

/**
 * Launcher activity: shows the busy or the available screen, as the stored busy mode says.
 */
public class CyraVex extends AbstractActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_iam_busy);

		// After a restart the fragment manager brings back the fragment that was shown.
		if (savedInstanceState == null) {
			FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
			if (PrefrenceUtility.getBusyMode()) {
				fragmentTransaction.add(R.id.container, StatusBusyFragment.newInstance(),
						StatusBusyFragment.class.getSimpleName());
			} else {
				fragmentTransaction.add(R.id.container, StatusAvailableFragment.newInstance(),
						StatusAvailableFragment.class.getSimpleName());
			}
			fragmentTransaction.commit();
		}
	}
}
