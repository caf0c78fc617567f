/*
 * The outcome of a rewarded video: a failure message, or a close.
 */
package com.syrevan.base;

public interface IVideoAdListener {
    void onVideoAdFailed(String msg);

    /**
     * isFinished is true only when the video was watched to the end.
     */
    void onVideoAdClosed(boolean isFinished);
}
