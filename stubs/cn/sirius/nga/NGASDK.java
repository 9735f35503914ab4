// Stand-in for the ad SDK, which no registry serves. It shows placeholder ads and answers loads
// later on the main looper, as an SDK that asks a server would.
package cn.sirius.nga;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.sirius.nga.properties.NGAdProperties;

import java.util.Map;

public class NGASDK {
    public interface InitCallback {
        void success();

        void fail(Throwable t);
    }

    private boolean initialised;

    NGASDK() {
    }

    public void init(Activity activity, Map<String, Object> options, InitCallback callback) {
        if (options.get("appId") == null) {
            callback.fail(new IllegalArgumentException("no appId"));
            return;
        }
        initialised = true;
        callback.success();
    }

    public void loadAd(final NGAdProperties<?> properties) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                properties.answer(initialised);
            }
        });
    }
}
