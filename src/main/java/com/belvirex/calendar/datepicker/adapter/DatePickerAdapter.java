/*
 * Binds the shared DayInfo list to the full-size day cell layout. DatePickerView passes its own
 * list in and later clears, refills and mutates it, then calls notify methods. Each bind shows or
 * hides the selection highlight and marker and styles the day text. It also wires a click that is
 * forwarded only for enabled cells.
 */
package com.belvirex.calendar.datepicker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.androidmysdk.R;
import com.belvirex.calendar.SelectionHighlightHelper;
import com.belvirex.calendar.datepicker.DayInfo;
import com.belvirex.calendar.dialog.CalendarOnItemClickListener;

import java.util.List;

public class DatePickerAdapter extends RecyclerView.Adapter<CommonViewHolder> {
    /**
     * Stored by reference, so changes the owner makes to the list appear after the next notify.
     */
    private List<DayInfo> data;
    private CalendarOnItemClickListener<DayInfo> calendarOnItemClickListener;
    @Nullable
    private Integer layoutSelectHighlightColor;

    public DatePickerAdapter(List<DayInfo> data) {
        this.data = data;
    }

    /**
     * Takes effect only on rebinding, so the caller must notify the adapter afterwards.
     */
    public void setLayoutSelectHighlightColor(@Nullable Integer colorInt) {
        this.layoutSelectHighlightColor = colorInt;
    }

    public void setOnItemClickListener(CalendarOnItemClickListener<DayInfo> clickListener) {
        calendarOnItemClickListener = clickListener;
    }


    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_date_picker, viewGroup, false);
        return new CommonViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder viewHolder, final int i) {
        final DayInfo info = data.get(i);
        View highlight = viewHolder.findViewById(R.id.v_select_highlight);
        TextView tvName = viewHolder.findViewById(R.id.tv_name);
        View vMarker = viewHolder.findViewById(R.id.v_marker);
        // The highlight is removed from layout when not selected, while the marker below is only
        // made invisible, so the cell keeps its marker space.
        if(highlight!=null)highlight.setVisibility(info.isSelected()?View.VISIBLE:View.GONE);
        if (tvName != null) {
            tvName.setText(info.getName());
            tvName.setEnabled(info.isEnable());
            tvName.setSelected(info.isSelected());
        }
        if(vMarker!=null)
            vMarker.setVisibility(info.isMarker() ? View.VISIBLE : View.INVISIBLE);

        // A 30dp corner radius and its matching drawable suit the full-size cell.
        SelectionHighlightHelper.apply(highlight, layoutSelectHighlightColor,
                viewHolder.itemView.getResources(), R.dimen.dp_30, R.drawable.bg_r30_theme);
        if (tvName != null) {
            // The listener is replaced on every bind so a recycled view reports the cell it
            // currently shows. i is the position captured at bind time.
            tvName.setOnClickListener(view -> {
                if (info.isEnable()) {
                    calendarOnItemClickListener.onClick(view,i,info);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
