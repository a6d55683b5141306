/*
 * Plays one or two videos, using URLs passed in the launching intent, after M3U8Helper resolves
 * them with the device name and password into playable paths. onCreate wires the buttons and the
 * volume bar, then initPlayer checks the extras, attaches one shared controller and listeners to
 * each visible view, and requests the paths. The counters preparedCount and completedCount treat
 * the views as one group: playback starts only once every view is prepared, and the completed
 * state shows only once every view has finished. hasPrepared and isPaused decide what play/pause,
 * replay and onPause do.
 */
package com.dratebex.yunshi.ui.device

import android.media.AudioManager
import android.os.Bundle
import android.view.View
import android.widget.MediaController
import androidx.appcompat.app.AppCompatActivity
import com.dratebex.yunshi.R
import com.dratebex.yunshi.databinding.ActivityQiaoAnCloudPlayerBinding
import com.dratebex.yunshi.provider.ToastProvider
import com.belvirex.m3u8.help.M3U8Helper
import com.raldatro.lib_video.ijk.AndroidMediaController
import com.raldatro.lib_video.ijk.IMediaController
import com.raldatro.lib_video.ijk.IjkVideoView

/**
 * <p>巧安云视频播放页</p>
 * <p>支持 1-2 路视频播放，带控制条（拖拽/音量/播放暂停/重播）</p>
 */
class QiaoAnCloudPlayerActivity : AppCompatActivity() {
    private lateinit var binding: ActivityQiaoAnCloudPlayerBinding

    /**
     * Created on first access inside initPlayer, so both video views share this one controller
     * instance.
     */
    private val mediaController by lazy { AndroidMediaController(this, false) }

    /**
     * Counts prepared callbacks across views and is compared with the number of views currently
     * taking part.
     */
    private var preparedCount = 0
    private var completedCount = 0
    /**
     * Becomes true once all views are prepared; play/pause, replay and onPause do nothing until
     * then.
     */
    private var hasPrepared = false

    private var audioManager: AudioManager? = null
    private var currentVolume = 0
    private var isPaused = false

    companion object {
        const val EXTRA_PLAY_URL_1 = "extra_play_url_1"
        const val EXTRA_PLAY_URL_2 = "extra_play_url_2"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQiaoAnCloudPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager

        // Falls back to the cloud playback string when the device name extra is missing or blank.
        binding.tvTitle.text = intent.getStringExtra("extra_device_name").orEmpty().ifBlank { getString(R.string.cloud_playback) }

        binding.ivBack.setOnClickListener { finish() }
        binding.ivReplay.setOnClickListener { restartPlay() }
        binding.ivPlayPause.setOnClickListener { onViewClicked() }

        initVolumeControl()
        initPlayer()
    }

    /** 音量控制 */
    private fun initVolumeControl() {
        // The fallback values apply only when audioManager is null.
        val maxVolume = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 15
        currentVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
        binding.seekVolume.max = maxVolume
        binding.seekVolume.progress = currentVolume

        binding.seekVolume.setOnSeekBarChangeListener(object : android.widget.SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: android.widget.SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags write the system volume, so setting progress in code above does
                // not trigger a volume change.
                if (fromUser) {
                    currentVolume = progress
                    audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
                }
            }
            override fun onStartTrackingTouch(seekBar: android.widget.SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: android.widget.SeekBar?) {}
        })
    }

    /** 初始化播放器 */
    private fun initPlayer() {
        // Both device and pwd must be non-blank, because M3U8Helper needs them to resolve the
        // URLs.
        val device = intent.getStringExtra("device").orEmpty()
        val pwd = intent.getStringExtra("extra_device_pwd").orEmpty()

        val urls = mutableListOf<String>()
        // Blank URLs are skipped, so if only URL 2 is set, urls is ["url2"] and it plays in
        // videoView1 while videoView2 stays hidden.
        intent.getStringExtra(EXTRA_PLAY_URL_1)?.takeIf { it.isNotBlank() }?.let { urls.add(it) }
        intent.getStringExtra(EXTRA_PLAY_URL_2)?.takeIf { it.isNotBlank() }?.let { urls.add(it) }

        if (device.isBlank() || pwd.isBlank()) {
            showError(getString(R.string.device_info_missing))
            return
        }

        if (urls.isEmpty()) {
            showError(getString(R.string.no_playable_video))
            return
        }

        binding.progressBar.visibility = View.VISIBLE
        binding.tvStatus.text = getString(R.string.video_loading)

        // getVideoPlayers reads this visibility, so it must be set before the loop below chooses
        // which views get listeners.
        if (urls.size > 1) {
            binding.videoView2.visibility = View.VISIBLE
        }

        mediaController.setAnchorView(binding.videoViewLayout)
        val players = getVideoPlayers()
        players.forEach { player ->
            player.setMediaController(mediaController as IMediaController)
            mediaController.addMediaPlayer(player as MediaController.MediaPlayerControl)
            player.setRender(2)
            player.setOnPreparedListener {
                // With two views, the first callback makes the count 1, which is less than 2, so
                // it waits. The second makes it 2 and starts both together. The list is read again
                // here, so if videoView2 was hidden in the meantime, one prepared view is enough.
                preparedCount++
                if (preparedCount >= getVideoPlayers().size) {
                    hasPrepared = true
                    binding.progressBar.visibility = View.GONE
                    startPlay()
                }
            }
            player.setOnCompletionListener {
                // completedCount is reset by startPlay and restartPlay, so after a replay every
                // view must finish again before the completed state shows.
                completedCount++
                if (completedCount >= getVideoPlayers().size) {
                    binding.tvStatus.text = getString(R.string.playback_completed)
                    binding.ivPlayPause.setImageResource(com.dratebex.yunshi.R.drawable.iv_playback_play)
                    isPaused = true
                }
            }
        }

        M3U8Helper.getVideoPath(urls, device, pwd, object : M3U8Helper.MultiVideoPathListener {
            override fun getVideoPath(path: MutableList<String>) {
                // The result is handled on the UI thread because it touches views.
                runOnUiThread {
                    if (path.isEmpty()) {
                        showError(getString(R.string.no_playable_video))
                        return@runOnUiThread
                    }
                    binding.videoView1.setVideoPath(path[0])
                    // The second path is used only when two URLs were given; a surplus path is
                    // ignored, and if only one path comes back the second view is hidden.
                    if (path.size > 1 && binding.videoView2.visibility == View.VISIBLE) {
                        binding.videoView2.setVideoPath(path[1])
                    } else {
                        binding.videoView2.visibility = View.GONE
                    }
                }
            }

            override fun getVideoPathFail() {
                runOnUiThread {
                    showError(getString(R.string.video_load_failed))
                }
            }
        })
    }

    /** 根据当前布局取参与播放的 VideoView 列表 */
    private fun getVideoPlayers(): List<IjkVideoView> {
        // Visibility of videoView2 is the only thing that decides which views are started, paused,
        // seeked or stopped.
        return if (binding.videoView2.visibility == View.VISIBLE) {
            listOf(binding.videoView1, binding.videoView2)
        } else {
            listOf(binding.videoView1)
        }
    }

    /** 播放/暂停切换 */
    private fun onViewClicked() {
        if (!hasPrepared) return
        if (isPaused) startPlay() else pausePlay()
    }

    /** 重播 */
    private fun restartPlay() {
        // Ignored until preparation finishes; otherwise each view is sought to 0 and started, and
        // the completion count is cleared.
        if (!hasPrepared) return
        completedCount = 0
        getVideoPlayers().forEach { player ->
            player.seekTo(0)
            player.start()
        }
        isPaused = false
        binding.ivPlayPause.setImageResource(com.dratebex.yunshi.R.drawable.iv_playback_pause)
        binding.tvStatus.text = getString(R.string.playing)
    }

    /** 开始播放 */
    private fun startPlay() {
        completedCount = 0
        getVideoPlayers().forEach { it.start() }
        isPaused = false
        binding.ivPlayPause.setImageResource(com.dratebex.yunshi.R.drawable.iv_playback_pause)
        binding.tvStatus.text = getString(R.string.playing)
    }

    /** 暂停播放 */
    private fun pausePlay() {
        getVideoPlayers().forEach { it.pause() }
        isPaused = true
        binding.ivPlayPause.setImageResource(com.dratebex.yunshi.R.drawable.iv_playback_play)
        binding.tvStatus.text = getString(R.string.paused)
    }

    /** 显示错误 */
    private fun showError(message: String) {
        // Hides the loading spinner so an error never leaves it spinning, then shows the message
        // both in the status text and as a toast.
        binding.progressBar.visibility = View.GONE
        binding.tvStatus.text = message
        ToastProvider.showToast(this, message)
    }

    override fun onPause() {
        super.onPause()
        // Playback does not resume when the activity returns; isPaused stays true, so the button
        // starts it again.
        if (hasPrepared) pausePlay()
    }

    override fun onDestroy() {
        // Stops only the views taking part, so a hidden videoView2 is not included.
        getVideoPlayers().forEach { it.stopPlayback() }
        super.onDestroy()
    }
}
