/*
 * Plays a QiaoAn camera's SD-card recordings one calendar day at a time. Four pieces of state tie
 * the flow together: day picks which record list is requested, segments holds the sorted list that
 * bounds every seek, sessionStarted records that the P2P session went live so records can be read,
 * and playbackSessionId numbers each playback request so callbacks for older ones are ignored. SDK
 * callbacks are moved to the UI thread with runOnUiThread before they touch views or fields.
 * onDestroy ends replay and stops and releases the device's play session.
 */
package com.dratebex.yunshi.ui.device

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.databinding.ActivityQiaoAnCardPlaybackBinding
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.ui.base.BaseViewActivity
import com.dratebex.yunshi.ui.device.qiaoan.QiaoAnLiveServiceProvider
import com.belvirex.androidmysdk.live.bean.MYConnectEnum
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYPlayOption
import com.belvirex.androidmysdk.live.bean.MyConnectState
import com.belvirex.androidmysdk.live.bean.PlayBackCommandEnum
import com.belvirex.androidmysdk.live.bean.PlaybackBean
import com.belvirex.androidmysdk.live.help.P2pCameraManager
import com.belvirex.androidmysdk.live.iface.MYLiveServiceInterface
import com.belvirex.androidmysdk.live.listener.MYConnectListener
import com.belvirex.androidmysdk.live.listener.MYGetRecordFilesListListener
import com.belvirex.androidmysdk.live.listener.MYPlaybackListener
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * 巧安 SD 卡回放：按天列出卡上的录像片段，画在时间尺上，从所选时刻回放。
 *
 * Opened with the QiaoAn device id in the "device" extra (home screen, detail hub, live page). The
 * device is loaded by [QiaoAnDevicePlayViewModel] like the live page; once it is known the monitor
 * is bound ([prepareMonitor]) and the P2P session started ([bootstrapPlayback]). The day's record
 * list is read over P2P and playback starts at its first segment; dragging the time ruler plays
 * from the chosen second, the day buttons load another day.
 */
class QiaoAnCardPlaybackActivity :
    BaseViewActivity<QiaoAnDevicePlayViewModel, ActivityQiaoAnCardPlaybackBinding>() {

    /**
     * Null until the device is loaded; the ruler, pause, day and destroy handlers all do nothing
     * while it is null.
     */
    internal var myDeviceInfo: MYDeviceInfo? = null

    /**
     * Counts playback requests. A delayed start or a playback result of an older request carries
     * an older id and is dropped.
     */
    internal var playbackSessionId = 0

    /**
     * Zero time of the shown day in seconds, as the SDK reports it with the record list; segment
     * times are seconds after it.
     */
    internal var searchDataZeroTime = 0L

    /**
     * Custom getter: the service is fetched from QiaoAnLiveServiceProvider on each access, not
     * held by the activity.
     */
    internal val liveService: MYLiveServiceInterface
        get() = QiaoAnLiveServiceProvider.getLiveService()

    /**
     * The shown day; only changeDay moves it. Its yyyy-MM-dd text is both the record-list query
     * and the key for dropping late results.
     */
    private val day: Calendar = Calendar.getInstance()
    /**
     * Sorted record list of the shown day; while it is empty, playFrom refuses every second.
     */
    private var segments: List<PlaybackBean> = emptyList()
    /**
     * True once a live state arrived; reset on failure so the next live state reads the records
     * again.
     */
    private var sessionStarted = false
    private var paused = false

    override fun setupView() {
        binding.ivBack.setOnClickListener { finish() }
        binding.ivBackLandscape.setOnClickListener { finish() }
        binding.tvPrevDay.setOnClickListener { changeDay(-1) }
        binding.tvNextDay.setOnClickListener { changeDay(1) }
        binding.ivPlayPause.setOnClickListener { togglePause() }
        binding.ivPlayPauseLandscape.setOnClickListener { togglePause() }
        binding.timeRuleView.setOnTimeChangedListener(object : NewTimeRuleView.OnTimeChangedListener {
            override fun onTimeChanged(newTime: Long) {
                binding.tvScanTime.text = NewTimeRuleView.formatTimeHHmmss(newTime.toInt())
            }

            // Seeking happens only when the drag ends, at the released second; onTimeChanged above
            // only updates the time label.
            override fun onTimeChangeEnd(overTime: Long) {
                val info = myDeviceInfo ?: return
                playFrom(info, overTime)
            }

            override fun afterDayClick() = changeDay(1)

            override fun beforeDayClick() = changeDay(-1)
        })
        binding.tvDate.text = dayText()
    }

    override fun initData() {
        // Both collections run in lifecycleScope, so they are cancelled when the activity is
        // destroyed.
        lifecycleScope.launch { vm.playbackInfoChannel.collect(PlaybackInfoCollector(this@QiaoAnCardPlaybackActivity)) }
        lifecycleScope.launch { vm.errorChannel.collect(PlaybackSegmentCollector(this@QiaoAnCardPlaybackActivity)) }
        // orEmpty turns a missing extra into an empty string, so missing, empty and
        // whitespace-only ids all show the toast and close the page.
        val device = intent.getStringExtra("device").orEmpty()
        if (device.isBlank()) {
            showToast(getString(R.string.device_parameters_missing))
            finish()
            return
        }
        binding.progressLoading.visibility = View.VISIBLE
        vm.load(device)
    }

    /**
     * 绑定画面：回放画面出在 monitorPrimary 上。
     */
    internal fun prepareMonitor(info: MYDeviceInfo) {
        P2pCameraManager.addCameraMap(info)
        // monitorPrimary is the only texture view handed to the SDK, after the device is added to
        // P2pCameraManager's map.
        liveService.setTextureView(info, listOf(binding.monitorPrimary), this, PrepareMonitorListener())
    }

    /**
     * 建立 P2P 会话；连上后读当天的录像列表。
     */
    internal fun bootstrapPlayback(info: MYDeviceInfo) {
        showHint(getString(R.string.video_loading))
        liveService.startPlay(info, MYPlayOption(), object : MYConnectListener() {
            override fun connectState(connectState: MyConnectState) {
                val state = connectState.connectEnum
                // Prefers detailedDesc and falls back to stateDesc when it is blank.
                val error = connectState.detailedDesc.ifBlank { connectState.stateDesc }
                // handleConnectState touches views and sessionStarted, so the state is handed to
                // the UI thread.
                runOnUiThread { handleConnectState(info, state, error) }
            }
        })
    }

    private fun handleConnectState(info: MYDeviceInfo, state: MYConnectEnum, error: String) {
        when (state) {
            // Any of the three live states counts as a connected session.
            MYConnectEnum.CONNECT_STATE_LIVEDING,
            MYConnectEnum.CONNECT_STATE_PART_LIVED,
            MYConnectEnum.CONNECT_STATE_PART_LIVED_ALL -> {
                // The record list is read once per session; later live states change nothing.
                if (sessionStarted) return
                sessionStarted = true
                loadRecords(info)
            }

            MYConnectEnum.CONNECT_STATE_FAILED -> {
                sessionStarted = false
                showHint(error.ifBlank { getString(R.string.playback_error) })
            }

            else -> Unit
        }
    }

    private fun loadRecords(info: MYDeviceInfo) {
        showHint(getString(R.string.loading_sd_card_recordings))
        binding.tvDate.text = dayText()
        // Captured before the request: if the user moves to another day before the list arrives,
        // dayText() no longer matches and the stale list is dropped. Example: day D is requested,
        // next day is tapped, dayText becomes D+1, so the result for D is ignored.
        val requestedDay = dayText()
        liveService.getRecordFilesList(info, requestedDay, object : MYGetRecordFilesListListener {
            override fun onGetRecordFilesList(playbackBeanList: ArrayList<PlaybackBean>, searchDataZeroTime: Long) {
                // Copied on the SDK thread before the hand-off to the UI thread.
                val list = playbackBeanList.toList()
                runOnUiThread { if (requestedDay == dayText()) showRecords(info, list, searchDataZeroTime) }
            }
        })
    }

    private fun showRecords(info: MYDeviceInfo, list: List<PlaybackBean>, zeroTime: Long) {
        searchDataZeroTime = zeroTime
        // Sorted so that segments.first() is the segment playback starts from.
        segments = list.sortedWith(ThenByStartTimeComparator(StartDateComparator()))
        binding.timeRuleView.setTimePartList(
            segments.map { bean ->
                NewTimeRuleView.TimePart().apply {
                    // Ruler parts take Int seconds; the SDK times are Longs.
                    startTime = bean.startTime.toInt()
                    endTime = bean.endTime.toInt()
                }
            }
        )
        KLog.i("QiaoAn card playback: ${segments.size} segments on ${dayText()}")
        // An empty day shows the empty label and a hint and starts no playback.
        if (segments.isEmpty()) {
            binding.tvEmpty.visibility = View.VISIBLE
            showHint(getString(R.string.no_sd_recording_for_date))
            return
        }
        binding.tvEmpty.visibility = View.GONE
        playFrom(info, segments.first().startTime)
    }

    /**
     * 从当天第 secondOfDay 秒开始回放；没有录像的时刻给出提示，不发命令。
     */
    private fun playFrom(info: MYDeviceInfo, secondOfDay: Long) {
        // Both ends are inclusive. Example: with one segment 3600..3900, second 3900 plays and
        // 3901 only shows the hint. A refused second leaves playbackSessionId and any running
        // playback unchanged.
        if (segments.none { secondOfDay in it.startTime..it.endTime }) {
            showHint(getString(R.string.no_recording_at_current_position))
            return
        }
        // The new id makes playbackListener drop results still arriving for the previous request.
        val sessionId = ++playbackSessionId
        // A new playback starts unpaused, matching the pause icon set on start.
        paused = false
        binding.timeRuleView.setCurrentTime(secondOfDay)
        binding.tvScanTime.text = NewTimeRuleView.formatTimeHHmmss(secondOfDay.toInt())
        binding.progressLoading.visibility = View.VISIBLE
        binding.tvPlayerHint.visibility = View.GONE
        lifecycleScope.launch { startPlaybackAt(sessionId, info, secondOfDay, true) }
    }

    /**
     * 回放结果：只认当前这次回放的结果。
     */
    internal fun playbackListener(sessionId: Int): MYPlaybackListener = object : MYPlaybackListener {
        override fun onGetPlaybackResult(playBackCommandEnum: PlayBackCommandEnum, channel: Int) {
            runOnUiThread {
                // Results of an older request, or of a request made before a day change, carry an
                // older id and are ignored.
                if (sessionId != playbackSessionId) return@runOnUiThread
                when (playBackCommandEnum) {
                    // Both start results clear the loading state and switch the button to the
                    // pause icon.
                    PlayBackCommandEnum.RECORD_PLAY_START,
                    PlayBackCommandEnum.USER_IPCAM_START -> {
                        binding.progressLoading.visibility = View.GONE
                        binding.tvPlayerHint.visibility = View.GONE
                        binding.ivPlayPause.setImageResource(R.drawable.iv_playback_pause)
                    }

                    PlayBackCommandEnum.RECORD_PLAY_END -> showHint(getString(R.string.playback_completed))
                    PlayBackCommandEnum.RECORD_PLAY_FILENOTFIND -> showHint(getString(R.string.no_recording_at_current_position))
                    PlayBackCommandEnum.RECORD_PLAY_EXCEP -> showHint(getString(R.string.playback_error))
                    else -> Unit
                }
            }
        }
    }

    private fun togglePause() {
        val info = myDeviceInfo ?: return
        // The id is still 0 only while neither playFrom nor changeDay has run.
        if (playbackSessionId == 0) {
            showToast(getString(R.string.start_playback_first))
            return
        }
        // Flipped first, then the matching pause or resume command is sent and the icon shows the
        // action now available.
        paused = !paused
        if (paused) liveService.recordReplayPause(info) else liveService.recordReplayResume(info)
        binding.ivPlayPause.setImageResource(if (paused) R.drawable.iv_playback_play else R.drawable.iv_playback_pause)
    }

    private fun changeDay(offset: Int) {
        val info = myDeviceInfo ?: return
        // Works on a clone so that day stays unchanged when the move is rejected.
        val next = (day.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, offset) }
        // The card holds no recording of days to come.
        if (next.after(Calendar.getInstance())) return
        day.time = next.time
        // Invalidates results of the previous day's playback.
        playbackSessionId++
        if (segments.isNotEmpty()) liveService.recordReplayEnd(info)
        segments = emptyList()
        binding.timeRuleView.clearTimePartLists()
        // Without a live session only the date label changes; handleConnectState reads the records
        // of whatever day is shown once the session goes live.
        if (sessionStarted) loadRecords(info) else binding.tvDate.text = dayText()
    }

    private fun showHint(text: String) {
        binding.progressLoading.visibility = View.GONE
        binding.tvPlayerHint.text = text
        binding.tvPlayerHint.visibility = View.VISIBLE
    }

    /**
     * Locale.ENGLISH keeps the digits ASCII whatever the device locale, so the text compares equal
     * in loadRecords.
     */
    private fun dayText(): String = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(day.time)

    override fun onDestroy() {
        // Replay is ended only if a playback or day change happened; stop and release run whenever
        // the device is known, all before super.onDestroy.
        myDeviceInfo?.let { info ->
            if (playbackSessionId > 0) liveService.recordReplayEnd(info)
            liveService.stopPlay(info)
            liveService.releasePlay(info)
        }
        super.onDestroy()
    }
}
