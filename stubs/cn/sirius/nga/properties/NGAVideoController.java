// Stand-in for the ad SDK, which no registry serves. The placeholder video plays to its end at once.
package cn.sirius.nga.properties;

public class NGAVideoController implements NGAdController {
    private NGAVideoListener listener;

    NGAVideoController(NGAVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAd() {
        if (listener == null) {
            return;
        }
        listener.onShowAd();
        listener.onCompletedAd();
        listener.onCloseAd();
    }

    /**
     * Releases the video without answering; showAd does nothing after it.
     */
    public void destroyAd() {
        listener = null;
    }
}
