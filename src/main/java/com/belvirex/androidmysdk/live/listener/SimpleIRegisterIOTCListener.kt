/*
 * Each override packs the callback's integers into arg1 and arg2 of a message sent to the Handler,
 * so P2pHandler processes them on the Handler's thread. The camera argument is never forwarded,
 * and the class is open so subclasses can override further callbacks.
 */
package com.belvirex.androidmysdk.live.listener

import android.os.Handler
import com.belvirex.androidmysdk.live.help.handler.P2pHandler
import com.tutk.IOTC.Camera
import com.tutk.IOTC.camera.InterfaceCtrl

/**
 * 把 IOTC 的会话、通道、对讲通道和 IO 控制回调作为消息转给 [handler]（为空时只作空实现）。
 */
open class SimpleIRegisterIOTCListener(private val handler: Handler?) : InterfaceCtrl.SimpleIRegisterIOTCListener() {

    override fun receiveSessionInfo(camera: Camera?, resultCode: Int) {
        // arg1 is the result code; arg2 is unused and always 0.
        handler?.obtainMessage(P2pHandler.MSG_SESSION, resultCode, 0)?.sendToTarget()
    }

    override fun receiveChannelInfo(camera: Camera?, avChannel: Int, resultCode: Int) {
        // arg1 is the AV channel and arg2 the result code; MSG_START_CHANNEL below uses the same
        // layout.
        handler?.obtainMessage(P2pHandler.MSG_CHANNEL, avChannel, resultCode)?.sendToTarget()
    }

    override fun receiveIOCtrlData(camera: Camera?, avChannel: Int, avIOCtrlMsgType: Int, data: ByteArray?) {
        // A byte payload cannot fit in the int arguments, so it goes into the message's data
        // Bundle, while arg2 holds the IO control type.
        handler?.obtainMessage(P2pHandler.MSG_IOCTRL, avChannel, avIOCtrlMsgType)?.let {
            it.data = P2pHandler.ioCtrlData(data)
            it.sendToTarget()
        }
    }

    override fun retStartChannel(camera: Camera?, avChannel: Int, result: Int) {
        handler?.obtainMessage(P2pHandler.MSG_START_CHANNEL, avChannel, result)?.sendToTarget()
    }
}
