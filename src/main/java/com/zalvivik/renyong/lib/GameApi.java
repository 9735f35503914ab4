package com.zalvivik.renyong.lib;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zalvivik.renyong.lib.api.IAdApi;
import com.zalvivik.renyong.lib.api.IGameListener;
import com.zalvivik.renyong.lib.api.ISdkApi;
import com.zalvivik.renyong.logic.enumeration.AdsType;
import com.zalvivik.renyong.logic.enumeration.Channel;

/**
 * The game's entry to its channel: the game calls canShowAds, showAds, doPay and needBuy, and
 * gets the results through the IGameListener it sets. The channel's bridge registers in initLib
 * and reports back through the on... calls.
 */
public class GameApi {
    public static final String TAG = "GameApi";
    static ISdkApi sdkApi;
    static IAdApi adApi;
    static Activity mActivity;
    static IGameListener gameListener;

    /**
     * A bridge that is also an IAdApi serves the ads too.
     */
    public static void initLib(Application application, ISdkApi sdk, Channel channel, Class<?> mainActivity) {
        sdkApi = sdk;
        adApi = sdk instanceof IAdApi ? (IAdApi) sdk : null;
        Log.i(TAG, "initLib " + channel + " " + sdk.getClass().getName() + " " + mainActivity.getName());
    }

    public static void setGameListener(IGameListener listener) {
        gameListener = listener;
    }

    public static void onActivityCreate(Activity activity) {
        mActivity = activity;
    }

    public static void onResume(Activity activity) {
        mActivity = activity;
    }

    /**
     * The paused activity stays in front until another one resumes.
     */
    public static void onPause(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
        if (mActivity == activity) {
            mActivity = null;
        }
    }

    /**
     * When the channel does not handle exit, the activity in front is finished here.
     */
    public static void onGameExit() {
        if (!sdkApi.sdkApiOnGameExit() && mActivity != null) {
            mActivity.finish();
        }
    }

    public static boolean needBuy() {
        return sdkApi.sdkApiNeedBuy();
    }

    public static void doPay(String item) {
        sdkApi.sdkApiDoPay(item);
    }

    public static boolean canShowAds(AdsType adsType) {
        return adApi != null && adApi.adApiCanShowAds(adsType);
    }

    public static void showAds(AdsType adsType) {
        if (adApi != null) {
            adApi.adApiShowAds(adsType);
        }
    }

    /**
     * Loads the ad on the main looper after delayMillis.
     */
    public static void postLoadAds(final AdsType adsType, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adApi != null) {
                    adApi.adApiLoadAds(adsType);
                }
            }
        }, delayMillis);
    }

    public static void onRewardAdsSuccess() {
        Log.i(TAG, "onRewardAdsSuccess");
        if (gameListener != null) {
            gameListener.onRewardAdsSuccess();
        }
    }

    public static void onRewardAdsFailed(String msg) {
        Log.i(TAG, "onRewardAdsFailed " + msg);
        if (gameListener != null) {
            gameListener.onRewardAdsFailed(msg);
        }
    }

    public static void onPaySuccess(String item) {
        Log.i(TAG, "onPaySuccess " + item);
        if (gameListener != null) {
            gameListener.onPaySuccess(item);
        }
    }

    public static void onPayFailed(String code, String msg) {
        Log.i(TAG, "onPayFailed " + code + " " + msg);
        if (gameListener != null) {
            gameListener.onPayFailed(code, msg);
        }
    }
}
