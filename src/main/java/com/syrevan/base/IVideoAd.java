/*
 * A rewarded-video role that reports through the listener it is given.
 */
package com.syrevan.base;

public interface IVideoAd {
    void showRewardVideo(IVideoAdListener videoAdListener);
}
