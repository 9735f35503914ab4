// Stand-in for the ad SDK, which no registry serves.
package cn.sirius.nga.properties;

import android.app.Activity;

public class NGAVideoProperties extends NGAdProperties<NGAVideoListener> {
    public NGAVideoProperties(Activity activity, String appId, String posId) {
        super(activity, appId, posId);
    }

    @Override
    NGAdController createController() {
        return new NGAVideoController(listener);
    }
}
