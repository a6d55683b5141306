package com.pelvatix.library_core.manager.deviceControl;

import android.os.Message;

/**
 * Receives the camera connection's messages (msg.what: 20 connected, 21/63 connect failed, 1 play
 * started, 4 play failed, 38/39 reverse video ...), on the connection's handler thread.
 */
public interface IpcCameraCallback {
    void onMessage(Message msg);
}
