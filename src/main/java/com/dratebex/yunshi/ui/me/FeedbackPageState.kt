/*
 * Holds the feedback form's content and phone text values with their change callbacks, which
 * default to no-ops, plus an observable list of picture entries.
 */
package com.dratebex.yunshi.ui.me

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Omitting pictureList creates a new list holding one default PictureItem, but copy() shares the
 * same list object.
 */
data class FeedbackPageState(
    val contentValue: TextFieldValue = TextFieldValue(),
    val onContentValueChanged: (TextFieldValue) -> Unit = {},
    val phoneValue:TextFieldValue = TextFieldValue(),
    val onPhoneValueChanged:(TextFieldValue) -> Unit = {},
    val pictureList: SnapshotStateList<PictureItem> = mutableStateListOf(
        PictureItem()
    ),
)
