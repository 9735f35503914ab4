/*
 * Drives the game's calls on GameApi through NyouApi, which NyouApplication registers at start,
 * with the SDK classes answering on Robolectric's main looper. Each test starts a fresh main
 * activity and records the listener's callbacks in order. Time-based behaviour is checked by
 * advancing the looper clock to exact millisecond bounds. Static switches changed by a test are
 * restored in finally blocks, because they outlive the test.
 */
package nyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.sirius.adsdk.demo.AdConfig;
import cn.uc.gamesdk.UCGameSdk;

import com.zalvivik.renyong.lib.GameApi;
import com.zalvivik.renyong.lib.api.IGameListener;
import com.zalvivik.renyong.lib.util.OtherADS;
import com.zalvivik.renyong.logic.enumeration.AdsType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The game's calls on GameApi, through NyouApi as NyouApplication registers it and the SDK
 * stand-ins answer.
 */
@RunWith(RobolectricTestRunner.class)
public class NyouApiTest {
    /**
     * Every listener callback appends here in arrival order. lastHeard reads the newest entry and
     * throws if nothing has been heard yet.
     */
    final List<String> heard = new ArrayList<>();
    ActivityController<NyouMainActivity> controller;

    @Before
    public void startGame() {
        // The listener is set before the activity is built, so callbacks fired during setup are
        // recorded too.
        GameApi.setGameListener(new IGameListener() {
            @Override
            public void onRewardAdsSuccess() {
                heard.add("reward");
            }

            @Override
            public void onRewardAdsFailed(String msg) {
                heard.add("no reward");
            }

            @Override
            public void onPaySuccess(String item) {
                // " on main" is added only when the callback runs on the main looper, so the pay
                // test can prove which thread delivers the success.
                heard.add("paid " + item + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : ""));
            }

            @Override
            public void onPayFailed(String code, String msg) {
                heard.add("failed " + code);
            }
        });
        // setup() takes the activity through create, start and resume. The controller is kept so
        // the banner test can pause, stop and destroy it later.
        controller = Robolectric.buildActivity(NyouMainActivity.class).setup();
    }

    /**
     * Advances the main looper's clock and runs every task due by then. idleFor(0) runs only tasks
     * that are already due.
     */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    String lastHeard() {
        return heard.get(heard.size() - 1);
    }

    @Test
    public void backOpensExitDialogAndOnlyConfirmFinishes() {
        NyouMainActivity activity = controller.get();
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idleFor(0);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rewardedVideoRewardsOnlyWhenWatchedToItsEnd() {
        // Even a zero delay posts the load to the main looper, so idleFor(0) is needed before the
        // ad can be ready.
        GameApi.postLoadAds(AdsType.Video, 0);
        idleFor(0);
        assertTrue(GameApi.canShowAds(AdsType.Video));
        GameApi.showAds(AdsType.Video);
        // The placeholder video plays to its end at once, so the reward arrives during showAds.
        assertEquals("reward", lastHeard());
        assertFalse(GameApi.canShowAds(AdsType.Video));
        // The next video must become showable exactly 500 ms after the show: not at 499 ms, but at
        // 500 ms.
        idleFor(499);
        assertFalse(GameApi.canShowAds(AdsType.Video));
        idleFor(1);
        assertTrue(GameApi.canShowAds(AdsType.Video));

        // Calling the listener directly with show and close but no completion acts like a video
        // closed early, which must give no reward.
        NyouApi.mVideoListener.onShowAd();
        NyouApi.mVideoListener.onCloseAd();
        assertEquals("no reward", lastHeard());
        idleFor(500);
        assertTrue(GameApi.canShowAds(AdsType.Video));

        // A null position id must leave no ad to show. The static field is restored in finally,
        // since other tests read it.
        String videoPosId = AdConfig.videoPosId;
        AdConfig.videoPosId = null;
        try {
            GameApi.postLoadAds(AdsType.Video, 0);
            idleFor(0);
        } finally {
            AdConfig.videoPosId = videoPosId;
        }
        assertFalse(GameApi.canShowAds(AdsType.Video));
    }

    @Test
    public void payReportsUnpaidThenPaidItemOnMainThread() {
        // While the SDK answers unpaid, the game must hear failure code "1".
        GameApi.doPay("gold");
        assertEquals("failed 1", lastHeard());

        // The SDK is a shared singleton, so the paid switch is reset in finally.
        UCGameSdk.defaultSdk().setPaid(true);
        try {
            GameApi.doPay("gold");
        } finally {
            UCGameSdk.defaultSdk().setPaid(false);
        }
        assertEquals("paid gold on main", lastHeard());
    }

    @Test
    public void needBuyFollowsProAdSwitch() {
        assertFalse(GameApi.needBuy());
        // needBuy must follow the static switch, which is reset afterwards for the other tests.
        OtherADS.proAdSwitch = true;
        try {
            assertTrue(GameApi.needBuy());
        } finally {
            OtherADS.proAdSwitch = false;
        }
    }

    @Test
    public void closedBannerComesBack30sLaterAndDestroyRemovesIt() {
        // After 100 ms the banner must be visible.
        idleFor(100);
        RelativeLayout banner = NyouApi.mBannerView;
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner's first child is the ad's row, and its second child is the Close button,
        // which the controller adds after the "AD" text.
        ViewGroup ad = (ViewGroup) banner.getChildAt(0);
        ad.getChildAt(1).performClick();
        // Closing must hide the banner at once.
        assertEquals(View.GONE, banner.getVisibility());

        // The same view stays until 29,999 ms. At 30,000 ms a new view takes its place, the old
        // one is detached from the window and the new one is visible.
        idleFor(29_999);
        assertSame(banner, NyouApi.mBannerView);
        idleFor(1);
        assertNotSame(banner, NyouApi.mBannerView);
        assertFalse(banner.isAttachedToWindow());
        assertEquals(View.VISIBLE, NyouApi.mBannerView.getVisibility());

        // Destroying the activity must detach the current banner once the looper has run.
        controller.pause().stop().destroy();
        idleFor(0);
        assertFalse(NyouApi.mBannerView.isAttachedToWindow());
    }
}
