/*
 * Stand-in for a loaded rewarded video. Showing it plays it to the end and grants the slot's reward.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    private final AdSlot mAdSlot;
    private RewardAdInteractionListener mListener;

    TTRewardVideoAd(AdSlot adSlot) {
        mAdSlot = adSlot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    /**
     * Ignores the activity and fires all callbacks at once; the real SDK first plays the video.
     */
    public void showRewardVideoAd(Activity activity) {
        if (mListener == null) {
            return;
        }
        mListener.onAdShow();
        mListener.onVideoComplete();
        mListener.onRewardVerify(true, mAdSlot.getRewardAmount(), mAdSlot.getRewardName(), 0, "");
        mListener.onAdClose();
    }
}
