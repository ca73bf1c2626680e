/*
 * Stand-in for a class of the norrarel player library (com.norrarel.library.NorraRelPlayerUtil),
 * which the tree lacks. Written from its callers (IPlayListNorraRelPlayer, CarVideoFragment, the
 * player view stand-in IBaseNorraRelPlayer): the volume of the players, the audio focus, whether
 * playing over mobile data first asks the user (until the user agrees once, kept in the
 * preferences), and the position handed from the inline player to its full-screen copy.
 */
package com.norrarel.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;

public class NorraRelPlayerUtil {
    private static final String PREFERENCES = "norrarel_player";
    private static final String KEY_NEED_WIFI_TIP = "need_wifi_tip";

    private static Context sContext;
    private static int sVolume = 100;
    private static boolean sNeedWifiTip = true;
    private static int sOldTime;

    private static final AudioManager.OnAudioFocusChangeListener FOCUS_LISTENER =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    // Another app took the sound for good: the player in front pauses.
                    if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                        IBaseNorraRelPlayer player = INorraRelPlayerViewUtil.getFirstFloor();
                        if (player != null && player.isPlaying()) {
                            player.pause();
                        }
                    }
                }
            };

    private NorraRelPlayerUtil() {
    }

    /** Called by each player view: keeps the application context and reads the kept choice. */
    static void attach(Context context) {
        if (sContext == null) {
            sContext = context.getApplicationContext();
            sNeedWifiTip = preferences().getBoolean(KEY_NEED_WIFI_TIP, true);
        }
    }

    private static SharedPreferences preferences() {
        return sContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** Volume in percent (0-100) of the player in front and of those that start later. */
    public static void setVolume(int percent) {
        sVolume = Math.max(0, Math.min(100, percent));
        IBaseNorraRelPlayer player = INorraRelPlayerViewUtil.getFirstFloor();
        if (player != null) {
            player.applyVolume();
        }
    }

    static float getVolume() {
        return sVolume / 100f;
    }

    public static boolean getNeedWifiTip() {
        return sNeedWifiTip;
    }

    public static void setNeedWifiTip(Context context, boolean need) {
        attach(context);
        sNeedWifiTip = need;
        preferences().edit().putBoolean(KEY_NEED_WIFI_TIP, need).apply();
    }

    public static void getAudioFocus() {
        AudioManager manager = audioManager();
        if (manager != null) {
            manager.requestAudioFocus(FOCUS_LISTENER, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    public static void abandonAudioFocus() {
        AudioManager manager = audioManager();
        if (manager != null) {
            manager.abandonAudioFocus(FOCUS_LISTENER);
        }
    }

    private static AudioManager audioManager() {
        return sContext == null ? null : (AudioManager) sContext.getSystemService(Context.AUDIO_SERVICE);
    }

    /** The playing position (milliseconds) handed to the next player set up. */
    public static void setOldTime(int millis) {
        sOldTime = millis;
    }

    public static int getOldTime() {
        return sOldTime;
    }
}
