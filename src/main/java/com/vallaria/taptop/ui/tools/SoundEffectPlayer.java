package com.vallaria.taptop.ui.tools;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Short sound effects: a coin sound when coins are granted and a push sound for messages. They
 * are tones on the notification stream, so no sound files are needed.
 */
public class SoundEffectPlayer {
    private static SoundEffectPlayer instance;
    private ToneGenerator tones;
    private int volume = 80;

    public static synchronized SoundEffectPlayer getInstance() {
        if (instance == null) {
            instance = new SoundEffectPlayer();
        }
        return instance;
    }

    private ToneGenerator tones() {
        if (tones == null) {
            try {
                tones = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, volume);
            } catch (RuntimeException e) {
                return null;
            }
        }
        return tones;
    }

    private void play(int tone, int ms) {
        ToneGenerator t = tones();
        if (t != null) {
            t.startTone(tone, ms);
        }
    }

    public void playCoin() {
        play(ToneGenerator.TONE_PROP_BEEP2, 200);
    }

    public void playPush() {
        play(ToneGenerator.TONE_PROP_ACK, 150);
    }

    /**
     * Plays the coin sound for a quiz result, louder the more answers were right (none: silent).
     */
    public void adjustVolume(Context context, int rightCount) {
        if (rightCount <= 0) {
            return;
        }
        int v = Math.min(100, 40 + rightCount * 20);
        if (v != volume) {
            volume = v;
            if (tones != null) {
                tones.release();
                tones = null;
            }
        }
        playCoin();
    }
}
