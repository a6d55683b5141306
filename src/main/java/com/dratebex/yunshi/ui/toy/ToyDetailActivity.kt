/*
 * Shows a toy's detail screen and opens its mood diary and device management screens. The
 * companion start method packs the device id, name, online flag and battery text into Intent
 * extras. onCreate reads those extras back with fallbacks, passes them to vm.load, and then
 * renders ToyDetailPage from vm.getState(). The two tap callbacks launch the child screens with
 * the current state values. A spinner covers the page while state.loading is true.
 */
package com.dratebex.yunshi.ui.toy

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage

import com.dratebex.yunshi.R
import com.dratebex.yunshi.ui.widgets.ToolBar

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ToyDetailActivity : Hilt_ToyDetailActivity<ToyDetailViewModel>() {

    companion object {
        /**
         * These keys are private, so start is the way to build a matching Intent, and onCreate
         * must read the same four keys.
         */
        private const val EXTRA_DEVICE_ID = "extra_toy_device_id"
        private const val EXTRA_DEVICE_NAME = "extra_toy_device_name"
        private const val EXTRA_ONLINE = "extra_toy_online"
        private const val EXTRA_BATTERY = "extra_toy_battery"

        /**
         * battery is text and is shown raw before a percent sign, so the caller passes the number
         * without "%", for example "80".
         */
        fun start(
            context: Context,
            deviceId: String,
            name: String,
            online: Boolean,
            battery: String,
        ) {
            context.startActivity(
                Intent(context, ToyDetailActivity::class.java).apply {
                    putExtra(EXTRA_DEVICE_ID, deviceId)
                    putExtra(EXTRA_DEVICE_NAME, name)
                    putExtra(EXTRA_ONLINE, online)
                    putExtra(EXTRA_BATTERY, battery)
                },
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // A missing id becomes an empty string and is still passed to load and to both child
        // screens.
        val deviceId = intent.getStringExtra(EXTRA_DEVICE_ID).orEmpty()
        // A name that is null or blank falls back to the my_toy string, so the toolbar and title
        // are never empty.
        val deviceName = intent.getStringExtra(EXTRA_DEVICE_NAME).orEmpty().ifBlank { getString(R.string.my_toy) }
        // If the extra is absent, the toy is treated as offline.
        val online = intent.getBooleanExtra(EXTRA_ONLINE, false)
        val battery = intent.getStringExtra(EXTRA_BATTERY).orEmpty().ifBlank { "--" }
        // onCreate runs again when the activity is recreated, for example on rotation, so load is
        // called with the same extras each time.
        vm.load(
            deviceId = deviceId,
            name = deviceName,
            online = online,
            battery = battery,
        )

        // deviceId passed to the child screens is the local extra, not state.deviceId.
        setContent {
            // The child screens get vm.getState() values read at tap time, not the original extras.
            ToyDetailPage(
                state = vm.getState(),
                onBack = ::finish,
                onOpenDiary = {
                    ToyMoodDiaryActivity.start(
                        this,
                        deviceId,
                        vm.getState().deviceName,
                        vm.getState().online,
                        vm.getState().battery,
                    )
                },
                onOpenManage = {
                    ToyDeviceManageActivity.start(
                        this,
                        deviceId,
                        vm.getState().deviceName,
                        vm.getState().online,
                        vm.getState().battery,
                    )
                },
            )
        }
    }
}

/**
 * The toy's home: avatar, name, online state and battery, the latest diary text (a tap opens the
 * mood diary) and the entry to device management.
 */
@Composable
fun ToyDetailPage(
    state: ToyDetailUiState,
    onBack: () -> Unit,
    onOpenDiary: () -> Unit,
    onOpenManage: () -> Unit,
) {
    // Children are stacked in order: the background image, then the content column, then the
    // spinner, which is drawn last and so sits on top.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Image(
            painter = painterResource(R.drawable.bg_toy_detail),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ToolBar(
                title = state.deviceName,
                onLeftClick = onBack,
                backgroundColor = Color.Transparent
            )
            Spacer(modifier = Modifier.height(20.dp))
            // A corner radius of half the size (52 of 104dp) makes a white circle; the 92dp avatar
            // uses 46dp the same way, leaving a 6dp white ring.
            Box(
                modifier = Modifier.size(104.dp).clip(RoundedCornerShape(52.dp)).background(Color.White),
                contentAlignment = Alignment.Center
            ) {
                // A blank URL shows the bundled default avatar at 84dp with Fit scaling instead of
                // loading a remote image.
                if (state.avatarUrl.isNotBlank()) {
                    AsyncImage(
                        model = state.avatarUrl,
                        contentDescription = null,
                        modifier = Modifier.size(92.dp).clip(RoundedCornerShape(46.dp)),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    Image(
                        painter = painterResource(R.drawable.toy_avatar_default),
                        contentDescription = null,
                        modifier = Modifier.size(84.dp),
                        contentScale = ContentScale.Fit
                    )
                }
            }
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = state.deviceName,
                color = Color(0xFF6675F5),
                fontSize = 19.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(4.dp))
            // The label and battery are joined with no space. With online true and battery "80"
            // this reads online-string + " | " + label + "80%". With the fallback battery it shows
            // "--%".
            Text(
                text = stringResource(if (state.online) R.string.online else R.string.offline) +
                    " | " + stringResource(R.string.toy_battery_label) + state.battery + "%",
                color = Color(0xFF90959C),
                fontSize = 13.sp,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(24.dp))
            // clip comes before background and clickable, so the fill and the ripple follow the
            // rounded corners. padding comes last, so the padded area is also tappable.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp))
                    .background(Color(0xEBFFFFFF))
                    .clickable(onClick = onOpenDiary)
                    .padding(16.dp)
            ) {
                Text(
                    text = stringResource(R.string.mood_diary),
                    color = Color(0xFF343942),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold
                )
                Spacer(modifier = Modifier.height(8.dp))
                // Long diary text stops at six lines and ends with an ellipsis. An empty diary
                // leaves a blank line under the heading.
                Text(
                    text = state.diary,
                    color = Color(0xFF6C737B),
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 6
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            // Built like the diary card: a rounded, tappable strip whose padding is inside the
            // click area. The fixed 46dp height holds one line of text.
            Text(
                text = stringResource(R.string.toy_device_management),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(46.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color(0xEBFFFFFF))
                    .clickable(onClick = onOpenManage)
                    .padding(horizontal = 24.dp, vertical = 13.dp),
                color = Color(0xFF5E636A),
                fontSize = 15.sp
            )
        }
        // Shown only while loading, centred over the page.
        if (state.loading) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center), color = Color(0xFF398DFA))
        }
    }
}
