/*
 * Stand-in for the TUTK/Kalay SDK's FileUtils, not the real SDK: the audio dump streams, which the
 * SDK opens only while its debug dump is on (never here), so none is opened.
 */
package com.tutk.utils;

import java.io.FileOutputStream;

public class FileUtils {
    public static FileOutputStream initAudioStream(String name) {
        return null;
    }
}
