package com.belvirex.calendar.dialog;

import android.view.View;

/**
 * Click on one item of a date picker: the clicked view, its position and its data.
 */
public interface CalendarOnItemClickListener<T> {
    void onClick(View view, int position, T data);
}
