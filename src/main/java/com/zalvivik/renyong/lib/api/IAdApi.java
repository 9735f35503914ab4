/*
 * Declares the ad side of a channel's bridge. GameApi.initLib uses a bridge as this type only when
 * its ISdkApi also implements it, and then routes canShowAds, showAds and the delayed postLoadAds
 * through the first three methods.
 */
package com.zalvivik.renyong.lib.api;

import android.app.Activity;
import android.app.Application;

import com.zalvivik.renyong.logic.enumeration.AdsType;

/**
 * A channel's ads.
 */
public interface IAdApi {
    boolean adApiCanShowAds(AdsType adsType);

    void adApiLoadAds(AdsType adsType);

    void adApiShowAds(AdsType adsType);

    boolean adApiRateShowAd(int score);

    void adApiShowCenter();

    void adApiInitAdApp(Application application);

    void adApiInitAdOnMainActivity(Activity activity, int enterCnt, boolean calledByMainActivity);

    void adApiDestroyAd();

    void adApiTriggerBanner(boolean canTouch);

    boolean adApiBackPressed();

    void adApiRemoveBanner();
}
