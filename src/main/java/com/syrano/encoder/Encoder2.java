/*
 * Contract for an encoder fed from a blocking queue: configure, then start2 and stop2, with output
 * sent to a listener and progress read through getState.
 */
package com.syrano.encoder;

import java.util.concurrent.ArrayBlockingQueue;

public interface Encoder2 {
    int getState();
    void stop2();

    void setInputQueue(ArrayBlockingQueue arrayBlockingQueue);

    void setRotation(int rotation);

    void start2();

    void setDataListener(IEncodedDataListener iEncodedDataListener);

    void configure(String codecType, int widthSrc, int heightSrc,
                   int widthDst, int heightDst, int frameRate, int bitrate,
                   int rotation, boolean saveFile, String fileName);
}
