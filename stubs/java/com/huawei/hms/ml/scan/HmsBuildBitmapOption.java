// Stand-in for Huawei HMS Scan Kit's HmsBuildBitmapOption (unserved): colours and margin of a
// generated code bitmap.
package com.huawei.hms.ml.scan;

import android.graphics.Color;

public class HmsBuildBitmapOption {

    public final int bitmapColor;
    public final int bitmapBackgroundColor;
    public final int bitmapMargin;

    private HmsBuildBitmapOption(int bitmapColor, int bitmapBackgroundColor, int bitmapMargin) {
        this.bitmapColor = bitmapColor;
        this.bitmapBackgroundColor = bitmapBackgroundColor;
        this.bitmapMargin = bitmapMargin;
    }

    public static class Creator {
        private int bitmapColor = Color.BLACK;
        private int bitmapBackgroundColor = Color.WHITE;
        private int bitmapMargin = 1;

        public Creator setBitmapColor(int color) {
            bitmapColor = color;
            return this;
        }

        public Creator setBitmapBackgroundColor(int color) {
            bitmapBackgroundColor = color;
            return this;
        }

        public Creator setBitmapMargin(int margin) {
            bitmapMargin = margin;
            return this;
        }

        public HmsBuildBitmapOption create() {
            return new HmsBuildBitmapOption(bitmapColor, bitmapBackgroundColor, bitmapMargin);
        }
    }
}
