/*
 * Binds the DayInfo list to the compact day cell layout, following the same rules as the full-size
 * adapter. The visible differences are its smaller corner radius and drawable, and the option to
 * swap in a new list. Selected cells show the highlight and marked cells show the marker. Clicks
 * reach the listener only when the cell is enabled.
 */
package com.belvirex.calendar.datepicker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.androidmysdk.R;
import com.belvirex.calendar.SelectionHighlightHelper;
import com.belvirex.calendar.datepicker.DayInfo;
import com.belvirex.calendar.dialog.CalendarOnItemClickListener;

import java.util.List;

public class DatePickerSmallAdapter extends RecyclerView.Adapter<CommonViewHolder> {
    private List<DayInfo> data;
    private CalendarOnItemClickListener<DayInfo> calendarOnItemClickListener;
    private Integer layoutSelectHighlightColor;

    public DatePickerSmallAdapter(List<DayInfo> data) {
        this.data = data;
    }

    /**
     * A null list is ignored and the current one is kept; otherwise the whole list is replaced and
     * every item is rebound.
     */
    public void setData(List<DayInfo> data) {
        if (data == null)
            return;
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Not resolved here; expects an ARGB int or null. It is applied only when items are next
     * bound.
     */
    public void setLayoutSelectHighlightColor(Integer colorInt) {
        this.layoutSelectHighlightColor = colorInt;
    }

    public void setOnItemClickListener(CalendarOnItemClickListener<DayInfo> clickListener) {
        calendarOnItemClickListener = clickListener;
    }


    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_date_picker_small, viewGroup, false);
        return new CommonViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder viewHolder, final int i) {
        final DayInfo info = data.get(i);
        View highlight = viewHolder.findViewById(R.id.v_select_highlight);
        TextView tvName = viewHolder.findViewById(R.id.tv_name);
        View vMarker = viewHolder.findViewById(R.id.v_marker);
        // Unselected cells drop the highlight from layout; unmarked cells keep the marker's space
        // by using INVISIBLE.
        if (highlight != null)
            highlight.setVisibility(info.isSelected() ? View.VISIBLE : View.GONE);
        if (tvName != null) {
            tvName.setText(info.getName());
            tvName.setEnabled(info.isEnable());
            tvName.setSelected(info.isSelected());
        }
        if (vMarker != null)
            vMarker.setVisibility(info.isMarker() ? View.VISIBLE : View.INVISIBLE);
        
        // Uses a 4dp radius and the matching drawable for the compact cell.
        SelectionHighlightHelper.apply(highlight, layoutSelectHighlightColor,
                viewHolder.itemView.getResources(), R.dimen.dp_4, R.drawable.bg_r4_theme);
        if (tvName != null)
            tvName.setOnClickListener(view -> {
                if (info.isEnable()) {
                    calendarOnItemClickListener.onClick(view, i, info);
                }
            });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
