/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which no registry here serves.
 * Written from the app's callers only. There is no synthesis engine: every startSpeaking ends,
 * on the main thread, in SynthesizerListener.onCompleted with an error ("speech synthesis is not
 * available"); nothing is spoken.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> mParams = new HashMap<String, String>();

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(SpeechError.ERROR_ENGINE_NOT_AVAILABLE);
                }
            });
        }
        return synthesizer;
    }

    public boolean setParameter(String key, String value) {
        // Here "params" with null only drops that key; the SDK, like the recognizer stub, clears
        // all parameters.
        if (value == null) {
            mParams.remove(key);
        } else {
            mParams.put(key, value);
        }
        return true;
    }

    /** @return the error code: the engine is not available. */
    public int startSpeaking(String text, final SynthesizerListener listener) {
        if (listener != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCompleted(SpeechError.engineNotAvailable("Speech synthesis"));
                }
            });
        }
        return SpeechError.ERROR_ENGINE_NOT_AVAILABLE;
    }

    public void stopSpeaking() {
    }
}
