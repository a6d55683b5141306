/*
 * Shows a theme-picker screen with three rows (light, dark and follow system) and closes itself
 * when the view model signals back. The activity sets Compose content bound to
 * vm.themeCheckPageState, then starts collecting vm.onBackEvent. Tapping a row passes that row's
 * AppTheme to onThemeCheck. Each row's checkbox shows checked when currentTheme equals the row's
 * theme, so the marks follow whatever currentTheme holds when the page recomposes. The toolbar's
 * left button goes through onBackBtnClick rather than calling finish directly.
 */
package com.dratebex.yunshi.ui.themecheck

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import com.dratebex.yunshi.R
import com.dratebex.yunshi.ui.base.BaseActivity
import com.dratebex.yunshi.ui.logic.AppTheme
import com.dratebex.yunshi.ui.theme.YunshiTheme
import com.dratebex.yunshi.ui.widgets.ToolBar
import kotlinx.coroutines.launch

class ThemeCheckActivity : BaseActivity<ThemeCheckViewModel>() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Edge-to-edge is enabled before setContent, so the page's content is laid out behind the
		// system bars from the first frame.
		enableEdgeToEdge()
		setContent {
			YunshiTheme {
				ThemePage(vm.themeCheckPageState)
			}
		}
		// Collection runs in lifecycleScope, so it is cancelled when the activity is destroyed and
		// cannot call finish on a dead activity.
		initEvent()
	}

	private fun initEvent() {
		lifecycleScope.launch {
			vm.onBackEvent.collect {
				// Only a true emission closes the screen; false values are received and ignored.
				if (it) finish()
			}
		}
	}

	/**
	 * The preview builds a fresh ThemeCheckPageState with default arguments, so it renders without
	 * any view model.
	 */
	@Preview
	@Composable
	fun LanguagePagePreview() {
		ThemePage(ThemeCheckPageState())
	}

	@Composable
	fun ThemePage(themeCheckPageState: ThemeCheckPageState) {
		// The Box paints the theme background colour behind the surface-coloured rows, which is
		// what makes the 1dp gaps below visible.
		Box(
			Modifier
				.background(MaterialTheme.colorScheme.background)
				.fillMaxSize()
		) {
			val controller = LocalSoftwareKeyboardController.current
			val context = LocalContext.current
			Column {
				Column(
					horizontalAlignment = Alignment.CenterHorizontally
				) {
					ToolBar(
						Modifier,
						stringResource(R.string.switch_skin),
						onLeftClick = { themeCheckPageState.onBackBtnClick() }
					)

					// Each option row is 55dp tall and full width, and the whole row is the tap
					// target, not just the checkbox.
					Row(modifier = Modifier
						.fillMaxWidth()
						.background(MaterialTheme.colorScheme.surface)
						.height(55.dp)
						.clickable {
							themeCheckPageState.onThemeCheck(AppTheme.Light)
						},
						verticalAlignment = Alignment.CenterVertically
					) {
						Text(text = stringResource(R.string.light),
							modifier = Modifier
								.padding(start = 15.dp),
							color = MaterialTheme.colorScheme.onSurface,
							fontSize = 16.sp
						)
						// The weighted spacer takes all leftover width, pushing the checkbox image
						// to the row's end, inset 15dp.
						Spacer(modifier = Modifier.weight(1f))
						// The icon is picked on each composition by comparing currentTheme with
						// this row's theme. Whether the mark moves after a tap depends on
						// currentTheme being state that Compose observes.
						Image(
							painter = if(themeCheckPageState.currentTheme == AppTheme.Light) painterResource(R.mipmap.icon_checkbox_checked)
							else painterResource(R.mipmap.icon_checkbox_uncheck_),
							contentDescription = null,
							modifier = Modifier
								.padding( end = 15.dp)
								.size(20.dp)
								.align(Alignment.CenterVertically),
							contentScale = ContentScale.Crop
						)
					}
					// This spacer has no background of its own, so the 1dp gap shows the Box's
					// background colour as a divider line between rows.
					Spacer(
						modifier = Modifier.height(1.dp)
					)
					Row(modifier = Modifier
						.fillMaxWidth()
						.background(MaterialTheme.colorScheme.surface)
						.height(55.dp)
						.clickable {
							themeCheckPageState.onThemeCheck(AppTheme.Dark)
						},
						verticalAlignment = Alignment.CenterVertically
					) {
						Text(text = stringResource(R.string.dark),
							modifier = Modifier
								.padding(start = 15.dp),
							color = MaterialTheme.colorScheme.onSurface,
							fontSize = 16.sp
						)
						Spacer(modifier = Modifier.weight(1f))
						Image(
							painter = if(themeCheckPageState.currentTheme == AppTheme.Dark) painterResource(R.mipmap.icon_checkbox_checked)
							else painterResource(R.mipmap.icon_checkbox_uncheck_),
							contentDescription = null,
							modifier = Modifier
								.padding(end = 15.dp)
								.size(20.dp)
								.align(Alignment.CenterVertically),
							contentScale = ContentScale.Crop
						)
					}
					Spacer(
						modifier = Modifier.height(1.dp)
					)
					Row(modifier = Modifier
						.fillMaxWidth()
						.background(MaterialTheme.colorScheme.surface)
						.height(55.dp)
						.clickable {
							// Choosing System passes AppTheme.System, which is a separate value
							// from Light and Dark, so neither of those rows is marked when it is
							// selected.
							themeCheckPageState.onThemeCheck(AppTheme.System)
						},
						verticalAlignment = Alignment.CenterVertically
					) {
						Text(text = stringResource(R.string.follow_system),
							modifier = Modifier
								.padding(start = 15.dp),
							color = MaterialTheme.colorScheme.onSurface,
							fontSize = 16.sp
						)
						Spacer(modifier = Modifier.weight(1f))
						Image(
							painter = if(themeCheckPageState.currentTheme == AppTheme.System) painterResource(R.mipmap.icon_checkbox_checked)
							else painterResource(R.mipmap.icon_checkbox_uncheck_),
							contentDescription = null,
							modifier = Modifier
								.padding(end = 15.dp)
								.size(20.dp)
								.align(Alignment.CenterVertically),
							contentScale = ContentScale.Crop
						)
					}
				}
			}
		}
	}
}
