/*
 * Stand-in for Facebook Audience Network's AdSettings (an ad service, not served here): the
 * stand-in serves every device alike, so test devices change nothing.
 */
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceIdHash) {
    }
}
