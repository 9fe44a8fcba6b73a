// Stand-in for the Mobvista reward video SDK (not served): what a reward video handler reports.
package com.mobvista.msdk.out;

public interface RewardVideoListener {

    /** A video is ready to show (unit id). */
    void onVideoLoadSuccess(String unitId);

    /** No video could be loaded. */
    void onVideoLoadFail(String reason);

    void onAdShow();

    /** The video closed: whether it was watched to the end, the reward name and amount. */
    void onAdClose(boolean completed, String rewardName, float rewardAmount);

    void onShowFail(String reason);

    void onVideoAdClicked(String unitId);
}
