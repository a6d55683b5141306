package com.belvirex.jp2p.gles

import android.opengl.EGL14
import android.opengl.EGLContext

/** 一个 EGL14 上下文（可与其它 GL 视图共享），EGL_NO_CONTEXT 表示不共享 */
class EglContextWrapper(val eglContext: EGLContext = EGL14.EGL_NO_CONTEXT)
