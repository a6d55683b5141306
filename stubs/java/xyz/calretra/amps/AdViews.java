// Stand-in for the AMPS ad SDK (xyz.calretra.amps, not available): the placeholder creative every
// ad slot is filled with, and the checks a request passes before it is filled.
package xyz.calretra.amps;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.config.AMPSRequestParameters;

public final class AdViews {
    public static final int ERROR_INIT = 1001;
    public static final int ERROR_NOT_INITIALIZED = 1002;
    public static final int ERROR_NO_SPACE = 1003;

    private AdViews() {
    }

    /** null when the request can be filled, else why not. */
    public static AMPSError check(AMPSRequestParameters params) {
        if (!AMPSSDK.isInitialized()) return new AMPSError(ERROR_NOT_INITIALIZED, "AMPS SDK is not initialized");
        if (params == null || params.getSpaceId() == null || params.getSpaceId().isEmpty()) {
            return new AMPSError(ERROR_NO_SPACE, "no ad space id");
        }
        return null;
    }

    /** A grey box with the word "Ad" in the middle and, when closeText is given, a close label at its top right. */
    public static FrameLayout placeholder(Context context, String closeText) {
        float dp = context.getResources().getDisplayMetrics().density;
        FrameLayout box = new FrameLayout(context);
        box.setBackgroundColor(0xFFDDE3EA);
        box.setMinimumHeight((int) (120 * dp));
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setTextSize(24);
        label.setTextColor(0xFF445566);
        box.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (closeText != null) {
            TextView close = new TextView(context);
            close.setText(closeText);
            close.setTextColor(Color.WHITE);
            close.setBackgroundColor(0x99000000);
            int pad = (int) (8 * dp);
            close.setPadding(pad, pad / 2, pad, pad / 2);
            close.setTag("close");
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
            lp.setMargins(pad, pad, pad, pad);
            box.addView(close, lp);
        }
        return box;
    }
}
