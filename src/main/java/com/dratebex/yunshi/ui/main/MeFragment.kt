/*
 * Shows the "me" page as Compose UI hosted in a fragment. onCreateView returns a ComposeView whose
 * content is MeScreen, and onViewCreated then calls vm.init(). MeScreen reads vm.state for the
 * phone number, the online device count and the list of operate items, and draws each item with
 * SettingsItem inside one rounded card. A click on a row calls that item's own onItemClick with
 * the item itself.
 */
package com.dratebex.yunshi.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratebex.yunshi.R
import com.dratebex.yunshi.ui.base.BaseFragment

class MeFragment : BaseFragment<MeViewModel>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // requireContext is safe to call here because onCreateView only runs while the fragment is
        // attached; the ComposeView becomes the fragment's whole view.
        return ComposeView(requireContext()).apply {
            setContent {
                SetFragmentContent {
                    MeScreen()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the base class's onViewCreated and again every time the view is recreated,
        // for example after returning from the back stack, so vm.init() is called once per view
        // rather than once per fragment.
        vm.init()
    }

    /**
     * Lays out a centred column with the logo, the masked phone number, the online device line and
     * the card of operate items, all read from vm.state.
     */
    @Composable
    fun MeScreen() {
        Box(
            modifier = Modifier
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(R.mipmap.icon_logo),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(top = 70.dp)
                        .size(70.dp),
                    contentScale = ContentScale.Crop
                )

                // Masks the middle four digits of an 11-digit phone number
                val phoneNumber = if (vm.state.currentPhone.length == 11) {
                    "${vm.state.currentPhone.substring(0, 3)}****${
                        vm.state
                            .currentPhone.substring(7)
                    }"
                } else ""
                // For a currentPhone of 12345678901 the text is 123****8901; any other length,
                // including empty, gives an empty string, so the line keeps its top padding but
                // shows no text.
                Text(
                    text = phoneNumber,
                    modifier = Modifier.padding(top = 15.dp),
                    color = Color(0xFF333333),
                    fontSize = 14.sp
                )
                // The string resource is formatted with onlineDeviceCount as its argument.
                Text(
                    text = stringResource(R.string.online_devices_running, vm.state.onlineDeviceCount),
                    modifier = Modifier.padding(top = 6.dp),
                    color = Color(0xFF555555),
                    fontSize = 12.sp
                )

                // The same shape is used for clip and background, so the card's corners and the
                // ripple of every clickable row stay inside the rounded outline.
                val shape = RoundedCornerShape(8.dp)
                Column(
                    modifier = Modifier
                        .padding(top = 30.dp)
                        .padding(horizontal = 20.dp)
                        .clip(shape)
                        .wrapContentHeight()
                        .background(MaterialTheme.colorScheme.surface, shape),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Only the item whose index equals size - 1 gets isLast = true, so dividers
                    // appear between rows but not after the last one; an empty list leaves the
                    // card with no rows and zero height.
                    vm.state.meOperateList.forEachIndexed { index, item ->
                        SettingsItem(item, index == vm.state.meOperateList.size - 1)
                    }

                }
            }
        }
    }

    /**
     * Draws one 58dp row with the item's icon, its title from titleResId and a right arrow,
     * followed by a divider unless isLast is true.
     */
    @Composable
    fun SettingsItem(item: MeOperateItem, isLast: Boolean = false) {
        Column(
            modifier = Modifier,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .height(58.dp)
                    .fillMaxWidth()
                    .clickable(onClick = { item.onItemClick.invoke(item) }),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(item.icon),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .size(24.dp)
                )
                Text(
                    text = stringResource(item.titleResId),
                    modifier = Modifier.padding(
                        start = 12.dp
                    ),
                    color = Color.Black,
                    fontSize = 16.sp
                )
                // A weight of 1f takes up all the leftover width, which pushes the arrow against
                // the row's end padding.
                Spacer(modifier = Modifier.weight(1f))
                Image(
                    painter = painterResource(R.mipmap.icon_arrow_right),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .size(20.dp)
                )
            }

            if (!isLast) {
                // The padding comes before the background, so the 0.5dp line is inset 16dp on each
                // side instead of spanning the full card width.
                Spacer(
                    Modifier
                        .height(0.5.dp)
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth()
                        .background(Color(0x7FC2C9DB))
                )
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
