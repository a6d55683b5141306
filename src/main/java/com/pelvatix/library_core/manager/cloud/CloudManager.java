/*
 * Provides the cloud-recording side of a camera app. It wraps platform REST calls that report
 * through callbacks, caches each day's record list, and splits raw record files into playback
 * groups for up to three video streams. From those groups it builds HLS playlists with presigned
 * S3 URLs, stitches clips into MP4 files and grabs cover frames with FFmpegKit. Data moves in this
 * order: getBatchCloudRecord yields a BatchServerRecordModel, processRecordFileModes or
 * processRecordFileModes2 turn it into index-aligned group lists, and processRealTimeM3u8,
 * conCatVideoFile or snapCoverImage read those groups, presigning each object key through
 * createS3Client. The static groupSize and the lastRequestTime field are shared state that later
 * calls read and overwrite.
 */
package com.pelvatix.library_core.manager.cloud;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.CreateCloudOrderCallback;
import com.pelvatix.library_core.callback.CurrentCloudCallback;
import com.pelvatix.library_core.callback.IBatchCloudVideoListCallback;
import com.pelvatix.library_core.callback.ICloudDownloadCallback;
import com.pelvatix.library_core.callback.ICloudOrderListCallback;
import com.pelvatix.library_core.callback.ICloudStatusCallback;
import com.pelvatix.library_core.callback.IDeviceCheckTrialCallback;
import com.pelvatix.library_core.callback.IDeviceCloudCallback;
import com.pelvatix.library_core.callback.IDeviceIsCloudNewCallback;
import com.pelvatix.library_core.callback.IIntArrayListCallback;
import com.pelvatix.library_core.callback.IIntCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.callback.PackageListCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.platform.PlatformManager;
import com.pelvatix.library_core.platform.bean.request.CreateOrderReq;
import com.pelvatix.library_core.platform.bean.request.CreateTrialOrderReq;
import com.pelvatix.library_core.platform.bean.request.GetOrderListReq;
import com.pelvatix.library_core.platform.bean.request.GetPayResultReq;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.GetTrialOrderRes;
import com.pelvatix.library_core.platform.bean.response.cloud.BatchServerRecordModel;
import com.pelvatix.library_core.platform.bean.response.cloud.CloudServer;
import com.pelvatix.library_core.platform.bean.response.cloud.CreateOrderRes;
import com.pelvatix.library_core.platform.bean.response.cloud.GetBatchCloudRecordRes;
import com.pelvatix.library_core.platform.bean.response.cloud.GetCloudMonthRecordRes;
import com.pelvatix.library_core.platform.bean.response.cloud.GetCloudStatusRes;
import com.pelvatix.library_core.platform.bean.response.cloud.GetCurrentDevicePackageRes;
import com.pelvatix.library_core.platform.bean.response.cloud.GetDeviceCheckTrialRes;
import com.pelvatix.library_core.platform.bean.response.cloud.GetDeviceIsCloudNewRes;
import com.pelvatix.library_core.platform.bean.response.cloud.GetDevicesCloudRes;
import com.pelvatix.library_core.platform.bean.response.cloud.GetOrderListRes;
import com.pelvatix.library_core.platform.bean.response.cloud.GetPackageListRes;
import com.pelvatix.library_core.platform.bean.response.cloud.GetPayResultRes;
import com.pelvatix.library_core.platform.bean.response.cloud.RecordFile;
import com.pelvatix.library_core.utils.CameraModelHelp;
import com.pelvatix.library_core.utils.SignUtils;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.Protocol;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.auth.SignerFactory;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.internal.S3Signer;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.stream.Collectors;

import org.apache.commons.lang3.time.DateUtils;
import org.litepal.LitePal;

/**
 * 云服务管理类
 */
public class CloudManager implements ICloudManager {

    /**
     * Log tag passed to every ZtLog call in the class and returned by getTag.
     */
    public static final String TAG = "CloudManager";

    public static String getTag() {
        return TAG;
    }

    //上次请求云服务器的时间
    public long lastRequestTime = 0;

    //ts分组
    public static int groupSize = 20;

    /**
     * SimpleDateFormat keeps mutable parse state, so each thread gets its own instance through
     * ThreadLocal. parseDate reads day strings with it in the device's default time zone, which
     * makes the parsed value the local midnight that starts that day.
     */
    public final ThreadLocal<SimpleDateFormat> dayFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            // The pattern must match the date strings that callers pass as selectStartTimeSeconds
            // to getBatchCloudRecord, because parseDate turns those strings into the day's
            // starting instant.
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    /**
     * Per-thread UTC formatter for the EXT-X-PROGRAM-DATE-TIME tags in generated playlists. The
     * trailing Z is a quoted literal, so it is correct only because the zone is forced to UTC.
     */
    public final ThreadLocal<SimpleDateFormat> isoFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            // Without this line the formatter would print local wall-clock time while still
            // appending the literal Z, so the playlist timestamps would be shifted by the device's
            // UTC offset.
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            return sdf;
        }
    };

    /**
     * Keeps no state of its own; the only state is the field initialisers above and the static
     * groupSize.
     */
    public CloudManager() {
    }

    /**
     * Shows the request pattern that most REST wrappers below repeat. The call is subscribed on
     * the io scheduler, its result is delivered on the Android main thread, and a response code of
     * 200 counts as success. Any other code is passed on with the server message. Transport or
     * parse failures become error code 10191010 with the exception text.
     */
    @Override
    public void checkIsCloudNew(String uid, IDeviceIsCloudNewCallback iDeviceIsCloudNewCallback) {
        ZtLog.getInstance().d(TAG, "<checkIsCloudNew>");
        PlatformManager.getRequestService().checkIsCloudNew(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetDeviceIsCloudNewRes>() {
                    // The Disposable is not kept, so nothing here can cancel the request once it
                    // is in flight; the callback will still fire later even if the caller has gone
                    // away.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetDeviceIsCloudNewRes res) {
                        ZtLog.getInstance().d(TAG, "<checkIsCloudNew> res=" + res);
                        // Only the platform's 200 counts as success here. The cloud-host endpoints
                        // further down (batch records and month records) use 0 instead, so the two
                        // groups of calls must not be merged under one check.
                        if (res.getCode() == 200) {
                            iDeviceIsCloudNewCallback.onSuccess(res.getData());
                        } else {
                            iDeviceIsCloudNewCallback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<checkIsCloudNew> res=" + e.toString());
                        // 10191010 is the shared local code for any transport or parse failure
                        // throughout the class, which lets a caller tell it apart from server
                        // codes.
                        iDeviceIsCloudNewCallback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same request-and-callback flow as checkIsCloudNew; only the endpoint and the callback type
     * differ.
     */
    @Override
    public void checkTrialPackage(String uid, IDeviceCheckTrialCallback iDeviceCheckTrialCallback) {
        ZtLog.getInstance().d(TAG, "<checkTrialPackage>");
        PlatformManager.getRequestService().checkTrialPackage(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetDeviceCheckTrialRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetDeviceCheckTrialRes res) {
                        ZtLog.getInstance().d(TAG, "<checkTrialPackage> res=" + res);
                        if (res.getCode() == 200) {
                            iDeviceCheckTrialCallback.onSuccess(res.getData());
                        } else {
                            iDeviceCheckTrialCallback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<checkTrialPackage> res=" + e.toString());
                        iDeviceCheckTrialCallback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Convenience overload that builds URLs from each server's regular endpoint, because isProxy
     * is passed as false.
     */
    @Override
    public void conCatVideoFile(GetDeviceListRes.CameraModel cameraModel, ArrayList<CloudRecordFileModel> taskRecordFileModels, ArrayList<CloudRecordFileModel> taskRecordFileModels2, ArrayList<CloudRecordFileModel> taskRecordFileModels3, long startTime, long endTime, String savePath, ICloudDownloadCallback callback) {
        conCatVideoFile(cameraModel, taskRecordFileModels, taskRecordFileModels2, taskRecordFileModels3, startTime, endTime, savePath, false, callback);
    }

    // -2	开始时间>=结束时间
    // -3	选择录像时间小于4秒
    // -4   选择录像时间大于10分钟
    // -5   视频存储路径为空或格式异常
    // -1	输入数据集异常
    // -6	开始时间错误（没有结束时间晚于开始时间的分组）
    // -7	开始时间错误（分组的子列表中没有结束时间晚于开始时间的片段）
    // -8	结束时间错误（分组）
    // -9	结束时间错误（子列表）
    @Override
    public void conCatVideoFile(GetDeviceListRes.CameraModel cameraModel, ArrayList<CloudRecordFileModel> taskRecordFileModels, ArrayList<CloudRecordFileModel> taskRecordFileModels2, ArrayList<CloudRecordFileModel> taskRecordFileModels3, long startTime, long endTime, String savePath, boolean isProxy, ICloudDownloadCallback callback) {
        // Checks run in a fixed order before any work starts: input lists, then times, then the
        // output path. Each failure reports its negative code (listed above) and returns, so no
        // FFmpeg session is started for bad input. Only the main list is checked here; the extra
        // lists are checked according to the camera type.
        if (taskRecordFileModels == null || taskRecordFileModels.size() <= 0) {
            callback.onError(-1, "输入数据集异常");
            return;
        }
        // Double-screen-with-flow and real three-screen cameras need a non-empty second list. Its
        // groups are later addressed with the same group and segment indexes that were found in
        // the main list.
        if (CameraModelHelp.isDoubleScreenWithFlow(cameraModel) || CameraModelHelp.isRealThreeScreen(cameraModel)) {
            if (taskRecordFileModels2 == null || taskRecordFileModels2.size() <= 0) {
                callback.onError(-1, "输入数据集异常");
                return;
            }
        }
        // Only real three-screen cameras need the third list; for the other types it may be null
        // because it is never read.
        if (CameraModelHelp.isRealThreeScreen(cameraModel)) {
            if (taskRecordFileModels3 == null || taskRecordFileModels3.size() <= 0) {
                callback.onError(-1, "输入数据集异常");
                return;
            }
        }
        // Times are epoch milliseconds, like the segment begin and end times they are compared
        // against.
        if (startTime >= endTime) {
            callback.onError(-2, "开始时间>=结束时间");
            return;
        }
        long timeSpan = endTime - startTime;
        // Spans under 4000 ms are rejected. With a 10:00:00.000 start, any end before 10:00:04.000
        // returns -3.
        if (timeSpan < 4 * 1000L) {
            callback.onError(-3, "选择录像时间小于4秒");
            return;
        }
        // The upper bound is 600000 ms (ten minutes). A span of 600001 ms returns -4, while
        // exactly ten minutes is accepted.
        if (timeSpan > 10 * 60 * 1000L)
        {
            callback.onError(-4, "选择录像时间大于10分钟");
            return;
        }
        // The path must end in ".mp4". The second and third streams later write to paths built by
        // replacing ".mp4" with "_2.mp4" and "_3.mp4".
        if (savePath == null || savePath.isEmpty() || !savePath.endsWith(".mp4")) {
            callback.onError(-5, "视频存储路径为空或格式异常");
            return;
        }
        // -1 marks "not found" for all four indexes; each search below reports its own error code
        // if its index stays at -1.
        int beginGroupIndex = -1;
        int endGroupIndex = -1;
        int beginGroupInnerIndex = -1;
        int endGroupInnerIndex = -1;
        ZtLog.getInstance().e(TAG, "卡录像下载 startTime = " + startTime + ", endTime = " + endTime + ", offset = " + 0 + " , savePath = " + savePath);
        // 从开始遍历，找到第一个结束时间比startTime大的主组
        for (int x = 0; x < taskRecordFileModels.size(); x++) {
            // Groups are assumed to be in ascending time order. The first group whose end is after
            // startTime is the one that contains or follows the start, so a start that falls in a
            // gap between groups lands on the next group.
            if (taskRecordFileModels.get(x).getEndTime() > startTime) {
                beginGroupIndex = x;
                break;
            }
        }
        // Reached only when every group ends at or before startTime, that is, the selection starts
        // after the last recording.
        if (beginGroupIndex == -1) {
            callback.onError(-6, "输入开始时间错误");
            return;
        }
        // 在主组中，再找到第一个结束时间比startTime大的子列表
        for (int y = 0; y < taskRecordFileModels.get(beginGroupIndex).getSubList().size(); y++) {
            // The same forward search, one level down: it finds the first segment inside the
            // chosen group that ends after startTime.
            if (taskRecordFileModels.get(beginGroupIndex).getSubList().get(y).getEndTime() > startTime) {
                beginGroupInnerIndex = y;
                break;
            }
        }
        if (beginGroupInnerIndex == -1) {
            callback.onError(-7, "输入开始时间错误");
            return;
        }

        // 获取开始裁剪时间
        long offset = startTime - taskRecordFileModels.get(beginGroupIndex).getSubList().get(beginGroupInnerIndex).getBeginTime();
        // A startTime earlier than the chosen segment's begin (a start inside a gap) gives a
        // negative offset, which is clamped to 0 so cutting starts at the segment's first frame.
        offset = offset <= 0 ? 0 : offset;
        String offsetStrPlus2 = "";
        // Builds the fractional part of the -ss position. Remainders up to 98 ms become ".000".
        // Larger remainders give two digits in hundredths: 250 ms becomes ".25".
        long ms = offset % 1000;
        if (ms < 99) {
            offsetStrPlus2 = ".000";
        } else if (ms < 999) {
            offsetStrPlus2 += "." + ms / 10;
        }
        // From here offset is whole seconds, and the next step rounds it down to a multiple of 4.
        // Example: 37250 ms gives ms 250, then 37 s, then 36 s, so s = 36, m = 0 and the string is
        // "00:00:36.25".
        offset /= 1000;
        //从开始到最近的4的倍数的时间点
        offset = offset - offset % 4;
        // s and m come from the rounded seconds. An offset of 124 s gives s = 4 and m = 2, which
        // becomes "00:02:04" plus the fraction.
        int s = (int) offset % 60;
        int m = (int) offset / 60;
        String offsetStr;
        if (s >= 60) {
            m = s / 60;
        }
        // The string follows FFmpeg's HH:MM:SS time syntax, with the hour fixed at 00 because the
        // selection is at most ten minutes. Single digits get a leading zero.
        offsetStr = m == 0 ? "00:00:" + (s < 10 ? "0" + s : s) + offsetStrPlus2 : "00:" + (m < 10 ? "0" + m : m) + ":" + (s < 10 ? "0" + s : s) + offsetStrPlus2;
        String offsetStr2 = "";
        // The second stream gets its own offset because its segment at the same indexes can begin
        // at a different time. This assumes the second list has groups and segments at every index
        // that was found in the main list.
        if (CameraModelHelp.isRealThreeScreen(cameraModel) || CameraModelHelp.isDoubleScreenWithFlow(cameraModel)) {
            offset = startTime - taskRecordFileModels2.get(beginGroupIndex).getSubList().get(beginGroupInnerIndex).getBeginTime();
            offset = offset <= 0 ? 0 : offset;
            offsetStr2 = "";
            ms = offset % 1000;
            if (ms < 99) {
                offsetStr2 = ".000";
            } else if (ms < 999) {
                offsetStr2 += "." + ms / 10;
            }
            offset /= 1000;
            //从开始到最近的4的倍数的时间点
            offset = offset - offset % 4;
            s = (int) offset % 60;
            m = (int) offset / 60;
            if (s >= 60) {
                m = s / 60;
            }
            offsetStr2 = m == 0 ? "00:00:" + (s < 10 ? "0" + s : s) + offsetStr2 : "00:" + (m < 10 ? "0" + m : m) + ":" + (s < 10 ? "0" + s : s) + offsetStr2;
        }
        String offsetStr3 = "";
        // The same offset calculation for the third stream, again reusing the main list's indexes.
        if (CameraModelHelp.isRealThreeScreen(cameraModel)) {
            offset = startTime - taskRecordFileModels3.get(beginGroupIndex).getSubList().get(beginGroupInnerIndex).getBeginTime();
            offset = offset <= 0 ? 0 : offset;
            offsetStr3 = "";
            ms = offset % 1000;
            if (ms < 99) {
                offsetStr3 = ".000";
            } else if (ms < 999) {
                offsetStr3 += "." + ms / 10;
            }
            offset /= 1000;
            //从开始到最近的4的倍数的时间点
            offset = offset - offset % 4;
            s = (int) offset % 60;
            m = (int) offset / 60;
            if (s >= 60) {
                m = s / 60;
            }
            offsetStr3 = m == 0 ? "00:00:" + (s < 10 ? "0" + s : s) + offsetStr3 : "00:" + (m < 10 ? "0" + m : m) + ":" + (s < 10 ? "0" + s : s) + offsetStr3;
        }

        // Searches backward from the last group. It takes the latest group that either ends at or
        // before endTime or straddles it. Example: with groups [0,60s], [70s,130s], [140s,200s]
        // and endTime 100s, the backward scan skips the third group and picks the second because
        // it straddles 100s.
        for (int k = taskRecordFileModels.size() - 1; k >= 0; k--) {
            if (taskRecordFileModels.get(k).getEndTime() <= endTime) {
                endGroupIndex = k;
                break;
            }
            if (taskRecordFileModels.get(k).getEndTime() > endTime && taskRecordFileModels.get(k).getBeginTime() < endTime) {
                endGroupIndex = k;
                break;
            }
        }
        // Reached only when every group begins at or after endTime, that is, the selection ends
        // before the first recording.
        if (endGroupIndex == -1) {
            callback.onError(-8, "输入结束时间错误");
            return;
        }
        // The same backward search inside the chosen group, giving the last segment that ends at
        // or before endTime or contains it.
        for (int l = taskRecordFileModels.get(endGroupIndex).getSubList().size() - 1; l >= 0; l--) {
            if (taskRecordFileModels.get(endGroupIndex).getSubList().get(l).getEndTime() <= endTime) {
                endGroupInnerIndex = l;
                break;
            }
            if (taskRecordFileModels.get(endGroupIndex).getSubList().get(l).getEndTime() > endTime && taskRecordFileModels.get(endGroupIndex).getSubList().get(l).getBeginTime() < endTime) {
                endGroupInnerIndex = l;
                break;
            }
        }
        if (endGroupInnerIndex == -1) {
            callback.onError(-9, "输入结束时间错误");
            return;
        }
        // 获取结束录制时间
        int dur = (int) ((endTime - taskRecordFileModels.get(endGroupIndex).getSubList().get(endGroupInnerIndex).getBeginTime()) / 1000);
        // dur counts whole seconds from the begin of the end segment, not from startTime, because
        // FFmpeg applies -to as a position in the last input. Example: endTime 95400 ms after that
        // segment's begin gives 95 s, so sDur = 35, mDur = 1 and durString is "00:01:35".
        int sDur = dur % 60;
        int mDur = dur / 60;
        if (sDur >= 60) {
            mDur = sDur / 60;
        }
        //结束时长：结束时间相对于所在分片开始时间的时长
        String durString = mDur == 0 ? "00:00:" + (sDur < 10 ? "0" + sDur : sDur) : "00:" + (mDur < 10 ? "0" + mDur : mDur) + ":" + (sDur < 10 ? "0" + sDur : sDur);

        // Collects, in order, every segment from the begin segment to the end segment inclusive,
        // across as many groups as the selection spans.
        ArrayList<CloudRecordFileModel> taskRecordFileModelsForDownload = new ArrayList<>();
        // 合并一个主组内的时间
        if (beginGroupIndex == endGroupIndex) {
            // subList's upper bound is exclusive, hence the +1 that keeps the end segment.
            taskRecordFileModelsForDownload.addAll(taskRecordFileModels.get(beginGroupIndex).getSubList().subList(beginGroupInnerIndex, endGroupInnerIndex + 1));
        } else {
            // Across groups: the tail of the begin group from the begin segment, every middle
            // group whole, then the head of the end group up to the end segment inclusive.
            taskRecordFileModelsForDownload.addAll(taskRecordFileModels.get(beginGroupIndex).getSubList().subList(beginGroupInnerIndex, taskRecordFileModels.get(beginGroupIndex).getSubList().size()));
            for (int z = beginGroupIndex + 1; z < endGroupIndex; z++) {
                taskRecordFileModelsForDownload.addAll(taskRecordFileModels.get(z).getSubList());
            }
            taskRecordFileModelsForDownload.addAll(taskRecordFileModels.get(endGroupIndex).getSubList().subList(0, endGroupInnerIndex + 1));
        }

        ArrayList<String> videoPathList = new ArrayList<>();
        // Fills videoPathList with one presigned URL per segment that is not a black-screen
        // placeholder. The return code is ignored, and skipped segments mean the list can be
        // shorter than the segment list.
        processRealTimeMp4(taskRecordFileModelsForDownload, videoPathList, isProxy);

        // 计算裁剪最终视频的实际时长
        long totalRealSelectTime = 0;
        // Adds up full segment durations in ms, including the parts cut off by -ss and -to. It is
        // the denominator that FFmpeg statistics are divided by to report encoding progress.
        for (int x1 = 0; x1 < taskRecordFileModelsForDownload.size(); x1++) {
            totalRealSelectTime += taskRecordFileModelsForDownload.get(x1).getEndTime() - taskRecordFileModelsForDownload.get(x1).getBeginTime();
        }

        // Reports 0 before the asynchronous work starts; later values stay in the 0..1 range only
        // while FFmpeg's reported time stays within the summed duration.
        callback.onProcess(0.0);
        // Anonymous classes can capture only effectively final locals. The indexes and offset
        // strings were reassigned above, so final copies are taken for the nested callbacks.
        int finalBeginGroupIndex = beginGroupIndex;
        int finalEndGroupIndex = endGroupIndex;
        int finalBeginGroupInnerIndex = beginGroupInnerIndex;
        int finalEndGroupInnerIndex = endGroupInnerIndex;
        String finalOffsetStr2 = offsetStr2;
        long finalTotalRealSelectTime = totalRealSelectTime;
        String finalOffsetStr3 = offsetStr3;
        // The main stream is encoded with audio; the second and third streams are encoded as video
        // only.
        concatVideoFiles(videoPathList, offsetStr, durString, savePath, true, totalRealSelectTime, new ICloudDownloadCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                ZtLog.getInstance().e(TAG, "下载失败");
                callback.onError(-10, "下载失败");
            }

            @Override
            public void onProcess(double downloadPercent) {
                // Overall progress is divided among the streams: halves for two streams, and
                // thirds for three streams using 0.33 steps. A single stream reports its progress
                // unchanged.
                if (CameraModelHelp.isDoubleScreenWithFlow(cameraModel)) {
                    callback.onProcess(downloadPercent * 0.5);
                } else if (CameraModelHelp.isRealThreeScreen(cameraModel)) {
                    callback.onProcess(downloadPercent * 0.33);
                } else {
                    callback.onProcess(downloadPercent);
                }
            }

            @Override
            public void onSuccess() {
                // The streams are encoded one after another, never in parallel. The next stream
                // starts only in the previous one's success callback, so any failure stops the
                // chain with -10, -11 or -12.
                if (CameraModelHelp.isDoubleScreenWithFlow(cameraModel) || CameraModelHelp.isRealThreeScreen(cameraModel)) {
                    // The second stream's segments are collected using the main list's indexes,
                    // which relies on the group lists being index-aligned with the main list.
                    ArrayList<CloudRecordFileModel> taskRecordFileModelsForDownload2 = new ArrayList<>();
                    if (finalBeginGroupIndex == finalEndGroupIndex) {
                        taskRecordFileModelsForDownload2.addAll(taskRecordFileModels2.get(finalBeginGroupIndex).getSubList().subList(finalBeginGroupInnerIndex, finalEndGroupInnerIndex + 1));
                    } else {
                        taskRecordFileModelsForDownload2.addAll(taskRecordFileModels2.get(finalBeginGroupIndex).getSubList().subList(finalBeginGroupInnerIndex, taskRecordFileModels2.get(finalBeginGroupIndex).getSubList().size()));
                        for (int z = finalBeginGroupIndex + 1; z < finalEndGroupIndex; z++) {
                            taskRecordFileModelsForDownload2.addAll(taskRecordFileModels2.get(z).getSubList());
                        }
                        taskRecordFileModelsForDownload2.addAll(taskRecordFileModels2.get(finalEndGroupIndex).getSubList().subList(0, finalEndGroupInnerIndex + 1));
                    }
                    ArrayList<String> videoPathList2 = new ArrayList<>();
                    processRealTimeMp4(taskRecordFileModelsForDownload2, videoPathList2, isProxy);
                    // String.replace swaps every ".mp4" in the path, not just the suffix; with
                    // "/x/clip.mp4" the result is "/x/clip_2.mp4".
                    String mp4SavePath2 = savePath.replace(".mp4", "_2.mp4");
                    // Uses the second stream's own start offset but the main stream's durString
                    // and total, since only the main list was searched for the end segment.
                    concatVideoFiles(videoPathList2, finalOffsetStr2, durString, mp4SavePath2, false, finalTotalRealSelectTime, new ICloudDownloadCallback() {
                        @Override
                        public void onError(int errorCode, String errMsg) {
                            ZtLog.getInstance().e(TAG, "第二路下载失败");
                            callback.onError(-11, "第二路下载失败");
                        }

                        @Override
                        public void onProcess(double downloadPercent) {
                            // Second-half progress: with two streams, 0.4 of the second stream
                            // reports 0.5 + 0.2 = 0.7. With three streams, the same value reports
                            // 0.33 + 0.132 = 0.462.
                            if (CameraModelHelp.isDoubleScreenWithFlow(cameraModel)) {
                                callback.onProcess(0.5 + downloadPercent * 0.5);
                            } else if (CameraModelHelp.isRealThreeScreen(cameraModel)) {
                                callback.onProcess(0.33 + downloadPercent * 0.33);
                            }
                        }

                        @Override
                        public void onSuccess() {
                            // The third stream runs only for real three-screen cameras;
                            // double-screen-with-flow cameras finish after the second file.
                            if (CameraModelHelp.isRealThreeScreen(cameraModel)) {
                                ArrayList<CloudRecordFileModel> taskRecordFileModelsForDownload3 = new ArrayList<>();
                                if (finalBeginGroupIndex == finalEndGroupIndex) {
                                    taskRecordFileModelsForDownload3.addAll(taskRecordFileModels3.get(finalBeginGroupIndex).getSubList().subList(finalBeginGroupInnerIndex, finalEndGroupInnerIndex + 1));
                                } else {
                                    taskRecordFileModelsForDownload3.addAll(taskRecordFileModels3.get(finalBeginGroupIndex).getSubList().subList(finalBeginGroupInnerIndex, taskRecordFileModels3.get(finalBeginGroupIndex).getSubList().size()));
                                    for (int z = finalBeginGroupIndex + 1; z < finalEndGroupIndex; z++) {
                                        taskRecordFileModelsForDownload3.addAll(taskRecordFileModels3.get(z).getSubList());
                                    }
                                    taskRecordFileModelsForDownload3.addAll(taskRecordFileModels3.get(finalEndGroupIndex).getSubList().subList(0, finalEndGroupInnerIndex + 1));
                                }
                                ArrayList<String> videoPathList3 = new ArrayList<>();
                                processRealTimeMp4(taskRecordFileModelsForDownload3, videoPathList3, isProxy);
                                String mp4SavePath3 = savePath.replace(".mp4", "_3.mp4");
                                concatVideoFiles(videoPathList3, finalOffsetStr3, durString, mp4SavePath3, false, finalTotalRealSelectTime, new ICloudDownloadCallback() {
                                    @Override
                                    public void onError(int errorCode, String errMsg) {
                                        ZtLog.getInstance().e(TAG, "第三路下载失败");
                                        callback.onError(-12, "第三路下载失败");
                                    }

                                    @Override
                                    public void onProcess(double downloadPercent) {
                                        // The last third starts at 0.66, so the reported total
                                        // ends at 0.99 rather than 1 when the third stream
                                        // completes.
                                        callback.onProcess(0.66 + downloadPercent * 0.33);
                                    }

                                    @Override
                                    public void onSuccess() {
                                        ZtLog.getInstance().e(TAG, "下载成功");
                                        callback.onSuccess();
                                    }
                                });
                            } else {
                                // Success for double-screen-with-flow cameras, reported after both
                                // files are written.
                                ZtLog.getInstance().e(TAG, "下载成功");
                                callback.onSuccess();
                            }
                        }
                    });
                } else {
                    // Success for single-stream cameras, reported once the single FFmpeg session
                    // returns code 0.
                    ZtLog.getInstance().e(TAG, "下载成功");
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Turns segment models into playable URLs, appending to the list the caller passed in. It
     * returns -1 for a null or empty input and 1 otherwise. Output order follows input order, with
     * black-screen placeholders left out because they have no cloud object.
     */
    public final int processRealTimeMp4(ArrayList<CloudRecordFileModel> taskRecordFileModelsForDownload, ArrayList<String> videoPathList, boolean isProxy) {
        ZtLog.getInstance().e(TAG, "start processRealTimeMp4 taskRecordFileModelsForDownload=" + taskRecordFileModelsForDownload);
        if (taskRecordFileModelsForDownload == null || taskRecordFileModelsForDownload.size() <= 0) {
            return -1;
        }
        for (int x = 0; x < taskRecordFileModelsForDownload.size(); x++) {
            if (taskRecordFileModelsForDownload.get(x).isLocalBlackScreen()) {
                continue;
            }
            // Every segment that is not a placeholder must carry a CloudServer, because its fields
            // are read with no null check. Segments built by processRecordFileModes and
            // processRecordFileModes2 get theirs from findServer.
            CloudServer serverCloud = taskRecordFileModelsForDownload.get(x).getCloudServer();
            AmazonS3Client amazonS3 = null;
            // In proxy mode the speed server is used as the endpoint when it is set and is not the
            // literal text "null"; otherwise, and outside proxy mode, the regular endpoint is
            // used.
            if (isProxy) {
                if (serverCloud.getSpeedServer() != null && !serverCloud.getSpeedServer().isEmpty() && !serverCloud.getSpeedServer().equalsIgnoreCase("null")) {
                    amazonS3 = createS3Client(serverCloud.getPathStyle(), serverCloud.getSignVersion(), serverCloud.getProtocol(), serverCloud.getSpeedServer(), serverCloud.getAccessKeyId(), serverCloud.getAccessSecretKey());
                } else {
                    amazonS3 = createS3Client(serverCloud.getPathStyle(), serverCloud.getSignVersion(), serverCloud.getProtocol(), serverCloud.getEndPoint(), serverCloud.getAccessKeyId(), serverCloud.getAccessSecretKey());
                }
            } else {
                amazonS3 = createS3Client(serverCloud.getPathStyle(), serverCloud.getSignVersion(), serverCloud.getProtocol(), serverCloud.getEndPoint(), serverCloud.getAccessKeyId(), serverCloud.getAccessSecretKey());
            }
            // Presigned URLs expire one day after generation, so saved lists or FFmpeg commands
            // built from them stop working after that.
            Date expiration = DateUtils.addDays(new Date(), 1);
            GeneratePresignedUrlRequest generatePresignedUrlRequest = new GeneratePresignedUrlRequest(serverCloud.getBucket(), taskRecordFileModelsForDownload.get(x).getFilePath());
            generatePresignedUrlRequest.setExpiration(expiration);
            URL fileUrl = amazonS3.generatePresignedUrl(generatePresignedUrlRequest);
            // Proxy mode with virtual-hosted addressing (pathStyle 0) removes the first "bucket."
            // or "bucket/" from the URL, so the request goes to the proxy host without the bucket
            // name. If neither text is found, no URL is added for that segment.
            if (isProxy && serverCloud.getPathStyle() == 0) {
                // 路由bucket适配
                if (fileUrl.toString().contains(serverCloud.getBucket().concat("."))) {
                    videoPathList.add(fileUrl.toString().replaceFirst(serverCloud.getBucket().concat("."), ""));
                } else if (fileUrl.toString().contains(serverCloud.getBucket().concat("/"))) {
                    videoPathList.add(fileUrl.toString().replaceFirst(serverCloud.getBucket().concat("/"), ""));
                }
            } else {
                videoPathList.add(fileUrl.toString());
            }
        }
        ZtLog.getInstance().e(TAG, "end processRealTimeMp4 videoPathList=" + videoPathList);

        return 1;
    }

    /**
     * Starts one asynchronous FFmpeg job that reads every URL in order, trims the first and last
     * inputs, joins them with the concat filter and re-encodes to H.264 at 15 fps and 2000 kb/s.
     * Progress is estimated in two phases: up to 50% as inputs are opened, then the remainder from
     * encoded time. Results reach the callback only through FFmpegKit's callbacks.
     */
    public final void concatVideoFiles(ArrayList<String> videoPathList, String startTime, String stopTime, String mp4SavePath, boolean needAudio, long totalRealSelectTime, ICloudDownloadCallback callback) {
        // A one-element array because the anonymous log and statistics callbacks below must update
        // a shared running total, and captured locals cannot be reassigned.
        final double[] currentProcessTotalValues = {0};
        double subFFmpegKitExecuteAsyncGroupProcess;
        // The step added per opened input shrinks as the input count grows, so the opening phase
        // stays under the 50% cap. 10 inputs give 30%, 20 give 40%, 30 give 39%, 40 give 48%, and
        // beyond that each input adds 1 until the cap.
        if (videoPathList.size() <= 10) {
            subFFmpegKitExecuteAsyncGroupProcess = 3;
        } else if (videoPathList.size() <= 20) {
            subFFmpegKitExecuteAsyncGroupProcess = 2;
        } else if (videoPathList.size() <= 30) {
            subFFmpegKitExecuteAsyncGroupProcess = 1.3;
        } else if (videoPathList.size() <= 40) {
            subFFmpegKitExecuteAsyncGroupProcess = 1.2;
        } else {
            subFFmpegKitExecuteAsyncGroupProcess = 1;
        }

        StringBuilder stringBuilder = new StringBuilder();
        // FFmpeg rejects protocols that are not whitelisted. http, https, tls and tcp are needed
        // for presigned URLs, and file is needed for local inputs.
        stringBuilder.append("-protocol_whitelist \"tls,tcp,file,http,https\"");
        StringBuilder inoutStringBuilder = new StringBuilder();
        for (int x = 0; x < videoPathList.size(); ++x) {
            // An -ss or -to placed before an -i sets where reading that input starts or stops. The
            // first input starts at startTime and the last stops at stopTime, a position in that
            // input, so a single input is cut at both.
            if (x == 0) {
                // startTime is an FFmpeg time string such as "00:00:36.25" from conCatVideoFile,
                // measured from the beginning of the first input.
                stringBuilder.append(" -ss ").append(startTime);
            }
            if (x == videoPathList.size() - 1) {
                stringBuilder.append(" -to ").append(stopTime);
            }
            // The URL is appended unquoted, so it must contain no spaces or shell-special
            // characters for FFmpegKit to split the arguments correctly.
            stringBuilder.append(" -i " + videoPathList.get(x));
            // The concat filter pads need labels like [0:v:0][0:a:0][1:v:0][1:a:0]. With audio,
            // every input must contain an audio stream, otherwise the filter graph cannot be built
            // and the job fails.
            if (needAudio) {
                inoutStringBuilder.append("[").append(x).append(":v:0][").append(x).append(":a:0]");
            } else {
                inoutStringBuilder.append("[").append(x).append(":v]");
            }
        }

        if (needAudio) {
            // concat=n=N:v=1:a=1 produces one video and one audio output, labelled [v] and [a] and
            // mapped into the file. The video is re-encoded at 15 fps so inputs with different
            // timings can be joined.
            stringBuilder.append(" -r 15 -filter_complex \"" + inoutStringBuilder + "concat=n=" + videoPathList.size() + ":v=1:a=1[v][a]\"  -map \"[v]\" -map \"[a]\" -b:v 2000k -c:v libx264 -c:a aac " + mp4SavePath + " -timeout " + 10 * 60 * 1000);
        } else {
            // The video-only form leaves out the audio pads and the AAC encoder, so inputs without
            // audio still concatenate.
            stringBuilder.append(" -r 15 -filter_complex \"" + inoutStringBuilder + "concat=n=" + videoPathList.size() + ":v=1[v]\"  -map \"[v]\" -b:v 2000k -c:v libx264 " + mp4SavePath + " -timeout " + 10 * 60 * 1000);
        }
        String conCatVideoFileCommand = stringBuilder.toString();
        ZtLog.getInstance().e(TAG, "conCatVideoFile command = " + conCatVideoFileCommand);
        double finalSubFFmpegKitExecuteAsyncGroupProcess = subFFmpegKitExecuteAsyncGroupProcess;
        // executeAsync returns at once. The completion callback reports the result, the log
        // callback drives the first progress phase and the statistics callback drives the second.
        FFmpegKit.executeAsync(conCatVideoFileCommand, new FFmpegSessionCompleteCallback() {
            @Override
            public void apply(FFmpegSession session) {
                ZtLog.getInstance().e(TAG, String.format("FFmpeg process exited with state %s and rc %s.%s", session.getState(), session.getReturnCode(), session.getFailStackTrace()));
                // Only the completion path checks callback for null; the log and statistics
                // callbacks call it directly, so callers must pass a non-null callback.
                if (callback != null) {
                    // FFmpeg return code 0 is success. Any other code, including a cancellation
                    // from stopCatVideFile, goes to onError with the session's failure stack trace
                    // as the message.
                    if (session.getReturnCode().getValue() == 0) {
                        callback.onSuccess();
                    } else {
                        callback.onError(session.getReturnCode().getValue(), session.getFailStackTrace());
                    }
                }
            }
        }, new LogCallback() {
            @Override
            public void apply(com.arthenica.ffmpegkit.Log log) {
                ZtLog.getInstance().e(TAG, String.format("FFmpeg  CALLED WHEN SESSION PRINTS LOGS --> %s", log));
                String message = log.getMessage();
                // Counts log lines containing both "from" and "AWSAccessKeyId", meant to match
                // FFmpeg's line announcing each opened input whose URL carries that query
                // parameter. Each match adds one step of the per-input increment.
                if (message.contains("from") && message.contains("AWSAccessKeyId")) {
                    currentProcessTotalValues[0] += finalSubFFmpegKitExecuteAsyncGroupProcess;
                    // Capped at 50 so the opening phase never reports more than half of the total.
                    if (currentProcessTotalValues[0] >= 50) {
                        currentProcessTotalValues[0] = 50;
                    }
                    callback.onProcess(currentProcessTotalValues[0] / 100);
                }
            }
        }, new StatisticsCallback() {
            @Override
            public void apply(Statistics statistics) {
                // The statistics time is divided by the summed segment duration, so both must use
                // the same unit. Example: 30 points from the opening phase and 0.5 encoded give
                // 0.30 + 0.5 × 0.70 = 0.65. The result is not clamped.
                double currentPercent = statistics.getTime() / (double) totalRealSelectTime;
                callback.onProcess((currentProcessTotalValues[0] / 100) + (currentPercent * (100 - currentProcessTotalValues[0]) / 100));
                ZtLog.getInstance().e(TAG, String.format("FFmpeg  CALLED WHEN SESSION GENERATES STATISTICS --> %s", statistics));
            }
        });
    }

    /**
     * Sends uid, package id and period in one request body; on success the callback receives the
     * created order data.
     */
    @Override
    public void createCloudOrder(String uid, int packageId, int period, CreateCloudOrderCallback createCloudOrderCallback) {
        ZtLog.getInstance().d(TAG, "<createCloudOrder> uid=" + uid);
        PlatformManager.getRequestService().createOrder(new CreateOrderReq(uid, packageId, period))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CreateOrderRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CreateOrderRes res) {
                        ZtLog.getInstance().d(TAG, "<createCloudOrder> res=" + res);
                        if (res.getCode() == 200) {
                            createCloudOrderCallback.onSuccess(res.getData());
                        } else {
                            createCloudOrderCallback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<createCloudOrder> res=" + e.toString());
                        createCloudOrderCallback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * @param context                该context为全局上下文
     * @param cameraModel            收藏/录像设备实例
     * @param selectStartTimeSeconds 日期，格式 yyyy-MM-dd
     * @param lifeCycle              请求参数，参与签名
     * @param secretKey              秘钥
     * @param iCloudVideoListCallback 获取数据回调
     */
    @Override
    public void getBatchCloudRecord(Application context, GetDeviceListRes.CameraModel cameraModel, String selectStartTimeSeconds, long selectStartTimeMilliSeconds, String lifeCycle, String secretKey, IBatchCloudVideoListCallback iCloudVideoListCallback) {
        // Several code paths fill the same callback. When a complete cached copy covers a finished
        // day, the cache is returned with no request. Otherwise the cloud host is queried and the
        // result is saved to a file, whose path is recorded in a LitePal row keyed by device uid
        // and date.
        String uid;
        // An empty or null key falls back to the SDK-wide cloud key, because the signature below
        // cannot be computed without one.
        if (secretKey == null || secretKey.isEmpty()) {
            secretKey = ZtAppSdk.cloudSecretKey;
        }
        // Multi-stream cameras are queried with one comma-joined id per stream. A uid "cam"
        // becomes "cam_0,cam_1,cam_2" for real three-screen cameras. The signature covers this
        // joined string, while the cache row is keyed by the plain uid.
        if (CameraModelHelp.isRealThreeScreen(cameraModel)) {
            uid = cameraModel.getUid() + "_0," + cameraModel.getUid() + "_1," + cameraModel.getUid() + "_2";
        } else if (CameraModelHelp.isDoubleScreenWithFlow(cameraModel)) {
            uid = cameraModel.getUid() + "_0," + cameraModel.getUid() + "_1";
        } else {
            uid = cameraModel.getUid();
        }
        ZtLog.getInstance().e(TAG, "<getBatchCloudRecord> uid=" + uid);
        // At most one cache row per device and day is used; findFirst returns the first match or
        // null, and null leads to the fresh-fetch branch at the end.
        CloudLoadModel cloudLoadModel = LitePal.where("uid = ? and date = ?", cameraModel.getUid(), selectStartTimeSeconds).findFirst(CloudLoadModel.class);
        // A row without a file path counts as no cache at all, so the method goes straight to the
        // fetch-and-insert branch.
        if (cloudLoadModel != null && cloudLoadModel.getJsonDataPath() != null && !cloudLoadModel.getJsonDataPath().isEmpty()) {
            ZtLog.getInstance().e(TAG, "<getCloudVideoList> 有本地数据");
            //处理数据库有数据，但是数据不全的情况，不考虑跨天的情况。
            Gson gson = new Gson();
            // readFile2String returns null when the file is missing, and that is handled like an
            // incomplete cache.
            String file2String = FileIOUtils.readFile2String(cloudLoadModel.getJsonDataPath());
            ZtLog.getInstance().e(TAG, file2String == null ? "file2String == null" : "file2String length=" + file2String.length());
            BatchServerRecordModel finalServerRecordModel = file2String != null ? gson.fromJson(file2String, BatchServerRecordModel.class) : null;
            ZtLog.getInstance().e(TAG, "<getCloudVideoList> from database onSuccess size=" + finalServerRecordModel);
            // A cached model with no server list or no record list cannot be merged into, so the
            // day is fetched again in full and the old file is replaced instead of merged.
            if (finalServerRecordModel == null || finalServerRecordModel.getCloudServer() == null
                    || finalServerRecordModel.getRecordFile() == null || finalServerRecordModel.getCloudServer().isEmpty() || finalServerRecordModel.getRecordFile().isEmpty()) {
                //数据不全
                lastRequestTime = System.currentTimeMillis() - 60 * 1000;
                // lastRequestTime is set to one minute before now right before each request and
                // saved with the cache row when the response arrives. The freshness check on later
                // calls compares this saved value with the end of the selected day.
                PlatformManager.getRequestService().getBatchCloudRecordV2(cameraModel.getCloudHost(), uid, selectStartTimeSeconds, selectStartTimeMilliSeconds, lifeCycle, SignUtils.getCloudSign(uid, selectStartTimeSeconds, String.valueOf(selectStartTimeMilliSeconds), lifeCycle, secretKey))
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Observer<GetBatchCloudRecordRes>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(GetBatchCloudRecordRes res) {
                                ZtLog.getInstance().e(TAG, "<getBatchCloudRecord> res=" + res);
                                // The cloud-host API reports success as 0, unlike the platform
                                // calls that expect 200.
                                if (res.getCode() == 0) {
                                    //删掉之前的记录
                                    FileUtils.delete(cloudLoadModel.getJsonDataPath());
                                    Gson gson = new Gson();
                                    // File names are the selected day plus the current
                                    // millisecond, stored under the app's external files directory
                                    // in a folder named after the device uid.
                                    String currentDate = selectStartTimeSeconds + "_" + (System.currentTimeMillis()) + ".txt";
                                    String path = context.getExternalFilesDir(null).getPath() + "/" + cameraModel.getUid() + "/" + currentDate;
                                    FileUtils.createFileByDeleteOldFile(path);
                                    FileIOUtils.writeFileFromString(path, gson.toJson(res.getData()), false);
                                    cloudLoadModel.setUid(cameraModel.getUid());
                                    cloudLoadModel.setDate(selectStartTimeSeconds);
                                    cloudLoadModel.setJsonDataPath(path);
                                    cloudLoadModel.setLastRequestTime(lastRequestTime);
                                    //将记录写到数据库
                                    cloudLoadModel.save();
                                    if (iCloudVideoListCallback != null) {
                                        iCloudVideoListCallback.onSuccess(res.getData());
                                    }
                                } else {
                                    if (iCloudVideoListCallback != null) {
                                        iCloudVideoListCallback.onError(res.getCode(), res.getMessage());
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                ZtLog.getInstance().e(TAG, "<getBatchCloudRecord> res=" + e.toString());
                                if (iCloudVideoListCallback != null) {
                                    iCloudVideoListCallback.onError(10191010, e.toString());
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                return;
            }
            // parseDate returns null for a string that is not yyyy-MM-dd, and getTime would then
            // throw, so the date format is a precondition here.
            Date timeSelectStart = parseDate(selectStartTimeSeconds);
            //选中日期的次日零点
            long timeObject = timeSelectStart.getTime() + 60 * 60 * 24 * 1000;
            // The row's saved request time is compared with the next local midnight (day start +
            // 86,400,000 ms). If the last fetch happened after the day ended, no new recordings
            // can be added to that day, so the cache is returned as is.
            if (cloudLoadModel.getLastRequestTime() >= timeObject) {
                //缓存的请求时间是否大于选中的时间，两个都是目标时间的时间戳，数据库能够缓存整天的数据
                //不需要进行网络请求
                if (iCloudVideoListCallback != null) {
                    iCloudVideoListCallback.onSuccess(finalServerRecordModel);
                }
                ZtLog.getInstance().e(TAG, "<getCloudVideoList> 已包含选中时间所有数据");
                return;
            }

            // The cache is complete but the day was still in progress when it was fetched, so the
            // day is fetched again and the new entries are merged into the cached model.
            lastRequestTime = System.currentTimeMillis() - 60 * 1000;
            PlatformManager.getRequestService().getBatchCloudRecordV2(cameraModel.getCloudHost(), uid, selectStartTimeSeconds, selectStartTimeMilliSeconds, lifeCycle, SignUtils.getCloudSign(uid, selectStartTimeSeconds, String.valueOf(selectStartTimeMilliSeconds), lifeCycle, secretKey))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Observer<GetBatchCloudRecordRes>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(GetBatchCloudRecordRes res) {
                            ZtLog.getInstance().e(TAG, "<getBatchCloudRecord> res=" + res);
                            if (res.getCode() == 0) {
                                // The third argument is the index of the last stream list to
                                // merge: 2 for three streams, 1 for two, 0 for one.
                                if (CameraModelHelp.isRealThreeScreen(cameraModel)) {
                                    mergeRecordFiles(finalServerRecordModel, res.getData(), 2);
                                } else if (CameraModelHelp.isDoubleScreenWithFlow(cameraModel)) {
                                    mergeRecordFiles(finalServerRecordModel, res.getData(), 1);
                                } else {
                                    mergeRecordFiles(finalServerRecordModel, res.getData(), 0);
                                }
                                //删掉之前的记录
                                FileUtils.delete(cloudLoadModel.getJsonDataPath());
                                Gson gson = new Gson();
                                String currentDate = selectStartTimeSeconds + "_" + (System.currentTimeMillis()) + ".txt";
                                String path = context.getExternalFilesDir(null).getPath() + "/" + cameraModel.getUid() + "/" + currentDate;
                                FileUtils.createFileByDeleteOldFile(path);
                                // The file holds the merged model, while the callback below
                                // receives only the fresh response data.
                                FileIOUtils.writeFileFromString(path, gson.toJson(finalServerRecordModel), false);
                                cloudLoadModel.setUid(cameraModel.getUid());
                                cloudLoadModel.setDate(selectStartTimeSeconds);
                                cloudLoadModel.setJsonDataPath(path);
                                cloudLoadModel.setLastRequestTime(lastRequestTime);
                                //将记录写到数据库
                                cloudLoadModel.save();
                                if (iCloudVideoListCallback != null) {
                                    iCloudVideoListCallback.onSuccess(res.getData());
                                }
                            } else {
                                if (iCloudVideoListCallback != null) {
                                    iCloudVideoListCallback.onError(res.getCode(), res.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ZtLog.getInstance().e(TAG, "<getBatchCloudRecord> res=" + e.toString());
                            if (iCloudVideoListCallback != null) {
                                iCloudVideoListCallback.onError(10191010, e.toString());
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            //数据库没有数据
            ZtLog.getInstance().e(TAG, "<getCloudVideoList> 没有本地数据");
            // No usable cache: fetch, write the response to a new file and insert a new row.
            lastRequestTime = System.currentTimeMillis() - 60 * 1000;
            PlatformManager.getRequestService().getBatchCloudRecordV2(cameraModel.getCloudHost(), uid, selectStartTimeSeconds, selectStartTimeMilliSeconds, lifeCycle, SignUtils.getCloudSign(uid, selectStartTimeSeconds, String.valueOf(selectStartTimeMilliSeconds), lifeCycle, secretKey))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Observer<GetBatchCloudRecordRes>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(GetBatchCloudRecordRes res) {
                            ZtLog.getInstance().e(TAG, "<getBatchCloudRecord> res=" + res);
                            if (res.getCode() == 0) {
                                Gson gson = new Gson();
                                String currentDate = selectStartTimeSeconds + "_" + (System.currentTimeMillis()) + ".txt";
                                String path = context.getExternalFilesDir(null).getPath() + "/" + cameraModel.getUid() + "/" + currentDate;
                                FileUtils.createFileByDeleteOldFile(path);
                                FileIOUtils.writeFileFromString(path, gson.toJson(res.getData()), false);
                                // A new row is created here because no row exists for this device
                                // and day; the row read at the start was null in this branch.
                                CloudLoadModel cloudLoadModelData = new CloudLoadModel();
                                cloudLoadModelData.setUid(cameraModel.getUid());
                                cloudLoadModelData.setDate(selectStartTimeSeconds);
                                cloudLoadModelData.setJsonDataPath(path);
                                cloudLoadModelData.setLastRequestTime(lastRequestTime);
                                //将记录写到数据库
                                cloudLoadModelData.save();
                                if (iCloudVideoListCallback != null) {
                                    iCloudVideoListCallback.onSuccess(res.getData());
                                }
                            } else {
                                if (iCloudVideoListCallback != null) {
                                    iCloudVideoListCallback.onError(res.getCode(), res.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ZtLog.getInstance().e(TAG, "<getBatchCloudRecord> res=" + e.toString());
                            if (iCloudVideoListCallback != null) {
                                iCloudVideoListCallback.onError(10191010, e.toString());
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Queries which days of a month have recordings. The signature uses the month string and an
     * empty third part, and the cloud host's success code 0 is checked instead of 200.
     */
    @Override
    public void getCloudMonthRecord(String cloudHost, String uid, String month, String lifeCycle, String secretKey, IIntArrayListCallback iCloudMonthListCallback) {
        ZtLog.getInstance().e(TAG, "<getCloudMonthRecord> uid=" + uid + "date=" + month);
        // The same fallback to the SDK-wide cloud key as in getBatchCloudRecord.
        if (secretKey == null || secretKey.isEmpty()) {
            secretKey = ZtAppSdk.cloudSecretKey;
        }
        PlatformManager.getRequestService().getCloudMonthRecord(cloudHost, uid, month, lifeCycle, SignUtils.getCloudSign(uid, month, "", lifeCycle, secretKey))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetCloudMonthRecordRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetCloudMonthRecordRes res) {
                        ZtLog.getInstance().e(TAG, "<getCloudMonthRecord> res=" + res);
                        if (res.getCode() == 0) {
                            iCloudMonthListCallback.onSuccess(res.getData());
                        } else {
                            iCloudMonthListCallback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().e(TAG, "<getCloudMonthRecord> res=" + e.toString());
                        iCloudMonthListCallback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Pages through orders; pageNum and pageSize are passed to the server unchanged in the request
     * body.
     */
    @Override
    public void getCloudOrderList(String uid, int pageNum, int pageSize, ICloudOrderListCallback iCloudOrderListCallback) {
        ZtLog.getInstance().d(TAG, "<getCloudOrderList> uid=" + uid);
        PlatformManager.getRequestService().getOrderList(new GetOrderListReq(uid, pageNum, pageSize))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetOrderListRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetOrderListRes res) {
                        ZtLog.getInstance().d(TAG, "<getCloudOrderList> res=" + res);
                        if (res.getCode() == 200) {
                            iCloudOrderListCallback.onSuccess(res.getData());
                        } else {
                            iCloudOrderListCallback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getCloudOrderList> res=" + e.toString());
                        iCloudOrderListCallback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same request-and-callback flow as checkIsCloudNew, applied to the device's cloud-service
     * status.
     */
    @Override
    public void getCloudStatus(String uid, ICloudStatusCallback iCloudStatusCallback) {
        ZtLog.getInstance().d(TAG, "<getCloudStatus>");
        PlatformManager.getRequestService().getCloudStatus(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetCloudStatusRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetCloudStatusRes res) {
                        ZtLog.getInstance().d(TAG, "<getCloudStatus> res=" + res);
                        if (res.getCode() == 200) {
                            iCloudStatusCallback.onSuccess(res.getData());
                        } else {
                            iCloudStatusCallback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getCloudStatus> res=" + e.toString());
                        iCloudStatusCallback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Looks up the device's current package through the getCurrentDevicePackage endpoint and
     * returns its data unchanged.
     */
    @Override
    public void getCurrentCloud(String uid, CurrentCloudCallback currentCloudCallback) {
        ZtLog.getInstance().d(TAG, "<getCurrentCloud> uid=" + uid);
        PlatformManager.getRequestService().getCurrentDevicePackage(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetCurrentDevicePackageRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetCurrentDevicePackageRes res) {
                        ZtLog.getInstance().d(TAG, "<getCurrentCloud> res=" + res);
                        if (res.getCode() == 200) {
                            currentCloudCallback.onSuccess(res.getData());
                        } else {
                            currentCloudCallback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getCurrentCloud> res=" + e.toString());
                        currentCloudCallback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the whole uid list in one request and returns package data for all of those devices
     * together.
     */
    @Override
    public void getDeviceCloud(List<String> uid, IDeviceCloudCallback iDeviceCloudCallback) {
        ZtLog.getInstance().d(TAG, "<getDeviceCloud> uid=" + uid);
        PlatformManager.getRequestService().getDevicesPackage(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetDevicesCloudRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetDevicesCloudRes res) {
                        ZtLog.getInstance().d(TAG, "<getDeviceCloud> res=" + res);
                        if (res.getCode() == 200) {
                            iDeviceCloudCallback.onSuccess(res.getData());
                        } else {
                            iDeviceCloudCallback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getDeviceCloud> res=" + e.toString());
                        iDeviceCloudCallback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Takes no input and returns the server's full list of purchasable packages.
     */
    @Override
    public void getPackageList(PackageListCallback packageListCallback) {
        ZtLog.getInstance().d(TAG, "<getPackageList>");
        PlatformManager.getRequestService().getPackageList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetPackageListRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetPackageListRes res) {
                        ZtLog.getInstance().d(TAG, "<getPackageList> res=" + res);
                        if (res.getCode() == 200) {
                            packageListCallback.onSuccess(res.getData());
                        } else {
                            packageListCallback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getPackageList> res=" + e.toString());
                        packageListCallback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only the isPay value from the response data is passed to the callback; the rest of the
     * payload is dropped.
     */
    @Override
    public void getPayResult(String orderId, IIntCallback payResultCallback) {
        ZtLog.getInstance().d(TAG, "<getPayResult> orderId=" + orderId);
        PlatformManager.getRequestService().getPayResult(new GetPayResultReq(orderId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetPayResultRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetPayResultRes res) {
                        ZtLog.getInstance().d(TAG, "<getPayResult> res=" + res);
                        if (res.getCode() == 200) {
                            payResultCallback.onSuccess(res.getData().getIsPay());
                        } else {
                            payResultCallback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getPayResult> res=" + e.toString());
                        payResultCallback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Treats a recording list as short clips when its first segment is shorter than timeMs. Values
     * below 10000 ms are raised to 10000: with timeMs 3000 and a first segment lasting 8 s, the
     * result is true.
     */
    @Override
    public boolean isSmallTimeSlotCloud(BatchServerRecordModel batchServerRecordModel, int timeMs) {
        if (timeMs <= 10000) {
            timeMs = 10000;
        }
        // The main stream list must hold at least one segment. A non-null record list is assumed
        // to contain a first list, because get(0) would throw on an empty outer list.
        if (batchServerRecordModel != null && batchServerRecordModel.getRecordFile() != null && batchServerRecordModel.getRecordFile().get(0) != null && !batchServerRecordModel.getRecordFile().get(0).isEmpty()) {
            //第一个片段时长小于timeMs（至少10秒）的为短录像
            if (batchServerRecordModel.getRecordFile().get(0).get(0).getEndTime() - batchServerRecordModel.getRecordFile().get(0).get(0).getBeginTime() < timeMs) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requests a trial package for the device; success carries no data, so the callback only
     * signals completion.
     */
    @Override
    public void orderTrialPackage(String uid, IResultCallback iResultCallback) {
        ZtLog.getInstance().d(TAG, "<orderTrialPackage>");
        PlatformManager.getRequestService().orderTrialPackage(new CreateTrialOrderReq(uid))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetTrialOrderRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetTrialOrderRes res) {
                        ZtLog.getInstance().d(TAG, "<orderTrialPackage> res=" + res);
                        if (res.getCode() == 200) {
                            iResultCallback.onSuccess();
                        } else {
                            iResultCallback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<orderTrialPackage> res=" + e.toString());
                        iResultCallback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Convenience overload with proxy routing turned off.
     */
    @Override
    public int processRealTimeM3u8(Context context, CloudRecordFileModel cloudRecordFileModel, String m3u8SaveFilePath) {
        return processRealTimeM3u8(context, cloudRecordFileModel, m3u8SaveFilePath, false);
    }

    /**
     * Writes one group as an HLS playlist. It returns -1 for a group with no segments, -2 for a
     * path not ending in ".m3u8", -3 when a cloud segment has no server, and 1 on success. The
     * text is written in one go after the last segment, so an early -3 leaves the emptied file
     * behind and hasM3u8Path false.
     */
    @Override
    public int processRealTimeM3u8(Context context, CloudRecordFileModel cloudRecordFileModel, String m3u8SaveFilePath, boolean isProxy) {
        ZtLog.getInstance().e(TAG, "start processRealTimeM3u8 m3u8Path = " + m3u8SaveFilePath + ", needProxy = " + isProxy + ", cloudRecordFileModel=" + cloudRecordFileModel);
        if (cloudRecordFileModel == null || cloudRecordFileModel.getSubList() == null || cloudRecordFileModel.getSubList().size() <= 0) {
            return -1;
        }
        if (m3u8SaveFilePath == null || m3u8SaveFilePath.isEmpty() || !m3u8SaveFilePath.endsWith(".m3u8")) {
            return -2;
        }
        // The whole playlist is built in memory and written in one call, so a partial file never
        // appears during normal completion.
        StringBuffer sb = new StringBuffer();
        for (int x = 0; x < cloudRecordFileModel.getSubList().size(); x++) {
            CloudRecordFileModel data = cloudRecordFileModel.getSubList().get(x);

            // 处理第一个分片，初始化 m3u8 头部信息
            if (x == 0) {
                // Creating the file on the first segment deletes any playlist left at the same
                // path, so the single append-mode write at the end produces only the new content.
                FileUtils.createFileByDeleteOldFile(m3u8SaveFilePath);

                // The header's target duration is fixed at 120 s, and that must be at least as
                // long as any segment, or strict HLS players may reject the list.
                sb.append("#EXTM3U\n" +
                        "#EXT-X-VERSION:3\n" +
                        "#EXT-X-TARGETDURATION:120\n" +
                        "#EXT-X-MEDIA-SEQUENCE:0\n");
                // The path is stored on the group at the start, but hasM3u8Path is set to true
                // only after the file has been written.
                cloudRecordFileModel.setM3u8Path(m3u8SaveFilePath);
            }


            // 判断当前分片是否是黑屏占位分片
            if (data.isLocalBlackScreen()) {
                //黑屏处理，按分片时长生成本地黑屏文件
                long segmentStartTimeMs = data.getBeginTime();
                // Placeholder duration is truncated to whole seconds: a 7500 ms gap becomes 7, so
                // the EXTINF value written below reads "7.0".
                int segmentDuration = (int) ((data.getEndTime() - data.getBeginTime()) / 1000);

                // The previous segment's end time makes the placeholder file name unique for each
                // gap; it is 0 for a placeholder in the first position.
                long segmentPreEndTimeMs = 0;
                if (x>0){
                    segmentPreEndTimeMs = cloudRecordFileModel.getSubList().get(x-1).getEndTime();
                }
                String blackFileUrl = createBlackScreenFile(context, segmentDuration, segmentPreEndTimeMs);


                // Placeholders are wrapped in discontinuity tags because their timestamps and
                // encoding do not continue from the neighbouring cloud segments.
                sb.append("#EXT-X-DISCONTINUITY\n");
                // The program date time is the placeholder's own begin time, formatted in UTC, so
                // players can map playlist position to wall-clock time across the gap.
                sb.append("#EXT-X-PROGRAM-DATE-TIME:").append(isoFormat.get().format(new Date(segmentStartTimeMs))).append("\n");
                sb.append("#EXTINF:").append(segmentDuration).append(".0,\n");
                sb.append(blackFileUrl).append("\n");
            } else {
                // A cloud segment directly after a placeholder needs its own discontinuity tag to
                // reset the decoder after the local file.
                if (x > 0 && cloudRecordFileModel.getSubList().get(x - 1).isLocalBlackScreen()) {
                    sb.append("#EXT-X-DISCONTINUITY\n");

                }
                sb.append("#EXT-X-PROGRAM-DATE-TIME:").append(isoFormat.get().format(new Date(data.getBeginTime()))).append("\n");
                // Cloud durations keep their fraction: 7500 ms is written as 7.5, while
                // placeholders above use whole seconds.
                sb.append("#EXTINF:").append((data.getEndTime() - data.getBeginTime()) / 1000F).append(",\n");
                //只有当云端文件才需要进行链接处理，生成云端链接
                CloudServer serverCloud = data.getCloudServer();
                // A cloud segment without a server cannot be presigned, so processing stops with
                // -3 and the partly built playlist is never written.
                if (serverCloud == null) {
                    return -3;
                }
                AmazonS3Client amazonS3 = null;
                // The same endpoint choice as processRealTimeMp4: in proxy mode the speed server
                // is preferred when set and not "null", otherwise the regular endpoint is used.
                if (isProxy) {
                    if (serverCloud.getSpeedServer() != null && !serverCloud.getSpeedServer().isEmpty() && !serverCloud.getSpeedServer().equalsIgnoreCase("null")) {
                        amazonS3 = createS3Client(serverCloud.getPathStyle(), serverCloud.getSignVersion(), serverCloud.getProtocol(), serverCloud.getSpeedServer(), serverCloud.getAccessKeyId(), serverCloud.getAccessSecretKey());
                    } else {
                        amazonS3 = createS3Client(serverCloud.getPathStyle(), serverCloud.getSignVersion(), serverCloud.getProtocol(), serverCloud.getEndPoint(), serverCloud.getAccessKeyId(), serverCloud.getAccessSecretKey());
                    }
                } else {
                    amazonS3 = createS3Client(serverCloud.getPathStyle(), serverCloud.getSignVersion(), serverCloud.getProtocol(), serverCloud.getEndPoint(), serverCloud.getAccessKeyId(), serverCloud.getAccessSecretKey());
                }
                // Playlist URLs expire one day after the playlist is built, so an old playlist
                // stops playing.
                Date expiration = DateUtils.addDays(new Date(), 1);
                GeneratePresignedUrlRequest generatePresignedUrlRequest = new GeneratePresignedUrlRequest(serverCloud.getBucket(), data.getFilePath());
                generatePresignedUrlRequest.setExpiration(expiration);
                URL fileUrl = amazonS3.generatePresignedUrl(generatePresignedUrlRequest);
                Log.d(TAG, "processRealTimeM3u8: fileUrl=" + fileUrl);
                // In proxy mode with virtual-hosted addressing, the bucket prefix is removed from
                // the URL. If neither form matches, the segment's URI line is left out, leaving
                // its EXTINF tag without a URI.
                if (isProxy && serverCloud.getPathStyle() == 0) {
                    Log.d(TAG, "processRealTimeM3u8: 11");
                    if (fileUrl.toString().contains(serverCloud.getBucket().concat("."))) {
                        sb.append(fileUrl.toString().replaceFirst(serverCloud.getBucket().concat("."), "")).append("\n");
                    } else if (fileUrl.toString().contains(serverCloud.getBucket().concat("/"))) {
                        sb.append(fileUrl.toString().replaceFirst(serverCloud.getBucket().concat("/"), "")).append("\n");
                    }
                } else {
                    Log.d(TAG, "processRealTimeM3u8: 222");
                    sb.append(fileUrl.toString()).append("\n");
                }
            }
            Log.d(TAG, "processRealTimeM3u8: " + sb);
            // The end marker tells players the playlist is complete, not a live list to poll. The
            // file is written only here, in append mode, on the last segment.
            if (x == cloudRecordFileModel.getSubList().size() - 1) {
                sb.append("#EXT-X-ENDLIST");
                FileIOUtils.writeFileFromString(m3u8SaveFilePath, sb.toString(), true);
                cloudRecordFileModel.setHasM3u8Path(true);
            }
        }
        ZtLog.getInstance().e(TAG, "end processRealTimeM3u8 cloudRecordFileModel=" + cloudRecordFileModel);

        return 1;
    }

    /**
     * Convenience overload that uses 20 segments per group.
     */
    @Override
    public int processRecordFileModes(BatchServerRecordModel batchServerRecordModel, ArrayList<CloudRecordFileModel> taskRecordFileModels, ArrayList<CloudRecordFileModel> taskRecordFileModels2, ArrayList<CloudRecordFileModel> taskRecordFileModels3) {
        return processRecordFileModes(batchServerRecordModel, taskRecordFileModels, taskRecordFileModels2, taskRecordFileModels3, 20);
    }

    /**
     * Turns the server's per-stream record lists into parallel group lists. Segments are aligned
     * across streams within 15 s, and a group is closed on a gap of more than 5 s or after
     * groupSize segments. Return codes: -1 no data, -2/-3/-4 an empty stream list for one, two or
     * three streams, -5 any other stream count, 1 success. Each group closing appends to every
     * output list at once, which keeps them index-aligned.
     */
    @Override
    public int processRecordFileModes(BatchServerRecordModel batchServerRecordModel, ArrayList<CloudRecordFileModel> taskRecordFileModels, ArrayList<CloudRecordFileModel> taskRecordFileModels2, ArrayList<CloudRecordFileModel> taskRecordFileModels3, int mGroupSize) {
        // groupSize is static, so the clamped value (5 to 30) stays in effect for later calls and
        // for other instances. A request for 3 becomes 5, and one for 50 becomes 30.
        groupSize = mGroupSize;
        if (groupSize < 5) {
            groupSize = 5;
        }
        if (groupSize > 30) {
            groupSize = 30;
        }
        long startTime = System.currentTimeMillis();
        ZtLog.getInstance().e(TAG, "processRecordFileModes start time = " + startTime);
        if (batchServerRecordModel == null || batchServerRecordModel.getRecordFile() == null) {
            return -1;
        }
        // Only one, two or three stream lists are supported, and every present list must be
        // non-empty; the stream count chooses which check and which return code applies.
        if (batchServerRecordModel.getRecordFile().size() == 1) {
            if (batchServerRecordModel.getRecordFile().get(0) == null || batchServerRecordModel.getRecordFile().get(0).size() <= 0) {
                return -2;
            }
        } else if (batchServerRecordModel.getRecordFile().size() == 2) {
            if (batchServerRecordModel.getRecordFile().get(0) == null || batchServerRecordModel.getRecordFile().get(0).size() <= 0 || batchServerRecordModel.getRecordFile().get(1) == null || batchServerRecordModel.getRecordFile().get(1).size() <= 0) {
                return -3;
            }
        } else if (batchServerRecordModel.getRecordFile().size() == 3) {
            if (batchServerRecordModel.getRecordFile().get(0) == null || batchServerRecordModel.getRecordFile().get(0).size() <= 0 || batchServerRecordModel.getRecordFile().get(1) == null || batchServerRecordModel.getRecordFile().get(1).size() <= 0 || batchServerRecordModel.getRecordFile().get(2) == null || batchServerRecordModel.getRecordFile().get(2).size() <= 0) {
                return -4;
            }
        } else {
            return -5;
        }

        ArrayList<CloudRecordFileModel> cloudRecordFileModels = new ArrayList<>();
        ArrayList<CloudRecordFileModel> cloudRecordFileModels2 = new ArrayList<>();
        ArrayList<CloudRecordFileModel> cloudRecordFileModels3 = new ArrayList<>();
        CloudRecordFileModel cloudRecordFileModel = null;
        CloudRecordFileModel cloudRecordFileModel2 = null;
        CloudRecordFileModel cloudRecordFileModel3 = null;
        // beginIndex is 0 until the first group exists. m, l and n remember the last indexes added
        // in each stream, and tsSize counts segments added since the current group started.
        int beginIndex = 0;
        int k = 0;
        int l = 0;
        int m = 0;
        int n = 0;
        boolean isComplated = false;
        int tsSize = 0;
        // i, j and k advance together at the bottom of each pass. The alignment loops inside may
        // also push one index ahead to skip segments that have no match in the other streams.
        for (int i = 0, j = 0; i <= batchServerRecordModel.getRecordFile().get(0).size() - 1; ) {
            if (batchServerRecordModel.getRecordFile().size() == 2) {
                // Two streams: while their begin times differ by 15 s or more, the stream that is
                // behind moves forward. Example: main at 100 s and second at 80 s differ by 20 s
                // with main later, so j advances; a second stream at 120 s would advance i
                // instead.
                while (i <= batchServerRecordModel.getRecordFile().get(0).size() - 1 && j <= batchServerRecordModel.getRecordFile().get(1).size() - 1 && Math.abs(batchServerRecordModel.getRecordFile().get(0).get(i).getBeginTime() - batchServerRecordModel.getRecordFile().get(1).get(j).getBeginTime()) >= 15 * 1000L) {
                    if (batchServerRecordModel.getRecordFile().get(0).get(i).getBeginTime() - batchServerRecordModel.getRecordFile().get(1).get(j).getBeginTime() >= 15 * 1000L) {
                        j++;
                        ZtLog.getInstance().e(TAG, "第一路缺失,第二路下标增加 j = " + j);
                    } else {
                        i++;
                        ZtLog.getInstance().e(TAG, "第二路缺失,第一路下标增加 i = " + i);
                    }
                }
            }
            if (batchServerRecordModel.getRecordFile().size() == 3) {
                // Three streams: the loop ends only when all three pairs are within 15 s. It
                // aligns stream 0 with 1 and then 0 with 2, and repeats because moving i for
                // stream 2 can break the alignment with stream 1.
                while (i <= batchServerRecordModel.getRecordFile().get(0).size() - 1 && j <= batchServerRecordModel.getRecordFile().get(1).size() - 1 && k <= batchServerRecordModel.getRecordFile().get(2).size() - 1) {
                    // 三路开始时间都对齐后结束
                    if (Math.abs(batchServerRecordModel.getRecordFile().get(0).get(i).getBeginTime() - batchServerRecordModel.getRecordFile().get(1).get(j).getBeginTime()) < 15 * 1000L && Math.abs(batchServerRecordModel.getRecordFile().get(0).get(i).getBeginTime() - batchServerRecordModel.getRecordFile().get(2).get(k).getBeginTime()) < 15 * 1000L && Math.abs(batchServerRecordModel.getRecordFile().get(1).get(j).getBeginTime() - batchServerRecordModel.getRecordFile().get(2).get(k).getBeginTime()) < 15 * 1000L) {
                        break;
                    }
                    while (i <= batchServerRecordModel.getRecordFile().get(0).size() - 1 && j <= batchServerRecordModel.getRecordFile().get(1).size() - 1 && Math.abs(batchServerRecordModel.getRecordFile().get(0).get(i).getBeginTime() - batchServerRecordModel.getRecordFile().get(1).get(j).getBeginTime()) >= 15 * 1000L) {
                        if (i <= batchServerRecordModel.getRecordFile().get(0).size() - 1 && j <= batchServerRecordModel.getRecordFile().get(1).size() - 1 && batchServerRecordModel.getRecordFile().get(0).get(i).getBeginTime() - batchServerRecordModel.getRecordFile().get(1).get(j).getBeginTime() >= 15 * 1000L) {
                            j++;
                            ZtLog.getInstance().e(TAG, "第一路缺失,第二路下标增加 j = " + j);
                        } else {
                            i++;
                            ZtLog.getInstance().e(TAG, "第二路缺失,第一路下标增加 i = " + i);
                        }
                    }
                    while (i <= batchServerRecordModel.getRecordFile().get(0).size() - 1 && k <= batchServerRecordModel.getRecordFile().get(2).size() - 1 && Math.abs(batchServerRecordModel.getRecordFile().get(0).get(i).getBeginTime() - batchServerRecordModel.getRecordFile().get(2).get(k).getBeginTime()) >= 15 * 1000L) {
                        if (batchServerRecordModel.getRecordFile().get(0).get(i).getBeginTime() - batchServerRecordModel.getRecordFile().get(2).get(k).getBeginTime() >= 15 * 1000L) {
                            k++;
                            ZtLog.getInstance().e(TAG, "第一路缺失,第三路下标增加 k = " + k);
                        } else {
                            i++;
                            ZtLog.getInstance().e(TAG, "第三路缺失,第一路下标增加 i = " + i);
                        }
                    }
                }
            }
            if (batchServerRecordModel.getRecordFile().size() == 1) {
                // Completion is flagged when any stream reaches its last index, not after it. The
                // last main segment is therefore handled by the completion branch below instead of
                // the regular add path.
                if (i >= batchServerRecordModel.getRecordFile().get(0).size() - 1) {
                    ZtLog.getInstance().e(TAG, "数据处理结束 --> i = " + i);
                    isComplated = true;
                }
            } else if (batchServerRecordModel.getRecordFile().size() == 2) {
                if (i >= batchServerRecordModel.getRecordFile().get(0).size() - 1 || j >= batchServerRecordModel.getRecordFile().get(1).size() - 1) {
                    ZtLog.getInstance().e(TAG, "数据处理结束 --> i = " + i + ",j = " + j);
                    isComplated = true;
                }
            } else if (batchServerRecordModel.getRecordFile().size() == 3) {
                if (i >= batchServerRecordModel.getRecordFile().get(0).size() - 1 || j >= batchServerRecordModel.getRecordFile().get(1).size() - 1 || k >= batchServerRecordModel.getRecordFile().get(2).size() - 1) {
                    ZtLog.getInstance().e(TAG, "数据处理结束 --> i = " + i + ",j = " + j + ",k = " + k);
                    isComplated = true;
                }
            }
            if (!isComplated) {
                // tsSize is counted before the check and reset to 0 when a group starts. A group
                // therefore holds groupSize segments: with groupSize 5, segments 0-4 form the
                // first group and segment 5 starts the next.
                tsSize++;
                // 首次、与上一片段间隔超过5秒或达到分组数量时，结束当前组并开始新组
                if (beginIndex == 0 || (batchServerRecordModel.getRecordFile().get(0).get(i).getBeginTime() - batchServerRecordModel.getRecordFile().get(0).get(i - 1).getEndTime()) > 5000 || (tsSize % groupSize) == 0) {
                    // Before opening the new group, the current one is closed. Its end time comes
                    // from the last added index m, l or n, and its segment list is handed over
                    // before a fresh list starts.
                    if (beginIndex != 0) {
                        // 设置主视频组信息到 model 中
                        cloudRecordFileModel.setHasM3u8Path(false);
                        cloudRecordFileModel.setEndTime(batchServerRecordModel.getRecordFile().get(0).get(m).getEndTime());
                        cloudRecordFileModel.setSubList(cloudRecordFileModels);
                        cloudRecordFileModels = new ArrayList<>();
                        taskRecordFileModels.add(cloudRecordFileModel);
                        // 如果有第二个和第三个视频源，同样设置辅助视频组信息
                        if (batchServerRecordModel.getRecordFile().size() == 2 || batchServerRecordModel.getRecordFile().size() == 3) {
                            cloudRecordFileModel2.setHasM3u8Path(false);
                            cloudRecordFileModel2.setEndTime(batchServerRecordModel.getRecordFile().get(1).get(l).getEndTime());
                            cloudRecordFileModel2.setSubList(cloudRecordFileModels2);
                            cloudRecordFileModels2 = new ArrayList<>();
                            taskRecordFileModels2.add(cloudRecordFileModel2);
                        }
                        if (batchServerRecordModel.getRecordFile().size() == 3) {
                            cloudRecordFileModel3.setHasM3u8Path(false);
                            cloudRecordFileModel3.setEndTime(batchServerRecordModel.getRecordFile().get(2).get(n).getEndTime());
                            cloudRecordFileModel3.setSubList(cloudRecordFileModels3);
                            cloudRecordFileModels3 = new ArrayList<>();
                            taskRecordFileModels3.add(cloudRecordFileModel3);
                        }
                    }

                    // 初始化新的主视频组
                    cloudRecordFileModel = new CloudRecordFileModel();
                    // A group takes its begin time, cover path, server id and type from its first
                    // segment; the end time is updated as each segment is added.
                    cloudRecordFileModel.setBeginTime(batchServerRecordModel.getRecordFile().get(0).get(i).getBeginTime());
                    cloudRecordFileModel.setCoverPath(batchServerRecordModel.getRecordFile().get(0).get(i).getCoverPath());
                    cloudRecordFileModel.setServerId(batchServerRecordModel.getRecordFile().get(0).get(i).getServerId());
                    cloudRecordFileModel.setType(batchServerRecordModel.getRecordFile().get(0).get(i).getType());
                    cloudRecordFileModel.setM3u8Path("");

                    // 初始化新的辅助视频组
                    if (batchServerRecordModel.getRecordFile().size() == 2 || batchServerRecordModel.getRecordFile().size() == 3) {
                        cloudRecordFileModel2 = new CloudRecordFileModel();
                        cloudRecordFileModel2.setBeginTime(batchServerRecordModel.getRecordFile().get(1).get(j).getBeginTime());
                        cloudRecordFileModel2.setCoverPath(batchServerRecordModel.getRecordFile().get(1).get(j).getCoverPath());
                        cloudRecordFileModel2.setServerId(batchServerRecordModel.getRecordFile().get(1).get(j).getServerId());
                        cloudRecordFileModel2.setType(batchServerRecordModel.getRecordFile().get(1).get(j).getType());
                        cloudRecordFileModel2.setM3u8Path("");
                    }

                    if (batchServerRecordModel.getRecordFile().size() == 3) {
                        cloudRecordFileModel3 = new CloudRecordFileModel();
                        cloudRecordFileModel3.setBeginTime(batchServerRecordModel.getRecordFile().get(2).get(k).getBeginTime());
                        cloudRecordFileModel3.setCoverPath(batchServerRecordModel.getRecordFile().get(2).get(k).getCoverPath());
                        cloudRecordFileModel3.setServerId(batchServerRecordModel.getRecordFile().get(2).get(k).getServerId());
                        cloudRecordFileModel3.setType(batchServerRecordModel.getRecordFile().get(2).get(k).getType());
                        cloudRecordFileModel3.setM3u8Path("");
                    }
                    // beginIndex becomes 1 once a group exists, so the next pass closes that group
                    // before opening another.
                    beginIndex = 1;
                    tsSize = 0;  // 重置 tsSize
                }

                // 获取主视频服务器信息
                CloudServer serverCloud1 = null;
                // findServer returns null for an unknown server id. That null is stored on the
                // segment, and processRealTimeM3u8 later reports it as -3.
                serverCloud1 = findServer(batchServerRecordModel, batchServerRecordModel.getRecordFile().get(0).get(i).getServerId());

                // 添加主视频片段到 cloudRecordFileModels 列表
                cloudRecordFileModels.add(new CloudRecordFileModel(batchServerRecordModel.getRecordFile().get(0).get(i).getBeginTime(),
                        batchServerRecordModel.getRecordFile().get(0).get(i).getEndTime(),
                        batchServerRecordModel.getRecordFile().get(0).get(i).getType(),
                        batchServerRecordModel.getRecordFile().get(0).get(i).getFilePath(),
                        serverCloud1, false));
                cloudRecordFileModel.setEndTime(batchServerRecordModel.getRecordFile().get(0).get(i).getEndTime());

                // 如果有多个视频流（两个或三个），处理辅助视频流
                CloudServer serverCloud2 = null;
                if (batchServerRecordModel.getRecordFile().size() == 2 || batchServerRecordModel.getRecordFile().size() == 3) {
                    serverCloud2 = findServer(batchServerRecordModel, batchServerRecordModel.getRecordFile().get(1).get(j).getServerId());
                    cloudRecordFileModels2.add(new CloudRecordFileModel(batchServerRecordModel.getRecordFile().get(1).get(j).getBeginTime(),
                            batchServerRecordModel.getRecordFile().get(1).get(j).getEndTime(),
                            batchServerRecordModel.getRecordFile().get(1).get(j).getType(),
                            batchServerRecordModel.getRecordFile().get(1).get(j).getFilePath(),
                            serverCloud2, false));
                    cloudRecordFileModel2.setEndTime(batchServerRecordModel.getRecordFile().get(1).get(j).getEndTime());
                }

                // 处理第三个视频流
                CloudServer serverCloud3 = null;
                if (batchServerRecordModel.getRecordFile().size() == 3) {
                    serverCloud3 = findServer(batchServerRecordModel, batchServerRecordModel.getRecordFile().get(2).get(k).getServerId());
                    cloudRecordFileModels3.add(new CloudRecordFileModel(batchServerRecordModel.getRecordFile().get(2).get(k).getBeginTime(),
                            batchServerRecordModel.getRecordFile().get(2).get(k).getEndTime(),
                            batchServerRecordModel.getRecordFile().get(2).get(k).getType(),
                            batchServerRecordModel.getRecordFile().get(2).get(k).getFilePath(),
                            serverCloud3, false));
                    cloudRecordFileModel3.setEndTime(batchServerRecordModel.getRecordFile().get(2).get(k).getEndTime());
                }

                // 更新当前分割点的索引
                m = i;
                l = j;
                n = k;
            }
            if (isComplated) {
                // No group exists yet, which happens when the very first pass is already the
                // completion pass (for example a one-segment list). One group is created holding
                // only segment i, j and k.
                if (beginIndex == 0) {
                    cloudRecordFileModel = new CloudRecordFileModel();
                    cloudRecordFileModel.setBeginTime(batchServerRecordModel.getRecordFile().get(0).get(i).getBeginTime());
                    cloudRecordFileModel.setCoverPath(batchServerRecordModel.getRecordFile().get(0).get(i).getCoverPath());
                    cloudRecordFileModel.setServerId(batchServerRecordModel.getRecordFile().get(0).get(i).getServerId());
                    cloudRecordFileModel.setType(batchServerRecordModel.getRecordFile().get(0).get(i).getType());
                    cloudRecordFileModel.setM3u8Path("");

                    if (batchServerRecordModel.getRecordFile().size() == 2 || batchServerRecordModel.getRecordFile().size() == 3) {
                        cloudRecordFileModel2 = new CloudRecordFileModel();
                        cloudRecordFileModel2.setBeginTime(batchServerRecordModel.getRecordFile().get(1).get(j).getBeginTime());
                        cloudRecordFileModel2.setCoverPath(batchServerRecordModel.getRecordFile().get(1).get(j).getCoverPath());
                        cloudRecordFileModel2.setServerId(batchServerRecordModel.getRecordFile().get(1).get(j).getServerId());
                        cloudRecordFileModel2.setType(batchServerRecordModel.getRecordFile().get(1).get(j).getType());
                        cloudRecordFileModel2.setM3u8Path("");
                    }

                    if (batchServerRecordModel.getRecordFile().size() == 3) {
                        cloudRecordFileModel3 = new CloudRecordFileModel();
                        cloudRecordFileModel3.setBeginTime(batchServerRecordModel.getRecordFile().get(2).get(k).getBeginTime());
                        cloudRecordFileModel3.setCoverPath(batchServerRecordModel.getRecordFile().get(2).get(k).getCoverPath());
                        cloudRecordFileModel3.setServerId(batchServerRecordModel.getRecordFile().get(2).get(k).getServerId());
                        cloudRecordFileModel3.setType(batchServerRecordModel.getRecordFile().get(2).get(k).getType());
                        cloudRecordFileModel3.setM3u8Path("");
                    }

                    CloudServer serverCloud1 = null;
                    serverCloud1 = findServer(batchServerRecordModel, batchServerRecordModel.getRecordFile().get(0).get(i).getServerId());
                    cloudRecordFileModels.add(new CloudRecordFileModel(batchServerRecordModel.getRecordFile().get(0).get(i).getBeginTime(),
                            batchServerRecordModel.getRecordFile().get(0).get(i).getEndTime(),
                            batchServerRecordModel.getRecordFile().get(0).get(i).getType(),
                            batchServerRecordModel.getRecordFile().get(0).get(i).getFilePath(),
                            serverCloud1, false));
                    cloudRecordFileModel.setEndTime(batchServerRecordModel.getRecordFile().get(0).get(i).getEndTime());

                    CloudServer serverCloud2 = null;
                    if (batchServerRecordModel.getRecordFile().size() == 2 || batchServerRecordModel.getRecordFile().size() == 3) {
                        serverCloud2 = findServer(batchServerRecordModel, batchServerRecordModel.getRecordFile().get(1).get(j).getServerId());
                        cloudRecordFileModels2.add(new CloudRecordFileModel(batchServerRecordModel.getRecordFile().get(1).get(j).getBeginTime(),
                                batchServerRecordModel.getRecordFile().get(1).get(j).getEndTime(),
                                batchServerRecordModel.getRecordFile().get(1).get(j).getType(),
                                batchServerRecordModel.getRecordFile().get(1).get(j).getFilePath(),
                                serverCloud2, false));
                        cloudRecordFileModel2.setEndTime(batchServerRecordModel.getRecordFile().get(1).get(j).getEndTime());
                    }

                    CloudServer serverCloud3 = null;
                    if (batchServerRecordModel.getRecordFile().size() == 3) {
                        serverCloud3 = findServer(batchServerRecordModel, batchServerRecordModel.getRecordFile().get(2).get(k).getServerId());
                        cloudRecordFileModels3.add(new CloudRecordFileModel(batchServerRecordModel.getRecordFile().get(2).get(k).getBeginTime(),
                                batchServerRecordModel.getRecordFile().get(2).get(k).getEndTime(),
                                batchServerRecordModel.getRecordFile().get(2).get(k).getType(),
                                batchServerRecordModel.getRecordFile().get(2).get(k).getFilePath(),
                                serverCloud3, false));
                        cloudRecordFileModel3.setEndTime(batchServerRecordModel.getRecordFile().get(2).get(k).getEndTime());
                    }

                } else {
                    // Appends the final segment if the indexes are still inside their lists; an
                    // index that alignment pushed past the end skips this part.
                    if (batchServerRecordModel.getRecordFile().isEmpty() || i < batchServerRecordModel.getRecordFile().get(0).size()) {
                        if (batchServerRecordModel.getRecordFile().size() < 2 || j < batchServerRecordModel.getRecordFile().get(1).size()) {
                            if (batchServerRecordModel.getRecordFile().size() < 3 || k < batchServerRecordModel.getRecordFile().get(2).size()) {
                                // The final segment joins the current group when the gap is at
                                // most 5000 ms and the count has not just reached groupSize. This
                                // step does not count it, so with groupSize 5 and 11 contiguous
                                // segments the groups hold 5 and 6 segments.
                                if (((batchServerRecordModel.getRecordFile().get(0).get(i).getBeginTime() - batchServerRecordModel.getRecordFile().get(0).get(i - 1).getEndTime()) <= 5000) && tsSize % groupSize != 0) {
                                    if (i < batchServerRecordModel.getRecordFile().get(0).size()) {
                                        CloudServer serverCloud1 = findServer(batchServerRecordModel, batchServerRecordModel.getRecordFile().get(0).get(i).getServerId());
                                        cloudRecordFileModels.add(new CloudRecordFileModel(batchServerRecordModel.getRecordFile().get(0).get(i).getBeginTime(),
                                                batchServerRecordModel.getRecordFile().get(0).get(i).getEndTime(),
                                                batchServerRecordModel.getRecordFile().get(0).get(i).getType(),
                                                batchServerRecordModel.getRecordFile().get(0).get(i).getFilePath(),
                                                serverCloud1, false));
                                        cloudRecordFileModel.setEndTime(batchServerRecordModel.getRecordFile().get(0).get(i).getEndTime());
                                    }

                                    CloudServer serverCloud2 = null;
                                    if (batchServerRecordModel.getRecordFile().size() == 2 || batchServerRecordModel.getRecordFile().size() == 3) {
                                        if (j < batchServerRecordModel.getRecordFile().get(1).size()) {
                                            serverCloud2 = findServer(batchServerRecordModel, batchServerRecordModel.getRecordFile().get(1).get(j).getServerId());
                                            cloudRecordFileModels2.add(new CloudRecordFileModel(batchServerRecordModel.getRecordFile().get(1).get(j).getBeginTime(),
                                                    batchServerRecordModel.getRecordFile().get(1).get(j).getEndTime(),
                                                    batchServerRecordModel.getRecordFile().get(1).get(j).getType(),
                                                    batchServerRecordModel.getRecordFile().get(1).get(j).getFilePath(),
                                                    serverCloud2, false));
                                            cloudRecordFileModel2.setEndTime(batchServerRecordModel.getRecordFile().get(1).get(j).getEndTime());
                                        }
                                    }

                                    CloudServer serverCloud3 = null;
                                    if (batchServerRecordModel.getRecordFile().size() == 3) {
                                        if (k < batchServerRecordModel.getRecordFile().get(2).size()) {
                                            serverCloud3 = findServer(batchServerRecordModel, batchServerRecordModel.getRecordFile().get(2).get(k).getServerId());
                                            cloudRecordFileModels3.add(new CloudRecordFileModel(batchServerRecordModel.getRecordFile().get(2).get(k).getBeginTime(),
                                                    batchServerRecordModel.getRecordFile().get(2).get(k).getEndTime(),
                                                    batchServerRecordModel.getRecordFile().get(2).get(k).getType(),
                                                    batchServerRecordModel.getRecordFile().get(2).get(k).getFilePath(),
                                                    serverCloud3, false));
                                            cloudRecordFileModel3.setEndTime(batchServerRecordModel.getRecordFile().get(2).get(k).getEndTime());
                                        }
                                    }

                                } else {
                                    // Otherwise the current groups are closed as they are, and the
                                    // final segment starts new groups of its own.
                                    if (cloudRecordFileModel != null) {
                                        cloudRecordFileModel.setHasM3u8Path(false);
                                        cloudRecordFileModel.setSubList(cloudRecordFileModels);
                                        cloudRecordFileModels = new ArrayList<>();
                                        taskRecordFileModels.add(cloudRecordFileModel);
                                    }

                                    if (batchServerRecordModel.getRecordFile().size() == 2 || batchServerRecordModel.getRecordFile().size() == 3) {
                                        if (cloudRecordFileModel2 != null) {
                                            cloudRecordFileModel2.setHasM3u8Path(false);
                                            cloudRecordFileModel2.setSubList(cloudRecordFileModels2);
                                            cloudRecordFileModels2 = new ArrayList<>();
                                            taskRecordFileModels2.add(cloudRecordFileModel2);
                                        }
                                    }

                                    if (batchServerRecordModel.getRecordFile().size() == 3) {
                                        if (cloudRecordFileModel3 != null) {
                                            cloudRecordFileModel3.setHasM3u8Path(false);
                                            cloudRecordFileModel3.setSubList(cloudRecordFileModels3);
                                            cloudRecordFileModels3 = new ArrayList<>();
                                            taskRecordFileModels3.add(cloudRecordFileModel3);
                                        }
                                    }
                                    if (i < batchServerRecordModel.getRecordFile().get(0).size()) {
                                        cloudRecordFileModel = new CloudRecordFileModel();
                                        cloudRecordFileModel.setBeginTime(batchServerRecordModel.getRecordFile().get(0).get(i).getBeginTime());
                                        cloudRecordFileModel.setCoverPath(batchServerRecordModel.getRecordFile().get(0).get(i).getCoverPath());
                                        cloudRecordFileModel.setServerId(batchServerRecordModel.getRecordFile().get(0).get(i).getServerId());
                                        cloudRecordFileModel.setType(batchServerRecordModel.getRecordFile().get(0).get(i).getType());
                                        cloudRecordFileModel.setM3u8Path("");
                                    }

                                    if ((batchServerRecordModel.getRecordFile().size() == 2 || batchServerRecordModel.getRecordFile().size() == 3)) {
                                        if (j < batchServerRecordModel.getRecordFile().get(1).size()) {
                                            if (batchServerRecordModel.getRecordFile().size() == 2 || batchServerRecordModel.getRecordFile().size() == 3) {
                                                cloudRecordFileModel2 = new CloudRecordFileModel();
                                                cloudRecordFileModel2.setBeginTime(batchServerRecordModel.getRecordFile().get(1).get(j).getBeginTime());
                                                cloudRecordFileModel2.setCoverPath(batchServerRecordModel.getRecordFile().get(1).get(j).getCoverPath());
                                                cloudRecordFileModel2.setServerId(batchServerRecordModel.getRecordFile().get(1).get(j).getServerId());
                                                cloudRecordFileModel2.setType(batchServerRecordModel.getRecordFile().get(1).get(j).getType());
                                                cloudRecordFileModel2.setM3u8Path("");
                                            }
                                        }
                                    }
                                    if (batchServerRecordModel.getRecordFile().size() == 3) {
                                        if (k < batchServerRecordModel.getRecordFile().get(2).size()) {
                                            if (batchServerRecordModel.getRecordFile().size() == 3) {
                                                cloudRecordFileModel3 = new CloudRecordFileModel();
                                                cloudRecordFileModel3.setBeginTime(batchServerRecordModel.getRecordFile().get(2).get(k).getBeginTime());
                                                cloudRecordFileModel3.setCoverPath(batchServerRecordModel.getRecordFile().get(2).get(k).getCoverPath());
                                                cloudRecordFileModel3.setServerId(batchServerRecordModel.getRecordFile().get(2).get(k).getServerId());
                                                cloudRecordFileModel3.setType(batchServerRecordModel.getRecordFile().get(2).get(k).getType());
                                                cloudRecordFileModel3.setM3u8Path("");
                                            }
                                        }
                                    }
                                    if (i < batchServerRecordModel.getRecordFile().get(0).size()) {
                                        CloudServer serverCloud1 = findServer(batchServerRecordModel, batchServerRecordModel.getRecordFile().get(0).get(i).getServerId());
                                        cloudRecordFileModels.add(new CloudRecordFileModel(batchServerRecordModel.getRecordFile().get(0).get(i).getBeginTime(),
                                                batchServerRecordModel.getRecordFile().get(0).get(i).getEndTime(),
                                                batchServerRecordModel.getRecordFile().get(0).get(i).getType(),
                                                batchServerRecordModel.getRecordFile().get(0).get(i).getFilePath(),
                                                serverCloud1, false));
                                        cloudRecordFileModel.setEndTime(batchServerRecordModel.getRecordFile().get(0).get(i).getEndTime());
                                    }

                                    CloudServer serverCloud2 = null;
                                    if (batchServerRecordModel.getRecordFile().size() == 2 || batchServerRecordModel.getRecordFile().size() == 3) {
                                        if (j < batchServerRecordModel.getRecordFile().get(1).size()) {
                                            serverCloud2 = findServer(batchServerRecordModel, batchServerRecordModel.getRecordFile().get(1).get(j).getServerId());
                                            cloudRecordFileModels2.add(new CloudRecordFileModel(batchServerRecordModel.getRecordFile().get(1).get(j).getBeginTime(),
                                                    batchServerRecordModel.getRecordFile().get(1).get(j).getEndTime(),
                                                    batchServerRecordModel.getRecordFile().get(1).get(j).getType(),
                                                    batchServerRecordModel.getRecordFile().get(1).get(j).getFilePath(),
                                                    serverCloud2, false));
                                            cloudRecordFileModel2.setEndTime(batchServerRecordModel.getRecordFile().get(1).get(j).getEndTime());
                                        }
                                    }

                                    CloudServer serverCloud3 = null;
                                    if (batchServerRecordModel.getRecordFile().size() == 3) {
                                        if (k < batchServerRecordModel.getRecordFile().get(2).size()) {
                                            serverCloud3 = findServer(batchServerRecordModel, batchServerRecordModel.getRecordFile().get(2).get(k).getServerId());
                                            cloudRecordFileModels3.add(new CloudRecordFileModel(batchServerRecordModel.getRecordFile().get(2).get(k).getBeginTime(),
                                                    batchServerRecordModel.getRecordFile().get(2).get(k).getEndTime(),
                                                    batchServerRecordModel.getRecordFile().get(2).get(k).getType(),
                                                    batchServerRecordModel.getRecordFile().get(2).get(k).getFilePath(),
                                                    serverCloud3, false));
                                            cloudRecordFileModel3.setEndTime(batchServerRecordModel.getRecordFile().get(2).get(k).getEndTime());
                                        }
                                    }
                                }
                            }
                        }
                    }


                }
                // Setting i to the main list's size makes the increment below end the outer loop
                // after this completion pass.
                i = batchServerRecordModel.getRecordFile().get(0).size();

                // 将剩余的处理结果添加到列表
                if (cloudRecordFileModel != null) {
                    cloudRecordFileModel.setHasM3u8Path(false);
                    cloudRecordFileModel.setSubList(cloudRecordFileModels);
                    cloudRecordFileModels = new ArrayList<>();
                    taskRecordFileModels.add(cloudRecordFileModel);
                }

                if ((batchServerRecordModel.getRecordFile().size() == 2 || batchServerRecordModel.getRecordFile().size() == 3)) {
                    if (cloudRecordFileModel2 != null) {
                        cloudRecordFileModel2.setHasM3u8Path(false);
                        cloudRecordFileModel2.setSubList(cloudRecordFileModels2);
                        cloudRecordFileModels2 = new ArrayList<>();
                        taskRecordFileModels2.add(cloudRecordFileModel2);
                    }
                }

                if (batchServerRecordModel.getRecordFile().size() == 3) {
                    if (cloudRecordFileModel3 != null) {
                        cloudRecordFileModel3.setHasM3u8Path(false);
                        cloudRecordFileModel3.setSubList(cloudRecordFileModels3);
                        cloudRecordFileModels3 = new ArrayList<>();
                        taskRecordFileModels3.add(cloudRecordFileModel3);
                    }
                }
            }
            i++;
            j++;
            k++;
        }

        long endTime = System.currentTimeMillis();
        ZtLog.getInstance().e(TAG, "processRecordFileModes finish time = " + endTime);
        ZtLog.getInstance().e(TAG, "processRecordFileModes total time = " + (endTime - startTime));
        return 1;
    }

    //使用10秒进行分组
    @Override
    public int processRecordFileModes2(BatchServerRecordModel batchServerRecordModel, ArrayList<CloudRecordFileModel> taskRecordFileModels, ArrayList<CloudRecordFileModel> taskRecordFileModels2, ArrayList<CloudRecordFileModel> taskRecordFileModels3) {
        return processRecordFileModes2(batchServerRecordModel, taskRecordFileModels, taskRecordFileModels2, taskRecordFileModels3, 5);
    }

    /**
     * An alternative grouping that uses only the main stream to form groups. It splits on gaps of
     * more than 1000 ms or on reaching groupSize segments, and drops groups that span less than
     * 10000 ms. Secondary streams are then matched to each group by time overlap and padded with
     * black-screen placeholders. It returns -1 when there is no main data and 1 otherwise.
     */
    @Override
    public int processRecordFileModes2(BatchServerRecordModel batchServerRecordModel, ArrayList<CloudRecordFileModel> taskRecordFileModels, ArrayList<CloudRecordFileModel> taskRecordFileModels2, ArrayList<CloudRecordFileModel> taskRecordFileModels3, int mGroupSize) {
        // Sets the same static groupSize as processRecordFileModes, clamped to 5 to 30, so the
        // last call of either method decides its value for later calls.
        groupSize = mGroupSize;
        if (groupSize < 5) {
            groupSize = 5;
        }
        if (groupSize > 30) {
            groupSize = 30;
        }
        long startTime = System.currentTimeMillis();
        ZtLog.getInstance().e(TAG, "processRecordFileModes2 start time = " + startTime);

        // Only the main list is checked up front. Missing secondary lists are simply skipped, and
        // empty ones produce groups made entirely of placeholders.
        if (batchServerRecordModel == null
                || batchServerRecordModel.getRecordFile() == null
                || batchServerRecordModel.getRecordFile().isEmpty()
                || batchServerRecordModel.getRecordFile().get(0).isEmpty()) {
            return -1;
        }

        // 主路分组
        List<List<RecordFile>> groups = new ArrayList<>();
        List<RecordFile> mainRecords = batchServerRecordModel.getRecordFile().get(0);
        if (!mainRecords.isEmpty()) {
            List<RecordFile> currentGroup = new ArrayList<>();
            currentGroup.add(mainRecords.get(0));
            for (int i = 1; i < mainRecords.size(); i++) {
                RecordFile prev = mainRecords.get(i - 1);
                RecordFile current = mainRecords.get(i);

                // 与上一片段间隔超过1秒或组内数量达到设定值时结束当前组，总时长不足10秒的组丢弃
                if (current.getBeginTime() - prev.getEndTime() > 1000 ||
                       currentGroup.size() >= groupSize ) {
                    if (currentGroup.get(currentGroup.size() - 1).getEndTime() - currentGroup.get(0).getBeginTime() >= 10000) {
                        groups.add(currentGroup);  // 添加完整的分组
                    }
                    currentGroup = new ArrayList<>();  // 开始新的分组
                }

                currentGroup.add(current);
            }
            // The trailing group gets the same 10-second test; a short final stretch produces no
            // group and leaves its segments out.
            if (!currentGroup.isEmpty() && currentGroup.get(currentGroup.size() - 1).getEndTime() - currentGroup.get(0).getBeginTime() >= 10000) {
                groups.add(currentGroup);
            }
        }
        // 辅助路匹配
        int lastUsedIndex1 = 0;
        int lastUsedIndex2 = 0;
        for (List<RecordFile> mainGroup : groups) {
            if (mainGroup.isEmpty()) continue;
            long mainStartTime = mainGroup.get(0).getBeginTime();
            long mainEndTime = mainGroup.get(mainGroup.size() - 1).getEndTime();
            // 主视频组，本身加start，end，以及总时长
            CloudRecordFileModel mainCloudGroup = new CloudRecordFileModel();
            // The total counts only recorded time, not gaps: segments of 0-4 s and 4.5-8 s add up
            // to 7500 ms, while the group's begin and end span 8000 ms.
            long mainTotalDuration = 0;
            for (RecordFile mainFile : mainGroup) {
                CloudServer mainServer = findServer(batchServerRecordModel, mainFile.getServerId());

                // Segments are added straight to the new model's sub-list, which relies on a
                // freshly built CloudRecordFileModel exposing a list that can be added to.
                mainCloudGroup.getSubList().add(new CloudRecordFileModel(
                        mainFile.getBeginTime(),
                        mainFile.getEndTime(),
                        mainFile.getType(),
                        mainFile.getFilePath(),
                        mainServer,
                        false
                ));
                // 累加每个片段的时长
                mainTotalDuration += mainFile.getEndTime() - mainFile.getBeginTime();
            }
            mainCloudGroup.setBeginTime(mainStartTime);
            mainCloudGroup.setEndTime(mainEndTime);
            mainCloudGroup.setTotalDuration(mainTotalDuration);  // 设置总时长
            taskRecordFileModels.add(mainCloudGroup);

            // 处理副视频流（如果存在）
            if (batchServerRecordModel.getRecordFile().size() > 1) {
                List<RecordFile> secondaryRecords = batchServerRecordModel.getRecordFile().get(1);
                List<RecordFile> secondaryGroup = new ArrayList<>();
                // 从上次匹配的位置往前回退5个片段开始查找
                for (int i = Math.max(0, lastUsedIndex1 - 5); i < secondaryRecords.size(); i++) {
                    RecordFile secondaryFile = secondaryRecords.get(i);
                    long secondaryStart = secondaryFile.getBeginTime();
                    long secondaryEnd = secondaryFile.getEndTime();

                    // 如果当前时间片段已经超出了主组的范围，直接跳出循环
                    if (secondaryStart >= mainEndTime) {
                        break;
                    }

                    // 时间重叠匹配
                    boolean startsBeforeAndEndsInside = (secondaryStart < mainStartTime) && (secondaryEnd > mainStartTime);//情况1：前小于，后大于，跨越了
                    boolean startsAndEndsInside = (secondaryStart >= mainStartTime) && (secondaryEnd <= mainEndTime);//情况2：被包含在中间
                    boolean startsInsideAndEndsAfter = (secondaryStart < mainEndTime) && (secondaryEnd >= mainEndTime);//末尾覆盖
                    // Together the three tests accept any segment that overlaps the main group's
                    // span, including ones that extend past its start or end; such segments are
                    // kept whole, not trimmed.
                    if (startsBeforeAndEndsInside || startsAndEndsInside || startsInsideAndEndsAfter) {
                        secondaryGroup.add(secondaryFile);
                        lastUsedIndex1 = i;  // 记录上次使用的副流片段
                    }
                }

                // addSubGroup always adds exactly one model per main group, even with no matches.
                // The second list therefore stays index-aligned with the main list, which
                // conCatVideoFile relies on.
                addSubGroup(secondaryGroup, mainStartTime, mainEndTime, taskRecordFileModels2, batchServerRecordModel);
            }

            // 处理第三流（如果存在），方式同副流一样
            if (batchServerRecordModel.getRecordFile().size() > 2) {
                List<RecordFile> thirdRecords = batchServerRecordModel.getRecordFile().get(2);
                List<RecordFile> thirdGroup = new ArrayList<>();
                // The third stream uses its own remembered position, separate from the second
                // stream's, because the two lists can differ in segment count and timing.
                for (int i = Math.max(0, lastUsedIndex2 - 5); i <thirdRecords.size() ; i++) {
                    RecordFile secondaryFile = thirdRecords.get(i);
                    long secondaryStart = secondaryFile.getBeginTime();
                    long secondaryEnd = secondaryFile.getEndTime();
                    // 如果当前时间片段已经超出了主组的范围，直接跳出循环
                    if (secondaryStart >= mainEndTime) {
                        break;
                    }

                    // 时间重叠匹配
                    boolean startsBeforeAndEndsInside = (secondaryStart < mainStartTime) && (secondaryEnd > mainStartTime);
                    boolean startsAndEndsInside = (secondaryStart >= mainStartTime) && (secondaryEnd <= mainEndTime);
                    boolean startsInsideAndEndsAfter = (secondaryStart < mainEndTime) && (secondaryEnd > mainEndTime);
                    if (startsBeforeAndEndsInside || startsAndEndsInside || startsInsideAndEndsAfter) {
                        thirdGroup.add(secondaryFile);
                        lastUsedIndex2 = i;  // 记录上次使用的第三流片段
                    }
                }
                // Exactly one third-stream model is added per main group, for the same alignment
                // reason as the second stream.
                addSubGroup(thirdGroup, mainStartTime, mainEndTime, taskRecordFileModels3, batchServerRecordModel);
            }
        }

        long endTime = System.currentTimeMillis();
        ZtLog.getInstance().e(TAG, "processRecordFileModes2 finish time = " + endTime);
        ZtLog.getInstance().e(TAG, "processRecordFileModes2 total time = " + (endTime - startTime));

        return 1;
    }

    //匹配副路的片段和第三路的片段，如果匹配不上，新增黑屏片段Pad
    public final void addSubGroup(List<RecordFile> subGroupSegments,
                             long mainStartTime, long mainEndTime,
                             List<CloudRecordFileModel> subModelList,
                             BatchServerRecordModel batchServerRecordModel) {
        // 创建副流组模型 CloudRecordFileModel 的实例，用于存储副流分组信息
        CloudRecordFileModel subCloudGroup = new CloudRecordFileModel();

        // 用于存储副流的各个片段及黑屏数据
        ArrayList<CloudRecordFileModel> subSegmentList = new ArrayList<>();

        // 如果副流片段列表为空，表示副流的所有片段都缺失，使用黑屏覆盖整个主流时间段
        if (subGroupSegments.isEmpty()) {
            // No matching segment at all: one placeholder covers the whole main span, so the
            // stream still has a group with the same begin and end as the main group.
            CloudRecordFileModel blackSegment = new CloudRecordFileModel(
                    mainStartTime, mainEndTime, 0, "black_screen_placeholder.mp4", null, true
            );
            subSegmentList.add(blackSegment);
            // 日志：插入黑屏 Pad 的时间范围
            ZtLog.getInstance().e(TAG, "insert black screen subGroupSegments.isEmpty() beginTime: " + formatTime(mainStartTime) + ", endTime: " + formatTime(mainEndTime));
        } else {
            // 逻辑处理：副流中有时间段缺失，则用黑屏补充
            RecordFile firstSegment = subGroupSegments.get(0);

            // 如果第一段副流视频的开始时间大于主流的开始时间，用黑屏补齐开头部分
            if (firstSegment.getBeginTime() > mainStartTime) {
                // Pads the gap before the first match. With the main group starting at 100 s and
                // the first secondary segment at 103 s, a 3 s placeholder is inserted first.
                CloudRecordFileModel blackSegment = new CloudRecordFileModel(
                        mainStartTime, firstSegment.getBeginTime(), 0, "black_screen_placeholder.mp4", null, true
                );
                subSegmentList.add(blackSegment);
                // 日志：插入开头的黑屏数据
                ZtLog.getInstance().e(TAG, "insert black screen Pad at the start beginTime: " + formatTime(mainStartTime) + ", endTime: " + formatTime(firstSegment.getBeginTime()));
            }

            // 遍历副流的各个片段，将其添加到 subSegmentList 中，并补充中间可能缺失的黑屏
            for (int i = 0; i < subGroupSegments.size(); i++) {
                // Matched segments are added in list order; findServer may return null for an
                // unknown server id, and that null is stored on the segment.
                RecordFile currentSegment = subGroupSegments.get(i);

                // 查找与当前片段对应的服务器信息（匹配 serverId）
                CloudServer subServer = findServer(batchServerRecordModel, currentSegment.getServerId());

                // 将当前片段添加到 subSegmentList 中
                subSegmentList.add(new CloudRecordFileModel(
                        currentSegment.getBeginTime(), currentSegment.getEndTime(),
                        currentSegment.getType(), currentSegment.getFilePath(), subServer, false
                ));

                // 检查当前片段与下一个片段之间是否需要插入黑屏
                if (i < subGroupSegments.size() - 1) {
                    RecordFile nextSegment = subGroupSegments.get(i + 1);

                    // 如果当前片段的结束时间小于下一个片段的开始时间，表示中间有缺失部分，需要黑屏补充
                    if (nextSegment.getBeginTime() > currentSegment.getEndTime()) {
                        // A gap between consecutive matches gets its own placeholder. Overlapping
                        // segments (next begins before current ends) get none and are kept as they
                        // are.
                        CloudRecordFileModel blackSegment = new CloudRecordFileModel(
                                currentSegment.getEndTime(), nextSegment.getBeginTime(), 0, "black_screen_placeholder.mp4", null, true
                        );
                        subSegmentList.add(blackSegment);
                        // 日志：插入中间的黑屏数据
                        ZtLog.getInstance().e(TAG, "insert black screen Add segments and pad in the middle beginTime: " + formatTime(currentSegment.getEndTime()) + ", endTime: " + formatTime(nextSegment.getBeginTime()));
                    }
                }
            }

            // 如果副流的最后一个视频片段结束时间小于主流的结束时间，用黑屏补齐结尾部分
            RecordFile lastSegment = subGroupSegments.get(subGroupSegments.size() - 1);
            // Pads the tail when the last match ends before the main group, so the stream reaches
            // the main end time.
            if (lastSegment.getEndTime() < mainEndTime) {
                CloudRecordFileModel blackSegment = new CloudRecordFileModel(
                        lastSegment.getEndTime(), mainEndTime, 0, "black_screen_placeholder.mp4", null, true
                );
                subSegmentList.add(blackSegment);
                // 日志：插入结尾的黑屏数据
                ZtLog.getInstance().e(TAG, "insert black screen Pad at the end lastSegment beginTime: " +formatTime( lastSegment.getEndTime()) + ", endTime: " + formatTime(mainEndTime));
            }
        }

        // 设置副流组的片段列表与时间信息
        subCloudGroup.setSubList(subSegmentList);
        // Begin and end come from the first and last entries. A matched segment starting before
        // the main group makes the secondary group begin earlier than the main one.
        subCloudGroup.setBeginTime(subSegmentList.get(0).getBeginTime());
        subCloudGroup.setEndTime(subSegmentList.get(subSegmentList.size() - 1).getEndTime());

        // 计算副流的总时长（包含真实视频片段和黑屏部分）
        long totalDuration = 0;
        // The total includes placeholders: a 3 s placeholder plus 7 s of recording gives 10000 ms,
        // which differs from the main group's total whenever the main stream has gaps of its own.
        for (CloudRecordFileModel segment : subSegmentList) {
            totalDuration += segment.getEndTime() - segment.getBeginTime();
        }
        subCloudGroup.setTotalDuration(totalDuration);

        // 将组装好的副流模型添加到 modelList 中
        subModelList.add(subCloudGroup);
    }


    /**
     * Builds a new formatter on every call, in the device's default time zone. It is used only for
     * log messages about inserted placeholders.
     */
    public final String formatTime(long timestamp) {
        // 创建 SimpleDateFormat 对象以格式化日期
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            // 毫秒级时间戳，直接使用
            Date date;
            date = new Date(timestamp);
            return dateFormat.format(date);
        }catch (NumberFormatException e){
            Log.e("TimeUtil","stampToDate_record --> NumberFormatException");
            return "";
        }
    }

    /**
     * FFmpegKit.cancel() with no argument cancels every running session. That includes cover
     * snapshots as well as concatenation jobs, each of which then reports through its own
     * completion callback.
     */
    @Override
    public void stopCatVideFile() {
        FFmpegKit.cancel();
    }

    @Override
    public void snapCoverImage(String originFilePath, String saveFilePath, IResultCallback callback) {
        // -ss placed after -i makes FFmpeg decode from the start and keep the frame at 4 s. One
        // frame is written as an image, so the source must be at least 4 s long to yield one.
        String command = "-protocol_whitelist \"tls,tcp,file,http,https\" -i " + originFilePath + " -ss 4 -frames:v 1 -f image2 " + saveFilePath;
        ZtLog.getInstance().e(TAG, String.format("FFmpeg  snapCoverImage  --> %s", command));
        FFmpegKit.executeAsync(command, new FFmpegSessionCompleteCallback() {
            @Override
            public void apply(FFmpegSession session) {
                ZtLog.getInstance().e(TAG, String.format("FFmpeg process exited with state %s and rc %s.%s", session.getState(), session.getReturnCode(), session.getFailStackTrace()));
                //返回成功和失败
                if (session.getReturnCode().getValue() == 0) {
                    callback.onSuccess();
                } else {
                    callback.onError(session.getReturnCode().getValue(), session.getFailStackTrace());
                }
            }
        }, new LogCallback() {
            @Override
            public void apply(com.arthenica.ffmpegkit.Log log) {
                ZtLog.getInstance().e(TAG, String.format("FFmpeg  CALLED WHEN SESSION PRINTS LOGS --> %s", log));
            }
        }, new StatisticsCallback() {
            @Override
            public void apply(Statistics statistics) {
                ZtLog.getInstance().e(TAG, String.format("FFmpeg  CALLED WHEN SESSION GENERATES STATISTICS --> %s", statistics));
            }
        });
    }

    @Override
    public void snapCoverImage(Context context, CloudRecordFileModel cloudRecordFileModel, boolean needProxy, String saveFilePath, IResultCallback callback) {
        ZtLog.getInstance().e(TAG, "start snapCoverImage outputFilePath = " + saveFilePath + ", needProxy = " + needProxy + ", cloudRecordFileModel=" + cloudRecordFileModel);
        // Error codes are reported in check order: -1 no segments, -2 a path not ending in ".jpg",
        // -3 every segment is a placeholder, -4 the chosen segment has no server.
        if (cloudRecordFileModel == null || cloudRecordFileModel.getSubList() == null || cloudRecordFileModel.getSubList().size() <= 0) {
            callback.onError(-1, "cloudRecordFileModel no data");
            return;
        }
        if (saveFilePath == null || saveFilePath.isEmpty() || !saveFilePath.endsWith(".jpg")) {
            callback.onError(-2, "outputFilePath not end with .jpg");
            return;
        }
        CloudRecordFileModel data = null;
        // 找到一个非黑屏占位文件
        for (int x = 0; x < cloudRecordFileModel.getSubList().size(); x++) {
            data = cloudRecordFileModel.getSubList().get(x);
            if (!data.isLocalBlackScreen()) {
                break;
            }
        }
        if (data == null || data.isLocalBlackScreen()) {
            callback.onError(-3, "all data is black video");
            return;
        }

        //只有当云端文件才需要进行生成缩略图，目前只生成云端录像的缩略图
        CloudServer serverCloud = data.getCloudServer();
        if (serverCloud == null) {
            callback.onError(-4, "serverCloud is null");
            return;
        }
        AmazonS3Client amazonS3 = null;
        // Same endpoint choice as processRealTimeMp4, controlled here by needProxy.
        if (needProxy) {
            if (serverCloud.getSpeedServer() != null && !serverCloud.getSpeedServer().isEmpty() && !serverCloud.getSpeedServer().equalsIgnoreCase("null")) {
                amazonS3 = createS3Client(serverCloud.getPathStyle(), serverCloud.getSignVersion(), serverCloud.getProtocol(), serverCloud.getSpeedServer(), serverCloud.getAccessKeyId(), serverCloud.getAccessSecretKey());
            } else {
                amazonS3 = createS3Client(serverCloud.getPathStyle(), serverCloud.getSignVersion(), serverCloud.getProtocol(), serverCloud.getEndPoint(), serverCloud.getAccessKeyId(), serverCloud.getAccessSecretKey());
            }
        } else {
            amazonS3 = createS3Client(serverCloud.getPathStyle(), serverCloud.getSignVersion(), serverCloud.getProtocol(), serverCloud.getEndPoint(), serverCloud.getAccessKeyId(), serverCloud.getAccessSecretKey());
        }
        Date expiration = DateUtils.addDays(new Date(), 1);
        GeneratePresignedUrlRequest generatePresignedUrlRequest = new GeneratePresignedUrlRequest(serverCloud.getBucket(), data.getFilePath());
        generatePresignedUrlRequest.setExpiration(expiration);
        URL fileUrl = amazonS3.generatePresignedUrl(generatePresignedUrlRequest);
        String treeUrl = "";
        ZtLog.getInstance().e(TAG, "processRealTimeM3u8: fileUrl=" + fileUrl);
        // Same bucket-prefix removal as the playlist code. If neither form matches, treeUrl stays
        // empty and FFmpeg is handed an empty input.
        if (needProxy && serverCloud.getPathStyle() == 0) {
            ZtLog.getInstance().e(TAG, "processRealTimeM3u8: 11");
            if (fileUrl.toString().contains(serverCloud.getBucket().concat("."))) {
                treeUrl = fileUrl.toString().replaceFirst(serverCloud.getBucket().concat("."), "");
            } else if (fileUrl.toString().contains(serverCloud.getBucket().concat("/"))) {
                treeUrl = fileUrl.toString().replaceFirst(serverCloud.getBucket().concat("/"), "");
            }
        } else {
            ZtLog.getInstance().e(TAG, "processRealTimeM3u8: 222");
            treeUrl = fileUrl.toString();
        }
        // The resolved URL is passed to the path-based overload, which runs FFmpeg and reports to
        // the same callback.
        snapCoverImage(treeUrl, saveFilePath, callback);
    }

    //服务器分组信息需要合并
    public final void mergeRecordFiles(BatchServerRecordModel originRecordFiles, BatchServerRecordModel secondRecordFiles, int positionCount) {
        if (positionCount == 0) {
            // The new model must have at least as many stream lists as positionCount requires,
            // because get on a missing list would throw.
            originRecordFiles.getRecordFile().get(0).addAll(secondRecordFiles.getRecordFile().get(0));
            // distinct() keeps the first occurrence, so cached entries stay ahead of the new ones
            // and the list is not re-sorted by time.
            ArrayList<RecordFile> distinctPrimaryFiles = originRecordFiles.getRecordFile().get(0).stream().distinct().collect(Collectors.toCollection(ArrayList::new));
            ArrayList<ArrayList<RecordFile>> mergedRecordFiles = new ArrayList<>();
            mergedRecordFiles.add(distinctPrimaryFiles);
            originRecordFiles.setRecordFile(mergedRecordFiles);
            // Servers from both responses are kept so that records from either response can still
            // find their server by id.
            originRecordFiles.getCloudServer().addAll(secondRecordFiles.getCloudServer());
            originRecordFiles.setCloudServer(originRecordFiles.getCloudServer().stream().distinct().collect(Collectors.toCollection(ArrayList::new)));
        }
        if (positionCount == 1) {
            originRecordFiles.getRecordFile().get(0).addAll(secondRecordFiles.getRecordFile().get(0));
            ArrayList<RecordFile> distinctPrimaryFiles = originRecordFiles.getRecordFile().get(0).stream().distinct().collect(Collectors.toCollection(ArrayList::new));
            originRecordFiles.getRecordFile().get(1).addAll(secondRecordFiles.getRecordFile().get(1));
            ArrayList<RecordFile> distinctSecondaryFiles = originRecordFiles.getRecordFile().get(1).stream().distinct().collect(Collectors.toCollection(ArrayList::new));
            ArrayList<ArrayList<RecordFile>> mergedRecordFiles = new ArrayList<>();
            mergedRecordFiles.add(distinctPrimaryFiles);
            mergedRecordFiles.add(distinctSecondaryFiles);
            originRecordFiles.setRecordFile(mergedRecordFiles);
            originRecordFiles.getCloudServer().addAll(secondRecordFiles.getCloudServer());
            originRecordFiles.setCloudServer(originRecordFiles.getCloudServer().stream().distinct().collect(Collectors.toCollection(ArrayList::new)));
        }
        if (positionCount == 2) {
            originRecordFiles.getRecordFile().get(0).addAll(secondRecordFiles.getRecordFile().get(0));
            ArrayList<RecordFile> distinctPrimaryFiles = originRecordFiles.getRecordFile().get(0).stream().distinct().collect(Collectors.toCollection(ArrayList::new));
            originRecordFiles.getRecordFile().get(1).addAll(secondRecordFiles.getRecordFile().get(1));
            ArrayList<RecordFile> distinctSecondaryFiles = originRecordFiles.getRecordFile().get(1).stream().distinct().collect(Collectors.toCollection(ArrayList::new));
            originRecordFiles.getRecordFile().get(2).addAll(secondRecordFiles.getRecordFile().get(2));
            ArrayList<RecordFile> distinctTertiaryFiles = originRecordFiles.getRecordFile().get(2).stream().distinct().collect(Collectors.toCollection(ArrayList::new));
            ArrayList<ArrayList<RecordFile>> mergedRecordFiles = new ArrayList<>();
            mergedRecordFiles.add(distinctPrimaryFiles);
            mergedRecordFiles.add(distinctSecondaryFiles);
            mergedRecordFiles.add(distinctTertiaryFiles);
            originRecordFiles.setRecordFile(mergedRecordFiles);
            originRecordFiles.getCloudServer().addAll(secondRecordFiles.getCloudServer());
            originRecordFiles.setCloudServer(originRecordFiles.getCloudServer().stream().distinct().collect(Collectors.toCollection(ArrayList::new)));
        }
    }

    //查找服务器信息
    public final CloudServer findServer(BatchServerRecordModel batchServerRecordModel, int serverId) {
        for (CloudServer server : batchServerRecordModel.getCloudServer()) {
            if (server.getCloudServerId() == serverId) {
                return server;
            }
        }
        return null;
    }


    /**
     * Builds a new client on every call, so loops presigning many segments create one client per
     * segment. Only signVersion 1 switches to the S3Signer registered below; other values use the
     * SDK's default signer.
     */
    public final AmazonS3Client createS3Client(int pathStyle, int signVersion, String protocol, String endPoint, String accessKeyId, String accessSecretKey) {
        AmazonS3Client amazonS3;
        BasicAWSCredentials basicAWSCredentials = new BasicAWSCredentials(accessKeyId, accessSecretKey);
        if (signVersion == 1) {
            ClientConfiguration clientConfiguration = new ClientConfiguration();
            // The served SDK no longer registers its SigV2 signer under this name itself.
            SignerFactory.registerSigner("S3SignerType", S3Signer.class);
            clientConfiguration.setSignerOverride("S3SignerType");
            // Only the exact lowercase "https" selects HTTPS; null, "HTTPS" or any other value
            // falls back to plain HTTP.
            if (protocol != null && protocol.equals("https")) {
                clientConfiguration.setProtocol(Protocol.HTTPS);
            } else {
                clientConfiguration.setProtocol(Protocol.HTTP);
            }
            amazonS3 = new AmazonS3Client(basicAWSCredentials, clientConfiguration);
        } else {
            ClientConfiguration clientConfiguration = new ClientConfiguration();
            if (protocol != null && protocol.equals("https")) {
                clientConfiguration.setProtocol(Protocol.HTTPS);
            } else {
                clientConfiguration.setProtocol(Protocol.HTTP);
            }
            amazonS3 = new AmazonS3Client(basicAWSCredentials, clientConfiguration);
        }
        // The endpoint may be the regular endpoint or a speed server. Presigned URLs are built
        // against it, so it decides the host FFmpeg or the player will contact.
        amazonS3.setEndpoint(endPoint);
        // pathStyle 1 puts the bucket in the URL path and 0 puts it in the host name, which the
        // proxy code depends on when it removes the bucket prefix. Any other value leaves the
        // SDK's default options unchanged.
        if (1 == pathStyle) {
            amazonS3.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).setPayloadSigningEnabled(true).build());
        } else {
            if (pathStyle == 0) {
                amazonS3.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(false).setPayloadSigningEnabled(true).build());
            }
        }
        return amazonS3;
    }


    //创建本地黑屏文件
    public final String createBlackScreenFile(Context context, int duration, long segmentPreEndTimeMs) {
        // Placeholder files live directly in the app's external files directory. A 7 s gap after a
        // segment ending at 0 becomes ".../local_black_7s_0.ts".
        String testVideoPath = context.getExternalFilesDir(null).getPath();
        String localBlackFileName = "/local_black_" + duration + "s_" + segmentPreEndTimeMs + ".ts";
        String localBlackFilePath = testVideoPath + localBlackFileName;

        //文件不存在时创建，存在则直接返回
        FileUtils.createOrExistsFile(localBlackFilePath);
        return "file://" + localBlackFilePath;
    }


    /**
     * Parses a yyyy-MM-dd string into the local midnight that starts the day and returns null when
     * the string does not match, so callers must check for null before using the result.
     */
    public final Date parseDate(String dateStr) {
        try {
            return dayFormat.get().parse(dateStr);
        } catch (ParseException e) {
            return null;  // 错误处理
        }
    }

}
