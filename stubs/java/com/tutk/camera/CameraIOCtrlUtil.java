/*
 * Stand-in for the TUTK/Kalay SDK's CameraIOCtrlUtil (vendor extension), not the real SDK: sends
 * the vendor's IO-control requests on a Camera, with the same request types the RTC path of the app
 * (jp2p RtcCommander) uses. Replies come back as type + 1 through receiveIOCtrlData.
 */
package com.tutk.camera;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;

public class CameraIOCtrlUtil {
    public static final int IOTYPE_GET_AUDIO_OUT_FORMAT_REQ = 810;
    public static final int IOTYPE_GET_SDCARD_INFO_REQ = 2134;
    public static final int IOTYPE_SET_STREAMCTRL_REQ = 66336;
    public static final int IOTYPE_GET_STREAMCTRL_REQ = 66338;
    public static final int IOTYPE_GET_ZOOM_REQ = 69635;
    public static final int IOTYPE_GET_OVEREXPOSURE_REQ = 262290;
    public static final int IOTYPE_SET_VOLUME_REQ = 805306377;
    public static final int IOTYPE_GET_VOLUME_REQ = 805306379;
    public static final int IOTYPE_GET_ZOOM_THREE_REQ = 805306381;
    public static final int IOTYPE_SET_ZOOM_THREE_REQ = 805306383;
    public static final int IOTYPE_WIPER_CLEAN_REQ = 805306421;
    public static final int IOTYPE_GET_OPERATORS_REQ = 805306424;
    public static final int IOTYPE_GET_EVENT_INC_CAP_REQ = 805306446;

    private static void send(Camera camera, int channel, int type, byte[] data) {
        if (camera != null) camera.TK_sendIOCtrlToChannel(channel, type, data);
    }

    public static void commandSetVolume(Camera camera, int speakerVolume, int micVolume) {
        send(camera, 0, IOTYPE_SET_VOLUME_REQ, AVIOCtrlDefine.SMsgAVIoctrlSetVolumeReq.parseConent(0, micVolume, speakerVolume));
    }

    public static void commandGetVolume(Camera camera) {
        send(camera, 0, IOTYPE_GET_VOLUME_REQ, new byte[4]);
    }

    public static void commandSetStreamReq(Camera camera, int avChannel, int level) {
        send(camera, avChannel, IOTYPE_SET_STREAMCTRL_REQ, AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(avChannel, (byte) level));
    }

    public static void commandGetQVGAWithChannel(Camera camera, int avChannel) {
        send(camera, avChannel, IOTYPE_GET_STREAMCTRL_REQ, AVIOCTRLDEFs.SMsgAVIoctrlGetStreamCtrlReq.parseContent(avChannel));
    }

    public static void commandSetOpticalZoom(Camera camera, int zoom) {
        send(camera, 0, IOTYPE_SET_ZOOM_THREE_REQ, AVIOCTRLDEFs.SMsgAVIoctrlSetZoomReq.parseContent(zoom));
    }

    public static void commandGetOpticalZoom(Camera camera) {
        send(camera, 0, IOTYPE_GET_ZOOM_REQ, new byte[4]);
    }

    public static void commandGetOpticalZoomThree(Camera camera) {
        send(camera, 0, IOTYPE_GET_ZOOM_THREE_REQ, new byte[4]);
    }

    public static void commandGetSDCardInfo(Camera camera) {
        send(camera, 0, IOTYPE_GET_SDCARD_INFO_REQ, AVIOCtrlDefine.SMsgAVIoctrlGetSDCardInfoReq.parseContent());
    }

    public static void commandGetOverexposure(Camera camera) {
        send(camera, 0, IOTYPE_GET_OVEREXPOSURE_REQ, new byte[4]);
    }

    public static void commandGetOperatorsAndSignal(Camera camera) {
        send(camera, 0, IOTYPE_GET_OPERATORS_REQ, new byte[4]);
    }

    public static void commandGetEventIncQueryCap(Camera camera) {
        send(camera, 0, IOTYPE_GET_EVENT_INC_CAP_REQ, new byte[4]);
    }

    public static void commandGetAudioOutFormatWithChannel(Camera camera, int avChannel) {
        send(camera, avChannel, IOTYPE_GET_AUDIO_OUT_FORMAT_REQ, AVIOCtrlDefine.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
    }

    public static void commandCleanCamera(Camera camera, int wiperType) {
        send(camera, 0, IOTYPE_WIPER_CLEAN_REQ, AVIOCtrlDefine.SMsgWiperCleanReq.parseContent(wiperType));
    }
}
