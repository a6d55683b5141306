package com.dratebex.yunshi.widges;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * The on/off buttons of the call screens (microphone, speaker, camera, PTZ): a
 * CheckableCustomImageTextView.
 */
public class CheckableCallImageTextView extends CheckableCustomImageTextView {

    public CheckableCallImageTextView(Context context) {
        this(context, null);
    }

    public CheckableCallImageTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
