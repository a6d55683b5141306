/*
 * Renders one card per camera device from a nullable list, and passes taps on the card's controls
 * to a single listener. The owner supplies data through setDeviceList and the listener through
 * setOnItemChildClickListener. Neither setter notifies the adapter, so the caller must trigger a
 * refresh itself. onBindViewHolder takes a device's cameraModel and derives the signal icon,
 * status label, colours, play button and battery text from ddnsStatus, devDormancy, cameraType and
 * batteryStatus. It then loads a cover image from the app's external files directory and wires
 * each control to report its view id and the bound position.
 */
package com.dratebex.yunshi.ui.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelvatix.library_core.utils.CameraModelHelp
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.dratebex.yunshi.R
import com.dratebex.yunshi.databinding.ItemDeviceBinding
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.model.device.CameraDeviceModel
import com.dratebex.yunshi.provider.ContextProvider
import com.dratebex.yunshi.util.TimeUtils

class DeviceAdapter2 : RecyclerView.Adapter<DeviceAdapter2.ViewHolder>() {



    /**
     * Both the list and its entries may be null. A null list shows no rows, and a null entry is
     * skipped when binding.
     */
    private var deviceList: List<CameraDeviceModel?>? = null
   /**
    * One listener is shared by every row. It is read when a click happens, not at bind time, so
    * replacing it also affects rows that are already bound.
    */
   private var onItemChildClickListener:OnItemChildClickListener? = null

    /**
     * Keeps the generated binding so the bind code reaches child views directly.
     */
    class ViewHolder(val binding: ItemDeviceBinding) : RecyclerView.ViewHolder(binding.root)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * attachToRoot is false because RecyclerView attaches the row view itself.
         */
        val binding = ItemDeviceBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return ViewHolder(binding)
    }

    override fun getItemCount():Int {
        // A null list counts as zero items.
        return  deviceList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        deviceList?.let {
            // Returning here, or on a null cameraModel, leaves every view in the holder unchanged.
            var childModel = it[position] ?: return
            var model = childModel?.cameraModel ?: return
            var context = holder.itemView.context

            // These three log lines only format timestamps with TimeUtils and do not affect the
            // views.
            KLog.i("ddnsStatusTime= ${TimeUtils.timestampToDateTime(model.getDdnsStatusTime())}")
            KLog.i("linkTime= ${TimeUtils.timestampToDateTime(model.getLinkTime())}")
            KLog.i("ownerTime= ${TimeUtils.timestampToDateTime(model.getOwnerTime())}")

            // 设备名称
            holder.binding.tvDeviceType.text = childModel.deviceModel.device_name
            // 设备ID
            holder.binding.tvDeviceUid.text = context.getString(R.string.device_id_value, model.getUid() ?: "")
            // 设备离线状态容器
            holder.binding.llDeviceOfflineContainer.visibility = View.GONE
            // 播放按钮
            holder.binding.ivPlay.visibility = View.GONE
            // 设备操作区域
            holder.binding.llDeviceOperations.visibility = View.VISIBLE
            // 分享按钮
            holder.binding.opShare.isEnabled = childModel.deviceModel.permission == "all"

            // 设备信号强度
            if (model.cameraType == 1) {
                // cameraType 1 uses the 4G level list, and the image level picks the bar drawable
                // from signalStrength.
                holder.binding.ivWifi.visibility = View.VISIBLE
                holder.binding.ivWifi.setImageDrawable(ContextProvider.getContext().resources.getDrawable(R.drawable.level_list_4g))
                holder.binding.ivWifi.setImageLevel(model.signalStrength)
                // When offline, this replaces the 4G list set just above with its offline variant
                // at level 0.
                if (model.ddnsStatus == 0) {
                    holder.binding.ivWifi.setImageDrawable(ContextProvider.getContext().resources.getDrawable(R.drawable.level_list_4g_offline))
                    holder.binding.ivWifi.setImageLevel(0)
                }
            } else {
                // Every other camera type uses the wifi level list driven by wifiStrength. When
                // offline it switches to a fixed wifi-offline icon.
                holder.binding.ivWifi.visibility = View.VISIBLE
                holder.binding.ivWifi.setImageDrawable(ContextProvider.getContext().resources.getDrawable(R.drawable.level_list_wifi))
                holder.binding.ivWifi.setImageLevel(model.wifiStrength)
                if (model.ddnsStatus == 0) {
                    holder.binding.ivWifi.setImageResource(R.drawable.icon_wifi_offline)
                }
            }
            // 设备状态
            var deviceStatus = context.getString(R.string.device_status_abnormal)
            // These defaults show an abnormal label in offline colours. They stay in place when
            // ddnsStatus is not 0 to 3, or is 3 for a device that is not low power.
            holder.binding.tvDeviceStatus.setTextColor(ContextProvider.getContext().resources.getColor(R.color.color_device_offline))
            holder.binding.llDeviceStatusContainer.background = ContextProvider.getContext().resources.getDrawable(R.drawable.bg_device_play_status_offline)
            holder.binding.ivDeviceStatus.setImageResource(R.drawable.indicator_device_status_offline)
            // A batteryLevel of 85, for example, gives "85%". Only the offline branch clears it.
            var deviceBatteryLevel = model.batteryLevel.toString() + "%"
            if (model.ddnsStatus == 1) { // 在线
                // Online but dormant is shown as hibernating with the offline background and the
                // dormancy time. The play button stays hidden because it was reset to GONE
                // earlier.
                if(model.devDormancy == 1 ) { // 休眠
                    holder.binding.llDeviceStatusContainer.background = ContextProvider.getContext().resources.getDrawable(R.drawable.bg_device_play_status_offline)
                    holder.binding.tvDeviceStatus.setTextColor(ContextProvider.getContext().resources.getColor(R.color.color_device_hibernate))
                    holder.binding.ivDeviceStatus.setImageResource(R.drawable.indicator_device_status_hibernate)
                    deviceStatus = context.getString(R.string.device_status_hibernating)
                    holder.binding.llDeviceOfflineContainer.visibility = View.VISIBLE
                    holder.binding.tvDeviceStatusOffline.setText(R.string.device_hibernating)
                    // devDormancyTime is widened to Long before it is formatted.
                    holder.binding.tvDeviceOfflineTime.text = context.getString(R.string.hibernation_time,
                        TimeUtils.timestampToDateTime(model.devDormancyTime.toLong()))
                } else {
                    holder.binding.llDeviceStatusContainer.background = ContextProvider.getContext().resources.getDrawable(R.drawable.bg_device_play_status_online)
                    deviceStatus = context.getString(R.string.device_status_online)
                    holder.binding.tvDeviceStatus.setTextColor(ContextProvider.getContext().resources.getColor(R.color.color_device_online))
                    holder.binding.ivDeviceStatus.setImageResource(R.drawable.indicator_device_status_online)

                    // Of the online cases, only an awake device gets the play button.
                    holder.binding.ivPlay.visibility = View.VISIBLE
                }
            } else if(model.ddnsStatus == 2) { //休眠
                // ddnsStatus 2 is also hibernating, but unlike the dormant-online case it uses the
                // online background and shows the play button.
                holder.binding.tvDeviceStatus.setTextColor(ContextProvider.getContext().resources.getColor(R.color.color_device_hibernate))
                holder.binding.llDeviceStatusContainer.background = ContextProvider.getContext().resources.getDrawable(R.drawable.bg_device_play_status_online)
                holder.binding.ivDeviceStatus.setImageResource(R.drawable.indicator_device_status_hibernate)
                deviceStatus = context.getString(R.string.device_status_hibernating)
                holder.binding.llDeviceOfflineContainer.visibility = View.VISIBLE
                holder.binding.tvDeviceStatusOffline.setText(R.string.device_hibernating)
                holder.binding.ivPlay.visibility = View.VISIBLE
                holder.binding.tvDeviceOfflineTime.text = context.getString(R.string.hibernation_time,
                    TimeUtils.timestampToDateTime(model.devDormancyTime.toLong()))
            } else if(model.ddnsStatus == 0) { // 离线
                // Offline hides play, shows the offline time taken from ddnsStatusTime, and blanks
                // the battery text.
                holder.binding.tvDeviceStatus.setTextColor(ContextProvider.getContext().resources.getColor(R.color.color_device_offline))
                holder.binding.llDeviceStatusContainer.background = ContextProvider.getContext().resources.getDrawable(R.drawable.bg_device_play_status_offline)
                holder.binding.ivDeviceStatus.setImageResource(R.drawable.indicator_device_status_offline)
                deviceStatus = context.getString(R.string.device_status_offline)
                holder.binding.llDeviceOfflineContainer.visibility = View.VISIBLE
                holder.binding.tvDeviceStatusOffline.setText(R.string.device_is_offline)
                holder.binding.ivPlay.visibility = View.GONE
                holder.binding.tvDeviceOfflineTime.text = context.getString(R.string.offline_time,
                    TimeUtils.timestampToDateTime(model.ddnsStatusTime))
                // 离线时不显示电量
                deviceBatteryLevel = ""
            } else if(model.ddnsStatus == 3) {
                // ddnsStatus 3 changes the card only for low-power devices, which show as
                // hibernating and playable. The offline container is not shown in this case.
                if(CameraModelHelp.isLowPowerConsumption(model)) {
                    holder.binding.llDeviceStatusContainer.background = ContextProvider.getContext().resources.getDrawable(R.drawable.bg_device_play_status_online)
                    holder.binding.tvDeviceStatus.setTextColor(ContextProvider.getContext().resources.getColor(R.color.color_device_hibernate))
                    holder.binding.ivDeviceStatus.setImageResource(R.drawable.indicator_device_status_hibernate)
                    deviceStatus = context.getString(R.string.device_status_hibernating)
                    holder.binding.ivPlay.visibility = View.VISIBLE
                }
            }

            // 电量
            holder.binding.ivCharge.visibility = View.GONE
            // Battery text appears only for low-power devices. ivCharge was reset to GONE just
            // before this because holders are reused.
            if(CameraModelHelp.isLowPowerConsumption(model)) {
                holder.binding.tvBatteryLevel.text = deviceBatteryLevel
                holder.binding.tvBatteryLevel.visibility = View.VISIBLE
                holder.binding.tvBatteryLevel.setTextColor(ContextProvider.getContext().resources.getColor(R.color.color_device_hibernate))
                // The charge icon and online colour need batteryStatus 0 and ddnsStatus above 0.
                // With ddnsStatus 0 the icon stays hidden and the text is empty.
                if(model.batteryStatus == 0) { // 充电中
                    if(model.ddnsStatus > 0) { // 非离线状态
                        holder.binding.ivCharge.visibility = View.VISIBLE
                        holder.binding.tvBatteryLevel.setTextColor(ContextProvider.getContext().resources.getColor(R.color.color_device_online))
                    }
                }
            } else {
                holder.binding.tvBatteryLevel.visibility = View.GONE
            }

            // The label is applied after all the branches, so the last value assigned to
            // deviceStatus wins.
            holder.binding.tvDeviceStatus.text = deviceStatus

            // The cover is read from <external files dir>/<uid>/cover.jpg.
            val file = ContextProvider.getContext().getExternalFilesDir(null)
            val path = file.path + "/" + model.getUid()
            val p = "$path/cover.jpg"

            // Both caches are skipped so a rewritten cover file is read fresh on each bind. A
            // missing or unreadable file shows the placeholder.
            Glide.with(ContextProvider.getContext()).load(p).fitCenter()
                .error(R.drawable.icon_device_item_placeholder)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.binding.ivDeviceIcon)

            // Each handler captures the position passed to this bind and reports it together with
            // the clicked view's id.
            holder.binding.opSettings.setOnClickListener {
                onItemChildClickListener?.onItemClick(R.id.op_settings,position)
            }

            holder.binding.ivDeviceIcon.setOnClickListener {
                onItemChildClickListener?.onItemClick(R.id.iv_device_icon,position)
            }

            holder.binding.opCloudPlay.setOnClickListener {
                onItemChildClickListener?.onItemClick(R.id.op_cloud_play,position)
            }

            holder.binding.opBackPlay.setOnClickListener {
                onItemChildClickListener?.onItemClick(R.id.op_back_play,position)
            }

            holder.binding.opShare.setOnClickListener {
                onItemChildClickListener?.onItemClick(R.id.op_share,position)
            }
        }
    }

    /**
     * Returns the same list reference the adapter is using.
     */
    fun getDeviceList(): List<CameraDeviceModel?>? {
        return deviceList
    }

    /**
     * Stores the reference without copying it or notifying the adapter.
     */
    fun setDeviceList(deviceList: List<CameraDeviceModel?>?) {
        this.deviceList = deviceList
    }

    /**
     * id is one of the control ids wired in onBindViewHolder, such as R.id.op_share.
     */
    public interface OnItemChildClickListener {
        fun onItemClick(id: Int, position: Int)
    }

    fun getOnItemChildClickListener(): OnItemChildClickListener? {
        return onItemChildClickListener
    }

    /**
     * Passing null stops click reporting for all rows.
     */
    fun setOnItemChildClickListener(listener: OnItemChildClickListener?) {
        onItemChildClickListener = listener
    }


}
