// Stand-in for the Tencent GDT ad SDK (com.qq.e, not served): the size asked for an express ad,
// width and height in dp, or FULL_WIDTH (-1) / AUTO_HEIGHT (-2).
package com.qq.e.ads.nativ;

public class ADSize {

    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    private final int width;
    private final int height;

    public ADSize(int width, int height) {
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
