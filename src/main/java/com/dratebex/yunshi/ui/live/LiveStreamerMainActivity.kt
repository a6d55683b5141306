/*
 * Runs the streamer's live-broadcast screen around one Tencent live pusher. The pusher is created
 * only after video-call permissions are granted, so the camera preview appears before any stream
 * starts. Button clicks ask the view model to start or stop the broadcast. The screen changes
 * state only when the view model's startLiveState flow emits: a value carrying pushUrl starts
 * pushing, and null stops it. currentState, written only by updateUI, decides what each button
 * does. Text messages from EventProvider are parsed as JSON and shown as chat lines or as the
 * product card.
 */
package com.dratebex.yunshi.ui.live

import android.content.Context
import android.graphics.Color
import android.os.PowerManager
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import coil3.request.transformations
import coil3.transform.RoundedCornersTransformation
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.dratebex.yunshi.R
import com.dratebex.yunshi.databinding.ActivityLiveStreamerMainBinding
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.net.message.LiveMessageData
import com.dratebex.yunshi.net.message.LiveProductData
import com.dratebex.yunshi.provider.EventProvider
import com.dratebex.yunshi.provider.PermissionProvider
import com.tencent.live2.V2TXLiveDef
import com.tencent.live2.V2TXLivePusher
import com.tencent.live2.impl.V2TXLivePusherImpl
import com.tencent.rtmp.ui.TXCloudVideoView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.json.JSONObject

/**
 * The generic base class is given the view model and view binding types, and it supplies the vm
 * and binding used throughout.
 */
@AndroidEntryPoint
class LiveStreamerMainActivity : Hilt_LiveStreamerMainActivity<LiveStreamerMainViewModel, ActivityLiveStreamerMainBinding>() {
    
    /**
     * Assigned only in the permission-granted callback, so the click handlers and startPush depend
     * on that callback having run, while onDestroy checks isInitialized first.
     */
    private lateinit var mLivePusher: V2TXLivePusher
    /**
     * A partial wake lock created in initData, acquired in onResume and released in onPause.
     */
    var wakeLock: PowerManager.WakeLock? = null
    
    private val chatAdapter = LiveChatAdapter()

    /**
     * Controls which views are visible and what btnAction does.
     */
    enum class LiveState {
        PRE_LIVE,    // 直播预备态
        LIVING,      // 直播中
        POST_LIVE    // 直播结束
    }
    
    /**
     * Written only by updateUI, so it always matches the layout that is showing.
     */
    private var currentState = LiveState.PRE_LIVE

    override fun initData() {
        binding.rvChat.layoutManager = LinearLayoutManager(this)
        binding.rvChat.adapter = chatAdapter
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        // The tag string only labels the lock; PARTIAL_WAKE_LOCK keeps the CPU running, and the
        // screen is kept on separately by a window flag.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Record Play Lock")

        // The app logo fills the product image, with 16px rounded corners, until a live_product
        // message loads a real image through Coil.
        Glide.with(this)
            .load(R.mipmap.icon_logo)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(16))) // 16是圆角大小
            .into(binding.ivProduct)

        // Runs before the permission request, so the pre-live controls show even while the
        // permission dialog is open.
        updateUI(LiveState.PRE_LIVE)
        // Granting permission creates the pusher and starts the camera preview and microphone with
        // fixed beauty settings; denying it closes the screen.
        PermissionProvider.requestVideoCallPermission(
            this,
            onPermissionGranted = {
                mLivePusher = V2TXLivePusherImpl(this, V2TXLiveDef.V2TXLiveMode.TXLiveMode_RTMP)
                mLivePusher.setRenderView(binding.pusherTxCloudView)
                mLivePusher.startCamera(true)
                mLivePusher.startMicrophone()
                mLivePusher.beautyManager.setBeautyStyle(2)
                mLivePusher.beautyManager.setBeautyLevel(9.0f)
                mLivePusher.beautyManager.setWhitenessLevel(9.0f)
                mLivePusher.beautyManager.setRuddyLevel(9.0f)
                mLivePusher.beautyManager.setFilterStrength(1.0f)
            }, onPermissionDenied = {
                finish()
            })
    }
    
    override fun onResume() {
        super.onResume()
        if (wakeLock != null) {
            wakeLock!!.acquire()
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onPause() {
        super.onPause()
        // Releasing only when the lock is held avoids the RuntimeException that a
        // reference-counted wake lock throws on an unheld release.
        if (wakeLock!!.isHeld) {
            wakeLock!!.release()
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The pusher does not exist when permission was denied, so this check keeps a lateinit
        // access from throwing.
        if (::mLivePusher.isInitialized) {
            mLivePusher.stopPush()
            mLivePusher.stopCamera()
            mLivePusher.stopMicrophone()
        }
    }

    override fun setupView() {
        // 按钮点击事件
        binding.btnAction.setOnClickListener {
            // PRE_LIVE and POST_LIVE both request a new broadcast. A click never changes
            // currentState itself; only the startLiveState collector does.
            when(currentState) {
                LiveState.PRE_LIVE -> {
                    vm.startLive()
                }
                LiveState.LIVING -> {
                    vm.stopLive()
                }
                LiveState.POST_LIVE -> {
                    vm.startLive()
                }
            }
        }
        
        // Leaving the screen is ignored while the broadcast is live.
        binding.tvRightBtn.setOnClickListener {
            if (currentState != LiveState.LIVING) {
                finish()
            }
        }

        binding.ivCameraReverse.setOnClickListener {
            // Switches to whichever camera is not active now.
            mLivePusher.deviceManager.switchCamera(!mLivePusher.deviceManager.isFrontCamera)
        }

        binding.ivMacPhone.setOnClickListener {
            // microphoneOpen mirrors the pusher's microphone. startPush resets it to true, and
            // entering LIVING resets the icon to match.
            if (microphoneOpen){
                mLivePusher.stopMicrophone()
                microphoneOpen = false
                binding.ivMacPhone.setImageResource(R.drawable.icon_macphone_live_close)
            }else {
                mLivePusher.startMicrophone()
                microphoneOpen = true
                binding.ivMacPhone.setImageResource(R.drawable.icon_macphone_live)
            }
        }

        lifecycleScope.launch {
            // Example: a non-null emission in PRE_LIVE pushes to its pushUrl and enters LIVING,
            // and a repeat emission while live is skipped. A null emission in LIVING stops the
            // push and enters POST_LIVE. A null emission in any other state does nothing.
            vm.startLiveState.collect {
                it?.let {
                    if (currentState != LiveState.LIVING) {
                        startPush(it.pushUrl)
                        updateUI(LiveState.LIVING)
                        startMockChat()
                    }
                } ?: run {
                    if (currentState == LiveState.LIVING) {
                        stopPush()
                        updateUI(LiveState.POST_LIVE)
                    }
                }
            }
        }

        lifecycleScope.launch {
            // Every message is logged and then passed to handleMessage on the main thread, where
            // lifecycleScope runs.
            EventProvider.instance.jMessageChannel.collect { message ->
                KLog.i("jMessageChannel ${message}")
                handleMessage(message)
            }
        }
    }
    
    private fun updateUI(state: LiveState) {
        currentState = state
        
        // The microphone and camera-switch icons start hidden, and only the LIVING branch shows
        // them again.
        binding.ivMacPhone.visibility = View.GONE
        binding.ivCameraReverse.visibility = View.GONE
        when(state) {
            LiveState.PRE_LIVE -> {
                binding.tvTitle.text = getString(R.string.streamer_home)
                binding.tvRightBtn.text = getString(R.string.logout)
                binding.tvRightBtn.setTextColor(Color.parseColor("#4083D6"))
                binding.tvRightBtn.visibility = View.VISIBLE
                binding.clProductCard.visibility = View.GONE
                binding.rvChat.visibility = View.GONE
                binding.llPostLiveInfo.visibility = View.GONE
                binding.btnAction.text = getString(R.string.start_live_stream)
                binding.btnAction.setBackgroundResource(R.drawable.btn_confirm_bg)
            }
            
            LiveState.LIVING -> {
                binding.tvTitle.text = getString(R.string.current_live_products)
                binding.tvRightBtn.text = getString(R.string.live_now)
                binding.tvRightBtn.setTextColor(Color.RED)
                binding.tvRightBtn.visibility = View.VISIBLE
                binding.clProductCard.visibility = View.VISIBLE
                binding.rvChat.visibility = View.VISIBLE
                binding.llPostLiveInfo.visibility = View.GONE
                binding.btnAction.text = getString(R.string.end_live_stream)
                binding.btnAction.setBackgroundResource(R.drawable.shape_b3001018_ff8996a2_12)
                binding.ivMacPhone.visibility = View.VISIBLE
                binding.ivCameraReverse.visibility = View.VISIBLE
                binding.ivMacPhone.setImageResource(R.drawable.icon_macphone_live)
            }
            
            LiveState.POST_LIVE -> {
                binding.tvTitle.text = getString(R.string.current_live_products)
                binding.tvRightBtn.text = getString(R.string.logout)
                binding.tvRightBtn.setTextColor(Color.parseColor("#4083D6"))
                binding.tvRightBtn.visibility = View.VISIBLE
                binding.clProductCard.visibility = View.VISIBLE
                // After a broadcast, the last product card stays visible and the chat list is
                // hidden.
                binding.rvChat.visibility = View.GONE
                binding.llPostLiveInfo.visibility = View.VISIBLE
                binding.btnAction.text = getString(R.string.start_live_stream)
                binding.btnAction.setBackgroundResource(R.drawable.btn_confirm_bg)
            }
        }
    }
    
    /**
     * Reapplies the same view, camera, microphone and beauty setup as initData before pushing,
     * then logs the result code, with an extra line when it is -5.
     */
    fun startPush(pushUrl: String) {
        val pusherView: TXCloudVideoView = binding.pusherTxCloudView
        mLivePusher.setRenderView(pusherView)
        mLivePusher.startCamera(true)
        mLivePusher.startMicrophone()
        mLivePusher.beautyManager.setBeautyStyle(2)
        mLivePusher.beautyManager.setBeautyLevel(9.0f)
        mLivePusher.beautyManager.setWhitenessLevel(9.0f)
        mLivePusher.beautyManager.setRuddyLevel(9.0f)
        mLivePusher.beautyManager.setFilterStrength(1.0f)
        // The microphone was just started, so the toggle state is set to open.
        microphoneOpen = true
        val result = mLivePusher.startPush(pushUrl)
        KLog.i("startPush: $result")
        if (result == -5) {
            KLog.i("startRTMPPush: license 校验失败")
        }
    }

    fun stopPush() {
        mLivePusher.stopPush()
        mLivePusher.stopCamera()
        mLivePusher.stopMicrophone()
    }

    /**
     * Parses the message twice: org.json reads type and flag, and kotlinx.serialization then
     * decodes the full text into the matching data class. A missing key or a decode error is
     * caught and logged. Types other than 20000, and unknown flags, are ignored.
     */
    private fun handleMessage(message: String) {
        try {
            // 先尝试解析为JSONObject以获取type和flag
            val jsonObject = JSONObject(message)
            val type = jsonObject.getInt("type")
            val flag = jsonObject.getString("flag")

            when (type) {
                20000 -> when (flag) {
                    "live_chat" -> {
                        // ignoreUnknownKeys lets the JSON carry fields the data class does not
                        // declare without raising an exception.
                        val json = Json { ignoreUnknownKeys = true }
                        updateMessage(json.decodeFromString<LiveMessageData>(message))
                    }
                    "live_product" -> {
                        val json = Json { ignoreUnknownKeys = true }
                        updateProductInfo(json.decodeFromString<LiveProductData>(message))
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            KLog.e(e.localizedMessage)
            KLog.e("处理消息失败：$message")
        }
    }

    private fun updateProductInfo(productData: LiveProductData) {
        // 更新商品信息
        binding.tvProductTitle.text = productData.displayText
        // The price is divided by 100 and shown with two decimals; for example, 1999 becomes "¥
        // 19.99".
        binding.tvProductPrice.text = "¥ ${String.format("%.2f", productData.salePrice / 100.0)}"
        
        // 更新商品图片
        val imageUrl = productData.mainImage
        val imageLoader = SingletonImageLoader.get(binding.ivProduct.context)
        val request = ImageRequest.Builder(binding.ivProduct.context)
            .data(imageUrl)
            .target(binding.ivProduct)
            .transformations(RoundedCornersTransformation(ConvertUtils.dp2px(6f).toFloat()))
            .build()
        imageLoader.enqueue(request)
    }

    private fun updateMessage(liveMessageData: LiveMessageData) {
        val message = LiveChatMessage(
            username = liveMessageData.senderName,
            message = liveMessageData.content
        )
        chatAdapter.addMessage(message)
        // 滚动到最新消息
        binding.rvChat.scrollToPosition(chatAdapter.itemCount - 1)
    }

    // 开始直播时重置聊天消息
    private fun startMockChat() {
        // 清空现有消息
        chatAdapter.setMessages(ArrayList())
    }
    /**
     * Starts as true because the pusher's microphone is started on creation.
     */
    var microphoneOpen: Boolean = true

    /**
     * The empty body makes the back key do nothing, so tvRightBtn is the only exit, and it is
     * disabled while live.
     */
    override fun onBackPressed() {
        // 禁用返回键
    }
}
