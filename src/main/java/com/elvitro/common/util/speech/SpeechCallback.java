/*
 * Three no-argument notifications for the start, end and failure of speech.
 */
package com.elvitro.common.util.speech;

public interface SpeechCallback {
    void onDone();

    void onError();

    void onStart();
}
