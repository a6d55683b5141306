package com.pelvatix.library_core.utils;

import com.pelvatix.library_core.platform.util.SignUtil;

import java.security.NoSuchAlgorithmException;

/**
 * Signs the calls that the device relay (transdata), the cloud host and the alarm host check: the
 * call's parameters as name=value in the order of their names, then appsecretkey= and the secret
 * key the app was initialised with, MD5 in lower-case hex (the same form as SignUtil.getNewSign).
 * The key is used as given.
 */
public class SignUtils {

    /**
     * Sign of app/sendMsgCall (msg, time, type, uid).
     */
    public static String getTransDataSign(String msg, String time, String type, String uid, String secretKey) {
        return sign(secretKey, "msg", msg, "time", time, "type", type, "uid", uid);
    }

    /**
     * Sign of ecloud/getBatchRecordV2 and ecloud/getMonthDayRecord (appId, date, startTime, uid);
     * the month query has no startTime and passes "".
     */
    public static String getCloudSign(String uid, String date, String startTime, String appId, String secretKey) {
        return sign(secretKey, "appId", appId, "date", date, "startTime", startTime, "uid", uid);
    }

    /**
     * Sign of app/getBatchBeforeTime and app/getBatchAfterTime (appId, ownTime, pageNum, time,
     * uid); the after-time query has no ownTime and passes "".
     */
    public static String getAlarmSign(String uid, String ownTime, String time, String pageNum, String appId, String secretKey) {
        return sign(secretKey, "appId", appId, "ownTime", ownTime, "pageNum", pageNum, "time", time, "uid", uid);
    }

    /**
     * namesAndValues are name, value pairs already in the order of their names.
     */
    private static String sign(String secretKey, String... namesAndValues) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            sb.append(namesAndValues[i]).append('=').append(namesAndValues[i + 1] == null ? "" : namesAndValues[i + 1]);
        }
        sb.append("appsecretkey=").append(secretKey);
        try {
            return SignUtil.getMD5(sb.toString()).toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
