/*
 * Shows a toy device's detail screen in Compose. The activity reads the device id, name, online
 * flag and battery from its launching intent, passes them to the view model's load, and renders
 * ToyDeviceManagePage from vm.state. Taps on the page come back as callbacks: copying the id to
 * the clipboard, loading or dismissing the bind QR code, or the unbind action. Whenever the state
 * holds a qrCodeUrl, a dialog encodes it into a bitmap with ZXing. Each emission of the view
 * model's back event refreshes the device list and returns to MainActivity.
 */
package com.dratebex.yunshi.ui.toy

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.lifecycleScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.provider.DeviceProvider
import com.dratebex.yunshi.provider.ToastProvider
import com.dratebex.yunshi.ui.main.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.dratebex.yunshi.ui.widgets.ToolBar

@AndroidEntryPoint
class ToyDeviceManageActivity : Hilt_ToyDeviceManageActivity<ToyDeviceManageViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Missing extras fall back to defaults: an absent id becomes an empty string, a blank name
        // becomes the my_toy string, a blank battery becomes "--", and online is false.
        val deviceId = intent.getStringExtra(EXTRA_DEVICE_ID).orEmpty()
        val deviceName = intent.getStringExtra(EXTRA_DEVICE_NAME).orEmpty().ifBlank {
            getString(R.string.my_toy)
        }
        val online = intent.getBooleanExtra(EXTRA_ONLINE, false)
        val battery = intent.getStringExtra(EXTRA_BATTERY).orEmpty().ifBlank { "--" }

        // This runs on every onCreate, including recreation after a configuration change, so load
        // receives the same intent values again each time.
        vm.load(deviceId, deviceName, online, battery)

        setContent {
            val state = vm.state
            ToyDeviceManagePage(
                state = state,
                onBack = ::finish,
                onDeviceIdClick = ::copyDeviceId,
                onBindClick = vm::loadNeteaseQrCode,
                onQrDismiss = vm::dismissNeteaseQrCode,
                onUnbindClick = vm::confirmUnbindToy
            )
        }

        // The collector is tied to lifecycleScope, so it stops when the activity is destroyed, and
        // every back event it receives calls returnToMain.
        lifecycleScope.launch {
            vm.onBackEvent.collect {
                returnToMain()
            }
        }
    }

    private fun returnToMain() {
        // The device list is requested before navigating. CLEAR_TOP together with SINGLE_TOP
        // brings an existing MainActivity to the front, removes the activities above it, and
        // delivers the intent to that instance instead of creating a new one.
        DeviceProvider.instance.requestDeviceList()
        val intent = Intent(this, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        startActivity(intent)
        // finish still closes this screen when MainActivity was not already in the task for
        // CLEAR_TOP to clear.
        finish()
    }

    private fun copyDeviceId(deviceId: String) {
        // Blank ids are neither copied nor toasted, such as the empty string produced when the
        // extra is missing.
        if (deviceId.isBlank()) return
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("device_id", deviceId))
        ToastProvider.showToast(this, getString(R.string.toy_device_id_copied))
    }

    companion object {
        /**
         * These keys are private, so start and onCreate are the only writer and reader of the
         * extras.
         */
        private const val EXTRA_DEVICE_ID = "extra_toy_device_id"
        private const val EXTRA_DEVICE_NAME = "extra_toy_device_name"
        private const val EXTRA_ONLINE = "extra_toy_online"
        private const val EXTRA_BATTERY = "extra_toy_battery"

        /**
         * Building the intent here keeps the extra keys and types in step with what onCreate reads
         * back.
         */
        fun start(context: Context, deviceId: String, name: String, online: Boolean, battery: String) {
            context.startActivity(
                Intent(context, ToyDeviceManageActivity::class.java).apply {
                    putExtra(EXTRA_DEVICE_ID, deviceId)
                    putExtra(EXTRA_DEVICE_NAME, name)
                    putExtra(EXTRA_ONLINE, online)
                    putExtra(EXTRA_BATTERY, battery)
                }
            )
        }
    }
}

@Composable
fun ToyDeviceManagePage(
    state: ToyDeviceManageState,
    onBack: () -> Unit,
    onDeviceIdClick: (String) -> Unit,
    onBindClick: () -> Unit,
    onQrDismiss: () -> Unit,
    onUnbindClick: () -> Unit
) {
    // The background image is drawn first and cropped to fill the box. The scrolling column is
    // drawn over it, and the dialog comes last.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Image(
            painter = painterResource(R.drawable.bg_toy_detail),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // Scrolling lets the cards stay reachable on short screens. The bottom padding sits after
        // verticalScroll, so it pads the scrolled content rather than the viewport.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(bottom = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ToolBar(
                title = stringResource(R.string.toy_device_management),
                onLeftClick = onBack,
                backgroundColor = Color.Transparent
            )

            Spacer(Modifier.height(20.dp))

            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                Box(
                    modifier = Modifier
                        .size(104.dp)
                        .clip(RoundedCornerShape(52.dp))
                        .background(Color.White),
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(R.drawable.toy_avatar_default),
                        contentDescription = null,
                        modifier = Modifier.size(84.dp),
                        contentScale = ContentScale.Fit
                    )
                }
            }

            Spacer(Modifier.height(12.dp))

            Text(
                text = state.deviceName,
                modifier = Modifier.fillMaxWidth(),
                color = Color(0xFF6675F5),
                fontSize = 19.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(4.dp))
            ToyStatusText(online = state.online, battery = state.battery)

            Spacer(Modifier.height(28.dp))

            ToyInfoLabel(stringResource(R.string.device_id))
            // The lambda is keyed on both state and the callback, so it is rebuilt only when
            // either changes and always passes the current deviceId.
            val onDeviceClick = remember(state, onDeviceIdClick) {
                { onDeviceIdClick(state.deviceId) }
            }
            ToyInfoCard(title = state.deviceId, onClick = onDeviceClick)

            Spacer(Modifier.height(16.dp))
            ToyInfoLabel(stringResource(R.string.device_version))
            // A blank version is shown as "--" inside the current_version format, and the
            // latest_version subtitle is a fixed string.
            val version = state.version
            ToyInfoCard(
                title = stringResource(R.string.current_version, version.ifBlank { "--" }),
                subtitle = stringResource(R.string.latest_version)
            )

            Spacer(Modifier.height(16.dp))
            ToyInfoLabel(stringResource(R.string.toy_netease_qrcode))
            ToyInfoCard(title = stringResource(R.string.toy_netease_bind), subtitle = ">", onClick = onBindClick)

            Spacer(Modifier.height(16.dp))
            ToyInfoLabel(stringResource(R.string.toy_unbind_label))
            val unbindAction = stringResource(R.string.toy_unbind_action)
            ToyInfoCard(title = unbindAction, subtitle = ">", onClick = onUnbindClick)
        }
        // The dialog exists only while qrCodeUrl is non-null, so clearing it in the state is what
        // closes the dialog.
        state.qrCodeUrl?.let { qrCodeUrl ->
            NeteaseQrCodeDialog(qrCodeUrl = qrCodeUrl, onDismiss = onQrDismiss)
        }
    }
}

@Composable
private fun NeteaseQrCodeDialog(qrCodeUrl: String, onDismiss: () -> Unit) {
    // Keying remember on the URL means the 720x720 encode runs once per URL rather than on every
    // recomposition.
    val qrBitmap: Bitmap = remember(qrCodeUrl) { createQrBitmap(qrCodeUrl) }

    Dialog(onDismissRequest = onDismiss) {
        Surface(
            modifier = Modifier.width(300.dp),
            shape = RoundedCornerShape(16.dp),
            color = MaterialTheme.colorScheme.surface
        ) {
            Column(
                modifier = Modifier.padding(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.toy_netease_qrcode_title),
                    fontSize = 19.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.height(16.dp))
                Image(
                    bitmap = qrBitmap.asImageBitmap(),
                    contentDescription = stringResource(R.string.toy_netease_qrcode_title),
                    modifier = Modifier.size(230.dp)
                )
                Spacer(Modifier.height(10.dp))
                Text(
                    text = stringResource(R.string.toy_netease_qrcode_hint),
                    color = Color(0xFF777C83),
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(14.dp))
                // Tapping this text and the Dialog's own dismiss request, such as a back press or
                // an outside tap, both call the same onDismiss.
                Text(
                    text = stringResource(R.string.close),
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = onDismiss)
                        .padding(vertical = 10.dp),
                    color = Color(0xFF398DFA),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

private fun createQrBitmap(content: String): Bitmap {
    // encode returns a 720x720 module matrix, and the bitmap copies its actual width and height.
    // RGB_565 is enough because every pixel is either black or white. This is 518,400 setPixel
    // calls, and they run during composition on the main thread.
    val bitMatrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 720, 720)
    val bitmap = Bitmap.createBitmap(bitMatrix.width, bitMatrix.height, Bitmap.Config.RGB_565)
    for (x in 0 until bitMatrix.width) {
        for (y in 0 until bitMatrix.height) {
            // Set modules are drawn opaque black and unset modules opaque white.
            bitmap.setPixel(x, y, if (bitMatrix.get(x, y)) 0xFF000000.toInt() else 0xFFFFFFFF.toInt())
        }
    }
    return bitmap
}

@Composable
private fun ToyStatusText(online: Boolean, battery: String) {
    // With online true and battery "80" this reads as the online string, then " | ", the battery
    // label and "80%". The default battery gives "--%".
    val statusText = stringResource(
        if (online) R.string.online else R.string.offline
    ) + " | " + stringResource(R.string.toy_battery_label) + battery + "%"
    Text(
        text = statusText,
        modifier = Modifier.fillMaxWidth(),
        color = Color(0xFF90959C),
        fontSize = 13.sp,
        textAlign = TextAlign.Center
    )
}

@Composable
private fun ToyInfoLabel(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(start = 24.dp, bottom = 8.dp),
        color = Color(0xFF5E636A),
        fontSize = 15.sp
    )
}

@Composable
private fun ToyInfoCard(title: String, subtitle: String = "", onClick: (() -> Unit)? = null) {
    Row(
        modifier = Modifier
            .padding(horizontal = 24.dp)
            .fillMaxWidth()
            .height(46.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(Color(0xEBFFFFFF))
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = 24.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(text = title, color = Color(0xFF92979D), fontSize = 14.sp)
        // When a subtitle is present, weight(1f) gives it the rest of the row and TextAlign.End
        // pushes it to the right edge. A blank subtitle is skipped, leaving the title alone.
        if (subtitle.isNotBlank()) {
            Text(
                text = subtitle,
                modifier = Modifier.weight(1f),
                color = Color(0xFF92979D),
                fontSize = 13.sp,
                textAlign = TextAlign.End
            )
        }
    }
}
