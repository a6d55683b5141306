/*
 * Binds a list of camera devices to fixed-size cards showing the name, online status and battery
 * level. Card size and margins are given in dp and converted to pixels with the display density.
 * Each bind reapplies the card size and sets a click that passes the row's model to onClick.
 * deviceList is a plain field, so callers must notify the adapter after replacing it.
 */
package com.dratebex.yunshi.ui.main

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dratebex.yunshi.R
import com.dratebex.yunshi.databinding.ItemToyDeviceBinding
import com.dratebex.yunshi.model.device.CameraDeviceModel
import com.dratebex.yunshi.provider.ContextProvider

class ToyDeviceAdapter(
    private val onClick: (CameraDeviceModel) -> Unit
) : RecyclerView.Adapter<ToyDeviceAdapter.ViewHolder>() {

    var deviceList: List<CameraDeviceModel> = emptyList()

    private val itemWidth = 170.getDp()

    private val itemHeight = 129.getDp()

    class ViewHolder(val binding: ItemToyDeviceBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemToyDeviceBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        binding.root.layoutParams = RecyclerView.LayoutParams(itemWidth, itemHeight).apply {
            topMargin = 14.getDp()

            marginEnd = 10.getDp()
        }
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = deviceList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.layoutParams.width = itemWidth
        holder.itemView.layoutParams.height = itemHeight
        // Assigning the params back to the view makes it request a layout with the width and
        // height just set.
        holder.itemView.layoutParams = holder.itemView.layoutParams
        val model = deviceList[position]
        // Rows whose cameraModel is null stop binding here, so their name, status and click
        // listener are not set.
        val cameraModel = model.cameraModel ?: return

        val status = cameraModel.ddnsStatus
        // Only a ddnsStatus of 1 counts as online; any other value gets the offline text and the
        // gray color.
        val isOnline = status == 1
        // A null or blank battery value shows as --, so the status line ends in --%.
        val batteryLevel = cameraModel.batteryLevel?.takeIf { it.isNotBlank() } ?: "--"
        holder.binding.tvToyName.text = model.deviceModel.device_name
        val context = ContextProvider.localizedContext
        val statusText = context.getString(
            if (isOnline) R.string.device_status_online else R.string.device_status_offline
        )
        val batteryPrefix = context.getString(R.string.toy_battery_label)
        holder.binding.tvToyStatus.text = "$statusText | $batteryPrefix${batteryLevel}%"
        holder.binding.tvToyStatus.setTextColor(
            context.getColor(
                if (isOnline) R.color.color_device_online else R.color.color_gray_99
            )
        )
        holder.binding.ivToyAvatar.setImageResource(R.drawable.toy_avatar_default)
        holder.binding.root.setOnClickListener {
            onClick(model)
        }
    }

    /**
     * Converts dp to pixels by multiplying by the density and truncating: 129 at a density of 2.75
     * gives 354.75, stored as 354.
     */
    private fun Int.getDp(): Int {
        val scale = ContextProvider.context.resources.displayMetrics.density
        return (this * scale).toInt()
    }
}
