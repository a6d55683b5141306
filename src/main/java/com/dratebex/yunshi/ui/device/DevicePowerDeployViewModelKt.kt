/*
 * Defines the Intent extra key under which a DefenseModel is passed.
 */
@file:JvmName("DevicePowerDeployViewModelKt")

package com.dratebex.yunshi.ui.device

val DEFENSEMODEL = "defenseModel"
