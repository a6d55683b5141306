package com.dratebex.yunshi.ui.device

/**
 * onItemClick defaults to doing nothing; indicatorMode, checked and text can change after
 * construction.
 */
data class DeviceInfoItem(
  val textResourceId: Int, //名字
  val opType: DeviceInfoType, // 操作类型
  val onItemClick: (opType: DeviceInfoType) -> Unit = {}, //点击回调
  var indicatorMode: IndicatorMode, //显示类型
  var checked: Boolean = false, //switch是否选中
  var text: String = "" //输入框的内容
)
