/*
 * onAdResult gets false on render or click; onStart means continue.
 */
package com.elvitro.adlibrary;

public interface SplashCallback {
    void onAdResult(boolean result);

    void onStart();
}
