/*
 * Extends the icon-and-label view with a checked flag that swaps the shown drawable and text and
 * marks both children selected. The parent constructor builds imageView and textView and fills
 * image and text first; this constructor then reads the check attributes and applies the state
 * through setChecked. isChecked and toggle read and flip the same flag.
 */
package com.dratebex.yunshi.widges;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.annotation.Nullable;

import com.dratebex.yunshi.R;

/**
 * A CustomImageTextView with an on/off state (app:check): when checked it shows app:check_image
 * and app:check_text where they are given, and its icon and label are selected.
 */
public class CheckableCustomImageTextView extends CustomImageTextView implements Checkable {

    private Drawable checkImage;
    private CharSequence checkText;
    private boolean checked;

    public CheckableCustomImageTextView(Context context) {
        this(context, null);
    }

    public CheckableCustomImageTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // A view built without attributes starts unchecked, and setChecked still runs so the
        // children show the parent's image and text.
        boolean check = false;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CheckableCustomImageTextView);
            checkImage = a.getDrawable(R.styleable.CheckableCustomImageTextView_check_image);
            checkText = a.getText(R.styleable.CheckableCustomImageTextView_check_text);
            check = a.getBoolean(R.styleable.CheckableCustomImageTextView_check, false);
            a.recycle();
        }
        setChecked(check);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Each of the two falls back on its own, so a view checked with only check_image given
        // shows check_image above the plain text.
        imageView.setImageDrawable(checked && checkImage != null ? checkImage : image);
        textView.setText(checked && checkText != null ? checkText : text);
        // Selected state lets state-list drawables and text colours on the children follow the
        // checked flag.
        imageView.setSelected(checked);
        textView.setSelected(checked);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
