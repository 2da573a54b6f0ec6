package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the ad SDK's full-screen video ad (an ad service, not served here): showing it puts
 * the placeholder over the activity's content; a click on it closes it.
 */
public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener interactionListener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes ritScenes, String scenes) {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final View view = TTAdNative.placeholder(activity);
        content.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                content.removeView(view);
                if (interactionListener != null) {
                    interactionListener.onAdClose();
                }
            }
        });
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }
}
