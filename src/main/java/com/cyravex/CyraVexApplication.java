package com.cyravex;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for the utilities and the counts of calls and messages that got
 * an automatic reply.
 */
public class CyraVexApplication extends Application {

	public static int totalCallReceived;
	public static int totalMessagesReceived;

	private static Context sContext;

	@Override
	public void onCreate() {
		super.onCreate();
		sContext = getApplicationContext();
	}

	public static Context getContext() {
		return sContext;
	}
}
