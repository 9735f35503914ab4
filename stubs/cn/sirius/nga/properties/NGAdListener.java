// Stand-in for the ad SDK, which no registry serves.
package cn.sirius.nga.properties;

/**
 * What every kind of ad answers.
 */
public interface NGAdListener {
    void onRequestAd();

    <T extends NGAdController> void onReadyAd(T controller);

    void onShowAd();

    void onCloseAd();

    void onErrorAd(int errorCode, String message);

    void onClickAd();
}
