/*
 * Gives a selection highlight view its background: a rounded rectangle filled with a theme color
 * when one is given, otherwise a fixed drawable resource. Both date picker adapters call it on
 * every bind.
 */
package com.belvirex.calendar;

import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

/**
 * 选中高亮：有主题色则代码生成圆角背景，否则沿用默认 drawable。
 */
public final class SelectionHighlightHelper {

    private SelectionHighlightHelper() {
    }

    /**
     * highlight must be non-null; cornerRadiusDimenRes is read only on the color path and
     * defaultBackgroundDrawableRes only on the fallback path.
     */
    public static void apply(View highlight, @Nullable Integer themeColorArgbInt,
                             Resources resources,
                             @DimenRes int cornerRadiusDimenRes,
                             @DrawableRes int defaultBackgroundDrawableRes) {
        if (themeColorArgbInt != null) {
            // getDimension returns the dimension already converted to pixels, which is what
            // setCornerRadius expects.
            float radius = resources.getDimension(cornerRadiusDimenRes);
            // A new drawable is built for every call, so recycled item views never share one
            // mutable background.
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.RECTANGLE);
            bg.setCornerRadius(radius);
            bg.setColor(themeColorArgbInt);
            highlight.setBackground(bg);
        } else {
            highlight.setBackgroundResource(defaultBackgroundDrawableRes);
        }
    }
}
