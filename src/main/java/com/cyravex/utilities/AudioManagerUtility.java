/*
 * Static helpers that read and switch the device ringer mode through the system AudioManager,
 * looking the service up again from the given Context on each call.
 */
package com.cyravex.utilities;

import android.content.Context;
import android.media.AudioManager;

public class AudioManagerUtility {

    public static boolean isSilentOrVibrateMode(final Context context) {
        AudioManager audioManager = getAudioManager(context);
        // Vibrate counts as silent here, so only normal ringing returns false; the ringer mode is
        // queried once per comparison.
        return audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT || audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE;
    }

    public static void onSilentMode(final Context context) {
        AudioManager audioManager = getAudioManager(context);
        audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }

    public static void offSilentMode(final Context context) {
        AudioManager audioManager = getAudioManager(context);
        // Sets normal ringing, not whatever mode was in effect before silencing, so a prior
        // vibrate setting is lost.
        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
    }

    private static AudioManager getAudioManager(final Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
}
