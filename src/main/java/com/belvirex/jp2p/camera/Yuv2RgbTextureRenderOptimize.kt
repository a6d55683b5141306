/*
 * Draws planar YUV video frames onto a GLTextureView by uploading the Y, U and V planes as three
 * luminance textures and converting them to RGB in a fragment shader. Frames enter through the
 * public setFrameData, are posted to a private HandlerThread, and are copied there into direct
 * ByteBuffers while holding this instance's lock before a render is requested. onDrawFrame takes
 * the same lock, uploads those buffers and draws a full-screen quad. Frames are dropped until
 * onSurfaceCreated has built the programs, textures and vertex array, and flags choose between a
 * BT.601 shader with optional sharpening and a BT.709 shader.
 */
package com.belvirex.jp2p.camera

import android.graphics.Bitmap
import android.graphics.Matrix
import android.opengl.GLES30
import android.os.Handler
import android.os.HandlerThread
import com.belvirex.jp2p.bean.RtcVideoFrame
import com.belvirex.jp2p.gles.GLTextureView
import com.belvirex.jp2p.gles.GLViewRenderer
import com.belvirex.jp2p.utils.createFloatBuffer
import com.belvirex.jp2p.utils.createIntBuffer
import com.belvirex.sdk.logger.LogUtils
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.FloatBuffer
import unnamed.YuvSnapshotHelper

class Yuv2RgbTextureRenderOptimize(private val surfaceView: GLTextureView) : GLViewRenderer {
    /**
     * Texture names for the Y, U and V planes in that order; onSurfaceCreated points the samplers
     * at texture units 0, 1 and 2 to match.
     */
    private val textures = IntArray(3)
    private val vbo = IntArray(2)
    private val ebo = IntArray(1)
    /**
     * vao[0] records both attribute layouts and the element buffer, so a draw only needs to bind
     * it.
     */
    private val vao = IntArray(2)
    private var programId = 0
    /**
     * The plane buffers are replaced on the handler thread under the lock and read by onDrawFrame
     * on the GL thread.
     */
    @Volatile
    private var bufferU: ByteBuffer? = null
    @Volatile
    private var bufferV: ByteBuffer? = null
    @Volatile
    private var bufferY: ByteBuffer? = null
    /**
     * When true, onDrawFrame uses programId2 and sets none of the optimisation uniforms.
     */
    private var enableBt709 = false
    private val transformMatrix = android.graphics.Matrix()
    private val transformValues = FloatArray(9)

    private var enableRenderOptimization = false
    private var enableQualityOptimization = false
    /**
     * Size of the frame held in the plane buffers; it stays 0 until a frame is accepted, and
     * onDrawFrame draws nothing while it is 0.
     */
    @Volatile
    private var frameWidth = 0
    // 判断是为为了确保OpenGL资源已经初始化
    private var isReady = false
    @Volatile
    private var frameHeight = 0
    private var surfaceWidth = 0
    private var surfaceHeight = 0
    /**
     * Invoked on the handler thread with a snapshot built by createBitmapFromVideoFrame.
     */
    internal var onCaptured: ((Bitmap) -> Unit)? = null
    /**
     * Called on the handler thread for every frame with a positive size, even a frame that is then
     * dropped because the renderer is not ready or not active.
     */
    internal var onVideoSizeChange: ((Int, Int) -> Unit)? = null
    private var programId2 = 0
    /**
     * Uniform locations in programId, looked up in onSurfaceCreated.
     */
    private var yTexelSizeHandle = 0
    private var useOptHandle = 0
    private var useSharpenHandle = 0
    private var scaleHandle = 0
    /**
     * While false, updateFrameBuffers keeps nothing, so the last stored frame stays on screen.
     */
    @Volatile
    private var active = true
    companion object {
        const val RECEIVED_FRAME = 90001

        /**
         * Passes position and texture coordinate through unchanged; locations 0 and 1 match the
         * attribute pointers set in useVaoVboAndEbo.
         */
        private const val VERTEX_SHADER =
            """#version 300 es
            layout(location = 0) in vec4 a_Position;
            layout(location = 1) in vec2 aTexture;
            out vec2 vTexture;
            void main()
            {
                // 矩阵与向量相乘得到最终的位置
                gl_Position = a_Position;
                vTexture = aTexture;
            
            }
    """
        private const val U_MATRIX = "u_Matrix"

        /**
         * GLSL mat3 is column-major, so BT601 gives r = 1.164y + 1.596v, g = 1.164y - 0.391u -
         * 0.813v and b = 1.164y + 2.018u. Sharpening adds y minus its four neighbours, scaled:
         * strength is 0.15 at u_scale 1, 0.30 at 2.5 and above, and is cut by up to 30% in dark
         * areas. For example, at scale 1 and y = 0.2, smoothstep gives 0.5, so strength = 0.15 *
         * 0.85 = 0.1275. mix with 1.02 pushes colour 2% away from gray.
         */
        private const val FRAGMENT_SHADER = """#version 300 es
        precision highp float;
        out vec4 FragColor;
        in vec2 vTexture;
        uniform sampler2D textureY;
        uniform sampler2D textureU;
        uniform sampler2D textureV;
        uniform vec2 yTexelSize;
        uniform float u_useOpt;
        uniform float u_useSharpen;
        uniform float u_scale;
        const mat3 BT601 = mat3(
            1.164, 1.164, 1.164,
            0.0, -0.391, 2.018,
            1.596, -0.813, 0.0
        );
        void main() {
            float y = texture(textureY, vTexture).r;
            if (u_useSharpen > 0.5) {
                vec2 t = yTexelSize;
                float up = texture(textureY, vTexture + vec2(0.0, -t.y)).r;
                float dn = texture(textureY, vTexture + vec2(0.0, t.y)).r;
                float lf = texture(textureY, vTexture + vec2(-t.x, 0.0)).r;
                float rt = texture(textureY, vTexture + vec2(t.x, 0.0)).r;
                float edge = 5.0 * y - (up + dn + lf + rt);
                float baseStrength = clamp(0.15 + (u_scale - 1.0) * 0.1, 0.15, 0.30);
                float darkness = 1.0 - smoothstep(0.0, 0.4, y);
                float adaptiveStrength = baseStrength * (1.0 - darkness * 0.3);
                y = clamp(mix(y, edge, adaptiveStrength), 0.0, 1.0);
            }

            float u = texture(textureU, vTexture).r - 0.5;
            float v = texture(textureV, vTexture).r - 0.5;
            vec3 rgb;
            if (u_useOpt > 0.5) {
                rgb = BT601 * vec3(y - 0.0627, u, v);
                float gray = dot(rgb, vec3(0.299, 0.587, 0.114));
                rgb = mix(vec3(gray), rgb, 1.02);
            } else {
                rgb = vec3(y + 1.402 * v, y - 0.344136 * u - 0.714136 * v, y + 1.772 * u);
            }
            FragColor = vec4(rgb, 1.0);
        }
    """

        /**
         * Uses only the three samplers, with no sharpening or luma offset.
         */
        private const val FRAGMENT_SHADER_BT709 = """#version 300 es
        precision highp float;
        out vec4 FragColor;
        in vec2 vTexture;
        uniform sampler2D textureY;
        uniform sampler2D textureU;
        uniform sampler2D textureV;
        void main() {
            float y,u,v;
            vec3 rgb;
            y = texture(textureY, vTexture).r;
            u = texture(textureU, vTexture).r - 0.5;
            v = texture(textureV, vTexture).r - 0.5;
            rgb.r = y + 1.5748 * v;
            rgb.g = y - 0.187324 * u - 0.468124 * v;
            rgb.b = y + 1.8556 * u;
            FragColor = vec4(rgb, 1.0);
        }
    """
        /**
         * Five floats per vertex: x, y and z, then s and t. t is 0 at the top edge (y = 1), so the
         * first row of each plane is drawn at the top.
         */
        private val POINT_RECT_DATA2 = floatArrayOf(
            // 顶点A
            1.0f, 1.0f, 0.0f, 1.0f, 0.0f,
            // 顶点B
            1.0f, -1.0f, 0.0f, 1.0f, 1.0f,
            // 顶点C
            -1.0f, -1.0f, 0.0f, 0.0f, 1.0f,
            // 顶点D
            -1.0f, 1.0f, 0.0f, 0.0f, 0.0f
        )

        val TAG by lazy { Yuv2RgbTextureRenderOptimize::class.simpleName }
        /**
         * Indexes vertices A, B, D and B, C, D, which together cover the whole quad.
         */
        private val indeices = intArrayOf(
            0, 1, 3,
            1, 2, 3
        )
        private var UnitMatrix = floatArrayOf(
            1f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 0f, 0f, 1f
        )
    }

    /**
     * Started in init, which must happen before the handler is created from its looper.
     */
    private val handlerThread: HandlerThread by lazy {
        HandlerThread("rtc thread")
    }

    /**
     * Every frame copy and snapshot runs on this single thread, so they never overlap each other.
     */
    private val handler: Handler by lazy {
        Handler(handlerThread.looper, callBack)
    }

    private val snapShotHelper by lazy { YuvSnapshotHelper() }

    /**
     * Returning false lets Handler.handleMessage run as well; the base Handler does nothing there.
     */
    private val callBack by lazy {
        Handler.Callback {
            when (it.what) {
                RECEIVED_FRAME -> {
                    (it.obj as? RtcVideoFrame)?.let { frame ->
                        frame. run {
                            setFrameData(this.picture_width, this.picture_height, this.data_y, this.data_u, this.data_v, this.timestamp)
                        }
                    }
                }
            }
            return@Callback false
        }
    }

    init {
        // 只有在需要时才绘制
        surfaceView.setRenderMode(0)
        // Redraws then happen only through requestRender, called from updateFrameBuffers and the
        // setters.
        surfaceView.setRenderer(this)
        handlerThread.start()
    }

    /**
     * Returns 0 if the shader cannot be created or does not compile, logging the info log in the
     * second case.
     */
    private fun compileShader(type: Int, shaderCode: String): Int {
        val shaderId = GLES30.glCreateShader(type)
        if (shaderId == 0) {
            LogUtils.d(TAG, " 创建失败")
            return 0
        }
        GLES30.glShaderSource(shaderId, shaderCode)
        GLES30.glCompileShader(shaderId)
        val status = intArrayOf(GLES30.GL_TRUE)
        GLES30.glGetShaderiv(shaderId, GLES30.GL_COMPILE_STATUS, status, 0)
        LogUtils.d(TAG, " compileShader: ${status[0]}")
        if (status[0] == GLES30.GL_FALSE) {
            LogUtils.d(TAG, " 编译失败: ${GLES30.glGetShaderInfoLog(shaderId)}")
            GLES30.glDeleteShader(shaderId)
            return 0
        }
        return shaderId
    }

    /**
     * Returns 0 when creation or linking fails.
     */
    private fun linkProgram(vertexShaderId: Int, fragmentShaderId: Int): Int {
        val id = GLES30.glCreateProgram()
        if (id == 0) {
            LogUtils.d(TAG, " 创建OpenGL程序对象失败")
            return 0
        }
        GLES30.glAttachShader(id, vertexShaderId)
        GLES30.glAttachShader(id, fragmentShaderId)
        GLES30.glLinkProgram(id)
        val status = intArrayOf(GLES30.GL_TRUE)
        GLES30.glGetProgramiv(id, GLES30.GL_LINK_STATUS, status, 0)
        LogUtils.d(TAG, " linkProgram: ${status[0]}")
        if (status[0] == GLES30.GL_FALSE) {
            GLES30.glDeleteProgram(id)
            LogUtils.d(TAG, " 编译失败")
            return 0
        }
        return id
    }

    /**
     * The shaders can be deleted right after linking because the program keeps them attached. The
     * program is left in use, which onSurfaceCreated relies on when it sets sampler uniforms.
     */
    private fun makeProgram(vertexShaderCode: String, fragmentShaderCode: String): Int {
        val program: Int
        val vertexShader: Int = compileShader(GLES30.GL_VERTEX_SHADER, vertexShaderCode)
        val fragmentShader: Int = compileShader(GLES30.GL_FRAGMENT_SHADER, fragmentShaderCode)
        program = linkProgram(vertexShader, fragmentShader)
        GLES30.glDeleteShader(vertexShader)
        GLES30.glDeleteShader(fragmentShader)
        GLES30.glUseProgram(program)
        return program
    }

    /**
     * Only queues the frame; its arrays are read later on the handler thread, after this call
     * returns. A null frame is ignored.
     */
    fun setFrameData(frame: RtcVideoFrame?) {
        frame ?: return
        handler.obtainMessage(RECEIVED_FRAME).apply {
            obj = frame
            handler.sendMessage(this)
        }
    }

    /**
     * ByteBuffer.wrap does not copy; the data is copied once, into direct buffers, by copyPlane.
     */
    private fun setFrameData(w: Int, h: Int, by: ByteArray, bu: ByteArray, bv: ByteArray, timeStamp: Int) {
        val bufferY = ByteBuffer.wrap(by)
        val bufferU = ByteBuffer.wrap(bu)
        val bufferV = ByteBuffer.wrap(bv)
        updateFrameBuffers(w, h, bufferY, bufferU, bufferV)
    }

    /**
     * An existing buffer is reused whenever its capacity is large enough. For example, capacity
     * 100 with size 80 is reused, and copyPlane then sets the limit to 80.
     */
    private fun ensurePlaneBuffer(buffer: ByteBuffer?, size: Int): ByteBuffer {
        return if (buffer == null || buffer.capacity() < size) {
            ByteBuffer.allocateDirect(size)
        } else {
            buffer
        }
    }

    /**
     * clear resets position and limit, put copies the source's remaining bytes and moves the
     * source to its end, and flip leaves position 0 and limit at the copied count so the upload
     * reads from the start. ensurePlaneBuffer makes sure the target has room for put.
     */
    private fun copyPlane(source: ByteBuffer, target: ByteBuffer?) {
        target ?: return
        target.clear()
        target.put(source)
        target.flip()
    }

    /**
     * Horizontal scale of the view's transform, never below 1, passed to the shader as u_scale so
     * zooming in strengthens sharpening.
     */
    private fun getCurrentTransformScale(): Float {
        surfaceView.getTransform(transformMatrix)
        transformMatrix.getValues(transformValues)
        return transformValues[Matrix.MSCALE_X].coerceAtLeast(1f)
    }

    private fun updateFrameBuffers(w: Int, h: Int, y: ByteBuffer, u: ByteBuffer, v: ByteBuffer) {
        if (w <= 0 || h <= 0) {
            LogUtils.e(TAG, "Invalid width or height: width=$w, height=$h")
            return
        }

        // Reported before the readiness check, so listeners learn the size even when the frame is
        // discarded.
        onVideoSizeChange?.invoke(w, h)
        if (!isReady || !active) return

        if (frameWidth != w || frameHeight != h) {
            // Asks the view for a surface buffer at least as large as the new frame.
            surfaceView.setMinSurfaceBufferSize(w, h)
        }

        // After a size change the old buffers are never reused, even if they are big enough, so
        // each buffer's capacity matches the current frame.
        val needsReallocation = frameWidth != w || frameHeight != h
        // Held while copying and replacing, and by onDrawFrame while uploading, so a draw never
        // reads a buffer being refilled or buffers of one size with the other size.
        synchronized(this) {
            // For example, a first 640x480 frame gets a 307200-byte Y buffer and, for 4:2:0
            // chroma, 76800-byte U and V buffers.
            val newY = ensurePlaneBuffer(if (needsReallocation) null else bufferY, y.remaining())
            val newU = ensurePlaneBuffer(if (needsReallocation) null else bufferU, u.remaining())
            val newV = ensurePlaneBuffer(if (needsReallocation) null else bufferV, v.remaining())

            copyPlane(y, newY)
            copyPlane(u, newU)
            copyPlane(v, newV)

            bufferY = newY
            bufferU = newU
            bufferV = newV
            frameWidth = w
            frameHeight = h
        }

        // Requested after the lock is released, so the draw thread can take it.
        surfaceView.requestRender()
    }

    /**
     * The element buffer is bound while the VAO is bound, so the VAO records it. Unbinding it
     * after the VAO is unbound leaves that record intact.
     */
    private fun useVaoVboAndEbo() {
        val vertexData: FloatBuffer = createFloatBuffer(POINT_RECT_DATA2)
        val indexData: Buffer = createIntBuffer(indeices)
        GLES30.glGenVertexArrays(1, vao, 0)
        GLES30.glGenBuffers(1, vbo, 0)
        GLES30.glBindVertexArray(vao[0])
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, vbo[0])
        GLES30.glBufferData(
            GLES30.GL_ARRAY_BUFFER,
            vertexData.capacity() * Float.SIZE_BYTES,
            vertexData,
            GLES30.GL_STATIC_DRAW
        )
        GLES30.glGenBuffers(1, ebo, 0)
        GLES30.glBindBuffer(GLES30.GL_ELEMENT_ARRAY_BUFFER, ebo[0])
        GLES30.glBufferData(
            GLES30.GL_ELEMENT_ARRAY_BUFFER,
            indexData.capacity() * Int.SIZE_BYTES,
            indexData,
            GLES30.GL_STATIC_DRAW
        )
        // Position is three floats at byte 0 of each 20-byte vertex.
        GLES30.glVertexAttribPointer(
            0,
            3,
            GLES30.GL_FLOAT,
            false,
            5 * Float.SIZE_BYTES,
            0
        )
        GLES30.glEnableVertexAttribArray(0)
        vertexData.position(3)
        // The texture coordinate is two floats starting 12 bytes into each vertex.
        GLES30.glVertexAttribPointer(
            1,
            2,
            GLES30.GL_FLOAT,
            false,
            5 * Float.SIZE_BYTES,
            3 * Float.SIZE_BYTES
        )
        GLES30.glEnableVertexAttribArray(1)
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0)
        GLES30.glBindVertexArray(0)
        GLES30.glBindBuffer(GLES30.GL_ELEMENT_ARRAY_BUFFER, 0)
    }

    /**
     * Shares the instance lock with updateFrameBuffers, so a draw never sees a half-replaced set
     * of planes.
     */
    @Synchronized
    override fun onDrawFrame() {
        GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT)

        if (bufferY != null && bufferU != null && bufferV != null &&
            frameWidth != 0 && frameHeight != 0
        ) {
            if (enableBt709) {
                GLES30.glUseProgram(programId2)
            } else {
                GLES30.glUseProgram(programId)
                GLES30.glUniform1f(useOptHandle, if (enableRenderOptimization) 1f else 0f)
                GLES30.glUniform1f(useSharpenHandle, if (enableQualityOptimization) 1f else 0f)
                // One texel in normalised coordinates. For a 1280x720 frame this is 1/1280 by
                // 1/720, the step the sharpening uses to sample neighbours.
                GLES30.glUniform2f(yTexelSizeHandle, 1f / frameWidth, 1f / frameHeight)
                GLES30.glUniform1f(scaleHandle, getCurrentTransformScale())
            }

            GLES30.glActiveTexture(GLES30.GL_TEXTURE0)
            GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textures[0])
            // Each draw re-specifies the texture from the current buffer, so a size change needs
            // no other texture setup.
            GLES30.glTexImage2D(
                GLES30.GL_TEXTURE_2D,
                0,
                GLES30.GL_LUMINANCE,
                frameWidth,
                frameHeight,
                0,
                GLES30.GL_LUMINANCE,
                GLES30.GL_UNSIGNED_BYTE,
                bufferY
            )

            GLES30.glActiveTexture(GLES30.GL_TEXTURE1)
            GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textures[1])
            // Chroma planes are half size in both directions. For example, 1280x720 gives 640x360,
            // and an odd width such as 641 rounds down to 320.
            GLES30.glTexImage2D(
                GLES30.GL_TEXTURE_2D,
                0,
                GLES30.GL_LUMINANCE,
                frameWidth / 2,
                frameHeight / 2,
                0,
                GLES30.GL_LUMINANCE,
                GLES30.GL_UNSIGNED_BYTE,
                bufferU
            )

            GLES30.glActiveTexture(GLES30.GL_TEXTURE2)
            GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textures[2])
            GLES30.glTexImage2D(
                GLES30.GL_TEXTURE_2D,
                0,
                GLES30.GL_LUMINANCE,
                frameWidth / 2,
                frameHeight / 2,
                0,
                GLES30.GL_LUMINANCE,
                GLES30.GL_UNSIGNED_BYTE,
                bufferV
            )

            GLES30.glBindVertexArray(vao[0])
            // Six unsigned-int indices read from the element buffer recorded in vao[0].
            GLES30.glDrawElements(GLES30.GL_TRIANGLE_STRIP, 6, GLES30.GL_UNSIGNED_INT, 0)
        } else {
            // With no frame yet, only the textures are bound, so the cleared screen is shown.
            GLES30.glActiveTexture(GLES30.GL_TEXTURE0)
            GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textures[0])

            GLES30.glActiveTexture(GLES30.GL_TEXTURE1)
            GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textures[1])

            GLES30.glActiveTexture(GLES30.GL_TEXTURE2)
            GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textures[2])
        }
    }

    override fun onSurfaceChanged(width: Int, height: Int) {
        GLES30.glViewport(0, 0, width, height)
        surfaceHeight = height
        surfaceWidth = width
    }

    /**
     * Builds both programs, then the textures, then the VAO, and only at the end sets isReady, so
     * no frame is stored before its textures exist.
     */
    override fun onSurfaceCreated() {
        programId = makeProgram(VERTEX_SHADER, FRAGMENT_SHADER)
        useOptHandle = GLES30.glGetUniformLocation(programId, "u_useOpt")
        useSharpenHandle = GLES30.glGetUniformLocation(programId, "u_useSharpen")
        yTexelSizeHandle = GLES30.glGetUniformLocation(programId, "yTexelSize")
        scaleHandle = GLES30.glGetUniformLocation(programId, "u_scale")

        val sTextureY = GLES30.glGetUniformLocation(programId, "textureY")
        val sTextureU = GLES30.glGetUniformLocation(programId, "textureU")
        val sTextureV = GLES30.glGetUniformLocation(programId, "textureV")
        // These calls affect programId because makeProgram left it in use.
        GLES30.glUniform1i(sTextureY, 0)
        GLES30.glUniform1i(sTextureU, 1)
        GLES30.glUniform1i(sTextureV, 2)
        // BT.709 program used by setBt709Enabled; bind its samplers to the same texture units
        programId2 = makeProgram(VERTEX_SHADER, FRAGMENT_SHADER_BT709)
        // programId2 is now the current program, so these sampler bindings apply to it.
        GLES30.glUniform1i(GLES30.glGetUniformLocation(programId2, "textureY"), 0)
        GLES30.glUniform1i(GLES30.glGetUniformLocation(programId2, "textureU"), 1)
        GLES30.glUniform1i(GLES30.glGetUniformLocation(programId2, "textureV"), 2)
        // Leaves programId current, the default used when BT.709 is off.
        GLES30.glUseProgram(programId)
        GLES30.glGenTextures(3, textures, 0)

        for (i in textures.indices) {
            GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textures[i])
            GLES30.glTexParameteri(
                GLES30.GL_TEXTURE_2D,
                GLES30.GL_TEXTURE_WRAP_S,
                GLES30.GL_CLAMP_TO_EDGE
            )
            GLES30.glTexParameteri(
                GLES30.GL_TEXTURE_2D,
                GLES30.GL_TEXTURE_WRAP_T,
                GLES30.GL_CLAMP_TO_EDGE
            )
            GLES30.glTexParameteri(
                GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER,
                GLES30.GL_LINEAR
            )
            GLES30.glTexParameteri(
                GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MAG_FILTER,
                GLES30.GL_LINEAR
            )
            // Set a default color (black) as the initial texture content
            // This ensures no uninitialized data appears on the screen
            val defaultData = ByteArray(16) { 0 }  // Create a small texture with default data
            val defaultBuffer = ByteBuffer.wrap(defaultData)
            // Sixteen zero bytes fill a 4x4 single-channel texture. The first real frame replaces
            // it with glTexImage2D in onDrawFrame.
            GLES30.glTexImage2D(
                GLES30.GL_TEXTURE_2D,
                0,
                GLES30.GL_LUMINANCE,
                4, 4, 0,  // Very small texture to save memory
                GLES30.GL_LUMINANCE,
                GLES30.GL_UNSIGNED_BYTE,
                defaultBuffer
            )
            GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, 0)
        }
        
        useVaoVboAndEbo()
        isReady = true
        GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT or GLES30.GL_DEPTH_BUFFER_BIT)
        LogUtils.d(TAG, "Default texture color set to black")
    }

    /**
     * The flag is read on the next draw, and requestRender redraws the frame already held so the
     * change shows at once.
     */
    fun setRenderOptimizationEnabled(enabled: Boolean) {
        enableRenderOptimization = enabled
        surfaceView.requestRender()
    }

    fun setQualityOptimizationEnabled(enabled: Boolean) {
        enableQualityOptimization = enabled
        surfaceView.requestRender()
    }

    /**
     * programId2 ignores the render and quality optimisation flags.
     */
    fun setBt709Enabled(enabled: Boolean) {
        enableBt709 = enabled
        surfaceView.requestRender()
    }

    /**
     * Only re-enables accepting frames; the minimum surface size is set again when the next
     * frame's size differs from the stored one.
     */
    fun activate() {
        active = true
    }

    /**
     * Later frames are dropped, but the held buffers remain, so redraws keep showing the last
     * frame.
     */
    fun deactivate() {
        active = false
        surfaceView.resetMinSurfaceBufferSize()
    }

    /**
     * Posted to the handler thread, so the snapshot runs after frames already queued and never
     * during a copy. The duplicates share content but have their own positions, so the helper's
     * reads leave the draw buffers' positions unchanged. Nothing is delivered when no frame is
     * stored or the helper returns null.
     */
    fun createBitmapFromVideoFrame() {
        handler.post {
            if (frameWidth <= 0 || frameHeight <= 0) return@post
            val currentY = bufferY ?: return@post
            val currentU = bufferU ?: return@post
            val currentV = bufferV ?: return@post
            val bitmap = snapShotHelper.yuvToBitmap(
                frameWidth,
                frameHeight,
                currentY.duplicate(),
                currentU.duplicate(),
                currentV.duplicate()
            )
            if (bitmap != null) onCaptured?.invoke(bitmap)
        }
    }
}
