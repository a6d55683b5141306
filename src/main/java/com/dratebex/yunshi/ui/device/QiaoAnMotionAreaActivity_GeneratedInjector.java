/*
 * Declares the member-injection entry point for QiaoAnMotionAreaActivity.
 */
package com.dratebex.yunshi.ui.device;

public interface QiaoAnMotionAreaActivity_GeneratedInjector {
  void injectQiaoAnMotionAreaActivity(QiaoAnMotionAreaActivity qiaoAnMotionAreaActivity);
}
