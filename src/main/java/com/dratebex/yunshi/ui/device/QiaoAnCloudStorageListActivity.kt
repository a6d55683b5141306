/*
 * Shows one device's cloud-stored recordings for a chosen day as a paged event list with an inline
 * video player, plus a card for claiming free cloud storage. At create, the calendar fetch may
 * move the selected day to the newest day with recordings. loadEvents then pages through events
 * using the marker each response returns, and auto-plays the first event. Playing an event fetches
 * its video info, resolves a local playable path through M3U8Helper with the device id and
 * password, and hands that path to the video view; the view's prepared listener starts playback
 * and a 500 ms progress poll. Two counters, eventRequestToken and playRequestToken, let a late
 * coroutine or callback result drop itself once a newer load or play has begun. The free-cloud
 * path claims a package, binds the returned subscription id to the device, and reloads the device
 * detail on success.
 */
package com.dratebex.yunshi.ui.device

import android.app.DatePickerDialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.WindowInsets
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.dratebex.yunshi.R
import com.dratebex.yunshi.databinding.ActivityQiaoAnCloudStorageListBinding
import com.dratebex.yunshi.provider.MyOpenSdkProvider
import com.dratebex.yunshi.provider.ToastProvider
import com.belvirex.m3u8.download.DownloadItem
import com.belvirex.m3u8.download.DownloadTask
import com.belvirex.m3u8.help.M3U8Helper
import com.belvirex.sdk.http.listener.DownloadListener
import com.belvirex.service.PublicService
import com.belvirex.service.cloudStorage.BindingCloudStoragePackageListener
import com.belvirex.service.cloudStorage.ClaimFreeCloudStorageListener
import com.belvirex.service.cloudStorage.ClaimVasPkgResp
import com.belvirex.service.cloudStorage.CloudEventImageData
import com.belvirex.service.cloudStorage.CloudVideoInfoResp
import com.belvirex.service.cloudStorage.EventImageInfo
import com.belvirex.service.cloudStorage.LoadType
import com.belvirex.service.device.DeviceInfoDetail
import kotlinx.coroutines.launch
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class QiaoAnCloudStorageListActivity : AppCompatActivity() {

    /**
     * Selected day for listing. The date picker, the day arrows and the calendar fetch all change
     * it, and both the request date and the title come from it.
     */
    private val calendar = Calendar.getInstance()
    /**
     * Formats request dates and availableDates entries as yyyy-MM-dd, so a reformatted calendar
     * string and a formatted selected day compare equal.
     */
    private val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    /**
     * Gives download file names a timestamp suffix at one-second resolution.
     */
    private val itemFileFormatter = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA)
    /**
     * Days that have recordings, in yyyy-MM-dd form. It stays empty when the calendar fetch fails
     * or returns nothing, and then a picked date gets no missing-data warning.
     */
    private val availableDates = mutableSetOf<String>()
    /**
     * Paging cursor from the last events response. Null means there is no next page, and a
     * LOAD_MORE request returns early in that case.
     */
    private var currentMarker: String? = null
    /**
     * Event last chosen for playback. togglePlayPause requests it again when the player isn't
     * prepared.
     */
    private var currentEvent: EventImageInfo? = null
    /**
     * Video info of the event now playing. It is cleared when a new play starts and on a first
     * load or refresh, and internal visibility lets other code in the module reach it.
     */
    internal var currentVideoInfo: CloudVideoInfoResp? = null
    /**
     * True while an events request is outstanding. It blocks refreshes and scroll-triggered
     * LOAD_MORE, but not FIRST_LOAD.
     */
    private var isLoading = false
    /**
     * Incremented for each events request. A finished request applies its result only if its token
     * still matches this value.
     */
    private var eventRequestToken = 0
    /**
     * False once a response comes back without a marker, which stops the scroll listener from
     * asking for more.
     */
    private var hasMore = true
    private var isPaused = true
    /**
     * Set by the prepared listener and cleared when a new path is set or playback stops. Progress
     * updates and play/pause act on the player only while it is true.
     */
    private var isPrepared = false
    /**
     * Incremented by playEvent, and by stopCurrentPlay unless told not to. Video-info and path
     * results are ignored once it has moved past their token.
     */
    internal var playRequestToken = 0
    private var isLandscape = false
    /**
     * True between the start and end of a seek-bar drag. It keeps the progress poll from moving
     * the thumb under the user's finger.
     */
    private var isSeekingByUser = false
    private var audioManager: AudioManager? = null
    /**
     * Volume level that unmute returns to. It is seeded from the music stream at create and
     * updated each time mute is switched on.
     */
    private var restoreVolume = 0
    /**
     * Short and long screen edges in pixels. refreshScreenSize keeps them independent of
     * orientation, so the landscape layout can use the long edge as its width.
     */
    private var screenWidth = 0
    private var screenHeight = 0
    /**
     * Events requested per page. It also sets how much the list grows on each LOAD_MORE.
     */
    private val pageSize = 40
    /**
     * Blocks a second claim while the claim-then-bind chain is running, and drives the claim
     * button's disabled look.
     */
    private var claimingFreeCloud = false
    /**
     * Last device detail fetched. It is null until loaded and reset to null after a successful
     * claim, which makes canClaimFreeCloud false.
     */
    private var cloudDetail: DeviceInfoDetail? = null

    /**
     * Reposts itself every 500 ms on the seek bar's handler. startPlay removes any pending copy
     * before posting so only one loop runs, and stopCurrentPlay and onDestroy remove it.
     */
    private val progressRunnable = object : Runnable {
        override fun run() {
            updatePlayProgress()
            binding.seekProgress.postDelayed(this, 500L)
        }
    }

    internal lateinit var binding: ActivityQiaoAnCloudStorageListBinding
    private lateinit var adapter: QiaoAnCloudEventAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        setupImmersiveWindow()
        super.onCreate(savedInstanceState)
        binding = ActivityQiaoAnCloudStorageListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyNavigationBarInsets()
        refreshScreenSize()
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Captured before any mute, so the first unmute has a level to return to.
        restoreVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0

        // initView must run first: it creates the adapter that loadEvents later fills and
        // registers the player listeners; the two loads after it both run asynchronously.
        initView()
        loadFreeCloudOffer()
        loadCalendar()
    }

    /**
     * Lets content draw behind transparent status and navigation bars with dark bar icons.
     * applyNavigationBarInsets then pads the root so the bottom controls stay clear of the
     * navigation bar.
     */
    private fun setupImmersiveWindow() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.isAppearanceLightStatusBars = true
        controller.isAppearanceLightNavigationBars = true
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        window.isNavigationBarContrastEnforced = false
    }

    /**
     * On API 30 and up, the bottom padding follows the live navigation-bar inset each time insets
     * are dispatched. Older versions fall back to the platform's fixed dimension, which is read
     * once.
     */
    private fun applyNavigationBarInsets() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            binding.root.setOnApplyWindowInsetsListener { view, insets ->
                val navigationBarHeight = insets
                    .getInsets(WindowInsets.Type.navigationBars())
                    .bottom
                view.setPadding(0, 0, 0, navigationBarHeight)
                // Insets are returned unconsumed, so child views still receive them.
                insets
            }
        } else {
            binding.root.setPadding(0, 0, 0, getNavigationBarHeight())
        }
    }

    /**
     * Looks up the system dimension by name and returns 0 when no resource id is found.
     */
    private fun getNavigationBarHeight(): Int {
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
    }

    /**
     * Switches the player in and out of fullscreen. Landscape hides the title, date bar,
     * free-cloud card and list, and sizes the player to long edge by short edge. Portrait restores
     * them with a 211 dp tall player. With rotateScreen false, only the layout changes and
     * requestedOrientation is left alone.
     */
    private fun switchLandscape(landscape: Boolean, rotateScreen: Boolean = true) {
        isLandscape = landscape
        // Refreshed first so the sizes below match the current display.
        refreshScreenSize()
        
        if (landscape) {
            binding.titleBar.visibility = View.GONE
            binding.dateBar.visibility = View.GONE
            binding.freeCloudCard.visibility = View.GONE
            binding.swipeRefresh.visibility = View.GONE
            binding.llTitleContainerLandscape.visibility = View.VISIBLE
            binding.ivFullscreen.setImageResource(R.drawable.icon_device_play_back_screen)
            
            val layoutParams = binding.videoViewLayout.layoutParams
            // screenHeight holds the longer edge, so in landscape it becomes the width: on a
            // 1080x2400 screen the player is 2400 wide and 1080 tall.
            layoutParams.width = screenHeight
            layoutParams.height = screenWidth
            if (rotateScreen) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            hideSystemUI()
        } else {
            binding.titleBar.visibility = View.VISIBLE
            binding.dateBar.visibility = View.VISIBLE
            // The card comes back only if the free-cloud offer still applies.
            binding.freeCloudCard.visibility = if (canClaimFreeCloud()) View.VISIBLE else View.GONE
            binding.swipeRefresh.visibility = View.VISIBLE
            binding.llTitleContainerLandscape.visibility = View.GONE
            binding.ivFullscreen.setImageResource(R.drawable.ic_qiaoan_cloud_fullscreen)
            
            val layoutParams = binding.videoViewLayout.layoutParams
            layoutParams.width = screenWidth
            layoutParams.height = dp(211)
            if (rotateScreen) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            showSystemUI()
        }
        // Needed because the layout params were changed in place rather than reassigned.
        binding.videoViewLayout.requestLayout()
    }

    /**
     * Stores the min and max of the reported dimensions, so the two values don't swap when the
     * device rotates.
     */
    private fun refreshScreenSize() {
        val currentScreenWidth = ScreenUtils.getScreenWidth()
        val currentScreenHeight = ScreenUtils.getScreenHeight()
        screenWidth = minOf(currentScreenWidth, currentScreenHeight)
        screenHeight = maxOf(currentScreenWidth, currentScreenHeight)
    }

    /**
     * Uses the deprecated systemUiVisibility flags to hide both bars while keeping the content
     * laid out fullscreen and stable.
     */
    private fun hideSystemUI() {
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        )
    }

    /**
     * Clearing the flags can reset bar appearance, so dark icons on light bars are requested
     * again.
     */
    private fun showSystemUI() {
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = 0
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.isAppearanceLightStatusBars = true
        controller.isAppearanceLightNavigationBars = true
    }

    /**
     * Rounds to the nearest pixel: 211 dp at density 2.75 is 580.25, plus 0.5 gives 580.75, which
     * truncates to 580.
     */
    private fun dp(value: Int): Int {
        return (value * resources.displayMetrics.density + 0.5f).toInt()
    }

    private fun initView() {
        val deviceId = getQiaoAnDeviceId()
        // Password extra, empty when absent. startCloudVideo and downloadVideo refuse to go on
        // when it is blank.
        val devicePwd = intent.getStringExtra(EXTRA_DEVICE_PWD).orEmpty()
        adapter = QiaoAnCloudEventAdapter(
            onClick = { event -> playEvent(event) },
            onDownloadClick = { event -> downloadEvent(event) }
        )
        adapter.setDeviceData(deviceId, devicePwd)
        binding.tvTitle.text = getString(R.string.cloud_storage_playback)
        binding.tvDate.text = formatDateTitle()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.ivBack.setOnClickListener { finish() }
        binding.ivBackLandscape.setOnClickListener { switchLandscape(false) }
        binding.tvDate.setOnClickListener { showDatePicker() }
        binding.tvPreviousDay.setOnClickListener { changeDay(-1) }
        binding.tvNextDay.setOnClickListener { changeDay(1) }
        // Reads the device id again at click time and shows a toast instead of opening the
        // purchase screen when it is blank.
        binding.tvManage.setOnClickListener {
            val id = getQiaoAnDeviceId()
            if (id.isBlank()) {
                ToastProvider.showToast(this, getString(R.string.device_info_missing))
                return@setOnClickListener
            }
            QiaoAnCloudPurchaseActivity.start(this, id)
        }
        binding.btnClaimFreeCloud.setOnClickListener { claimFreeCloud() }
        // Pull-to-refresh reloads page one and auto-plays its first event.
        binding.swipeRefresh.setOnRefreshListener { loadEvents(loadType = LoadType.REFRESH, autoPlayFirst = true) }
        binding.ivPlayPause.setOnClickListener { togglePlayPause() }
        binding.ivMute.setOnClickListener { toggleMute() }
        binding.ivFullscreen.setOnClickListener { switchLandscape(!isLandscape) }
        binding.seekProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Progress runs from 0 to 1000 against the duration, and a drag moves only the
                    // time label. For example, progress 250 on a 120000 ms clip shows 00:30.
                    // toLong keeps the product from overflowing.
                    val duration = binding.videoView.duration.takeIf { it > 0 } ?: return
                    binding.tvCurrentTime.text = formatPlayTime((duration.toLong() * progress / 1000).toInt())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isSeekingByUser = true
            }

            // The seek happens once, on release, not on each drag step.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isSeekingByUser = false
                val duration = binding.videoView.duration.takeIf { it > 0 } ?: return
                binding.videoView.seekTo((duration.toLong() * (seekBar?.progress ?: 0) / 1000).toInt())
            }
        })
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val lastVisible = manager.findLastVisibleItemPosition()
                // Prefetches when the last visible row is within three of the end: with 40 items,
                // reaching position 37 asks for the next page.
                if (lastVisible >= manager.itemCount - 3 && hasMore && !isLoading) {
                    loadEvents(loadType = LoadType.LOAD_MORE, autoPlayFirst = false)
                }
            }
        })
        setupPlayer()
    }

    /**
     * Fetches device detail in a coroutine. A failure or a null result leaves cloudDetail and the
     * card as they were.
     */
    private fun loadFreeCloudOffer() {
        val deviceId = getQiaoAnDeviceId()
        if (deviceId.isBlank()) return
        lifecycleScope.launch {
            val detail = runCatching {
                MyOpenSdkProvider.requestQiaoAnDeviceDetail(deviceId)
            }.getOrNull() ?: return@launch
            cloudDetail = detail
            runOnUiThread { updateFreeCloudOffer() }
        }
    }

    /**
     * True only when detail is loaded, csClaimStatus reads "true" and csDisplay reads "UN_OPEN",
     * both ignoring case. A null field counts as false.
     */
    private fun canClaimFreeCloud(): Boolean {
        val deviceInfo = cloudDetail?.deviceListInfo ?: return false
        return deviceInfo.csClaimStatus?.equals("true", ignoreCase = true) == true &&
            deviceInfo.csDisplay?.equals("UN_OPEN", ignoreCase = true) == true
    }

    /**
     * Hides the card when no claim is possible. Otherwise it fills the card, keeps it hidden in
     * landscape, and dims and disables the button while a claim is running.
     */
    private fun updateFreeCloudOffer() {
        val visible = canClaimFreeCloud()
        if (!visible) {
            binding.freeCloudCard.visibility = View.GONE
            return
        }
        binding.tvFreeCloudDetail.text = buildFreeCloudDetail()
        binding.freeCloudCard.visibility = if (isLandscape) View.GONE else View.VISIBLE
        binding.btnClaimFreeCloud.isEnabled = !claimingFreeCloud
        binding.btnClaimFreeCloud.alpha = if (claimingFreeCloud) 0.6f else 1f
    }

    /**
     * Builds one line for each non-blank package field. When none apply, a generic hint is shown
     * instead.
     */
    private fun buildFreeCloudDetail(): String {
        val pkg = cloudDetail?.csPkgInfo
        val lines = mutableListOf<String>()
        pkg?.vasPkgName?.takeIf { it.isNotBlank() }?.let {
            lines += getString(R.string.cloud_package, it)
        }
        // Both values are turned into text and a literal "null" is dropped. A duration of 30 is
        // then joined to its unit text with no separator.
        val duration = pkg?.duration?.toString()?.takeIf { it != "null" && it.isNotBlank() }
        val durationUnit = pkg?.durationUnit?.toString()?.takeIf { it != "null" && it.isNotBlank() }
        listOf(duration, durationUnit).filterNotNull().joinToString("").takeIf { it.isNotBlank() }?.let {
            lines += getString(R.string.cloud_duration, it)
        }
        pkg?.csType?.takeIf { it.isNotBlank() }?.let {
            lines += getString(R.string.cloud_storage_type, it)
        }
        pkg?.csSupportInfo?.takeIf { it.isNotBlank() }?.let { lines += it }
        pkg?.csBuyGuide?.takeIf { it.isNotBlank() }?.let { lines += it }
        return if (lines.isEmpty()) getString(R.string.free_cloud_claim_hint) else lines.joinToString("\n")
    }

    /**
     * First step of a two-call chain: the claim returns a subscribe id, and bindFreeCloud then
     * attaches it to the device. Every branch of the chain ends in finishClaim.
     */
    private fun claimFreeCloud() {
        if (!canClaimFreeCloud() || claimingFreeCloud) return
        val deviceId = getQiaoAnDeviceId()
        if (deviceId.isBlank()) return
        // Set before the first call, so repeat taps return at the guard above.
        claimingFreeCloud = true
        binding.btnClaimFreeCloud.text = getString(R.string.claiming)
        // Redraws the card with the button disabled and dimmed while the request is running.
        updateFreeCloudOffer()
        PublicService.cloudStorageService.claimFreeCloudStorage(this, deviceId, object : ClaimFreeCloudStorageListener {
            override fun onSuccess(resp: ClaimVasPkgResp?) {
                val subscribeId = resp?.subscribe_id.orEmpty()
                // A claim that succeeds without a subscribe id can't be bound, so it is reported
                // as a failure.
                if (subscribeId.isBlank()) {
                    finishClaim(false, getString(R.string.free_cloud_claim_missing_subscription))
                    return
                }
                bindFreeCloud(deviceId, subscribeId)
            }

            override fun onFailure(code: String, message: String) {
                finishClaim(false, message.ifBlank { getString(R.string.free_cloud_claim_failed) })
            }
        })
    }

    private fun bindFreeCloud(deviceId: String, subscribeId: String) {
        PublicService.cloudStorageService.bindingCloudStoragePackage(this, deviceId, subscribeId, object : BindingCloudStoragePackageListener {
            override fun onSuccess() {
                finishClaim(true, getString(R.string.free_cloud_claim_success))
                // Fetches detail again so the card can return if the server still offers a claim
                // after the bind.
                loadFreeCloudOffer()
            }

            override fun onFailure(code: String, message: String) {
                finishClaim(false, message.ifBlank { getString(R.string.free_cloud_bind_failed) })
            }
        })
    }

    /**
     * Wrapped in runOnUiThread so the view updates run on the main thread whichever thread the
     * service callback uses.
     */
    private fun finishClaim(success: Boolean, message: String) {
        runOnUiThread {
            claimingFreeCloud = false
            binding.btnClaimFreeCloud.text = getString(R.string.claim_now)
            if (success) {
                // Clearing the detail makes canClaimFreeCloud false until loadFreeCloudOffer
                // brings fresh data.
                cloudDetail = null
                binding.freeCloudCard.visibility = View.GONE
            } else {
                updateFreeCloudOffer()
            }
            ToastProvider.showToast(this, message)
        }
    }

    /**
     * Playback starts as soon as a source is prepared. Completion shows a finished status and
     * resets the icon but leaves isPrepared true, so the play button restarts through startPlay.
     */
    private fun setupPlayer() {
        binding.videoView.setRender(2)
        binding.videoView.setOnPreparedListener {
            isPrepared = true
            binding.progressBar.visibility = View.GONE
            binding.tvVideoStatus.visibility = View.GONE
            startPlay()
        }
        binding.videoView.setOnCompletionListener {
            isPaused = true
            binding.ivPlayPause.setImageResource(R.drawable.iv_playback_play)
            binding.tvVideoStatus.text = getString(R.string.playback_completed)
            binding.tvVideoStatus.visibility = View.VISIBLE
        }
    }

    /**
     * Opens at the current selection. Picking a day with no recordings only warns, and that day is
     * still loaded.
     */
    private fun showDatePicker() {
        DatePickerDialog(
            this,
            { _, year, month, dayOfMonth ->
                calendar.set(year, month, dayOfMonth)
                binding.tvDate.text = formatDateTitle()
                val selectedDate = formatter.format(calendar.time)
                // The warning is skipped when the calendar is empty, since no days are known then.
                if (availableDates.isNotEmpty() && selectedDate !in availableDates) {
                    ToastProvider.showToast(this, getString(R.string.no_cloud_data_for_date))
                }
                stopCurrentPlay()
                loadEvents(loadType = LoadType.FIRST_LOAD, autoPlayFirst = true)
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    /**
     * Calendar.add rolls over months and years, so one day after the last day of a month moves to
     * the 1st of the next.
     */
    private fun changeDay(offset: Int) {
        calendar.add(Calendar.DAY_OF_MONTH, offset)
        binding.tvDate.text = formatDateTitle()
        stopCurrentPlay()
        loadEvents(loadType = LoadType.FIRST_LOAD, autoPlayFirst = true)
    }

    /**
     * Runs once at create. A failed fetch gives an empty list, and events are still loaded for the
     * current selection.
     */
    private fun loadCalendar() {
        val deviceId = getQiaoAnDeviceId()
        if (deviceId.isBlank()) {
            binding.tvVideoStatus.text = getString(R.string.device_info_missing)
            return
        }

        binding.progressBar.visibility = View.VISIBLE
        lifecycleScope.launch {
            val calendarInfo = runCatching {
                MyOpenSdkProvider.requestQiaoAnCalendar(deviceId)
            }.getOrDefault(emptyList())
            availableDates.clear()
            // Keeps only 8-character yyyyMMdd strings and inserts dashes, so they match what
            // formatter produces for the selected day.
            availableDates += calendarInfo.mapNotNull { item ->
                val date = item.date ?: return@mapNotNull null
                if (date.length != 8) return@mapNotNull null
                "${date.substring(0, 4)}-${date.substring(4, 6)}-${date.substring(6, 8)}"
            }
            // yyyy-MM-dd strings sort in date order, so the largest string is the newest day.
            val latestDate = availableDates.maxOrNull()
            // The selection moves only when the selected day has no recordings; a day already in
            // the set is kept.
            if (latestDate != null && formatter.format(calendar.time) !in availableDates) {
                runCatching {
                    calendar.time = formatter.parse(latestDate) ?: calendar.time
                }
            }
            binding.tvDate.text = formatDateTitle()
            loadEvents(loadType = LoadType.FIRST_LOAD, autoPlayFirst = true)
        }
    }

    private fun loadEvents(loadType: LoadType = LoadType.REFRESH, autoPlayFirst: Boolean) {
        val deviceId = getQiaoAnDeviceId()
        if (deviceId.isBlank()) {
            binding.swipeRefresh.isRefreshing = false
            return
        }
        // Checked before the reset below, so a refresh or next page during a load is ignored
        // rather than clearing paging state mid-request. A first load for a new day goes ahead
        // and supersedes the pending one.
        if (isLoading && loadType != LoadType.FIRST_LOAD) return
        // A first load or a refresh restarts paging from page one and drops the current playback
        // selection.
        if (loadType == LoadType.FIRST_LOAD || loadType == LoadType.REFRESH) {
            currentMarker = null
            hasMore = true
            currentEvent = null
            currentVideoInfo = null
            adapter.setPlayingEvent(null)
        }
        // A next page needs a marker; without one the request would carry a null marker and its
        // results would be appended.
        if (loadType == LoadType.LOAD_MORE && currentMarker.isNullOrBlank()) return

        isLoading = true
        // Capture this request's token so the coroutine can tell whether a newer load has replaced
        // it.
        val requestToken = ++eventRequestToken
        if (loadType == LoadType.FIRST_LOAD) binding.progressBar.visibility = View.VISIBLE
        lifecycleScope.launch {
            val result = runCatching {
                MyOpenSdkProvider.requestQiaoAnCloudEvents(
                    CloudEventImageData(
                        deviceId = deviceId,
                        date = formatter.format(calendar.time),
                        size = pageSize,
                        loadType = loadType,
                        marker = currentMarker
                    )
                )
            }
            // A newer first load has replaced this request
            if (requestToken != eventRequestToken) return@launch
            // Reset only by the request that still owns the token, so a replaced request can't
            // clear the flag for a newer one.
            isLoading = false
            binding.progressBar.visibility = View.GONE
            binding.swipeRefresh.isRefreshing = false
            result.onSuccess { resp ->
                val events = resp.image_info.orEmpty()
                // Next pages are appended; first loads and refreshes replace the list.
                if (loadType == LoadType.LOAD_MORE) {
                    adapter.addList(events)
                } else {
                    adapter.submitList(events)
                }
                // Blank markers are stored as null, so hasMore and the LOAD_MORE guard agree.
                currentMarker = resp.marker?.takeIf { it.isNotBlank() }
                hasMore = !currentMarker.isNullOrBlank()
                updateEmptyView()

                // Only auto-play loads start playback; a LOAD_MORE page never changes the playing
                // event.
                if (autoPlayFirst && events.isNotEmpty()) {
                    playEvent(events.first())
                } else if (adapter.itemCount == 0) {
                    binding.tvVideoStatus.text = getString(R.string.no_cloud_recording_for_date)
                    binding.tvVideoStatus.visibility = View.VISIBLE
                }
            }.onFailure { throwable ->
                updateEmptyView()
                binding.tvVideoStatus.text = getString(R.string.get_cloud_list_failed)
                binding.tvVideoStatus.visibility = View.VISIBLE
                ToastProvider.showToast(this@QiaoAnCloudStorageListActivity, throwable.message ?: getString(R.string.get_cloud_list_failed))
            }
        }
    }

    /**
     * Marks the event as playing, stops the old stream, then fetches the video info. Only the
     * newest call's result reaches startCloudVideo.
     */
    private fun playEvent(event: EventImageInfo) {
        val deviceId = getQiaoAnDeviceId()
        if (deviceId.isBlank()) return
        val requestToken = ++playRequestToken
        currentEvent = event
        currentVideoInfo = null
        adapter.setPlayingEvent(event)
        // invalidateRequest false keeps the token taken above valid. Otherwise stopCurrentPlay
        // would increment it and this request would discard its own result.
        stopCurrentPlay(invalidateRequest = false)
        binding.progressBar.visibility = View.VISIBLE
        binding.tvVideoStatus.text = getString(R.string.video_loading)
        binding.tvVideoStatus.visibility = View.VISIBLE
        lifecycleScope.launch {
            val result = runCatching {
                MyOpenSdkProvider.requestQiaoAnCloudVideoInfo(deviceId, event)
            }
            // A newer play request has replaced this one
            if (requestToken != playRequestToken) return@launch
            result.onSuccess { resp ->
                currentVideoInfo = resp
                startCloudVideo(resp, requestToken)
            }.onFailure { throwable ->
                showVideoError(throwable.message ?: getString(R.string.video_load_failed))
            }
        }
    }

    /**
     * Prefers the index play URL and falls back to the first video segment's URL. M3U8Helper
     * resolves it into local paths using the device credentials, and only the first path is
     * played.
     */
    internal fun startCloudVideo(resp: CloudVideoInfoResp, requestToken: Int) {
        val deviceId = getQiaoAnDeviceId()
        val devicePwd = intent.getStringExtra(EXTRA_DEVICE_PWD).orEmpty()
        val playUrl = resp.index_info?.play_url.orEmpty().ifBlank { resp.video_info?.firstOrNull()?.play_url.orEmpty() }
        if (deviceId.isBlank() || devicePwd.isBlank()) {
            showVideoError(getString(R.string.device_info_missing))
            return
        }
        if (playUrl.isBlank()) {
            showVideoError(getString(R.string.no_playable_video))
            return
        }
        M3U8Helper.getVideoPath(listOf(playUrl), deviceId, devicePwd, object : M3U8Helper.MultiVideoPathListener {
            override fun getVideoPath(videoPaths: MutableList<String>) {
                runOnUiThread {
                    // The callback can arrive after another event was picked; the token check
                    // drops it then.
                    if (requestToken != playRequestToken) return@runOnUiThread
                    if (videoPaths.isEmpty()) {
                        showVideoError(getString(R.string.no_playable_video))
                        return@runOnUiThread
                    }
                    // Reset before the new path is set, so progress and play/pause wait for the
                    // prepared listener.
                    isPrepared = false
                    binding.videoView.setVideoPath(videoPaths.first())
                }
            }

            override fun getVideoPathFail() {
                runOnUiThread {
                    if (requestToken != playRequestToken) return@runOnUiThread
                    showVideoError(getString(R.string.video_load_failed))
                }
            }
        })
    }

    /**
     * Before the player is prepared, for example after a load failure or a stop, a tap requests
     * the current event again instead of touching the player.
     */
    private fun togglePlayPause() {
        if (!isPrepared) {
            currentEvent?.let { playEvent(it) }
            return
        }
        if (isPaused) startPlay() else pausePlay()
    }

    private fun startPlay() {
        binding.videoView.start()
        isPaused = false
        binding.ivPlayPause.setImageResource(R.drawable.iv_playback_pause)
        binding.tvVideoStatus.visibility = View.GONE
        // Removing first keeps repeated starts from stacking several progress loops.
        binding.seekProgress.removeCallbacks(progressRunnable)
        binding.seekProgress.post(progressRunnable)
    }

    private fun pausePlay() {
        binding.videoView.pause()
        isPaused = true
        binding.ivPlayPause.setImageResource(R.drawable.iv_playback_play)
    }

    /**
     * By default increments playRequestToken, so in-flight video-info or path results for the old
     * event are ignored.
     */
    private fun stopCurrentPlay(invalidateRequest: Boolean = true) {
        if (invalidateRequest) playRequestToken++
        binding.seekProgress.removeCallbacks(progressRunnable)
        // Wrapped in runCatching so an exception from the player doesn't stop the state reset
        // below.
        runCatching { binding.videoView.stopPlayback() }
        isPrepared = false
        isPaused = true
        binding.seekProgress.progress = 0
        binding.tvCurrentTime.text = "00:00"
        binding.tvTotalTime.text = "00:00"
        binding.ivPlayPause.setImageResource(R.drawable.iv_playback_play)
    }

    /**
     * Pauses only a prepared, running player. Playback is not resumed when the screen returns.
     */
    override fun onPause() {
        super.onPause()
        if (isPrepared && !isPaused) {
            pausePlay()
        }
    }

    /**
     * Skipped while dragging so the poll doesn't move the thumb. Progress is position in
     * thousandths of the duration: 45000 ms of 180000 ms gives 250.
     */
    private fun updatePlayProgress() {
        if (!isPrepared || isSeekingByUser) return
        val duration = binding.videoView.duration.takeIf { it > 0 } ?: return
        val position = binding.videoView.currentPosition.coerceAtLeast(0)
        // The 1000L makes the product a Long, so positions past about 2147 seconds don't overflow
        // Int.
        binding.seekProgress.progress = (position * 1000L / duration).toInt().coerceIn(0, 1000)
        binding.tvCurrentTime.text = formatPlayTime(position)
        binding.tvTotalTime.text = formatPlayTime(duration)
    }

    /**
     * Mutes by setting the whole music stream to 0, not only this player. Flag 0 shows no volume
     * panel.
     */
    private fun toggleMute() {
        val manager = audioManager ?: return
        val currentVolume = manager.getStreamVolume(AudioManager.STREAM_MUSIC)
        if (currentVolume == 0) {
            // coerceAtLeast(1) keeps unmute audible when the saved level was 0, as when the screen
            // opened already muted.
            manager.setStreamVolume(AudioManager.STREAM_MUSIC, restoreVolume.coerceAtLeast(1), 0)
            binding.ivMute.setImageResource(R.drawable.icon_device_play_volume_open)
        } else {
            restoreVolume = currentVolume
            manager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
            binding.ivMute.setImageResource(R.drawable.ic_qiaoan_cloud_mute)
        }
    }

    /**
     * Fetches video info for the tapped row apart from the player and its tokens, then hands the
     * result to downloadVideo.
     */
    private fun downloadEvent(event: EventImageInfo) {
        val deviceId = getQiaoAnDeviceId()
        if (deviceId.isBlank()) return
        binding.progressBar.visibility = View.VISIBLE
        lifecycleScope.launch {
            val result = runCatching {
                MyOpenSdkProvider.requestQiaoAnCloudVideoInfo(deviceId, event)
            }
            binding.progressBar.visibility = View.GONE
            result.onSuccess { resp -> downloadVideo(resp) }
                .onFailure { throwable ->
                    ToastProvider.showToast(this@QiaoAnCloudStorageListActivity, throwable.message ?: getString(R.string.get_download_url_failed))
                }
        }
    }

    /**
     * Queues up to two downloads, one for each available URL, into a cloud folder inside the
     * app-specific external downloads directory.
     */
    private fun downloadVideo(resp: CloudVideoInfoResp) {
        val deviceId = getQiaoAnDeviceId()
        val devicePwd = intent.getStringExtra(EXTRA_DEVICE_PWD).orEmpty()
        val candidates = buildList {
            resp.index_info?.play_url?.takeIf { it.isNotBlank() }?.let { add("video1" to it) }
            resp.video_info?.firstOrNull()?.play_url?.takeIf { it.isNotBlank() }?.let { add("video2" to it) }
        }
        if (deviceId.isBlank() || devicePwd.isBlank() || candidates.isEmpty()) {
            ToastProvider.showToast(this, getString(R.string.no_downloadable_video))
            return
        }

        val downloadDir = File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "cloud")
        // Checked with exists first, so a folder that is already there isn't taken as a mkdirs
        // failure.
        if (!downloadDir.exists() && !downloadDir.mkdirs()) {
            ToastProvider.showToast(this, getString(R.string.create_download_directory_failed))
            return
        }
        val timestamp = itemFileFormatter.format(Date())
        val items = ArrayList<DownloadItem>()
        // Both files share one timestamp and differ by prefix, for example video1_ and video2_
        // followed by the same stamp and .mp4.
        candidates.forEachIndexed { _, item ->
            val fileName = "${item.first}_$timestamp.mp4"
            val localPath = File(downloadDir, fileName).absolutePath
            val task = DownloadTask(deviceId, devicePwd, item.second)
            items.add(DownloadItem(localPath, task))
        }

        binding.progressBar.visibility = View.VISIBLE
        ToastProvider.showToast(this, getString(R.string.download_started))
        M3U8Helper.downloadM3U8Files(items, object : DownloadListener {
            override fun onSuccess(file: File) {
                runOnUiThread {
                    lifecycleScope.launch {
                        binding.progressBar.visibility = View.GONE
                        ToastProvider.showToast(this@QiaoAnCloudStorageListActivity, file.absolutePath)
                    }
                }
            }

            override fun onError(throwable: Throwable) {
                runOnUiThread {
                    binding.progressBar.visibility = View.GONE
                    ToastProvider.showToast(
                        this@QiaoAnCloudStorageListActivity,
                        throwable.message ?: getString(R.string.download_failed)
                    )
                }
            }

            // Percent isn't shown; only the spinner marks a running download.
            override fun onProgress(percent: Int) {}
        })
    }

    /**
     * Hides the spinner and shows the message both in the status overlay and as a toast.
     */
    private fun showVideoError(message: String) {
        binding.progressBar.visibility = View.GONE
        binding.tvVideoStatus.text = message
        binding.tvVideoStatus.visibility = View.VISIBLE
        ToastProvider.showToast(this, message)
    }

    /**
     * Shows the empty view whenever the adapter holds no rows, after both success and failure.
     */
    private fun updateEmptyView() {
        binding.tvEmpty.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
    }

    /**
     * Calendar.MONTH is zero-based, hence the +1. Any day value not matched by a branch falls
     * through to Sunday.
     */
    private fun formatDateTitle(): String {
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val dayName = when (calendar.get(Calendar.DAY_OF_WEEK)) {
            Calendar.MONDAY -> getString(R.string.monday); Calendar.TUESDAY -> getString(R.string.tuesday); Calendar.WEDNESDAY -> getString(R.string.wednesday)
            Calendar.THURSDAY -> getString(R.string.thursday); Calendar.FRIDAY -> getString(R.string.friday); Calendar.SATURDAY -> getString(R.string.saturday)
            else -> getString(R.string.sunday)
        }
        return getString(R.string.cloud_date_title, month, day, dayName)
    }

    /**
     * Minutes aren't wrapped into hours: 3725000 ms is 3725 s, which shows as 62:05.
     */
    private fun formatPlayTime(timeMs: Int): String {
        val seconds = (timeMs / 1000).coerceAtLeast(0)
        val minutes = seconds / 60
        val secs = seconds % 60
        return String.format(Locale.CHINA, "%02d:%02d", minutes, secs)
    }

    /**
     * Reads the plain "device" extra and returns empty when it is absent; callers that need the id
     * stop when it is blank.
     */
    private fun getQiaoAnDeviceId(): String {
        return intent.getStringExtra("device").orEmpty()
    }

    /**
     * In landscape, back returns to portrait instead of leaving the screen.
     */
    override fun onBackPressed() {
        if (isLandscape) {
            switchLandscape(false)
            return
        }
        super.onBackPressed()
    }

    /**
     * Restores portrait orientation and the system bars if the screen closes while fullscreen,
     * then stops the progress poll and the player.
     */
    override fun onDestroy() {
        if (isLandscape) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            showSystemUI()
        }
        binding.seekProgress.removeCallbacks(progressRunnable)
        runCatching { binding.videoView.stopPlayback() }
        super.onDestroy()
    }

    /**
     * Intent extra keys; the device id itself is read under the plain key "device".
     */
    companion object {
        const val EXTRA_DEVICE_NAME = "extra_device_name"
        const val EXTRA_DEVICE_PWD = "extra_device_pwd"
    }
}
