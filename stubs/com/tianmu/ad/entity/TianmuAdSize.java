/* Stand-in for the Tianmu ad SDK's ad size (com.tianmu.ad.entity.TianmuAdSize): width and height in px, 0 = not fixed. */
package com.tianmu.ad.entity;

public class TianmuAdSize {
    private final int width, height;

    public TianmuAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
