/*
 * Builds a vertical, centred LinearLayout in code that holds an ImageView over a 12sp TextView,
 * both wrap_content. It then reads the image, text and isEnabled attributes. The fields image and
 * text keep the normal content so a subclass can show other content and later put this back.
 * setEnabled both enables the view and fades it.
 */
package com.dratebex.yunshi.widges;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dratebex.yunshi.R;

/**
 * An icon above its label (app:image, app:text), as the device cards and operation bars show them.
 * A disabled view (app:isEnabled="false" or setEnabled(false)) is drawn faded.
 */
public class CustomImageTextView extends LinearLayout {

    protected final ImageView imageView;
    protected final TextView textView;
    /**
     * Kept apart from what the children show, so a subclass can restore the normal icon and label
     * after replacing them.
     */
    protected Drawable image;
    protected CharSequence text;

    public CustomImageTextView(Context context) {
        this(context, null);
    }

    public CustomImageTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // A view created in code without attributes starts enabled and fully opaque.
        boolean enabled = true;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomImageTextView);
            image = a.getDrawable(R.styleable.CustomImageTextView_image);
            text = a.getText(R.styleable.CustomImageTextView_text);
            enabled = a.getBoolean(R.styleable.CustomImageTextView_isEnabled, true);
            a.recycle();
        }
        imageView.setImageDrawable(image);
        textView.setText(text);
        // Goes through the overriding setEnabled, so a view declared disabled is faded from the
        // start.
        setEnabled(enabled);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setText(CharSequence text) {
        // Storing the text as well keeps a subclass that restores the normal label on the latest
        // value instead of the XML one.
        this.text = text;
        textView.setText(text);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Alpha is set on the layout, so icon and label fade together; 0.4 is used for every
        // disabled view.
        setAlpha(enabled ? 1f : 0.4f);
    }
}
