// Stand-in for the ad SDK, which no registry serves.
package cn.sirius.nga.properties;

/**
 * A loaded ad, handed over in onReadyAd.
 */
public interface NGAdController {
    void showAd();
}
