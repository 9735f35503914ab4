// Stand-in for the ad SDK, which no registry serves.
package cn.sirius.nga.properties;

import android.app.Activity;

/**
 * One ad request: where it shows and who hears of it.
 */
public abstract class NGAdProperties<L extends NGAdListener> {
    public static final int ERROR_NOT_INITIALISED = 1001;
    public static final int ERROR_NO_POSITION = 1002;
    final Activity activity;
    final String posId;
    L listener;

    NGAdProperties(Activity activity, String appId, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    abstract NGAdController createController();

    /**
     * The SDK's answer to loadAd: an error, or the request and a ready ad.
     */
    public void answer(boolean sdkInitialised) {
        if (!sdkInitialised) {
            listener.onErrorAd(ERROR_NOT_INITIALISED, "SDK not initialised");
        } else if (posId == null) {
            listener.onErrorAd(ERROR_NO_POSITION, "no position id");
        } else {
            listener.onRequestAd();
            listener.onReadyAd(createController());
        }
    }
}
