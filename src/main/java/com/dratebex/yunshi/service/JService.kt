/*
 * Subclasses JPush's JCommonService without overriding anything, adding only a tag field.
 */
package com.dratebex.yunshi.service

import cn.jpush.android.service.JCommonService

class JService() : JCommonService() {

    val TAG = "YUNSHI_JService";

}
