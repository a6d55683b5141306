/*
 * Shows the playback overlay that matches each emitted PlayStatus on the activity's bound views.
 * Every emission first hides the five state containers. The when block then makes at most one of
 * them visible, and for Play and Pause it also swaps the portrait and landscape control icons.
 * Offline also reads the view model's camera model to fill in the offline time text.
 */
package com.dratebex.yunshi.ui.device

import android.view.View

import com.dratebex.yunshi.R
import com.dratebex.yunshi.util.TimeUtils

import kotlinx.coroutines.flow.FlowCollector

/**
 * 收集器 根据播放状态变化动作
 */
internal class PlayStatusCollector(private val activity: DeviceBackPlayActivity) : FlowCollector<PlayStatus> {

    /**
     * Hiding every container up front means each state only has to show its own view. For example,
     * going from Loading to Error leaves just the error container visible.
     */
    override suspend fun emit(value: PlayStatus) {
        activity.binding.llPlayLoadingContainer.visibility = View.GONE
        activity.binding.llPlayErrorContainer.visibility = View.GONE
        activity.binding.llDeviceStatusContainer.visibility = View.GONE
        activity.binding.llPlayHibernateContainer.visibility = View.GONE
        activity.binding.llPlayOfflineContainer.visibility = View.GONE
        when (value) {
            PlayStatus.IDle -> {
                //空闲状态 啥也不用干
            }
            PlayStatus.Loading -> {
                //加载动画
                activity.binding.llPlayLoadingContainer.visibility = View.VISIBLE
            }
            PlayStatus.Hibernate -> activity.binding.llPlayHibernateContainer.visibility = View.VISIBLE
            PlayStatus.Offline -> {
                //离线提示
                activity.binding.llDeviceStatusContainer.visibility = View.GONE
                activity.binding.llPlayOfflineContainer.visibility = View.VISIBLE
                // cameraModel must be non-null whenever Offline is emitted, or the !! throws. Its
                // ddnsStatusTime is formatted by TimeUtils.timestampToDateTime and put into the
                // offline_time string.
                activity.binding.tvDevicePlayOfflineTime.text =
                    activity.getString(
                        R.string.offline_time, TimeUtils.timestampToDateTime(
                            activity.vm.cameraModel!!.ddnsStatusTime
                        )
                    )
            }
            PlayStatus.Play -> {
                //正在播放状态 展示下方操作区
                activity.binding.llDeviceStatusContainer.visibility = View.VISIBLE
                activity.binding.ivDevicePlayControl.setImageResource(R.drawable.icon_device_back_play_pause)
                activity.binding.ivDevicePlayControlLandscape.setImageResource(R.drawable.icon_device_back_play_pause)
            }
            PlayStatus.Error -> {
                //错误 展示错误信息
                activity.binding.llPlayErrorContainer.visibility = View.VISIBLE
                activity.binding.tvPlayErrorMessage.text =
                    activity.getString(R.string.playback_error)
            }
            // Pause only changes the two control icons, so all containers stay hidden after the
            // reset above.
            PlayStatus.Pause -> {
                //暂停
                activity.binding.ivDevicePlayControl.setImageResource(R.drawable.icon_device_back_play_play)
                activity.binding.ivDevicePlayControlLandscape.setImageResource(R.drawable.icon_device_back_play_play)
            }
            else -> {}
        }
    }

}
