/*
 * Wraps an item view for the date picker adapters, with shortcuts to look up child views by id and
 * set text on them.
 */
package com.belvirex.calendar.datepicker.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class CommonViewHolder extends RecyclerView.ViewHolder {

    public CommonViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The cast is unchecked, so the caller's target type decides the result; a mismatched type
     * fails with ClassCastException where the result is assigned.
     */
    public <T extends View> T findViewById(int id) {
        return (T) itemView.findViewById(id);
    }

    /**
     * The id must resolve to a TextView in this item; otherwise tv is null.
     */
    public void setText(int id, String msg) {
        TextView tv = itemView.findViewById(id);
        tv.setText(msg);
    }


    public void setText(int id, int msgResId) {
        TextView tv = itemView.findViewById(id);
        tv.setText(msgResId);
    }



}
