/*
 * Holds one app-wide TextToSpeech engine, which the constructor starts. Once initialization
 * succeeds, the init listener sets Chinese and normal pitch and rate, and attaches a progress
 * listener. That listener forwards each utterance's start, done and error to the callback field
 * when it is set, and logs them. The class's own SpeechCallback methods pass this instance to
 * ListenerRegistry.
 */
package com.elvitro.common.util.speech;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import java.util.Locale;

public class SpeechManager implements SpeechCallback {
    private static SpeechManager instance;
    private Context appContext;
    /**
     * Receives forwarded events, and each use checks it for null first.
     */
    private SpeechCallback callback;
    /**
     * Cleared when setLanguage reports the Chinese locale missing or unsupported.
     */
    private boolean ttsReady;
    private TextToSpeech tts;

    /**
     * The engine calls these methods on its own thread, not necessarily the main thread, so
     * callback code must not touch views directly.
     */
    private class ProgressListener extends UtteranceProgressListener {
        private ProgressListener() {
        }

        @Override
        public void onDone(String utteranceId) {
            if (SpeechManager.this.callback != null) {
                SpeechManager.this.callback.onDone();
            }
            Log.e("TTSSa", "onDone");
        }

        @Override
        public void onError(String utteranceId) {
            if (SpeechManager.this.callback != null) {
                SpeechManager.this.callback.onError();
            }
            Log.e("TTSSa", "onError");
        }

        @Override
        public void onStart(String utteranceId) {
            if (SpeechManager.this.callback != null) {
                SpeechManager.this.callback.onStart();
            }
            Log.e("TTSSa", "onStart");
        }
    }

    private SpeechManager(Context context) {
        // Keeps the application context, so the singleton does not hold onto the Activity passed
        // in.
        this.appContext = context.getApplicationContext();
        // The engine initializes asynchronously, so the settings below apply only after onInit
        // reports back.
        this.tts = new TextToSpeech(this.appContext, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // On any status but SUCCESS no settings are applied and ttsReady stays false.
                if (status == TextToSpeech.SUCCESS) {
                    int language = SpeechManager.this.tts.setLanguage(Locale.CHINA);
                    SpeechManager.this.tts.setPitch(1.0f);
                    SpeechManager.this.tts.setSpeechRate(1.0f);
                    SpeechManager.this.tts.setOnUtteranceProgressListener(new ProgressListener());
                    // Either one clears ttsReady and reports an error.
                    if (language == TextToSpeech.LANG_MISSING_DATA || language == TextToSpeech.LANG_NOT_SUPPORTED) {
                        SpeechManager.this.ttsReady = false;
                        if (SpeechManager.this.callback != null) {
                            SpeechManager.this.callback.onError();
                        }
                    }
                }
            }
        });
    }

    /**
     * Only the first call's context is used, and later contexts are ignored.
     */
    public static SpeechManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SpeechManager.class) {
                if (instance == null) {
                    instance = new SpeechManager(context);
                }
            }
        }
        return instance;
    }

    @Override // com.elvitro.common.util.speech.SpeechCallback
    public void onDone() {
        // Each SpeechCallback method here hands this instance to the matching ListenerRegistry
        // hook.
        ListenerRegistry.addListener(this);
    }

    @Override // com.elvitro.common.util.speech.SpeechCallback
    public void onError() {
        ListenerRegistry.removeListener(this);
    }

    @Override // com.elvitro.common.util.speech.SpeechCallback
    public void onStart() {
        ListenerRegistry.dispatchStart(this);
    }
}
