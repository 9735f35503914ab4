/*
 * Kinds of ad that GameApi checks, loads and shows. Only Video is defined.
 */
package com.zalvivik.renyong.logic.enumeration;

public enum AdsType {
    Video
}
