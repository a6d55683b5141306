/*
 * Shows the detail screen for one defense entry of a camera device and passes user actions to
 * DevicePowerDeployDetailViewModel. onCreate reads the device uid and an optional DefenseModel
 * from the intent and hands both to vm.init. The Compose page sends toolbar back, delete and save
 * taps to view-model methods. Tapping the card opens DevicePowerDeployEditDetailActivity with the
 * uid and the current model, and a RESULT_OK reply comes back through editDeployLauncher into
 * vm.onDeployEdited. Back events from vm.onBackEvent are collected in lifecycleScope for the life
 * of the activity.
 */
package com.dratebex.yunshi.ui.device

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ScrollState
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.DefenseModel
import com.dratebex.yunshi.R
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.ui.base.BaseActivity
import com.dratebex.yunshi.ui.theme.YunshiTheme
import com.dratebex.yunshi.ui.widgets.ToolBar
import java.io.Serializable
import kotlinx.coroutines.launch

class DevicePowerDeployDetailActivity :
    BaseActivity<DevicePowerDeployDetailViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Lets the Compose content draw behind the system bars.
        enableEdgeToEdge()
        setContent {
            YunshiTheme {
                DevicePageContent(this).Content()
            }
        }
        // Collects back events before vm.init, so the back event sent when the device is unknown
        // reaches the rendezvous channel's waiting collector and closes the screen.
        initEvent()
        // Both branches need a "device" string extra, and the !! throws NullPointerException if it
        // is missing. Only the branch with a DEFENSEMODEL extra passes a model, and the other
        // passes null.
        if (intent.hasExtra(DEFENSEMODEL)) {
            val uid = intent.getStringExtra("device")!!
            // Throws ClassCastException if the extra under DEFENSEMODEL is not a DefenseModel.
            val deployModel = intent.getSerializableExtra(DEFENSEMODEL) as DefenseModel
            vm.init(uid, deployModel)
        } else {
            val uid = intent.getStringExtra("device")
            vm.init(uid!!, null)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    private fun initEvent() {
        // lifecycleScope cancels this collection when the activity is destroyed. collect suspends
        // for every value the flow emits, so it needs its own coroutine rather than blocking
        // onCreate.
        lifecycleScope.launch {
            vm.onBackEvent.collect(BackPressCollector(this@DevicePowerDeployDetailActivity))
        }
    }


    /**
     * Builds the page from a single DeployDetailState snapshot. Every action is routed to vm or
     * the edit launcher, and no state is changed here.
     */
    @Composable
    fun DevicePowerDeployDetailPage(
        state: DevicePowerDeployDetailViewModel.DeployDetailState
    ) {
        val scrollState = remember { ScrollState(0) }
        Box(
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize().background(MaterialTheme.colorScheme.background),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                ToolBar(
                    title = stringResource(id = R.string.ipc_low_power_pir_time),
                    onLeftClick = {
                        vm.onBackBtnClick()
                    }
                )
                // weight(1f) gives this column all the height left below the toolbar, so the
                // Spacer with weight further down can push the buttons to the bottom.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 20.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Uses the same "device" and DEFENSEMODEL keys that onCreate reads, so the
                    // edit screen receives the same intent contract. When the card is tapped,
                    // vm.cameraDeviceModel, its cameraModel and state.param must be non-null, or
                    // the !! throws.
                    val onEdit = {
                        val intent =
                            Intent(this@DevicePowerDeployDetailActivity, DevicePowerDeployEditDetailActivity::class.java)
                        intent.putExtra("device",vm.cameraDeviceModel!!.cameraModel!!.uid)
                        intent.putExtra(DEFENSEMODEL,state.param!!.model as Serializable)
                        editDeployLauncher.launch(intent)
                    }
                    // The whole card is the click target for editing, and clip keeps the ripple
                    // inside the 8dp rounded corners.
                    Card(
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .background(
                                MaterialTheme.colorScheme.surface,
                                shape = RoundedCornerShape(8.dp)
                            )
                            .clickable(
                                onClick = onEdit
                            ),
                        shape = RoundedCornerShape(8.dp),
                        colors = CardColors(
                            containerColor = MaterialTheme.colorScheme.onPrimary,
                            contentColor = MaterialTheme.colorScheme.onBackground,
                            disabledContainerColor = MaterialTheme.colorScheme.background,
                            disabledContentColor = MaterialTheme.colorScheme.onBackground
                        )
                    ) {
                        // Calls Content with the DeployDetailContent built from this state as its
                        // receiver.
                        with(DeployDetailContent(state)) { Content() }
                    }
                    // Takes up the leftover height, which places the buttons below it at the
                    // bottom of the column.
                    Spacer(modifier = Modifier.weight(1f))
                    // The delete button is drawn only when state.createModel is false. The save
                    // button below is always drawn.
                    if (!state.createModel) {
                        Button(
                            onClick = {
                                vm.onDeleteDeployBtnClick()
                            },
                            modifier = Modifier
                                .padding(top = 10.dp)
                                .padding(horizontal = 20.dp)
                                .fillMaxWidth()
                                .height(48.dp),
                            shape = RoundedCornerShape(8.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = MaterialTheme.colorScheme.primary,
                                contentColor = Color.White,
                            )
                        ) { Text(stringResource(R.string.delete)) }
                    }

                    // The 48dp bottom padding keeps the save button clear of the bottom edge,
                    // since edge-to-edge drawing adds no inset.
                    Button(
                        onClick = {
                            vm.onSaveDeployBtnClick()
                        },
                        modifier = Modifier
                            .padding(top = 10.dp)
                            .padding(bottom = 48.dp)
                            .padding(horizontal = 20.dp)
                            .fillMaxWidth()
                            .height(48.dp),
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.primary,
                            contentColor = Color.White,
                        )
                    ) { Text(stringResource(R.string.save)) }
                }
            }
        }
    }


    // Passes the defense model returned by the edit screen to the view model
    val editDeployLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()){ activityResult ->
            KLog.i("从编辑布防页面回来")
            // The launcher is created as a property initializer, so it is registered during
            // construction, before the activity starts, as registerForActivityResult requires. Any
            // result other than RESULT_OK, such as a cancel, leaves the view model unchanged.
            if (activityResult.resultCode == Activity.RESULT_OK) {
                // The edit screen must return the model under DEFENSEMODEL. A null data intent or
                // a missing extra gives null here, and the cast on the next line then throws.
                val model = activityResult.data?.getSerializableExtra(DEFENSEMODEL)
                vm.onDeployEdited(model as DefenseModel)
            }
        }

    /**
     * Renders the page with a default DeployDetailState, without a view model having been
     * initialised for a device.
     */
    @Composable
    fun Preview(){
        DevicePowerDeployDetailPage(DevicePowerDeployDetailViewModel.DeployDetailState())
    }
}
