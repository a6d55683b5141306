/*
 * Each call turns its arguments into a params map from HttpUtils, runs the matching route through
 * the owner's request helper, and hands the decoded result, or one field of it, to the listener.
 * Failures reach the listener's onFailure with code and message. Where the listener is nullable
 * and null, the outcome is simply dropped.
 */
package com.belvirex.service.cloudStorage

import androidx.lifecycle.LifecycleOwner
import com.belvirex.sdk.http.createMainApi
import com.belvirex.service.PlatformApi
import com.belvirex.service.utils.HttpUtils
import com.belvirex.service.utils.request

/**
 * Cloud-storage calls of the Q platform: recordings, calendar and event images of a device, and its
 * value-added packages. Whether a package can be claimed or opened is the platform's answer; it is
 * handed on as it comes.
 */
class CloudStorageServiceImpl : ICloudStorageService {

    override fun getCloudVideoInfo(
        lifecycleOwner: LifecycleOwner,
        deviceId: String,
        date: String?,
        eventId: String,
        endPoint: String,
        bucketName: String?,
        listener: CloudVideoInfoListener
    ) {
        val params = HttpUtils.createBaseParams(deviceId)
        // A null date or bucket name goes out as an empty string, so all four keys are always in
        // the request.
        params["date"] = date ?: ""
        params["event_id"] = eventId
        params["endpoint"] = endPoint
        params["bucket_name"] = bucketName ?: ""
        lifecycleOwner.request({ getCloudVideoInfoResult(params) }, listener::onFailure) {
            listener.onSuccess(it)
        }
    }

    override fun getCalendarData(lifecycleOwner: LifecycleOwner, deviceId: String, listener: GetCalendarDataListener) {
        lifecycleOwner.request({ getCalendarDataResult(HttpUtils.createBaseParams(deviceId)) }, listener::onFailure) {
            // Only the date list is passed on; it is null when the response carries no data.
            listener.onSuccess(it.data?.dateList)
        }
    }

    /**
     * A first load or refresh starts from the newest event; a load-more goes on from the marker of
     * the page before.
     */
    override fun getCloudEventImage(lifecycleOwner: LifecycleOwner, cloudData: CloudEventImageData, listener: GetCloudEventImageListener?) {
        val params = HttpUtils.createBaseParams(cloudData.deviceId)
        params["date"] = cloudData.date
        params["size"] = cloudData.size
        // A marker is sent only for LOAD_MORE, so a first load or refresh leaves it out even if
        // cloudData holds one. A null marker on load-more is sent as an empty string.
        if (cloudData.loadType == LoadType.LOAD_MORE) {
            params["marker"] = cloudData.marker ?: ""
        }
        // start_event_id is added only when it is neither null nor empty.
        cloudData.startEventId?.takeIf { it.isNotEmpty() }?.let { params["start_event_id"] = it }
        lifecycleOwner.request({ PlatformApi::class.java.createMainApi().getEventImages(params) }, { code, message ->
            listener?.onFailure(code, message)
        }) {
            listener?.onSuccess(it)
        }
    }

    override fun getVasPage(lifecycleOwner: LifecycleOwner, deviceId: String?, vasType: Int?, listener: GetVasPageListener?) {
        val params = HttpUtils.createBaseParams(deviceId)
        // Without a vas type the key is left out rather than sent as null.
        vasType?.let { params["vas_type"] = it }
        lifecycleOwner.request({ PlatformApi::class.java.createMainApi().getVasPage(params) }, { code, message ->
            listener?.onFailure(code, message)
        }) {
            listener?.onSuccess(it.bodyInfo)
        }
    }

    override fun bindingCloudStoragePackage(
        lifecycleOwner: LifecycleOwner,
        deviceId: String?,
        subscribeId: String?,
        listener: BindingCloudStoragePackageListener?,
    ) {
        // Binding starts from its own base params rather than createBaseParams. A null subscribe
        // id is sent as an empty string.
        val params = HttpUtils.createBindingCloudStorageParams(deviceId)
        params["subscribe_id"] = subscribeId ?: ""
        lifecycleOwner.request({ bindingCloudStoragePackageResult(params) }, { code, message ->
            listener?.onFailure(code, message)
        }) {
            listener?.onSuccess()
        }
    }

    override fun claimFreeCloudStorage(lifecycleOwner: LifecycleOwner, deviceId: String?, listener: ClaimFreeCloudStorageListener?) {
        lifecycleOwner.request({ claimFreeCloudStorageResult(HttpUtils.createBaseParams(deviceId)) }, { code, message ->
            listener?.onFailure(code, message)
        }) {
            listener?.onSuccess(it.bodyInfo)
        }
    }
}
