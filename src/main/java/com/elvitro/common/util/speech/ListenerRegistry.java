/*
 * Static hooks that take a SpeechCallback. Each body is empty, so a call returns without effect.
 */
package com.elvitro.common.util.speech;

public final class ListenerRegistry {
    public static void addListener(SpeechCallback callback) {
    }

    public static void removeListener(SpeechCallback callback) {
    }

    public static void dispatchStart(SpeechCallback callback) {
    }
}
