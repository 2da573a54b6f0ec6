package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ad SDK's load types (an ad service, not served here).
 */
public enum TTAdLoadType {
    PRELOAD
}
