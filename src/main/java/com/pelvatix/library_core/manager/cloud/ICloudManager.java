/*
 * Declares the device cloud service operations: querying cloud and trial state, listing packages,
 * placing and checking orders, paging order lists, and fetching monthly and batch recordings. It
 * also covers splitting batch records into segment lists, joining video files, preparing m3u8
 * playback and taking cover snapshots. Most methods return void and deliver results through a
 * callback argument. isSmallTimeSlotCloud, processRecordFileModes, processRecordFileModes2 and
 * processRealTimeM3u8 return their results directly. processRecordFileModes fills start, middle
 * and end segment lists of the same types that conCatVideoFile takes, so its output can be passed
 * straight into a join.
 */
package com.pelvatix.library_core.manager.cloud;

import android.app.Application;
import android.content.Context;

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
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.cloud.BatchServerRecordModel;

import java.util.ArrayList;
import java.util.List;

public interface ICloudManager {
    void getDeviceCloud(List<String> deviceIdList, IDeviceCloudCallback iDeviceCloudCallback);

    void getCurrentCloud(String deviceId, CurrentCloudCallback callback);

    void checkIsCloudNew(String deviceId, IDeviceIsCloudNewCallback iDeviceIsCloudNewCallback);

    void checkTrialPackage(String deviceId, IDeviceCheckTrialCallback iDeviceCheckTrialCallback);

    void orderTrialPackage(String deviceId, IResultCallback iResultCallback);

    void getPackageList(PackageListCallback callback);

    void createCloudOrder(String deviceId, int packageId, int historyCloudPiece,  CreateCloudOrderCallback callback);

    void getPayResult(String orderId, IIntCallback iIntCallback);

    /**
     * skip and pageSize page through the orders for one device, with results passed to the
     * callback.
     */
    void getCloudOrderList(String deviceId, int skip, int pageSize, ICloudOrderListCallback callback);

    /**
     * Same as the next overload but without a proxy-mode argument, so the implementation decides
     * which mode to use.
     */
    void conCatVideoFile(GetDeviceListRes.CameraModel camera, ArrayList<CloudRecordFileModel> fileModelList, ArrayList<CloudRecordFileModel> startModelList, ArrayList<CloudRecordFileModel> endModelList, long startTime, long endTime, String destPath, ICloudDownloadCallback callback);

    /**
     * Joins the segments in the three lists, bounded by startTime and endTime, into destPath, and
     * reports through the download callback.
     */
    void conCatVideoFile(GetDeviceListRes.CameraModel camera, ArrayList<CloudRecordFileModel> fileModelList, ArrayList<CloudRecordFileModel> startModelList, ArrayList<CloudRecordFileModel> endModelList, long startTime, long endTime, String destPath, boolean isProxyMode, ICloudDownloadCallback callback);

    /**
     * Takes no arguments, so it acts on whatever join the implementation is currently running.
     */
    void stopCatVideFile();

    void getCloudMonthRecord(String udid, String monthDateStr, String startDate, String endDate, String timeZone, IIntArrayListCallback callback);

    void getBatchCloudRecord(Application application, GetDeviceListRes.CameraModel camera, String uid, long startTime, String configStr, String startDate, IBatchCloudVideoListCallback cb);

    boolean isSmallTimeSlotCloud(BatchServerRecordModel item, int hours);

    /**
     * Writes into the caller's three lists in place instead of returning them, and returns an int
     * result.
     */
    int processRecordFileModes(BatchServerRecordModel item, ArrayList<CloudRecordFileModel> startModelList, ArrayList<CloudRecordFileModel> fileModelList, ArrayList<CloudRecordFileModel> endModelList);

    /**
     * Adds an hours argument, the same kind of value that isSmallTimeSlotCloud takes.
     */
    int processRecordFileModes(BatchServerRecordModel item, ArrayList<CloudRecordFileModel> startModelList, ArrayList<CloudRecordFileModel> fileModelList, ArrayList<CloudRecordFileModel> endModelList, int hours);

    /**
     * Same parameters and list-filling contract as processRecordFileModes, but a separate
     * operation that implementations may define differently.
     */
    int processRecordFileModes2(BatchServerRecordModel item, ArrayList<CloudRecordFileModel> startModelList, ArrayList<CloudRecordFileModel> fileModelList, ArrayList<CloudRecordFileModel> endModelList);

    int processRecordFileModes2(BatchServerRecordModel item, ArrayList<CloudRecordFileModel> startModelList, ArrayList<CloudRecordFileModel> fileModelList, ArrayList<CloudRecordFileModel> endModelList, int hours);

    void getCloudStatus(String deviceId, ICloudStatusCallback iCloudStatusCallback);

    /**
     * Returns an int result directly, with no callback, after writing output for the segment to
     * destPath.
     */
    int processRealTimeM3u8(Context context, CloudRecordFileModel fileModel, String destPath);

    int processRealTimeM3u8(Context context, CloudRecordFileModel fileModel, String destPath, boolean isProxyMode);

    /**
     * Takes the cover from a segment model with a proxy-mode flag. The overload below takes a
     * plain URL instead, and both write to destPath.
     */
    void snapCoverImage(Context context, CloudRecordFileModel model, boolean isProxyMode, String destPath, IResultCallback callback);

    void snapCoverImage(String url, String destPath, IResultCallback callback);
}
