/*
 * Keeps the auto-reply settings in the default SharedPreferences and pairs every setter with side
 * effects. Each change sends an Analytics event; setting or clearing busy mode also posts or
 * removes the ongoing notice and switches the ringer. Writes use commit, so a setter blocks until
 * the value is stored before its side effects run. Getters fall back to defaults when a key is
 * absent, and getBusyMode also re-silences the ringer when the flag is true.
 */
package com.cyravex.utilities;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cyravex.CyraVexApplication;
import com.cyravex.R;

public class PrefrenceUtility {

    private static final String MESSAGE = "message";
    private static final String ON_CALL_RECEIVED = "on_call_received";
    private static final String ON_MESSAGE_RECEIVED = "on_message_received";
    private static final String BUSY_MODE = "busy_mode";
    private static final String ALWAYS_BUSY_MODE = "always_busy_mode";

    public static final void setMessage(final String message) {
        getSharedPreferenceEditor().putString(MESSAGE, message).commit();
        // The event label carries the full text the user entered.
        GoogleAnalyticsUtil.sendEvent(CyraVexApplication.getContext(), "Custom Message", " Custom Message Set", "Message Text set By user: " + message);
    }

    public static final void removeMessage() {
        // Removing the key rather than storing an empty string makes getMessage fall back to the
        // i_am_busy string resource.
        getSharedPreferenceEditor().remove(MESSAGE).commit();
        GoogleAnalyticsUtil.sendEvent(CyraVexApplication.getContext(), "Custom Message", " Default Message Set", "Remove Message By User");
    }

    public static final String getMessage() {
        return getSharedPreference().getString(MESSAGE, CyraVexApplication.getContext().getString(R.string.i_am_busy));
    }

    public static final void setOnCallReceived(final boolean isSet) {
        getSharedPreferenceEditor().putBoolean(ON_CALL_RECEIVED, isSet).commit();
        if (isSet) {
            GoogleAnalyticsUtil.sendEvent(CyraVexApplication.getContext(), "Response", "Incoming Call Response", "Sent Message");
        } else {
            GoogleAnalyticsUtil.sendEvent(CyraVexApplication.getContext(), "Response", "Incoming Call Response", "Not Sent Message");
        }
    }

    public static final boolean getOnCallReceived() {
        // An absent key counts as enabled, so replies to calls are on until set false.
        return getSharedPreference().getBoolean(ON_CALL_RECEIVED, true);
    }

    public static final void setOnMessageReceived(final boolean isSet) {
        getSharedPreferenceEditor().putBoolean(ON_MESSAGE_RECEIVED, isSet).commit();
        if (isSet) {
            GoogleAnalyticsUtil.sendEvent(CyraVexApplication.getContext(), "Response", "Incoming Message Response", "Sent Message");
        } else {
            GoogleAnalyticsUtil.sendEvent(CyraVexApplication.getContext(), "Response", "Incoming Message Response", "Not Sent Message");
        }
    }

    public static final boolean getOnMessageReceived() {
        // Like calls, replies to messages default to on when the key was never written.
        return getSharedPreference().getBoolean(ON_MESSAGE_RECEIVED, true);
    }

    public static final void setBusyMode() {
        // The flag is committed before the notice and silent mode are applied, so those follow a
        // stored state.
        getSharedPreferenceEditor().putBoolean(BUSY_MODE, true).commit();
        NotificationBuilderUtility.createNotificationForBusyModeInfo(CyraVexApplication.getContext());
        AudioManagerUtility.onSilentMode(CyraVexApplication.getContext());
        GoogleAnalyticsUtil.sendEvent(CyraVexApplication.getContext(), "Mode", "Busy Mode", "Busy Mode Set");
    }

    public static final void removeBusyMode() {
        // Removing the key lets getBusyMode's false default apply. The ringer goes back to normal
        // even if it was on vibrate before busy mode started.
        getSharedPreferenceEditor().remove(BUSY_MODE).commit();
        NotificationBuilderUtility.removeNotification(CyraVexApplication.getContext());
        AudioManagerUtility.offSilentMode(CyraVexApplication.getContext());
        GoogleAnalyticsUtil.sendEvent(CyraVexApplication.getContext(), "Mode", "Available Mode", "Available Mode Set");
    }

    public static final boolean getBusyMode() {
        // Reading has a side effect: while the flag is stored true, each call forces silent mode
        // again, undoing any ringer change the user made.
        boolean isBusyMode = getSharedPreference().getBoolean(BUSY_MODE, false);
        if (isBusyMode) {
            AudioManagerUtility.onSilentMode(CyraVexApplication.getContext());
        }
        return isBusyMode;
    }

    public static final void setAlwaysBusyMode(final boolean isBusy) {
        getSharedPreferenceEditor().putBoolean(ALWAYS_BUSY_MODE, isBusy).commit();
        if (isBusy) {
            GoogleAnalyticsUtil.sendEvent(CyraVexApplication.getContext(), "Settings", "Always Busy Mode", "Always Busy Mode Set");
        } else {
            GoogleAnalyticsUtil.sendEvent(CyraVexApplication.getContext(), "Settings", "Always Busy Mode", "Always Busy Mode Unset");
        }
    }

    public static final boolean getAlwaysBusyMode() {
        // Defaults to true, unlike BUSY_MODE's false, so always-busy stays on until explicitly
        // turned off.
        return getSharedPreference().getBoolean(ALWAYS_BUSY_MODE, true);
    }

    private static final SharedPreferences getSharedPreference() {
        // Looked up anew for each read and write, always from the application context.
        return PreferenceManager.getDefaultSharedPreferences(CyraVexApplication.getContext());
    }

    private static final SharedPreferences.Editor getSharedPreferenceEditor() {
        // A new editor is made per write, so each setter's put and commit act on that one editor
        // only.
        return getSharedPreference().edit();
    }
}
