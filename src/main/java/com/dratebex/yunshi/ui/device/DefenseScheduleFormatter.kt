/*
 * Turns weekday numbers into localized day names and wraps them in the `every_week` string
 * resource.
 */
package com.dratebex.yunshi.ui.device

import android.content.Context
import com.dratebex.yunshi.R

fun formatDefenseWeek(context: Context, week: Collection<Int>?): String {
    // Null counts as empty, and days outside 1–7 are dropped, so {7, 1, 9} gives Monday Sunday.
    val weekNames = (week ?: emptyList())
        .sorted()
        .mapNotNull { day -> defenseWeekNameRes(day)?.let(context::getString) }

    // When no valid day remains, the result is an empty string rather than the `every_week` text.
    return if (weekNames.isEmpty()) {
        ""
    } else {
        context.getString(R.string.every_week, weekNames.joinToString(" "))
    }
}

fun defenseWeekNameRes(day: Int): Int? = when (day) {
    1 -> R.string.monday
    2 -> R.string.tuesday
    3 -> R.string.wednesday
    4 -> R.string.thursday
    5 -> R.string.friday
    6 -> R.string.saturday
    7 -> R.string.sunday
    else -> null
}
