package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ad SDK's constants (an ad service, not served here).
 */
public interface TTAdConstant {
    enum RitScenes {
        GAME_GIFT_BONUS
    }
}
