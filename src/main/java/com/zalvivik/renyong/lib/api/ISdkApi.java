package com.zalvivik.renyong.lib.api;

import android.app.Application;

/**
 * A channel's bridge: pay, exit and orders.
 */
public interface ISdkApi {
    void sdkApiDoPay(String item);

    /**
     * Returns false when the channel does not handle exit, and the game finishes by itself.
     */
    boolean sdkApiOnGameExit();

    boolean sdkApiNeedBuy();

    void sdkApiHandleOrderDrop();

    void reportDropOrder();

    void realInit(Application application);
}
