/*
 * Shows a toy's mood diary screen. The activity reads the device details passed as intent extras,
 * hands them to the view model's load, and renders ToyMoodDiaryPage from vm.getState(). Over a
 * full-screen background, the page stacks a header with avatar and name, a notebook of four fixed
 * diary sections, and a disclaimer. Each section looks up the diary entry whose diary_title equals
 * its title. Tapping a section stores a DiaryEntryUi in remembered state, which opens a dialog
 * with the full text until it is dismissed.
 */
package com.dratebex.yunshi.ui.toy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import com.dratebex.yunshi.R
import com.dratebex.yunshi.ui.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import coil3.compose.AsyncImage
import com.dratebex.yunshi.net.data.bo.ToyMoodDiaryPo
import com.dratebex.yunshi.provider.ContextProvider
import com.dratebex.yunshi.ui.widgets.ToolBar

@AndroidEntryPoint
class ToyMoodDiaryActivity : Hilt_ToyMoodDiaryActivity<ToyDetailViewModel>() {

    /**
     * Missing extras fall back to defaults: an absent id becomes an empty string, a blank name
     * becomes the my_toy string, online defaults to false and a blank battery shows as "--". load
     * runs before setContent, on each call of onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        val deviceId = intent.getStringExtra(EXTRA_DEVICE_ID).orEmpty()
        val deviceName = intent.getStringExtra(EXTRA_DEVICE_NAME).orEmpty().ifBlank { getString(R.string.my_toy) }
        val online = intent.getBooleanExtra(EXTRA_ONLINE, false)
        val battery = intent.getStringExtra(EXTRA_BATTERY).orEmpty().ifBlank { "--" }
        vm.load(
            deviceId = deviceId,
            name = deviceName,
            online = online,
            battery = battery
        )

        setContent {
            ToyMoodDiaryPage(
                state = vm.getState(),
                onBack = this::finish,
            )
        }
    }

    /**
     * These keys are shared by start, which writes them, and onCreate, which reads them. Renaming
     * one side alone would leave onCreate seeing only the fallbacks.
     */
    companion object {
        private const val EXTRA_DEVICE_ID = "extra_toy_device_id"
        private const val EXTRA_DEVICE_NAME = "extra_toy_device_name"
        private const val EXTRA_ONLINE = "extra_toy_online"
        private const val EXTRA_BATTERY = "extra_toy_battery"

        /**
         * Passes the four values as extras under the keys above; battery is passed as a ready-made
         * display string, not a number.
         */
        fun start(
            context: Context,
            deviceId: String,
            name: String,
            online: Boolean,
            battery: String
        ) {
            context.startActivity(
                Intent(context, ToyMoodDiaryActivity::class.java)
                    .putExtra(EXTRA_DEVICE_ID, deviceId)
                    .putExtra(EXTRA_DEVICE_NAME, name)
                    .putExtra(EXTRA_ONLINE, online)
                    .putExtra(EXTRA_BATTERY, battery)
            )
        }
    }
}

@Composable
fun ToyMoodDiaryPage(
    state: ToyDetailUiState,
    onBack: () -> Unit
) {
    // Holds the entry shown in the dialog, and null means no dialog. A section tap sets it, the
    // dialog's dismiss callback clears it, and it lives only as long as this composition.
    var selectedEntry by remember { mutableStateOf<DiaryEntryUi?>(null) }
    // Children draw in order, so the background image sits at the bottom, and the progress
    // indicator and dialog, added last, sit above the page.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Image(
            painter = painterResource(R.drawable.bg_toy_detail),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ToolBar(
                title = stringResource(R.string.mood_diary),
                onLeftClick = onBack,
                backgroundColor = Color.Transparent
            )
            Spacer(modifier = Modifier.height(12.dp))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    modifier = Modifier.width(88.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The 41dp corner radius is half the 82dp size, which makes a white circle.
                    // The 72dp image clipped at 36dp is likewise a circle, which leaves a 5dp
                    // white ring around it.
                    Box(
                        modifier = Modifier
                            .size(82.dp)
                            .clip(RoundedCornerShape(41.dp))
                            .background(Color.White),
                        contentAlignment = Alignment.Center
                    ) {
                        // A blank avatarUrl shows the bundled default image at 62dp with Fit
                        // instead of loading a remote image.
                        if (state.avatarUrl.isNotBlank()) {
                            AsyncImage(
                                model = state.avatarUrl,
                                contentDescription = null,
                                modifier = Modifier.size(72.dp).clip(RoundedCornerShape(36.dp)),
                                contentScale = ContentScale.Crop
                            )
                        } else {
                            Image(
                                painter = painterResource(R.drawable.toy_avatar_default),
                                contentDescription = null,
                                modifier = Modifier.size(62.dp),
                                contentScale = ContentScale.Fit
                            )
                        }
                    }
                    // One line with an ellipsis, so a long name is cut to fit within the 88dp
                    // column.
                    Text(
                        text = state.deviceName,
                        modifier = Modifier
                            .padding(top = 4.dp)
                            .clip(RoundedCornerShape(14.dp))
                            .background(Color.White)
                            .padding(horizontal = 10.dp, vertical = 4.dp),
                        color = Color(0xFF353940),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                Spacer(modifier = Modifier.width(10.dp))
                // weight(1f) gives the tip image the row width left after the 88dp column and the
                // 10dp spacer, and FillBounds stretches it to that width and 78dp.
                Image(
                    painter = painterResource(R.drawable.toy_diary_tip),
                    contentDescription = null,
                    modifier = Modifier.weight(1f).height(78.dp),
                    contentScale = ContentScale.FillBounds
                )
            }
            Spacer(modifier = Modifier.height(14.dp))
            DiaryNotebook(state = state, onSelect = { selectedEntry = it })
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = stringResource(R.string.toy_diary_disclaimer),
                color = Color(0xFF9499A0),
                fontSize = 11.sp
            )
        }
        // While loading, the indicator is overlaid at the center and the page below stays drawn.
        if (state.loading) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center), color = Color(0xFF398DFA))
        }
        selectedEntry?.let {
            DiaryContentDialog(entry = it, onDismiss = { selectedEntry = null })
        }
    }
}

/**
 * The four sections are fixed in this order whatever the state holds. Their titles must equal
 * diary_title values in the data, or diarySummary and diaryEntry find no content.
 */
@Composable
private fun DiaryNotebook(
    state: ToyDetailUiState,
    onSelect: (DiaryEntryUi) -> Unit
) {
    val sections = listOf(
        DiarySectionUi("心情晴雨表", R.drawable.toy_diary_weather, Color(0xFFE1F7F3)),
        DiarySectionUi("日常万花筒", R.drawable.toy_diary_daily, Color(0xFFFFE8EC)),
        DiarySectionUi("今日兴趣点", R.drawable.toy_diary_interest, Color(0xFFFFF1D3)),
        DiarySectionUi("家长贴士", R.drawable.toy_diary_parent_tip, Color(0xFFF0E9F7))
    )

    // The height is fixed at 408dp. Removing 30dp and 54dp of padding leaves 324dp, and the
    // content needs 36 + 14 + 4 × 61 + 3 × 8 = 318dp, so one more section or taller rows would
    // overflow.
    Box(
        modifier = Modifier.fillMaxWidth().height(408.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(R.drawable.toy_diary_lines),
            contentDescription = null,
            modifier = Modifier.fillMaxSize()
        )
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(14.dp))
                .background(Color(0xFF69A7F8))
                .padding(start = 10.dp, top = 20.dp, end = 10.dp, bottom = 10.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The 20dp top padding of the blue box plus the 42dp top padding here keep the title
            // row below the 38dp binding image, which is drawn last and overlaps the notebook's
            // top edge.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color.White)
                    .padding(start = 14.dp, top = 42.dp, end = 14.dp, bottom = 12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(R.drawable.toy_diary_title),
                        contentDescription = null,
                        modifier = Modifier.width(150.dp).height(36.dp),
                        contentScale = ContentScale.Fit
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    // Shows created_at of the first entry in the list, not of any particular
                    // section; with no entries it shows the today string.
                    Text(
                        text = state.diaryEntries.firstOrNull()?.created_at ?: stringResource(R.string.today),
                        color = Color(0xFF92979E),
                        fontSize = 12.sp
                    )
                }
                Spacer(modifier = Modifier.height(14.dp))
                sections.forEachIndexed { index, section ->
                    DiarySection(
                        ui = section,
                        summary = diarySummary(state, section.title),
                        onClick = { onSelect(diaryEntry(state, section)) }
                    )
                    // Spacers go only between sections, so four rows get three gaps.
                    if (index != sections.lastIndex) {
                        Spacer(modifier = Modifier.height(8.dp))
                    }
                }
            }
        }
        Image(
            painter = painterResource(R.drawable.toy_diary_binding),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp).height(38.dp).align(Alignment.TopCenter),
            contentScale = ContentScale.FillBounds
        )
    }
}

@Composable
private fun DiarySection(
    ui: DiarySectionUi,
    summary: String,
    onClick: () -> Unit
) {
    // clickable comes after clip and background, so the whole rounded 61dp row is the touch target
    // and its ripple is clipped to the corners. The padding after it only insets the content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(61.dp)
            .clip(RoundedCornerShape(11.dp))
            .background(ui.background)
            .clickable(onClick = onClick)
            .padding(horizontal = 11.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(ui.image),
            contentDescription = null,
            modifier = Modifier.size(38.dp),
            contentScale = ContentScale.Fit
        )
        Spacer(modifier = Modifier.width(10.dp))
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = ui.title,
                color = Color(0xFF343942),
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold
            )
            Spacer(modifier = Modifier.height(3.dp))
            // Shows at most two lines of the summary, which diarySummary has already cut to 72
            // characters.
            Text(
                text = summary,
                color = Color(0xFF8A9097),
                fontSize = 11.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
    }
}

@Composable
private fun DiaryContentDialog(entry: DiaryEntryUi, onDismiss: () -> Unit) {
    // Tapping outside or pressing back calls onDismiss, the same path as the × label, and that
    // clears the selection held in ToyMoodDiaryPage.
    Dialog(onDismissRequest = onDismiss) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(480.dp)
                .clip(RoundedCornerShape(18.dp))
                .background(entry.background)
                .padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = "×",
                modifier = Modifier.align(Alignment.TopEnd).clickable(onClick = onDismiss),
                color = Color(0xFF697078),
                fontSize = 30.sp
            )
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(entry.image),
                    contentDescription = null,
                    modifier = Modifier.size(60.dp),
                    contentScale = ContentScale.Fit
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = entry.title,
                    color = Color(0xFF343942),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold
                )
                Spacer(modifier = Modifier.height(15.dp))
                // weight(1f) gives the text the dialog height left after the icon and title.
                // verticalScroll sits inside the clip and background, so long content scrolls
                // within the white panel, and the padding after it scrolls with the text.
                Text(
                    text = entry.content,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .clip(RoundedCornerShape(13.dp))
                        .background(Color.White)
                        .verticalScroll(rememberScrollState())
                        .padding(18.dp),
                    color = Color(0xFF6C737B),
                    fontSize = 16.sp,
                    lineHeight = 27.sp
                )
            }
        }
    }
}

/**
 * Builds the dialog's entry for a section. The first entry whose diary_title equals the section
 * title supplies the trimmed content; no match, null content or whitespace-only content gives the
 * no-related-information string. Image and background come from the section, so the dialog matches
 * the row that was tapped.
 */
private fun diaryEntry(state: ToyDetailUiState, section: DiarySectionUi): DiaryEntryUi {
    val po = state.diaryEntries.firstOrNull { it.diary_title == section.title }
    val content = po?.diary_content?.trim().takeIf { !it.isNullOrBlank() }
        ?: ContextProvider.context.getString(R.string.toy_diary_no_related_information)
    return DiaryEntryUi(section.title, content, section.image, section.background)
}

/**
 * Builds the row preview from the same first matching entry. Each run of whitespace, newlines
 * included, collapses to one space, then the text is trimmed and cut to 72 characters, so
 * "Sunny\n\n  today " becomes "Sunny today". A missing entry or a blank result gives the
 * no-related-information string, as in diaryEntry.
 */
private fun diarySummary(state: ToyDetailUiState, title: String): String {
    val content = state.diaryEntries
        .firstOrNull { it.diary_title == title }
        ?.diary_content
        ?.replace(Regex("\\s+"), " ")
        ?.trim()
        ?.take(72)
    return if (content.isNullOrBlank()) {
        ContextProvider.context.getString(R.string.toy_diary_no_related_information)
    } else {
        content
    }
}
