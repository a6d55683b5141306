/*
 * Resolves a value that may be a color resource id into an ARGB int, passing it back unchanged
 * when no context is given, when it is null, or when no color resource carries that id.
 */
package com.belvirex.calendar;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * 将颜色资源 id 解析为 Android 可用的 ARGB 值。
 */
public final class CalendarColorResolve {

    private CalendarColorResolve() {
    }

    /**
     * @return 能解析则返回颜色 int；否则原样返回 {@code rawOrNull}（用于日历主题色回退）
     */
    @Nullable
    public static Integer toArgbOrNull(Context context, @Nullable Integer rawOrNull) {
        if (context == null || rawOrNull == null) {
            return rawOrNull;
        }
        try {
            // ContextCompat.getColor throws Resources.NotFoundException for an int that is not a
            // color resource id, so a value that is already an ARGB int falls through to the catch
            // and comes back as is.
            return ContextCompat.getColor(context, rawOrNull);
        } catch (Resources.NotFoundException e) {
            return rawOrNull;
        }
    }
}
