/*
 * The three settings channels that SettingStrategyFactory can choose between.
 */
package com.belvirex.androidmysdk.setting.bean.strategy

enum class SettingStrategyType {
  MQTT,
  P2P,
  CGI
}
