/*
 * Declares the member-injection entry point for QiaoAnAlarmSoundActivity.
 */
package com.dratebex.yunshi.ui.device;

public interface QiaoAnAlarmSoundActivity_GeneratedInjector {
  void injectQiaoAnAlarmSoundActivity(QiaoAnAlarmSoundActivity qiaoAnAlarmSoundActivity);
}
