package cn.sirius.adsdk.demo;

/**
 * The app's ad settings: its id and ad positions with the ad SDK.
 */
public class AdConfig {
    public static String appId = "YOUR_APP_ID";
    public static String bannerPosId = "YOUR_BANNER_POS_ID";
    public static String videoPosId = "YOUR_VIDEO_POS_ID";

    public static String toStringFormat() {
        return "appId=" + appId + " bannerPosId=" + bannerPosId + " videoPosId=" + videoPosId;
    }
}
