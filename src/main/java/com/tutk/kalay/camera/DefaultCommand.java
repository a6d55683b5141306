/*
 * Builds the byte payloads for camera IO-control commands and holds the numeric command types they
 * go with. Each nested request class has a static parseContent that returns a fixed-size byte
 * array. Integers are written through the Packet helpers at 4-byte offsets. Any byte not written
 * stays zero, because Java zero-fills new arrays. The response classes only declare fields that
 * mirror a reply's layout and decode nothing. The caller pairs a payload with its request
 * constant, and the matching response constant identifies the reply.
 */
package com.tutk.kalay.camera;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Packet;

import java.util.Calendar;
import java.util.TimeZone;

public class DefaultCommand {
    /**
     * Each response constant is its request constant plus one, for example 1904 and 1905, 0x5001
     * and 0x5002, 0x816 and 0x817.
     */
    public static final int IOTYPE_YUNJIA_SET_INFRAREDLAMP_REQ = 1904;
    public static final int IOTYPE_YUNJIA_SET_INFRAREDLAMP_RESP = 1905;
    public static final int IOTYPE_YUNJIA_GET_INFRAREDLAMP_REQ = 1906;
    public static final int IOTYPE_YUNJIA_GET_INFRAREDLAMP_RESP = 1907;
    public static final int IOTYPE_SML_SET_LED_REQ = 1872;
    public static final int IOTYPE_SML_SET_LED_RESP = 1873;
    public static final int IOTYPE_SML_GET_LED_REQ = 1874;
    public static final int IOTYPE_SML_GET_LED_RESP = 1875;
    public static final int IOTYPE_SML_SETDEVICETIME_REQ = 1876;
    public static final int IOTYPE_SML_SETDEVICETIME_RESP = 1877;
    public static final int IOTYPE_SML_RESETCAMERA_REQ = 1878;
    public static final int IOTYPE_SML_RESETCAMERA_RESP = 1879;
    public static final int OTYPE_SML_SET_PILOTLIGHT_REQ = 1880;
    public static final int IOTYPE_SML_GET_PILOTLIGHT_REQ = 1888;
    public static final int IOTYPE_SML_GET_PILOTLIGHT_RESP = 1889;
    public static final int IOTYPE_SML_SET_PILOTLIGHT_RESP = 1881;
    public static final int IOTYPE_USER_IPCAM_TAOSHI_EVENTLIST_REQ = 1908;
    public static final int IOTYPE_USER_IPCAM_TAOSHI_EVENTLIST_RESP = 1909;

    public static final int IOTYPE_USER_IPCAM_GET_RECORD_REQ = 0x033A;
    public static final int IOTYPE_USER_IPCAM_GET_RECORD_RESP = 0x033B;
    public static final int IOTYPE_USER_IPCAM_SET_RECORD_PROGRESS_REQ = 0x033C;
    public static final int IOTYPE_USER_IPCAM_SET_RECORD_PROGRESS_RESP = 0x033D;

    public static final int IOTYPE_USER_IPCAM_GET_LIGHT_STATUS_REQ = 0x5001;
    public static final int IOTYPE_USER_IPCAM_GET_LIGHT_STATUS_RESP = 0x5002;
    public static final int IOTYPE_USER_IPCAM_SET_LIGHT_STATUS_REQ = 0x5003;
    public static final int IOTYPE_USER_IPCAM_SET_LIGHT_STATUS_RESP = 0x5004;

    public static final int IOTYPE_USER_IPCAM_GET_LIGHT_BRIGHTNESS_REQ = 0x5005;
    public static final int IOTYPE_USER_IPCAM_GET_LIGHT_BRIGHTNESS_RESP = 0x5006;
    public static final int IOTYPE_USER_IPCAM_SET_LIGHT_BRIGHTNESS_REQ = 0x5007;
    public static final int IOTYPE_USER_IPCAM_SET_LIGHT_BRIGHTNESS_RESP = 0x5008;

    public static final int IOTYPE_USER_IPCAM_SET_TIME_SYNC_REQ = 0x816;
    public static final int IOTYPE_USER_IPCAM_SET_TIME_SYNC_RESP = 0x817;

    public static final int IOTYPE_USER_IPCAM_RESET_DEVICE_REQ = 0x6001;
    public static final int IOTYPE_USER_IPCAM_RESET_DEVICE_RESP = 0x6002;

    /**
     * The 8-byte payload holds the first four bytes of the converted channel at offset 0 and the
     * switch mode at offset 4.
     */
    public static class SMsgAVIoctrlSetLedReq {

        public static byte[] parseContent(int channel, int switchMode) {
            byte[] byteIocmd = new byte[8];
            byte[] chanel = Packet.intToByteArray_Little(channel);
            byte[] switchMode2 = Packet.intToByteArray_Little(switchMode);
            System.arraycopy(chanel, 0, byteIocmd, 0, 4);
            System.arraycopy(switchMode2, 0, byteIocmd, 4, 4);
            return byteIocmd;
        }
    }

    public static class SMsgAVIoctrlGetLedReq {

        /**
         * Only the channel is written at offsets 0 to 3, so bytes 4 to 7 are always sent as zeros.
         */
        public static byte[] parseContent(int channel) {
            byte[] byteIocmd = new byte[8];
            byte[] chanel = Packet.intToByteArray_Little(channel);
            System.arraycopy(chanel, 0, byteIocmd, 0, 4);
            return byteIocmd;
        }
    }

    public static class SMsgAVIoctrlGetPilotLightReq {

        public static byte[] parseContent(int channel) {
            byte[] byteIocmd = new byte[8];
            byte[] chanel = Packet.intToByteArray_Little(channel);
            System.arraycopy(chanel, 0, byteIocmd, 0, 4);
            return byteIocmd;
        }
    }

    /**
     * Builds the same layout as SMsgAVIoctrlSetLedReq: channel at offset 0 and switch mode at
     * offset 4, in 8 bytes.
     */
    public static class SMsgAVIoctrlSetPilotLightResp {

        public static byte[] parseContent(int channel, int switchMode) {
            byte[] byteIocmd = new byte[8];
            byte[] chanel = Packet.intToByteArray_Little(channel);
            byte[] switchMode2 = Packet.intToByteArray_Little(switchMode);
            System.arraycopy(chanel, 0, byteIocmd, 0, 4);
            System.arraycopy(switchMode2, 0, byteIocmd, 4, 4);
            return byteIocmd;
        }
    }

    public static class SMsgAVIoctrlResetCameraReq {

        /**
         * The whole 4-byte payload is the converted reserved value.
         */
        public static byte[] parseContent(int reserved) {
            byte[] byteIocmd = new byte[4];
            byte[] reserved1 = Packet.intToByteArray_Little(reserved);
            System.arraycopy(reserved1, 0, byteIocmd, 0, 4);
            return byteIocmd;
        }
    }

    public static class SMsgAVIoctrlGetLightStatusReq {
        //reserved
        static byte[] reserved = new byte[4];

        public static byte[] parseContent() {
            // Returns the shared static array itself on every call, so a caller that writes into
            // it changes the payload for every later call.
            return reserved;
        }
    }

    /**
     * Declares a 4-byte status followed by 4 reserved bytes, which is 8 bytes in all, but has no
     * code to fill them from a reply.
     */
    public static class SMsgAVIoctrlGetLightStatusResp {
        int status;
        byte[] reserved = new byte[4];
    }

    public static class SMsgAVIoctrlSetLightStatusReq {
        int status;
        static byte[] reserved = new byte[4];

        public static byte[] parseContent(int status) {
            // A fresh 8-byte buffer is built on each call, with the status in bytes 0 to 3 and
            // zeros in bytes 4 to 7.
            byte[] buf = new byte[8];
            byte[] byteStatus = Packet.intToByteArray_Little(status);
            System.arraycopy(byteStatus, 0, buf, 0, 4);
            return buf;
        }
    }

    public static class SMsgAVIoctrlSetLightStatusResp {
        int result;
        byte[] reserved = new byte[4];
    }

    public static class SMsgAVIoctrlGetLightBrightnessReq {
        //reserved
        static byte[] reserved = new byte[4];

        public static byte[] parseContent() {
            return reserved;
        }
    }

    public static class SMsgAVIoctrlGetLightBrightnessResp {
        int nBrigntness;
        byte[] reserved = new byte[4];
    }

    public static class SMsgAVIoctrlSetLightBrightnessReq {
        int nBrigntness;
        static byte[] reserved = new byte[4];

        /**
         * The argument called status is written as the brightness value into bytes 0 to 3 of a
         * fresh 8-byte buffer.
         */
        public static byte[] parseContent(int status) {
            byte[] buf = new byte[8];
            byte[] byteStatus = Packet.intToByteArray_Little(status);
            System.arraycopy(byteStatus, 0, buf, 0, 4);
            return buf;
        }
    }

    public static class SMsgAVIoctrlSetLightBrightnessResp {
        int result;
        byte[] reserved = new byte[4];
    }

    public static class SMsgAVIoctrlSetRecordProgessReq {

        public static byte[] parseContent(int channel, byte[] time, int recordProgess) {
            // Layout of the 20 bytes: channel at 0 to 3, eight caller-supplied time bytes at 4 to
            // 11, progress at 12 to 15, and zeros at 16 to 19.
            byte[] byteIocmd = new byte[20];
            byte[] chanel = Packet.intToByteArray_Little(channel);
            byte[] percent = Packet.intToByteArray_Little(recordProgess);
            System.arraycopy(chanel, 0, byteIocmd, 0, 4);
            // The time array must hold at least 8 bytes, or System.arraycopy throws
            // IndexOutOfBoundsException.
            System.arraycopy(time, 0, byteIocmd, 4, 8);
            System.arraycopy(percent, 0, byteIocmd, 12, 4);
            return byteIocmd;
        }
    }

    public static class SMsgAVIoctrlGetRecordReq {

        int channel;
        byte[] reserved = new byte[4];

        /**
         * This overload sends only the channel and leaves 4 zero bytes after it.
         */
        public static byte[] parseContent(int channel) {
            byte[] byteIocmd = new byte[8];
            byte[] chanel = Packet.intToByteArray_Little(channel);
            System.arraycopy(chanel, 0, byteIocmd, 0, 4);
            return byteIocmd;
        }

        public static byte[] parseContent(int channel, byte[] time) {
            // This overload builds a 12-byte payload: the channel at 0 to 3, then the first 8
            // bytes of time at 4 to 11.
            byte[] byteIocmd = new byte[12];
            byte[] chanel = Packet.intToByteArray_Little(channel);
            System.arraycopy(chanel, 0, byteIocmd, 0, 4);
            System.arraycopy(time, 0, byteIocmd, 4, 8);
            return byteIocmd;
        }
    }

    public static class SMsgAVIoctrlTimeSyncReq {
        short year;
        char month;
        char day;
        char hour;
        char minute;
        char second;
        char nIsSupportSync;
        int nGMTOffset;

        public static byte[] parseContent(int year, int month, int day, int hour, int minute, int second, int isSupportSync, int gmtOffset) {
            // Layout of the 12 bytes: year at 0 to 1, one byte each for month, day, hour, minute,
            // second and the sync flag at 2 to 7, and the GMT offset at 8 to 11.
            byte[] byteIocmd = new byte[12];
            // The year is cast to short first, so any value above 32767 wraps to a negative number
            // before it is converted.
            byte[] byyear = Packet.shortToByteArray_Little((short) year);

            System.arraycopy(byyear, 0, byteIocmd, 0, 2);
            // Each cast keeps only the low 8 bits, so month 12 is stored as 12 but a value of 300
            // would be stored as 44.
            byteIocmd[2] = (byte) month;
            byteIocmd[3] = (byte) day;
            byteIocmd[4] = (byte) hour;
            byteIocmd[5] = (byte) minute;
            byteIocmd[6] = (byte) second;
            byteIocmd[7] = (byte) isSupportSync;
            byte[] byGmtOffset = Packet.intToByteArray_Little(gmtOffset);
            System.arraycopy(byGmtOffset, 0, byteIocmd, 8, 4);
            return byteIocmd;
        }

    }

    public static class SMsgAVIoctrlTimeSyncResp {
        int result;
        byte[] reserved = new byte[4];
    }

    public static class SMsgAVIoctrlResetDeviceReq {
        //reserved
        static byte[] reserved = new byte[4];

        /**
         * Like the other reserved-only requests, this returns one shared static 4-byte array
         * rather than a new buffer.
         */
        public static byte[] parseContent() {
            return reserved;
        }
    }

    public static class SMsgAVIoctrlResetDeviceResp {
        int result;
        byte[] reserved = new byte[4];
    }

    public static class SMsgAVIoctrlTaoShiListEventReq {

        byte event;
        byte status;
        byte[] reversed = new byte[2];
        byte[] startutctime = new byte[8];
        byte[] endutctime = new byte[8];
        int channel;

        /**
         * Turns two epoch-millisecond times into GMT calendar fields and packs a 24-byte
         * event-list query. The channel is packed first, even though the class declares its fields
         * in a different order.
         */
        public static byte[] parseConent(int channel, long starttime, long endtime, byte event, byte status) {
            // Both calendars use the "gmt" zone, so the packed date parts are UTC values and do
            // not follow the phone's local zone.
            Calendar calStart = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
            Calendar calEnd = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
            calStart.setTimeInMillis(starttime);
            calEnd.setTimeInMillis(endtime);
            // The log prints Calendar.MONTH as it is, which runs from 0 to 11. January therefore
            // shows as 0 here, while the packet below carries 1.
            System.out.println("search from " + calStart.get(Calendar.YEAR) + "/" + calStart.get(Calendar.MONTH) + "/" + calStart.get(Calendar.DATE) + " " + calStart.get(Calendar.HOUR_OF_DAY) + ":" + calStart.get(Calendar.MINUTE) + ":" + calStart.get(Calendar.SECOND));
            System.out.println("       to   " + calEnd.get(Calendar.YEAR) + "/" + calEnd.get(Calendar.MONTH) + "/" + calEnd.get(Calendar.DATE) + " " + calEnd.get(Calendar.HOUR_OF_DAY) + ":" + calEnd.get(Calendar.MINUTE) + ":" + calEnd.get(Calendar.SECOND));

            // Layout of the 24 bytes: channel at 0 to 3, begin time at 4 to 11, end time at 12 to
            // 19, event at 20, status at 21, and zeros at 22 to 23.
            byte[] psAPQuality = new byte[24];
            byte[] pChanel = Packet.intToByteArray_Little(channel);

            // The month is shifted to run from 1 to 12 and DAY_OF_WEEK is passed as Calendar gives
            // it (1 for Sunday to 7 for Saturday). The last argument is fixed at 0, so the
            // calendar's seconds are dropped.
            byte[] ptiemBegin = AVIOCTRLDEFs.STimeDay.parseContent(calStart.get(Calendar.YEAR), calStart.get(Calendar.MONTH) + 1, calStart.get(Calendar.DATE), calStart.get(Calendar.DAY_OF_WEEK), calStart.get(Calendar.HOUR_OF_DAY), calStart.get(Calendar.MINUTE), 0);
            byte[] ptiemEnd = AVIOCTRLDEFs.STimeDay.parseContent(calEnd.get(Calendar.YEAR), calEnd.get(Calendar.MONTH) + 1, calEnd.get(Calendar.DATE), calEnd.get(Calendar.DAY_OF_WEEK), calEnd.get(Calendar.HOUR_OF_DAY), calEnd.get(Calendar.MINUTE), 0);


            System.arraycopy(pChanel, 0, psAPQuality, 0, 4);
            // Each STimeDay result must hold at least 8 bytes, because eight are copied from it.
            System.arraycopy(ptiemBegin, 0, psAPQuality, 4, 8);
            System.arraycopy(ptiemEnd, 0, psAPQuality, 12, 8);
            psAPQuality[20] = event;
            psAPQuality[21] = status;

            return psAPQuality;
        }
    }

    public static class SAvTaoShiEvent {
        byte event;
        byte status;
        byte colorType;
        byte[] reserved = new byte[1];
        byte[] utctime = new byte[8];

        /**
         * The size adds up the declared fields: event, status and colorType take 1 byte each, the
         * reserved byte takes 1, and utctime takes 8, which gives 12.
         */
        public static int getTotalSize() {
            return 12;
        }

    }
}
