/*
 * Plain holder for an ad request's id, custom info and user.
 */
package com.lt.plugin.tz.model;

public class AdParams {
    public String adId;
    public String customInfo;
    public String userId;
}
