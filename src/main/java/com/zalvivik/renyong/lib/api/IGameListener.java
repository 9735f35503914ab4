package com.zalvivik.renyong.lib.api;

/**
 * The game's side of GameApi: ad and pay results.
 */
public interface IGameListener {
    void onRewardAdsSuccess();

    void onRewardAdsFailed(String msg);

    void onPaySuccess(String item);

    void onPayFailed(String code, String msg);
}
