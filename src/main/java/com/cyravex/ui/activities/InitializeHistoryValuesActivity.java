/*
 * Activity with no screen of its own that zeroes the application's received call and message
 * counters, then finishes at once.
 */
package com.cyravex.ui.activities;

import android.app.Activity;
import android.os.Bundle;

import com.cyravex.CyraVexApplication;

public class InitializeHistoryValuesActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		CyraVexApplication.totalCallReceived = 0;
		CyraVexApplication.totalMessagesReceived = 0;
		
		finish();
	}

}
