// Stand-in for the ad SDK, which no registry serves.
package cn.sirius.nga.properties;

public interface NGAVideoListener extends NGAdListener {
    /**
     * The video was watched to its end.
     */
    void onCompletedAd();
}
