package com.google.liferestart;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

/**
 * The base game screen. The game's own screens are not part of this project: one plain view in a
 * solid colour stands in their place, full screen.
 */
public class LifeRestartActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View game = new View(this);
        game.setBackgroundColor(Color.rgb(46, 125, 50));
        setContentView(game);
    }
}
