/* Stand-in for the Tianmu ad SDK's banner ad info (com.tianmu.ad.bean.BannerAdInfo): a type only. */
package com.tianmu.ad.bean;

public class BannerAdInfo {
}
