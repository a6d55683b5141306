/*
 * Lists playback segments in a RecyclerView and passes row taps to the supplied callback. Each row
 * shows a clock-style start–end range, the duration and the event type. The companion formatters
 * turn second counts into zero-padded text. submitList replaces the whole list and redraws every
 * row.
 */
package com.dratebex.yunshi.ui.device

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dratebex.yunshi.R
import com.dratebex.yunshi.databinding.ItemQiaoAnCardSegmentBinding
import com.belvirex.androidmysdk.live.bean.PlaybackBean
import java.util.Locale

class QiaoAnCardPlaybackAdapter(
    private val onClick: (PlaybackBean) -> Unit,
) : RecyclerView.Adapter<QiaoAnCardPlaybackAdapter.ViewHolder>() {

    companion object {
        /**
         * Treats the value as seconds since midnight, so 3725 gives 01:02:05. Hours are not
         * wrapped, so values past 86399 print 24 or more.
         */
        fun formatSecond(secondOfDay: Long): String {
            val hours = (secondOfDay / 3600).toInt()
            val minutes = ((secondOfDay % 3600) / 60).toInt()
            val seconds = (secondOfDay % 60).toInt()
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
        }

        /**
         * Hours appear only when they are nonzero: 125 gives 02:05 and 3725 gives 01:02:05.
         */
        fun formatDuration(durationSeconds: Long): String {
            val hours = durationSeconds / 3600
            val minutes = (durationSeconds % 3600) / 60
            val seconds = durationSeconds % 60
            return if (hours > 0) {
                String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
            } else {
                String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
            }
        }
    }

    private val items = mutableListOf<PlaybackBean>()

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not reach the adapter.
     */
    fun submitList(list: List<PlaybackBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemQiaoAnCardSegmentBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class ViewHolder(private val binding: ItemQiaoAnCardSegmentBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PlaybackBean) {
            // Clamped at zero so an end before the start shows 00:00 rather than a negative
            // duration.
            val duration = (item.endTime - item.startTime).coerceAtLeast(0L)
            binding.tvTimeRange.text = "${formatSecond(item.startTime)} - ${formatSecond(item.endTime)}"
            binding.tvMeta.text = binding.root.context.getString(
                R.string.card_playback_item_meta,
                formatDuration(duration),
                item.mEventType,
            )
            binding.root.setOnClickListener { onClick(item) }
        }
    }
}
