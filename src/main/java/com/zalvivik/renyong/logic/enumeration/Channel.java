/*
 * Channels that GameApi.initLib takes and logs by name. Only N9You is defined.
 */
package com.zalvivik.renyong.logic.enumeration;

public enum Channel {
    N9You
}
