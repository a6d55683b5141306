/*
 * Stand-in for the TUTK/Kalay SDK's listener interfaces (com.tutk.IOTC.camera.InterfaceCtrl), not
 * the real SDK: only the callbacks the app's code implements or the stand-in Camera calls.
 */
package com.tutk.IOTC.camera;

import com.tutk.IOTC.AVFrame;
import com.tutk.IOTC.Camera;

public class InterfaceCtrl {

    /** Session, channel and IO-control events of a Camera. */
    public interface IRegisterIOTCListener {
        void receiveSessionInfo(Camera camera, int resultCode);

        void receiveChannelInfo(Camera camera, int avChannel, int resultCode);

        void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data);

        void debugSessionInfo(Camera camera, int resultCode);

        void retStartChannel(Camera camera, int avChannel, int result);

        void retStartListen(Camera camera, int avChannel, Boolean result);
    }

    /** Empty implementation to override selectively. */
    public static class SimpleIRegisterIOTCListener implements IRegisterIOTCListener {
        @Override
        public void receiveSessionInfo(Camera camera, int resultCode) {
        }

        @Override
        public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
        }

        @Override
        public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
        }

        @Override
        public void debugSessionInfo(Camera camera, int resultCode) {
        }

        @Override
        public void retStartChannel(Camera camera, int avChannel, int result) {
        }

        @Override
        public void retStartListen(Camera camera, int avChannel, Boolean result) {
        }
    }

    /** Media of a Camera: received, decoded and sent frames. */
    public interface MediaDataListener {
        void onVideoDecodeData(Camera camera, int channelIndex, AVFrame avFrame, byte[] frameBuffer, int videoWidth, int videoHeight, boolean somethingWrong);

        void onVideoDecodeResult(Camera camera, int channelIndex, AVFrame avFrame, long cacheTimeMs, boolean isDecodeSuccess, boolean isDropping, boolean isSoftwareDecode);

        void onVideoRecvFrame(Camera camera, int channelIndex, AVFrame avFrame);

        void onVideoRecvInfo(Camera camera, int channelIndex, long bitRate, int frameRate, int extra4, int extra5, int extra6);

        void onAudioSendFrame(Camera camera, int channelIndex, AVFrame avFrame);

        void onAudioDecodeData(Camera camera, int channelIndex, AVFrame avFrame, byte[] pcmBuffer);

        void onAudioRecvFrame(Camera camera, int channelIndex, AVFrame avFrame);
    }

    /** Rendering state of a VideoMonitor. */
    public interface MonitorListener {
        void monitorIsReady(int channel, boolean isSoft);
    }

    public static class SimpleMonitorListener implements MonitorListener {
        @Override
        public void monitorIsReady(int channel, boolean isSoft) {
        }
    }
}
