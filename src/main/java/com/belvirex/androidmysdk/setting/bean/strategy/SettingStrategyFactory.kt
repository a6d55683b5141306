/*
 * Picks the channel that device settings go through (MQTT, P2P or CGI) and returns the matching
 * implementation, already initialised for the given device. The public getSettingStrategy resolves
 * the type, looks up the implementation, then calls initDeviceSetting on it, so the object it
 * returns is already bound to that device.
 */
package com.belvirex.androidmysdk.setting.bean.strategy

import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.setting.iface.MYSettingInterface
import com.belvirex.androidmysdk.setting.impl.SettingCgiImpl
import com.belvirex.androidmysdk.setting.impl.SettingMqttImpl
import com.belvirex.androidmysdk.setting.impl.SettingP2pImpl

object SettingStrategyFactory {
  /**
   * A type passed in explicitly is always used as is. Only a null type falls back: P2P when the
   * device is in local mode, MQTT otherwise. For example, null with isLocalMode true gives P2P.
   */
  private fun getStrategyType(device: MYDeviceInfo, strategyType: SettingStrategyType?): SettingStrategyType {
    return if (device.isLocalMode) {
      strategyType ?: SettingStrategyType.P2P
    } else {
      strategyType ?: SettingStrategyType.MQTT
    }
  }

  /**
   * Description: 通过参数，初始化策略<MYSettingInterface>
   */
  fun getSettingStrategy(deviceInfo: MYDeviceInfo, strategyType: SettingStrategyType?): MYSettingInterface {
    val type: SettingStrategyType = getStrategyType(deviceInfo, strategyType)
    val liveStreamStrategy = getSettingStrategy(type)
    liveStreamStrategy.initDeviceSetting(deviceInfo)
    return liveStreamStrategy
  }

  /**
   * Each branch returns the same object on every call rather than a new instance, so each
   * initDeviceSetting call reinitialises that one object with the latest device.
   */
  private fun getSettingStrategy(type: SettingStrategyType): MYSettingInterface {
    return when(type) {
      SettingStrategyType.MQTT -> {
        SettingMqttImpl
      }
      SettingStrategyType.P2P -> {
        SettingP2pImpl
      }
      SettingStrategyType.CGI -> {
        SettingCgiImpl
      }
    }

  }
}
