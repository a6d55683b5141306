package com.belvirex.androidmysdk.setting.bean.doorlock

import java.io.Serializable

/**
 * Validity schedule of a temporary door lock password.
 */
class LockPwdSchedule : Serializable
