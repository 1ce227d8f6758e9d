/*
 * Base fragment that keeps its host activity so subclasses can fetch animations from it.
 */
package com.cyravex.ui.fragments;

import android.app.Activity;
import android.app.Fragment;

import com.cyravex.ui.activities.AbstractActivity;

public abstract class AbstractFragment extends Fragment {
	protected AbstractActivity mActivityReference;

	@Override
	public void onAttach(Activity pActivityReference) {
		super.onAttach(pActivityReference);
		// Throws ClassCastException unless the host activity extends AbstractActivity.
		mActivityReference = (AbstractActivity) pActivityReference;
	}
}
