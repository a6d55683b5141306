package com.belvirex.jp2p.gles

/** GLTextureView 在其 GL 线程上调用的渲染回调 */
interface GLViewRenderer {
    fun onSurfaceCreated()
    fun onSurfaceChanged(width: Int, height: Int)
    fun onDrawFrame()
}
