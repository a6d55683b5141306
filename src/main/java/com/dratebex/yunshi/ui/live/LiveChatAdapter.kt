/*
 * Shows live chat lines in a RecyclerView, each drawn as "username: message" with the name part
 * colored. The adapter owns its own message list. setMessages replaces the whole list and redraws
 * everything, while addMessage appends one item and notifies only that last position.
 */
package com.dratebex.yunshi.ui.live

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dratebex.yunshi.databinding.ItemLiveChatBinding

class LiveChatAdapter : RecyclerView.Adapter<LiveChatAdapter.ViewHolder>() {

    private val messages = mutableListOf<LiveChatMessage>()

    fun setMessages(newMessages: List<LiveChatMessage>) {
        messages.clear()
        messages.addAll(newMessages)
        notifyDataSetChanged()
    }

    fun addMessage(message: LiveChatMessage) {
        messages.add(message)
        // The new item is always last, so its index is size - 1; appending to 3 messages notifies
        // position 3.
        notifyItemInserted(messages.size - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemLiveChatBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val msg = messages[position]
        val fullText = "${msg.username}: ${msg.message}"
        val spannable = SpannableString(fullText)
        // The span ends at username.length + 1 so it includes the colon: for "Ann: hi" it colors
        // indices 0 to 4, which is "Ann:".
        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor("#87CEFA")), // 淡蓝色
            0,
            msg.username.length + 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        holder.binding.tvChatContent.text = spannable
    }

    override fun getItemCount() = messages.size

    class ViewHolder(val binding: ItemLiveChatBinding) : RecyclerView.ViewHolder(binding.root)
}
