/*
 * Declares the cloud-storage operations: cloud video info, calendar data, event images, service
 * pages, package binding and free-storage claims. Each method takes a LifecycleOwner and returns
 * nothing, so the outcome reaches the caller only through the listener passed in.
 */
package com.belvirex.service.cloudStorage

import androidx.lifecycle.LifecycleOwner

interface ICloudStorageService {
    /**
     * Only date and bucketName may be null here, while deviceId, eventId and endPoint must be
     * given.
     */
    fun getCloudVideoInfo(
        lifecycleOwner: LifecycleOwner,
        deviceId: String,
        date: String?,
        eventId: String,
        endPoint: String,
        bucketName: String?,
        listener: CloudVideoInfoListener
    )

    fun getCalendarData(
        lifecycleOwner: LifecycleOwner,
        deviceId: String,
        listener: GetCalendarDataListener
    )

    /**
     * From here on the listener is nullable, so callers may pass null.
     */
    fun getCloudEventImage(
        lifecycleOwner: LifecycleOwner,
        cloudData: CloudEventImageData,
        listener: GetCloudEventImageListener?
    )

    fun getVasPage(
        lifecycleOwner: LifecycleOwner,
        deviceId: String?,
        vasType: Int?,
        listener: GetVasPageListener?
    )

    fun bindingCloudStoragePackage(
        lifecycleOwner: LifecycleOwner,
        deviceId: String?,
        subscribeId: String?,
        listener: BindingCloudStoragePackageListener?,
    )

    fun claimFreeCloudStorage(
        lifecycleOwner: LifecycleOwner,
        deviceId: String?,
        listener: ClaimFreeCloudStorageListener?,
    )
}
