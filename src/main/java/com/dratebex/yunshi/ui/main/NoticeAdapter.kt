/*
 * Binds NoticePo items to RecyclerView rows, showing title, send time and content as text, an
 * optional rounded banner, an icon and a row click callback. A null noticeList gives zero rows.
 * Because noticeList is a plain property, assigning it does not refresh the list; the caller has
 * to notify the adapter.
 */
package com.dratebex.yunshi.ui.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.dratebex.yunshi.R
import com.dratebex.yunshi.databinding.ItemNoticeListBinding
import com.dratebex.yunshi.net.data.po.NoticePo
import com.dratebex.yunshi.provider.ContextProvider

class NoticeAdapter:RecyclerView.Adapter<NoticeAdapter.ViewHolder>(){
    var noticeList:List<NoticePo>?=null
var onItemClickListener: OnItemClickListener? = null

    class ViewHolder(val binding:ItemNoticeListBinding):RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemNoticeListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }
    override fun getItemCount() = noticeList?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        noticeList?.get(position)?.let {po->
            holder.binding.tvTitle.text=po.title
            holder.binding.tvDate.text=po.send_time
            holder.binding.tvContent.text=po.content
            // Rows are recycled, so the banner is hidden outright for a null or empty URL.
            // Otherwise a reused row could keep the visibility it had for its previous item.
            if(po.picture_url.isNullOrEmpty()){
                holder.binding.ivBanner.visibility=View.GONE
            }else{
                holder.binding.ivBanner.visibility=View.VISIBLE
                // Glide loads with the context from ContextProvider, not the row's view, and
                // rounds the bitmap corners with a radius of 12 pixels.
                Glide.with(ContextProvider.getContext())
                    .load(po.picture_url)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(12)))
                    .into(holder.binding.ivBanner)
            }
            holder.binding.root.setOnClickListener {
                // The lambda captures position at bind time, so the callback reports the index the
                // row had when it was last bound.
                onItemClickListener?.onItemClick(po,position)
            }
            if (po.message_type==1){
                Glide.with(ContextProvider.getContext()).load(R.drawable.icon_notice_type_1).into(holder.binding.ivIcon)
            }else{
                Glide.with(ContextProvider.getContext()).load(R.drawable.icon_notice_type_1).into(holder.binding.ivIcon)
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(data: NoticePo,position: Int)
    }
}
