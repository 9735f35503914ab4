package com.google.liferestartutils;

import android.view.WindowManager;

public class LayoutUtil {
    /**
     * Flags of a window that floats over the game: the back key and touches beside it still reach
     * the game.
     */
    public static int windowManagerFlags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
}
