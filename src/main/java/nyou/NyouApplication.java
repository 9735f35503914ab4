/*
 * Registers the channel bridge with the game library when the process starts.
 */
package nyou;

import android.app.Application;

public class NyouApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        NyouApi.onAppCreate(this);
    }
}
