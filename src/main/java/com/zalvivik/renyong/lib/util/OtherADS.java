package com.zalvivik.renyong.lib.util;

public class OtherADS {
    /**
     * Whether the game offers purchases; ISdkApi.sdkApiNeedBuy reports it.
     */
    public static boolean proAdSwitch = false;
}
