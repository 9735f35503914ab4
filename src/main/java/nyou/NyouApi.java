/*
 * Bridges the game library to a channel game SDK for login, payment and exit, and to an ad SDK for
 * a bottom banner and rewarded video. The application calls onAppCreate to register one instance
 * as both the SDK and ad implementation. The main activity then calls onActivityCreate, which
 * stores the activity and starts both inits: game SDK init success schedules login, and ad init
 * success loads the banner. All state lives in static fields read by the callbacks: the activity,
 * the banner view and its window manager, the ready ad controllers and the pending pay item.
 */
package nyou;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.sirius.adsdk.demo.AdConfig;
import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGABannerController;
import cn.sirius.nga.properties.NGABannerListener;
import cn.sirius.nga.properties.NGABannerProperties;
import cn.sirius.nga.properties.NGAVideoController;
import cn.sirius.nga.properties.NGAVideoListener;
import cn.sirius.nga.properties.NGAVideoProperties;
import cn.sirius.nga.properties.NGAdController;
import cn.uc.gamesdk.UCGameSdk;

import com.google.liferestartutils.LayoutUtil;
import com.zalvivik.renyong.lib.GameApi;
import com.zalvivik.renyong.lib.api.IAdApi;
import com.zalvivik.renyong.lib.api.ISdkApi;
import com.zalvivik.renyong.lib.util.OtherADS;
import com.zalvivik.renyong.logic.enumeration.AdsType;
import com.zalvivik.renyong.logic.enumeration.Channel;

import java.util.HashMap;
import java.util.Map;

public class NyouApi implements ISdkApi, IAdApi {
    public static final String TAG = "NyouApi";
    /**
     * Item of the payment in progress. sdkApiDoPay sets it and the pay-success handler reports it
     * back, so a second pay call before the first succeeds overwrites it.
     */
    static String payItem;
    /**
     * Activity from the last onActivityCreate. Every SDK call, delayed runnable and listener below
     * reads it, so none of them can work before that call.
     */
    static Activity mActivity;
    /**
     * Set once ad SDK init succeeds. After that, initSdk skips init and calls the callback's
     * success directly.
     */
    public static boolean init_successed;
    static RelativeLayout mBannerView;
    static ViewManager mWindowManager;
    /**
     * Banner controller handed over by onReadyAd. Non-null means a loaded banner can be shown or
     * closed.
     */
    static NGABannerController mController;
    static NGABannerProperties mProperties;
    static SDKParams sdkParams;

    /**
     * Registers a new instance as both ISdkApi and IAdApi with the game library, together with the
     * channel and the main activity class.
     */
    public static void onAppCreate(Application application) {
        GameApi.initLib(application, new NyouApi(), Channel.N9You, NyouMainActivity.class);
    }

    public static void onActivityCreate(Activity activity) {
        // Stored first, because ucSdkInit and the init callbacks below read mActivity.
        mActivity = activity;
        GameApi.onActivityCreate(activity);
        ucSdkInit();

        initSdk(activity, new NGASDK.InitCallback() {
            @Override
            public void success() {
                init_successed = true;
                // The first banner loads 100 ms after ad init succeeds.
                loadBannerWithDelay(100);
                Log.e("ucads","initSdk -success");
            }

            @Override
            public void fail(Throwable t) {
                Log.e("ucads","initSdk -fail");
            }
        });
    }
    /**
     * Starts login 3 s (3000 ms) later on the main thread, reusing the params built in ucSdkInit.
     * Login errors are only logged.
     */
    private static void postLogin() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    UCGameSdk.defaultSdk().login(mActivity, sdkParams);
                } catch (AliLackActivityException e) {
                    e.printStackTrace();
                } catch (AliNotInitException e) {
                    e.printStackTrace();
                }
            }
        }, 3000);
    }

    /**
     * Posting to the main looper makes loadBanner's window calls run on the UI thread, whatever
     * thread calls this. Nothing loads once the activity is destroyed.
     */
    static void loadBannerWithDelay(long offsetTime) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mActivity.isDestroyed()) {
                    loadBanner(mActivity);
                }
            }
        },offsetTime);
    }

    static void ucSdkInit() {
        // The receiver is registered before init, so the init-success event can reach onInitSucc
        // and trigger postLogin.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(new UcEventReceiver(mActivity));
        ParamInfo paramInfo = new ParamInfo();
        paramInfo.setGameId(Game_ID);
        paramInfo.setOrientation(UCOrientation.PORTRAIT);
        sdkParams = new SDKParams();
        // The game id and portrait orientation travel under the "gameParams" key.
        sdkParams.put("gameParams", paramInfo);
        try {
            UCGameSdk.defaultSdk().initSdk(mActivity, sdkParams);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }

    public static void onResume(Activity activity) {
        GameApi.onResume(activity);
    }

    public static void onPause(Activity activity) {
        GameApi.onPause(activity);
    }

    /**
     * Removes the banner window and destroys the video controller, so neither outlives the
     * activity.
     */
    public static void onDestroy(Activity activity) {
        GameApi.onDestroy(activity);
        destroyBanner(activity);
        destroyVideo();
    }

    @Override
    public void sdkApiDoPay(String item) {
        // Remembered for the success handler, which has no other way to know what was bought.
        payItem = item;
        SDKParams params = new SDKParams();
        params.put("item", item);
        try {
            // SDK errors are only logged, and no failure is reported to the game in that case.
            UCGameSdk.defaultSdk().pay(mActivity, params);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands exit to the game SDK. Its onExit handler finishes the activity and kills the process,
     * while a cancel leaves the game running.
     */
    static void exitApp() {

        try {
            UCGameSdk.defaultSdk().exit(mActivity, null);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public boolean sdkApiOnGameExit() {
        // Always returns true after passing the exit to the SDK.
        exitApp();
        return true;
    }


    @Override
    public boolean sdkApiNeedBuy() {
        // Follows OtherADS.proAdSwitch as it stands at call time.
        return OtherADS.proAdSwitch;
    }

    @Override
    public void sdkApiHandleOrderDrop() {

    }
    @Override
    public void reportDropOrder() {

    }
    @Override
    public void realInit(Application application) {

    }

    ////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 当前是否可以显示广告
     */
    @Override
    public boolean adApiCanShowAds(AdsType adsType) {
        // Only rewarded video is supported. It is ready only while a controller from onReadyAd is
        // held, and close, error or destroy clears it.
        if (adsType == AdsType.Video) {
            return mVideoControler != null;
        }
        return false;
    }

    /**
     * 预加载广告
     */
    @Override
    public void adApiLoadAds(AdsType adsType) {
        if (adsType == AdsType.Video) {
            // Each request builds new properties. The result arrives through mVideoListener, which
            // stores the controller on onReadyAd.
            loadVideo(mActivity);
        }
    }

    /**
     * 显示广告
     */
    @Override
    public void adApiShowAds(AdsType adsType) {
        if (adsType == AdsType.Video) {
            // Does nothing if no video is ready.
            showVideo();
        }
    }

    @Override
    public boolean adApiRateShowAd(int score) {
        return false;
    }

    /**
     * 显示中心插屏广告
     */
    @Override
    public void adApiShowCenter() {

    }

    /**
     * 初始化广告组件
     */
    @Override
    public void adApiInitAdApp(Application application) {

    }

    /**
     * 进入游戏的时候初始化广告
     */
    @Override
    public void adApiInitAdOnMainActivity(Activity activity, int enterCnt, boolean calledByMainActivity) {

    }

    /**
     * 销毁广告组件的时候调用
     */
    @Override
    public void adApiDestroyAd() {

    }

    @Override
    public void adApiTriggerBanner(boolean canTouch) {

    }

    /**
     * 函数处理后退的时候的处理流程
     */
    @Override
    public boolean adApiBackPressed() {
        return false;
    }

    /**
     * 去除Banner广告
     */
    @Override
    public void adApiRemoveBanner() {

    }
    public static String Game_Key  = "YOUR_GAME_KEY";
    public static int Game_ID  = 0;


    private static class UcEventReceiver extends SDKEventReceiver {
        Activity mActivity;

        public UcEventReceiver(Activity activity) {
            mActivity = activity;
        }

        /**
         * 登录成功
         */
        @Subscribe(event = 4)
        private void onLoginSucc(String response) {
        }


        /**
         * 初始化成功，延迟调起登录
         */
        @Subscribe(event = 1)
        private void onInitSucc() {
            NyouApi.postLogin();
        }

        /**
         * 初始化失败
         */
        @Subscribe(event = 2)
        private void onInitFailed(String response) {

        }

        /**
         *  登录失败
         */
        @Subscribe(event = 5)
        private void onLoginFailed(String response) {

        }

        /**
         * Sends the user to the home screen, finishes the activity, then kills the process, so
         * nothing keeps running after the exit.
         */
        @Subscribe(event = 15)
        private void onExit(String response) {

            Log.d("NyouApi","ON_EXIT_SUCC");

            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mActivity.startActivity(home);

            mActivity.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        /**
         * 退出取消
         */
        @Subscribe(event = 16)
        private void onExitCanceled(String response) {
        }

        // 支付回调结果：支付成功
        @Subscribe(event = 7)
        private void onPaySucc(Bundle bundle) {
            // Success is reported on the UI thread with the stored payItem.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GameApi.onPaySuccess(payItem);
                }
            });

            // The "00" result is written into the SDK's bundle only after the UI-thread report has
            // been queued.
            bundle.putString("result", "00");
            Log.d("NyouApi", "pay succ" + bundle);
        }

        // 支付回调结果：支付失败
        @Subscribe(event = 8)
        private void onPayFail(String code) {
            Log.d("NyouApi", "onPayFail" + code);

            // Reports a fixed code and message to the game, not the code the SDK passed in.
            GameApi.onPayFailed("1","支付失败!");
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////

    private static NGAVideoController mVideoControler;

    /**
     * Initializes the ad SDK with the configured app id. Once init_successed is set, it calls
     * success() at once, which in onActivityCreate schedules another banner load.
     */
    public static void initSdk(Activity activity, NGASDK.InitCallback initCallback) {
        Log.e("ucads","initSdk -1");
        if (!init_successed) {
            Log.d(TAG, AdConfig.toStringFormat());
            NGASDK ngasdk = NGASDKFactory.getNGASDK();
            Map<String, Object> options = new HashMap<>();
            options.put("appId", AdConfig.appId);
            ngasdk.init(activity, options, initCallback);
        } else {
            initCallback.success();
        }
    }

    /**
     * Replaces any attached banner with a new gray RelativeLayout added straight to the window
     * manager at bottom centre, then requests a banner into it. The container stays GONE until
     * onReadyAd calls showBanner, so an empty or failed load shows nothing.
     */
    static void loadBanner(Activity activity) {
        if (mBannerView != null && mBannerView.getParent() != null) {
            mWindowManager.removeView(mBannerView);
        }
        mBannerView = new RelativeLayout(activity);
        mBannerView.setBackgroundColor(mActivity.getResources().getColor(android.R.color.darker_gray));
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams.flags = LayoutUtil.windowManagerFlags;
        layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // Kept so that destroyBanner and the next loadBanner can remove this view.
        mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.addView(mBannerView, layoutParams);
        mProperties = new NGABannerProperties(activity, AdConfig.appId, AdConfig.bannerPosId, mBannerView);
        mProperties.setListener(mAdListener);
        NGASDKFactory.getNGASDK().loadAd(mProperties);
        mBannerView.setVisibility(View.GONE);
    }

    /**
     * Removes the banner window and closes any loaded banner. Clearing mWindowManager makes a
     * second call skip the removal.
     */
    static void destroyBanner(Activity activity) {
        if (mWindowManager != null) {
            mWindowManager.removeView(mBannerView);
            mWindowManager = null;
        }
        if (mController != null) {
            mController.closeAd();
            mController = null;
        }
    }

    static void showBanner(Activity activity) {
        if (mController != null) {
            mController.showAd();
            mBannerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides and closes the current banner, then schedules a new one 30 s (30 * 1000 ms) later, so
     * every close is followed by another banner load.
     */
    static void closeBanner(Activity activity) {
        if (mController != null) {
            mBannerView.setVisibility(View.GONE);
            mController.closeAd();
            mController = null;
        }
        loadBannerWithDelay(30 * 1000);
    }

    static void loadVideo(Activity activity) {
        NGAVideoProperties properties = new NGAVideoProperties(activity, AdConfig.appId, AdConfig.videoPosId);
        properties.setListener(mVideoListener);
        NGASDKFactory.getNGASDK().loadAd(properties);
    }

    static void showVideo() {
        if (mVideoControler != null) {
            mVideoControler.showAd();
        }
    }

    static void destroyVideo() {
        if (mVideoControler != null) {
            mVideoControler.destroyAd();
            mVideoControler = null;
        }
    }

    /**
     * A ready banner is shown at once, and a close hands over to closeBanner. Errors are only
     * logged, so no reload is scheduled after a failed load.
     */
    static NGABannerListener mAdListener = new NGABannerListener() {
        @Override
        public void onRequestAd() {
            Log.e("Banner", "onRequestAd");
        }

        @Override
        public <T extends NGAdController> void onReadyAd(T controller) {
            Log.e("Banner", "onReadyAd");
            mController = (NGABannerController) controller;
            showBanner(mActivity);
        }

        @Override
        public void onShowAd() {
            Log.e("Banner", "onShowAd");
        }

        @Override
        public void onCloseAd() {
            Log.e("Banner", "onCloseAd");
            closeBanner(mActivity);
        }

        @Override
        public void onErrorAd(int errorCode, String message) {
            Log.e("Banner", "onErrorAd " + errorCode + message);
        }

        @Override
        public void onClickAd() {
            Log.e("Banner", "onClickAd");
        }
    };
    /**
     * reward records whether the current play reached onCompletedAd.
     */
    static NGAVideoListener mVideoListener = new NGAVideoListener() {
        boolean reward = false;
        @Override
        public void onShowAd() {
            Log.e("Video", "onShowAd");
            // Reset on each show, so a completion from an earlier play is not counted.
            reward = false;
        }

        @Override
        public void onClickAd() {
            Log.e("Video", "onClickAd");
        }

        @Override
        public void onCloseAd() {
            Log.e("Video", "onCloseAd");
            mVideoControler = null;
            // The used controller is cleared and the next video is requested 500 ms later. Reward
            // success is reported only if onCompletedAd came before this close.
            GameApi.postLoadAds(AdsType.Video,500);
            if (reward) {
                GameApi.onRewardAdsSuccess();
            } else {
                GameApi.onRewardAdsFailed("");
            }
        }

        @Override
        public void onErrorAd(int errorCode, String message) {
            // A failed load leaves no controller, so adApiCanShowAds reports false.
            mVideoControler = null;
            Log.e("Video", "onErrorAd " + errorCode + message);
        }

        @Override
        public void onRequestAd() {
            Log.e("Video", "onRequestAd");
        }

        @Override
        public <T extends NGAdController> void onReadyAd(T controller) {
            mVideoControler = (NGAVideoController) controller;
            Log.e("Video", "onReadyAd");
        }

        @Override
        public void onCompletedAd() {
            Log.e("Video", "onCompletedAd");
            reward = true;
        }
    };
}
