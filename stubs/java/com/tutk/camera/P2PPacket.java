/*
 * Stand-in for the TUTK/Kalay SDK's P2PPacket (vendor extension), not the real SDK: time encodings
 * of the playback requests.
 */
package com.tutk.camera;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Packet;

import java.util.Calendar;
import java.util.TimeZone;

public class P2PPacket {
    /** Milliseconds, little-endian, 8 bytes. */
    public static byte[] LongToBytes(long value) {
        return Packet.longToByteArray_Little(value);
    }

    /** Milliseconds as a UTC STimeDay (8 bytes); 0 gives zeros. */
    public static byte[] convertToCustomFormat(long timeMillis) {
        if (timeMillis == 0) return new byte[8];
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
        c.setTimeInMillis(timeMillis);
        return AVIOCTRLDEFs.STimeDay.parseContent(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE),
                c.get(Calendar.DAY_OF_WEEK), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
    }
}
