/*
 * Two integer constants naming the quality levels used by device playback code.
 */
package com.dratebex.yunshi.ui.device

const val HIGH_QUALITY = 1

const val SUPER_HIGH_QUALITY = 2
