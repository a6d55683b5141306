/*
 * Shows scanned BLE devices in a RecyclerView. Each row shows name and ID text, an image loaded
 * with Glide, and a checked or unchecked marker. The caller assigns deviceBleList and
 * selectedDeviceBleInfo, then notifies the adapter itself, because these plain properties don't
 * trigger a redraw. Row taps are passed to onItemClickListener as positions.
 */
package com.dratebex.yunshi.ui.scandevice

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dratebex.yunshi.R
import com.dratebex.yunshi.databinding.ItemDeviceBleBinding
import com.dratebex.yunshi.provider.ContextProvider
import com.dratebex.yunshi.provider.ProvisionVendor

class DeviceBleAdapter : RecyclerView.Adapter<DeviceBleAdapter.ViewHolder>() {

    var deviceBleList: List<ScanDeviceViewModel.DeviceBleInfo>? = null

    // 用于跟踪当前选中的设备
    var selectedDeviceBleInfo: ScanDeviceViewModel.DeviceBleInfo? = null

    var onItemClickListener: OnItemChildClickListener? = null

    interface OnItemChildClickListener {
        fun onItemClick(position: Int)
    }

    class ViewHolder(val binding: ItemDeviceBleBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemDeviceBleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so no rows appear until a list is assigned.
        return deviceBleList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val data = deviceBleList?.get(position)
        data ?: return

        holder.binding.tvDeviceId.text = buildDisplayText(data)

        Glide.with(ContextProvider.getContext())
            .load(data.imageUrl)
            .into(holder.binding.ivDeviceProfile)

        // 设置点击监听器
        holder.binding.root.setOnClickListener {
            onItemClickListener?.onItemClick(position)
        }

        // 设置选择状态
        val isSelected = selectedDeviceBleInfo?.vendor == data.vendor &&
                        selectedDeviceBleInfo?.deviceId == data.deviceId

        // Selection matches on vendor plus deviceId rather than object identity, so a device
        // rebuilt by a later scan stays checked; with no selection, every row shows icon_normal.
        holder.binding.ivSelected.setImageResource(
            if (isSelected) R.drawable.icon_checked else R.drawable.icon_normal
        )
    }

    private fun buildDisplayText(data: ScanDeviceViewModel.DeviceBleInfo): String {
        // The when is exhaustive over ProvisionVendor, so a new vendor value needs a branch here;
        // both current vendors put the name on one line and the ID on the next.
        return when (data.vendor) {
            ProvisionVendor.LEGACY, ProvisionVendor.MY_OPEN_SDK -> {
                "${data.displayName}\n设备ID：${data.deviceId}"
            }
        }
    }
}
