/*
 * Collects result codes and user-facing messages for screenshots, binding progress, P2P
 * initialisation, connection state and CGI or network failures.
 */
package com.belvirex.androidmysdk.live.bean

object ConstantCode {

    /**
     * Screenshot errors use negative values: -1 for an image failure and -1000 for an empty path.
     */
    const val JA_SCREEN_SHOT_FAIL = -1 //图片出错

    const val JA_SCREEN_SHOT_PATH_EMPTY = -1000 //路径为空

    /************************************ 设备绑定 ************************************/
    // 获取证书列表进度
    const val GET_CERTIFICATE_LIST: Int = 100
    // 下载证书进度
    const val DOWNLOAD_CERTIFICATE: Int = 101
    // 绑定失败
    const val BIND_PROGRESS_FAIL: Int = 102
    // 绑定解绑失败
    const val BINDING_UNBINDING_FAIL: Int = 103

    /***************************** p2p云码 *****************************/
    const val tutk_init_M_10000 = -10000

    const val tutk_init_M_10003 = -10003

    const val tutk_init_M_1004 = -1004

    const val tutk_init_M_3 = -3

    const val tutk_init_M_40032 = -40032

    const val tutk_init_M_1005 = -1005

    const val tutk_init_M_20031 = -20031

    /**********************************************************/

    const val JA_CONNECT_OFFLINE = 8 //无法连接

    const val JA_CONNECT_TIMEOUT = 6 //连接超时

    const val JA_CONNECT_UNKNOWN_DEVICE = 4

    const val JA_INIT_M_3 = -3

    const val JA_INIT_M_1004 = -1004

    const val JA_INIT_M_10000 = -10000

    const val JA_INIT_M_10003 = -10003

    /**
     * Message returned when the camera object is null because startPlay has not been run yet.
     */
    const val CAMERA_IS_NULL = "MYCamera is null，请先执行startPlay方法"// mCamera 为null 时通知

    const val NO_SUPPORT_SINGLE_MODE = "该方法不支持单机模式"

    // cgi失败的返回为405
    const val CGI_NET_ERROR = 405
    // 网络请求失败的返回为404
    const val NET_ERROR = 404
}
