package lifecycle

import com.belvirex.androidmysdk.MYApplication
import com.belvirex.androidmysdk.live.bean.Constant
import com.belvirex.androidmysdk.live.help.CameraSessionManager
import com.belvirex.sdk.logger.LogUtils

/**
 * 应用在后台 30 秒后执行：断开所有设备连接，回到前台时再重连。
 */
class LifecycleTask(private val application: MYApplication) : Runnable {
    override fun run() {
        LogUtils.w("MYSDK-LifecycleTask", "后台超时，断开所有设备连接")
        CameraSessionManager.getInstance().disConnectAllSessions()
        Constant.TUTK_DISCONNECT_ALL_DEVICE = true
        application.tutkBackgroundDisconnectExecuted = true
    }
}
