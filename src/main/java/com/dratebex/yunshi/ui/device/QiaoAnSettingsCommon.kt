/*
 * Builds reusable Compose pieces for a settings screen and its option sheets: section titles, a
 * rounded card, fixed-height setting rows, and sheet title, option and divider rows. A section
 * title is placed above a card, and the card's content lambda emits setting rows that stack inside
 * its Column. Each setting row draws its own bottom separator unless hideDivider is set; the card
 * adds none. Titles and setting rows each come in two overloads, one resolving a string resource
 * id with stringResource and one taking plain text, with otherwise identical bodies, so any layout
 * change has to be made in both.
 */
package com.dratebex.yunshi.ui.device

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratebex.yunshi.R

/**
 * Resolves the title during composition; the 16.dp top padding separates consecutive sections, and
 * the 20.dp horizontal inset equals the card's, so title and card edges line up.
 */
@Composable
fun QiaoAnSectionTitle(@StringRes titleId: Int) {
    Text(
        text = stringResource(titleId),
        fontSize = 16.sp,
        color = MaterialTheme.colorScheme.onBackground,
        modifier = Modifier
            .padding(top = 16.dp)
            .padding(horizontal = 20.dp)
    )
}

/**
 * Same layout as the resource-id overload but takes already resolved text; keep the two in step.
 */
@Composable
fun QiaoAnSectionTitle(title: String) {
    Text(
        text = title,
        fontSize = 16.sp,
        color = MaterialTheme.colorScheme.onBackground,
        modifier = Modifier
            .padding(top = 16.dp)
            .padding(horizontal = 20.dp)
    )
}

/**
 * The 10.dp top gap sits below a section title and the 20.dp side inset matches the titles;
 * wrapping content in a Column makes several rows from one lambda stack vertically instead of
 * overlapping.
 */
@Composable
fun QiaoAnSettingCard(content: @Composable () -> Unit) {
    Card(
        modifier = Modifier
            .padding(top = 10.dp)
            .padding(horizontal = 20.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    ) {
        Column { content() }
    }
}

/**
 * Lays out one 58.dp row with the title at the start and an indicator at the end chosen by
 * indicatorMode: Show gives the value text, Check gives a toggle image picked by checked, Click
 * and OperateAndTip give optional value text plus an arrow. checked is read only in Check mode,
 * and value is not shown in Check mode.
 */
@Composable
fun QiaoAnSettingRow(
    title: String,
    indicatorMode: IndicatorMode,
    checked: Boolean = false,
    value: String = "",
    enabled: Boolean = true,
    hideDivider: Boolean = false,
    onClick: () -> Unit
) {
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(58.dp)
                .clickable(enabled = enabled, onClick = onClick),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                fontSize = 16.sp,
                color = if (enabled) MaterialTheme.colorScheme.onBackground else MaterialTheme.colorScheme.onSurface,
                modifier = Modifier.padding(start = 16.dp)
            )
            // The weighted Spacer takes all remaining width, so the indicator stays pinned to the
            // end whatever the title length.
            Spacer(Modifier.weight(1f))
            when (indicatorMode) {
                // Show mode prints value even when it is empty, leaving only the 16.dp end
                // padding.
                IndicatorMode.Show -> Text(
                    text = value,
                    fontSize = 14.sp,
                    color = MaterialTheme.colorScheme.onSurface,
                    modifier = Modifier.padding(end = 16.dp)
                )

                // The image has no click handler of its own; a tap goes to the row's onClick, so
                // the caller must flip checked there for the toggle to change.
                IndicatorMode.Check -> Image(
                    painterResource(if (checked) R.drawable.icon_toggle_on else R.drawable.icon_toggle_off),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .size(44.dp),
                    contentScale = ContentScale.FillBounds,
                    alpha = if (enabled) 1F else 0.5F
                )

                // Example: value "" or "  " fails isNotBlank and only the arrow is drawn; value
                // "Auto" draws the text, a 6.dp gap, then the 12.dp arrow with 16.dp end padding.
                IndicatorMode.Click, IndicatorMode.OperateAndTip -> {
                    if (value.isNotBlank()) {
                        Text(
                            text = value,
                            fontSize = 14.sp,
                            color = MaterialTheme.colorScheme.onSurface,
                            modifier = Modifier.padding(end = 6.dp)
                        )
                    }
                    Image(
                        painter = painterResource(R.mipmap.icon_arrow_right),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = 16.dp)
                            .size(12.dp)
                    )
                }
            }
        }
        // The separator is inset 16.dp on each side, matching the title's start padding.
        if (!hideDivider) {
            Box(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(Color(0x7FC2C9DB))
            )
        }
    }
}

/**
 * Identical to the String overload except that the title comes from stringResource(titleId).
 */
@Composable
fun QiaoAnSettingRow(
    @StringRes titleId: Int,
    indicatorMode: IndicatorMode,
    checked: Boolean = false,
    value: String = "",
    enabled: Boolean = true,
    hideDivider: Boolean = false,
    onClick: () -> Unit
) {
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(58.dp)
                .clickable(enabled = enabled, onClick = onClick),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(titleId),
                fontSize = 16.sp,
                color = if (enabled) MaterialTheme.colorScheme.onBackground else MaterialTheme.colorScheme.onSurface,
                modifier = Modifier.padding(start = 16.dp)
            )
            Spacer(Modifier.weight(1f))
            when (indicatorMode) {
                IndicatorMode.Show -> Text(
                    text = value,
                    fontSize = 14.sp,
                    color = MaterialTheme.colorScheme.onSurface,
                    modifier = Modifier.padding(end = 16.dp)
                )

                IndicatorMode.Check -> Image(
                    painterResource(if (checked) R.drawable.icon_toggle_on else R.drawable.icon_toggle_off),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .size(44.dp),
                    contentScale = ContentScale.FillBounds,
                    alpha = if (enabled) 1F else 0.5F
                )

                IndicatorMode.Click, IndicatorMode.OperateAndTip -> {
                    if (value.isNotBlank()) {
                        Text(
                            text = value,
                            fontSize = 14.sp,
                            color = MaterialTheme.colorScheme.onSurface,
                            modifier = Modifier.padding(end = 6.dp)
                        )
                    }
                    Image(
                        painter = painterResource(R.mipmap.icon_arrow_right),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = 16.dp)
                            .size(12.dp)
                    )
                }
            }
        }
        if (!hideDivider) {
            Box(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(Color(0x7FC2C9DB))
            )
        }
    }
}

/**
 * Sheet header of fixed 50.dp height with the text vertically centred at the start; it adds no
 * side padding, so the enclosing sheet must supply it.
 */
@Composable
fun QiaoAnOptionSheetTitle(title: String) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        Text(text = title, fontSize = 16.sp, color = MaterialTheme.colorScheme.onBackground)
    }
}

/**
 * The whole 50.dp row is the click target; selection is shown only by the primary text colour,
 * with no separate mark.
 */
@Composable
fun QiaoAnOptionRow(text: String, selected: Boolean, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.CenterStart
    ) {
        Text(
            text = text,
            fontSize = 16.sp,
            color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onBackground
        )
    }
}

/**
 * A 1.dp line drawn in onBackground at 10% alpha, so it follows the current theme's colours.
 */
@Composable
fun QiaoAnSheetDivider() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(MaterialTheme.colorScheme.onBackground.copy(alpha = 0.1f))
    )
}
