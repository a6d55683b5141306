/*
 * Shows a settings-style list of permission entries that a view model supplies, one rounded card
 * per entry with an icon, a title, an allowed or go-to-settings status, and a description. The
 * activity starts the back-event collector, then asks the view model to build the list, passing
 * whether the launching intent carries the PERMISSION_FOR_SCAN extra. Tapping a card hands the
 * entry and this activity to vm.onItemClick. The view model ends the screen by emitting true on
 * onBackEvent, which makes the activity finish.
 */
package com.dratebex.yunshi.ui.permission

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.ui.base.BaseActivity
import com.dratebex.yunshi.ui.theme.YunshiTheme
import com.dratebex.yunshi.ui.widgets.ToolBar
import kotlinx.coroutines.launch

class PermissionActivity : BaseActivity<PermissionViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            YunshiTheme {
                // The toolbar's back action goes through the back dispatcher, so it behaves the
                // same as the system back gesture.
                PermissionPage {
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        }
        // The collector is launched before initData. lifecycleScope runs on the immediate main
        // dispatcher, so collection is already running when initPermission is called.
        initEvent()
        initData()
    }

    private fun initData() {
        // Only the presence of the extra matters here; its value is never read.
        vm.initPermission(this, intent.hasExtra(PERMISSION_FOR_SCAN))
    }

    private fun initEvent() {
        lifecycleScope.launch {
            // The collector stays active until the activity is destroyed. Only true finishes the
            // screen; a false emission is ignored.
            vm.onBackEvent.collect {
                if (it) {
                    finish()
                }
            }
        }
    }

    @Composable
    fun PermissionPage(onBackBtnClick: () -> Unit) {
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .fillMaxSize()
                .background(
                    MaterialTheme.colorScheme.background
                )
        ) {
            val keyboardController = LocalSoftwareKeyboardController.current
            val context = LocalContext.current
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                ToolBar(
                    title = stringResource(R.string.system_permission),
                    onLeftClick = onBackBtnClick,
                    backgroundColor = Color.Transparent
                )
                // Rows are built from the list's size and are looked up by index on each call.
                LazyColumn {
                    items(vm.permissionState.itemList.size) { index ->
                        PermissionItem(vm.permissionState.itemList[index])
                    }
                }
            }
        }
    }

    @Composable
    fun PermissionItem(item: PermissionItem) {
        val shape = RoundedCornerShape(8.dp)
        // Padding comes before clip and background, so the rounded card is inset 20dp at the sides
        // with a 10dp gap above. Putting clickable after clip keeps the ripple inside the rounded
        // shape.
        Column(modifier = Modifier
            .padding(top = 10.dp)
            .padding(horizontal = 20.dp)
            .clip(shape)
            .fillMaxWidth()
            .height(108.dp)
            .background(MaterialTheme.colorScheme.surface, shape = shape)
            .clickable {
                vm.onItemClick(item, this@PermissionActivity)
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            Column(modifier = Modifier
                .padding(all = 20.dp)
                .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    Image(
                        painter = painterResource(id = item.resourceId),
                        contentDescription = "",
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.size(20.dp)
                    )
                    Text(
                        text = stringResource(id = item.titleResId),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 14.sp,
                        modifier = Modifier.padding(start = 12.dp)
                    )
                    // The weighted spacer takes up the free width, which pushes the status text
                    // and arrow to the right end of the row.
                    Spacer(modifier = Modifier.weight(1f))
                    // A granted entry shows the allowed label in gray. Any other entry shows the
                    // go-to-settings label in the theme's primary color.
                    val state = if (item.granted) {
                        stringResource(R.string.permission_allowed)
                    } else {
                        stringResource(R.string.go_to_settings)
                    }

                    val textColor = if (item.granted) {
                        colorResource(R.color.color_gray_66)
                    } else {
                        MaterialTheme.colorScheme.primary
                    }

                    Text(
                        text = state,
                        color = textColor,
                        fontSize = 14.sp,
                    )

                    Image(
                        painter = painterResource(id = R.drawable.icon_device_warn_arrow_right),
                        contentDescription = "",
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.size(16.dp)
                    )
                }

                Text(
                    text = stringResource(id = item.contentResId),
                    color = colorResource(R.color.color_gray_99),
                    fontSize = 14.sp,
                    modifier = Modifier.padding(start = 32.dp).padding(top = 9.dp)
                )
            }

        }
    }

    @Preview
    @Composable
    fun PermissionPagePreview() {
        // The preview passes a no-op back action and renders the page from the activity's vm.
        PermissionPage(onBackBtnClick = {})
    }
}
