package com.belvirex.androidmysdk.setting.bean.log

/**
 * Push (cmd 1005): the uploaded app log may be deleted.
 */
open class AppLogDeleteResp
