/*
 * Stand-in for the TUTK/Kalay SDK's AVIOCtrlDefine (vendor extension), not the real SDK: builders
 * of the vendor IO-control request structs (little-endian ints, channel first, zero padding).
 */
package com.tutk.camera;

import com.tutk.IOTC.Packet;

import java.nio.charset.StandardCharsets;

public class AVIOCtrlDefine {

    static byte[] ints(int size, int... values) {
        byte[] out = new byte[size];
        for (int i = 0; i < values.length && i * 4 + 4 <= size; i++) {
            System.arraycopy(Packet.intToByteArray_Little(values[i]), 0, out, i * 4, 4);
        }
        return out;
    }

    static void put(byte[] out, int offset, byte[] part) {
        if (part != null) System.arraycopy(part, 0, out, offset, Math.min(part.length, out.length - offset));
    }

    static byte[] text(String value) {
        return value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
    }

    public static class SMsgAVIoctrlPtzCmd {
        public static byte[] parseContent(int control, int speed) {
            byte[] out = new byte[8];
            out[0] = (byte) control;
            out[1] = (byte) speed;
            return out;
        }
    }

    public static class SMsgAVIoctrlMultiPtzCmd {
        public static byte[] parseContent(int control, int speed, int ballPos) {
            byte[] out = new byte[12];
            out[0] = (byte) control;
            out[1] = (byte) speed;
            put(out, 4, Packet.intToByteArray_Little(ballPos));
            return out;
        }
    }

    public static class SMsgAVIoctrlPlayRecord {
        /** channel, command, param, STimeDay: 20 bytes. */
        public static byte[] parseContent(int channel, int command, int param, byte[] time) {
            byte[] out = ints(20, channel, command, param);
            put(out, 12, time);
            return out;
        }

        /** command, then the time in milliseconds (8 bytes). */
        public static byte[] parseContent(int command, byte[] time) {
            byte[] out = ints(12, command);
            put(out, 4, time);
            return out;
        }
    }

    public static class SMsgAVIoctrlPlayRecordEventList {
        public static byte[] parseContent(int command, int param, byte[] playTime, byte[] listStart, byte[] listEnd) {
            byte[] out = ints(32, command, param);
            put(out, 8, playTime);
            put(out, 16, listStart);
            put(out, 24, listEnd);
            return out;
        }
    }

    public static class SMsgAVIoctrlListEventReq {
        /** channel, start and end in ms, event type and status: 24 bytes. */
        public static byte[] parseConent(int channel, long startTime, long endTime, byte event, byte status) {
            byte[] out = ints(24, channel);
            put(out, 4, Packet.longToByteArray_Little(startTime));
            put(out, 12, Packet.longToByteArray_Little(endTime));
            out[20] = event;
            out[21] = status;
            return out;
        }

        /** One day from the zero time of the search date. */
        public static byte[] parseConent(int channel, long searchTime, byte event, byte status) {
            return parseConent(channel, searchTime, searchTime + 24L * 3600 * 1000 - 1, event, status);
        }
    }

    public static class SMsgAVIoctrlListEventByTimeInt {
        public static byte[] parseContent(int channel, long startTime, long endTime, byte event, byte status) {
            return SMsgAVIoctrlListEventReq.parseConent(channel, startTime, endTime, event, status);
        }
    }

    public static class SMsgAVIoctrlEventRecordListReq {
        public static byte[] parseConent(int channel, long zeroTime, int eventType, byte status, boolean supportEventEnd) {
            byte[] out = ints(24, channel);
            put(out, 4, Packet.longToByteArray_Little(zeroTime));
            put(out, 12, Packet.intToByteArray_Little(eventType));
            out[16] = status;
            out[20] = (byte) (supportEventEnd ? 1 : 0);
            return out;
        }
    }

    public static class SMsgAVIoctrlEventRecordListByTime {
        public static byte[] parseContent(int eventType, int channel, long startTime, long endTime, boolean supportEventEnd) {
            byte[] out = ints(28, eventType, channel);
            put(out, 8, Packet.longToByteArray_Little(startTime));
            put(out, 16, Packet.longToByteArray_Little(endTime));
            out[24] = (byte) (supportEventEnd ? 1 : 0);
            return out;
        }
    }

    public static class SMsgAVIoctrlAlarmRecordReq {
        public static byte[] parseContent(int channel, long startTime) {
            byte[] out = ints(12, channel);
            put(out, 4, Packet.longToByteArray_Little(startTime));
            return out;
        }
    }

    public static class SMsgAVIoctrlCloseAppCameraReq {
        public static byte[] parseContent(int channel, int state) {
            return ints(8, channel, state);
        }
    }

    public static class SMsgAVIoctrlGetAudioOutFormatReq {
        public static byte[] parseContent() {
            return new byte[8];
        }
    }

    public static class SMsgAVIoctrlGetSDCardInfoReq {
        public static byte[] parseContent() {
            return new byte[4];
        }
    }

    public static class SMsgAVIoctrlListPirApReq {
        public static byte[] parseContent() {
            return new byte[4];
        }
    }

    public static class SMsgAVIoctrlGetVideoCallStartReq {
        public static byte[] parseContent(int channel, int gop, int fps, int bps, int res, int format, int devOrApp) {
            return ints(28, channel, gop, fps, bps, res, format, devOrApp);
        }

        public static byte[] parseContent(int channel, byte gop, byte fps, byte bps, byte res, byte format, byte devOrApp) {
            byte[] out = ints(12, channel);
            out[4] = gop;
            out[5] = fps;
            out[6] = bps;
            out[7] = res;
            out[8] = format;
            out[9] = devOrApp;
            return out;
        }
    }

    public static class SMsgAVIoctrlGetVideocallInfoReg {
        /** channel, key number, user id[64], message id[64]. */
        public static byte[] parseContent(int channel, String userId, int keyNo, String messageId) {
            byte[] out = ints(136, channel, keyNo);
            put(out, 8, text(userId));
            put(out, 72, text(messageId));
            return out;
        }
    }

    public static class SMsgAVIoctrlSendClientInfoReq {
        public static byte[] parseContent(String seqNo) {
            byte[] out = new byte[64];
            put(out, 0, text(seqNo));
            return out;
        }
    }

    public static class SMsgAVIoctrlSetLinkageReq {
        public static byte[] parseContent(int x, int y, int cameraNumber) {
            return ints(12, x, y, cameraNumber);
        }
    }

    public static class SMsgAVIoctrlSetPersonCfgResp {
        public static byte[] parseConent(int channel, int enable, int sensitivity) {
            return ints(12, channel, enable, sensitivity);
        }
    }

    public static class SMsgAVIoctrlSetVolumeReq {
        public static byte[] parseConent(int channel, int micVolume, int speakerVolume) {
            return ints(12, channel, micVolume, speakerVolume);
        }
    }

    public static class SMsgAVIoctrlSetLightBrightingReq {
        public static byte[] parseContent(int mode, int index, int level) {
            return ints(12, mode, index, level);
        }
    }

    public static class SMsgAVIoctrlSetWifiReq {
        /** ssid[32], password[32], mode, encryption type: 68 bytes. */
        public static byte[] parseContent(byte[] ssid, byte[] password, byte mode, byte encType) {
            byte[] out = new byte[68];
            put(out, 0, ssid == null ? null : java.util.Arrays.copyOf(ssid, Math.min(32, ssid.length)));
            put(out, 32, password == null ? null : java.util.Arrays.copyOf(password, Math.min(32, password.length)));
            out[64] = mode;
            out[65] = encType;
            return out;
        }
    }

    public static class SMsgVideoQualityReq {
        public static byte[] parseContent(int channel, int quality, int level) {
            return ints(12, channel, quality, level);
        }
    }

    public static class SMsgWiperCleanReq {
        public static byte[] parseContent(int wiperType) {
            return ints(8, wiperType);
        }
    }
}
