/*
 * Declares the EGL lifecycle contract: start a GL context, attach a surface, swap frames with
 * presentation timestamps, then destroy the surface and finish.
 */
package com.belvirex.jp2p.gles

interface IEglHelper {

    /**
     * 开启GL环境
     */
    fun start(eglContext: EglContextWrapper): EglContextWrapper

    /**
     * 初始化重新绘制
     */
    fun createSurface(surface: Any): Boolean

    /**
     * 绘制画面
     */
    fun swap(): Int

    /**
     * 设置显示时间
     */
    fun setPresentationTime(nsecs: Long)

    /**
     * 销毁屏幕
     */
    fun destroySurface()

    /**
     * 结束
     */
    fun finish()
}
