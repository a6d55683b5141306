/*
 * Stand-in for the TUTK/Kalay SDK's IOTCameraProvider, not the real SDK: the application context the
 * SDK keeps.
 */
package com.tutk.utils;

import android.content.Context;

public class IOTCameraProvider {
    public static Context a;
}
