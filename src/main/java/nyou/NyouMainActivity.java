/*
 * Main game activity that forwards its lifecycle events to NyouApi after the base class has run,
 * and routes the back button to the game library's exit flow.
 */
package nyou;

import android.os.Bundle;

import com.google.liferestart.LifeRestartActivity;
import com.zalvivik.renyong.lib.GameApi;

public class NyouMainActivity extends LifeRestartActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NyouApi.onActivityCreate(this);
    }

    @Override
    public void onBackPressed() {
        // The base onBackPressed is not called, so back never finishes the activity directly.
        GameApi.onGameExit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NyouApi.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NyouApi.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NyouApi.onDestroy(this);
    }
}
