// Stand-in for the ad SDK, which no registry serves.
package cn.sirius.nga.properties;

import android.app.Activity;
import android.view.ViewGroup;

public class NGABannerProperties extends NGAdProperties<NGABannerListener> {
    final ViewGroup container;

    public NGABannerProperties(Activity activity, String appId, String posId, ViewGroup container) {
        super(activity, appId, posId);
        this.container = container;
    }

    @Override
    NGAdController createController() {
        return new NGABannerController(activity, container, listener);
    }
}
