/*
 * Adapts the SDK's video call listener to a small local Callback, passing each state and its extra
 * object through unchanged on the calling thread.
 */
package com.dratebex.yunshi.ui.device;

import com.belvirex.androidmysdk.live.bean.MYVideoCallStateEnum;
import com.belvirex.androidmysdk.live.listener.MYGetVideoCallListener;

/**
 * Forwards SDK video call state changes to a {@link Callback}.
 */
public class QiaoAnVideoCallListener implements MYGetVideoCallListener {

    public interface Callback {
        void onState(MYVideoCallStateEnum stateEnum, Object extra);
    }

    private final Callback callback;

    public QiaoAnVideoCallListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void getState(MYVideoCallStateEnum stateEnum, Object o) {
        // A null callback turns each state update into a no-op instead of a NullPointerException.
        if (callback != null) {
            callback.onState(stateEnum, o);
        }
    }
}
