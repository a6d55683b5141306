/*
 * Lists cloud-storage event images, each with its time, a playing marker and a download button,
 * and loads each thumbnail through Glide. setDeviceData must supply the device id and password
 * before binding, or encrypted thumbnails are passed to Glide as raw URLs instead of EncryptedUrl.
 * Rows are matched to the playing event by a stable id, so setPlayingEvent redraws only the old
 * and new rows.
 */
package com.dratebex.yunshi.ui.device

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dratebex.yunshi.R
import com.dratebex.yunshi.databinding.ItemQiaoAnCloudEventBinding
import com.belvirex.encrypt.thumbnails.EncryptedUrl
import com.belvirex.service.cloudStorage.EventImageInfo

class QiaoAnCloudEventAdapter(
    private val onClick: (EventImageInfo) -> Unit,
    private val onDownloadClick: (EventImageInfo) -> Unit,
) : RecyclerView.Adapter<QiaoAnCloudEventAdapter.ViewHolder>() {

    companion object {
        /** 巧安加密云图 URL 后缀，命中时使用 EncryptedUrl。 */
        private const val ENCRYPTION_SUFFIX = "_enc"
    }

    private val items = mutableListOf<EventImageInfo>()
    /**
     * Both stay empty until setDeviceData is called. While either is blank, encrypted URLs load as
     * plain strings.
     */
    private var deviceId: String = ""
    private var devicePwd: String = ""
    /**
     * Stable id of the playing event, or null when no event is marked.
     */
    private var playingEventId: String? = null

    fun setDeviceData(deviceId: String, devicePwd: String) {
        this.deviceId = deviceId
        this.devicePwd = devicePwd
    }

    /** 整体替换。 */
    fun submitList(list: List<EventImageInfo>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /** 追加到末尾，只通知新增区间。 */
    fun addList(list: List<EventImageInfo>) {
        // Position of the first appended row, taken before the new items are added.
        val start = items.size
        items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    /** 标记正在播放的条目，显示"播放中"标记。 */
    fun setPlayingEvent(event: EventImageInfo?) {
        // Finds the old row before playingEventId is overwritten below. A result of -1 means the
        // old event is no longer in the list.
        val oldId = playingEventId
        var oldPos = -1
        for (i in items.indices) {
            if (stableId(items[i]) == oldId) {
                oldPos = i
                break
            }
        }
        playingEventId = event?.let(::stableId)
        var newPos = -1
        for (i in items.indices) {
            if (stableId(items[i]) == playingEventId) {
                newPos = i
                break
            }
        }
        if (oldPos >= 0) notifyItemChanged(oldPos)
        // Skipped when the old and new rows are the same, so that row is refreshed only once.
        if (newPos >= 0 && newPos != oldPos) notifyItemChanged(newPos)
    }

    fun firstItem(): EventImageInfo? = items.firstOrNull()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemQiaoAnCloudEventBinding.inflate(
            LayoutInflater.from(parent.context), parent, false,
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    private fun displayTime(item: EventImageInfo): String {
        val date = item.date.orEmpty()
        // A blank time falls back to time_slot.
        val time = item.time.orEmpty().ifBlank { item.time_slot.orEmpty() }
        // Joins date and time with a space when both exist. Otherwise it returns whichever one is
        // present, or an empty string.
        return when {
            date.isNotBlank() && time.isNotBlank() -> "$date $time"
            time.isNotBlank() -> time
            else -> date
        }
    }

    /** 优先用 event_id；缺失时用 date+time+time_slot+image_url 拼接。 */
    private fun stableId(item: EventImageInfo): String {
        val id = item.event_id.orEmpty()
        // Two items without an event_id that have equal date, time, slot and URL share one id, so
        // both rows show the playing marker together.
        return if (id.isNotBlank()) id
        else "${item.date.orEmpty()}_${item.time.orEmpty()}_${item.time_slot.orEmpty()}_${item.image_url.orEmpty()}"
    }

    inner class ViewHolder(private val binding: ItemQiaoAnCloudEventBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: EventImageInfo) {
            binding.tvTitle.text = binding.root.context.getString(R.string.cloud_storage_recording)
            binding.tvTime.text = displayTime(item)
            binding.tvPlaying.visibility =
                if (stableId(item) == playingEventId) android.view.View.VISIBLE
                else android.view.View.GONE

            val imageUrl = item.image_url.orEmpty()
            // Encryption is chosen when the suffix appears anywhere in the URL, not only at the
            // end, and both credentials are non-blank.
            val target: Any = if (imageUrl.contains(ENCRYPTION_SUFFIX) && deviceId.isNotBlank() && devicePwd.isNotBlank()) {
                EncryptedUrl(imageUrl, deviceId, devicePwd)
            } else imageUrl

            Glide.with(binding.ivImage)
                .load(target)
                .placeholder(R.drawable.icon_device_item_placeholder_2)
                .error(R.drawable.icon_device_item_placeholder_2)
                .centerCrop()
                .into(binding.ivImage)

            binding.root.setOnClickListener { onClick(item) }
            binding.tvDownload.setOnClickListener { onDownloadClick(item) }
        }
    }
}
