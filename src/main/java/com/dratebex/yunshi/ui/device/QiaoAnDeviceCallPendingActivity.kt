package com.dratebex.yunshi.ui.device

/**
 * Call status codes; no constant is named for 2.
 */
private const val VIDEO_CALL_STATUS_CANCELED = 0

private const val VIDEO_CALL_STATUS_ANSWERED_BY_OTHER = 1

private const val VIDEO_CALL_STATUS_REPORTED_CANCELED = 3
