/*
 * Plain holder for a banner request: ad id, top, bottom, remove flag.
 */
package com.lt.plugin.tz.model;

public class BannerParams {
    public String adId;
    public int top;
    public int bottom;
    public boolean remove;
}
