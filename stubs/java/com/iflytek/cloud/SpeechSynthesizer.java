// Stand-in for iFlytek's unserved speech SDK: speaks text through Android's own TextToSpeech.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private final Map<String, String> mParams = new HashMap<String, String>();
    private final TextToSpeech mTts;
    private String mPending;

    private SpeechSynthesizer(Context context, final InitListener listener) {
        mTts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (listener != null) {
                    listener.onInit(status == TextToSpeech.SUCCESS ? 0 : status);
                }
                // Text asked for before the engine was bound is spoken now.
                if (status == TextToSpeech.SUCCESS && mPending != null) {
                    startSpeaking(mPending, null);
                }
            }
        });
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer(context, listener);
    }

    public boolean setParameter(String key, String value) {
        mParams.put(key, value);
        return true;
    }

    /**
     * Speaks the text with the speed, pitch and volume parameters (0-100; speed and pitch 50 = normal);
     * the listener is not used.
     */
    public int startSpeaking(String text, Object listener) {
        mTts.setSpeechRate(value("speed", 50) / 50f);
        mTts.setPitch(value("pitch", 50) / 50f);
        Bundle params = new Bundle();
        params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, value("volume", 100) / 100f);
        int result = mTts.speak(text, TextToSpeech.QUEUE_ADD, params, String.valueOf(text.hashCode()));
        mPending = result == TextToSpeech.SUCCESS ? null : text;
        return result;
    }

    private int value(String key, int normal) {
        return mParams.containsKey(key) ? Integer.parseInt(mParams.get(key)) : normal;
    }
}
