/*
 * Stand-in for the TUTK/Kalay SDK's AVIOCTRLDEFs, not the real SDK: builders of the IO-control
 * request structs the app sends (little-endian ints, channel first, zero padding).
 */
package com.tutk.IOTC;

public class AVIOCTRLDEFs {

    static byte[] ints(int size, int... values) {
        byte[] out = new byte[size];
        for (int i = 0; i < values.length && i * 4 + 4 <= size; i++) {
            System.arraycopy(Packet.intToByteArray_Little(values[i]), 0, out, i * 4, 4);
        }
        return out;
    }

    static byte[] channelAndByte(int channel, byte value) {
        byte[] out = ints(8, channel);
        out[4] = value;
        return out;
    }

    public static class SMsgAVIoctrlAVStream {
        public static byte[] parseContent(int channel, int reserved) {
            return ints(8, channel, reserved);
        }
    }

    public static class SMsgAVIoctrlCallResp {
        public static byte[] paraseContent(byte index, int answered) {
            byte[] out = new byte[8];
            out[0] = index;
            System.arraycopy(Packet.intToByteArray_Little(answered), 0, out, 4, 4);
            return out;
        }
    }

    public static class SMsgAVIoctrlDeviceInfoReq {
        public static byte[] parseContent() {
            return new byte[4];
        }
    }

    public static class SMsgAVIoctrlListWifiApReq {
        public static byte[] parseContent() {
            return new byte[4];
        }
    }

    public static class SMsgAVIoctrlTimeZone {
        /** cbSize, nIsSupportTimeZone, nGMTDiff, szTimeZoneString[256]. */
        public static byte[] parseContent() {
            return ints(268, 268);
        }
    }

    public static class SMsgAVIoctrlGetIDRFrameReq {
        public static byte[] parseContent(int channel) {
            return ints(8, channel);
        }
    }

    public static class SMsgAVIoctrlGetMotionDetectReq {
        public static byte[] parseContent(int channel) {
            return ints(8, channel);
        }
    }

    public static class SMsgAVIoctrlGetPetsDetectReq {
        public static byte[] parseContent(int channel) {
            return ints(8, channel);
        }
    }

    public static class SMsgAVIoctrlGetRecordReq {
        public static byte[] parseContent(int value) {
            return ints(8, value);
        }
    }

    public static class SMsgAVIoctrlGetStreamCtrlReq {
        public static byte[] parseContent(int channel) {
            return ints(8, channel);
        }
    }

    public static class SMsgAVIoctrlGetVideoModeReq {
        public static byte[] parseContent(int channel) {
            return ints(8, channel);
        }
    }

    public static class SMsgAVIoctrlFormatExtStorageReq {
        public static byte[] parseContent(int storage) {
            return ints(8, storage);
        }
    }

    public static class SMsgAVIoctrlHdrReq {
        public static byte[] parseContent(int channel, int value) {
            return ints(8, channel, value);
        }
    }

    public static class SMsgAVIoctrlSetCryDetectReq {
        public static byte[] parseContent(int value) {
            return ints(8, value);
        }
    }

    public static class SMsgAVIoctrlSetCrySensitiveReq {
        public static byte[] parseContent(int value) {
            return ints(8, value);
        }
    }

    public static class SMsgAVIoctrlSetPetsCfgReq {
        public static byte[] parseContent(int value) {
            return ints(8, value);
        }
    }

    public static class SMsgAVIoctrlSetPetsSensitiveCfgReq {
        public static byte[] parseContent(int value) {
            return ints(8, value);
        }
    }

    public static class SMsgAVIoctrlSetDeviceSleepReq {
        public static byte[] parseContent(int value) {
            return ints(8, value);
        }
    }

    public static class SMsgAVIoctrlSetZoomReq {
        public static byte[] parseContent(int value) {
            return ints(8, value);
        }
    }

    public static class SMsgAVIoctrlSetLCDRotationReq {
        public static byte[] parseContent(int channel, int rotation) {
            return ints(8, channel, rotation);
        }
    }

    public static class SMsgAVIoctrlSetMotionDetectReq {
        public static byte[] parseContent(int channel, int sensitivity) {
            return ints(8, channel, sensitivity);
        }
    }

    public static class SMsgAVIoctrlSetRecordReq {
        public static byte[] parseContent(int channel, int recordType) {
            return ints(12, channel, recordType);
        }
    }

    public static class SMsgAVIoctrlSetStreamCtrlReq {
        public static byte[] parseContent(int channel, byte quality) {
            return channelAndByte(channel, quality);
        }
    }

    public static class SMsgAVIoctrlSetVideoModeReq {
        public static byte[] parseContent(int channel, byte mode) {
            return channelAndByte(channel, mode);
        }
    }

    public static class STimeDay {
        /** year (short), month, day, weekday, hour, minute, second: 8 bytes. */
        public static byte[] parseContent(int year, int month, int day, int wday, int hour, int minute, int second) {
            byte[] out = new byte[8];
            System.arraycopy(Packet.shortToByteArray_Little((short) year), 0, out, 0, 2);
            out[2] = (byte) month;
            out[3] = (byte) day;
            out[4] = (byte) wday;
            out[5] = (byte) hour;
            out[6] = (byte) minute;
            out[7] = (byte) second;
            return out;
        }
    }
}
