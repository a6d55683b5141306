package lifecycle

import com.belvirex.androidmysdk.BaseApplication
import com.belvirex.androidmysdk.MYApplication
import com.belvirex.androidmysdk.live.help.P2pCameraManager
import com.belvirex.sdk.logger.LogUtils

/**
 * The delayed task MYApplication posts when the app goes to the background: if the app is still
 * in the background when it runs, it closes the sessions of all TUTK cameras and marks that done.
 */
class LifecycleTask(private val application: MYApplication) : Runnable {

    override fun run() {
        if (BaseApplication.appInForeground) return
        LogUtils.i(application.TAG, "后台超时，断开所有设备连接")
        P2pCameraManager.disConnectAllDisconnect()
        application.tutkBackgroundDisconnectExecuted = true
    }
}
