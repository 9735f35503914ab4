/*
 * Starts the app under Robolectric as a launcher would, then follows the start-up order through
 * the log. The test checks bridge registration in the application, channel init when the main
 * activity is set up, and a banner floating at the bottom by 2900 ms. The login event must be
 * logged only between 2900 and 3000 ms of main-looper time.
 */
package nyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Starts the app as a launcher would and prints its log: mvn -B test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startsGameWithChannelLoginAndBanner() {
        // Streams every log line to standard output while the test runs, so the start-up can be
        // read in the test output.
        ShadowLog.stream = System.out;
        assertTrue(RuntimeEnvironment.getApplication() instanceof NyouApplication);
        // Robolectric creates the application before the test body runs, so initLib must already
        // have logged the channel, the bridge class and the main activity class.
        assertTrue(logged("GameApi", "initLib N9You nyou.NyouApi nyou.NyouMainActivity"));

        Robolectric.buildActivity(NyouMainActivity.class).setup();
        // Event 1 is the init-succeeded answer, logged as soon as the activity's setup finishes.
        assertTrue(logged("UCGameSdk", "event 1 "));
        assertTrue(NyouApi.init_successed);

        // After 2900 ms the login answer (event 4) must still be missing while the banner is
        // already shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(logged("UCGameSdk", "event 4 "));
        assertEquals(View.VISIBLE, NyouApi.mBannerView.getVisibility());
        assertTrue(NyouApi.mBannerView.isAttachedToWindow());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) NyouApi.mBannerView.getLayoutParams();
        // Only the vertical bits of the gravity are compared, so any horizontal gravity is
        // allowed.
        assertEquals(Gravity.BOTTOM, params.gravity & Gravity.VERTICAL_GRAVITY_MASK);

        // 100 ms more, 3000 ms in all, must bring the login answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(logged("UCGameSdk", "event 4 "));
    }

    /**
     * Returns true when any message under the tag starts with the prefix. The trailing space in
     * "event 4 " keeps a longer event number from matching.
     */
    static boolean logged(String tag, String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(start)) {
                return true;
            }
        }
        return false;
    }
}
