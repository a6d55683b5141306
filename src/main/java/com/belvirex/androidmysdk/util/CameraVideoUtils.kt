/*
 * Maps each camera to one raw H.264 file, named by its device id, under nakedStream in the app
 * cache directory, and creates or deletes that file.
 */
package com.belvirex.androidmysdk.util

import com.belvirex.androidmysdk.BaseApplication
import com.belvirex.androidmysdk.live.bean.MYCamera
import java.io.File

/**
 * 裸流文件：每个设备一个，位于 app 缓存目录的 nakedStream 下。
 */
object CameraVideoUtils {

    private fun nakedStreamFile(camera: MYCamera): File? {
        val dir = BaseApplication.getContext().cacheDir
        return File(File(dir, "nakedStream"), "${camera.deviceId}.h264")
    }

    @JvmStatic
    fun deleteNakedStreamFile(camera: MYCamera?) {
        // A null camera is ignored.
        camera ?: return
        nakedStreamFile(camera)?.delete()
    }

    /** 返回（必要时新建）设备的裸流文件 */
    @JvmStatic
    fun getNakedStreamFile(camera: MYCamera?): File? {
        camera ?: return null
        val file = nakedStreamFile(camera) ?: return null
        // Creates the nakedStream directory first so that createNewFile has a parent; an existing
        // file is returned as it is, without being emptied.
        file.parentFile?.mkdirs()
        if (!file.exists()) file.createNewFile()
        return file
    }
}
