/*
 * Backs the feedback screen by holding the typed content and contact text and up to three picture
 * slots, then submitting them as one multipart request. itemList is the working list of slots, and
 * after each picture change a copied list is written into state.pictureList. The text callbacks
 * replace state with a copy carrying the new value. Whenever fewer than three pictures are chosen,
 * an unselected blank slot is kept last as the place to pick more. submitFeedback reads state and
 * itemList, turns chosen Uris into compressed files, uploads them, and deletes those files on both
 * success and error.
 */
package com.dratebex.yunshi.ui.me

import android.net.Uri

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope

import com.dratebex.yunshi.R
import com.dratebex.yunshi.log.KLog
import com.dratebex.yunshi.net.requestFlow
import com.dratebex.yunshi.net.repository.NetRepository
import com.dratebex.yunshi.ui.base.BaseViewModel
import com.dratebex.yunshi.util.UriToFileConverter
import dagger.hilt.android.lifecycle.HiltViewModel

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

@HiltViewModel
class FeedBackViewModel @Inject constructor(
	private val repository: NetRepository,
) : BaseViewModel(

) {

	/**
	 * Starts with one blank slot, so the first itemList.last() call in the picture callbacks
	 * always has an item to read.
	 */
	var itemList: SnapshotStateList<PictureItem> = mutableStateListOf<PictureItem>(
		PictureItem(),
	)

	var state: FeedbackPageState by mutableStateOf(
		FeedbackPageState(
			onContentValueChanged = ::onContentValueChanged,
			onPhoneValueChanged = ::onPhoneValueChanged,
			pictureList = itemList,
		)
	)

	fun onContentValueChanged(value: TextFieldValue) {
		state = state.copy(contentValue = value)
	}

	fun onPhoneValueChanged(value: TextFieldValue) {
		state = state.copy(phoneValue = value)

	}

	/**
	 * Counts only filled slots, so the trailing blank slot is not included.
	 */
	fun getSelectedPictureCount(): Int {
		val list = itemList.filter {
			it.isSelected
		}
		return list.size
	}

	/**
	 * 用户选择好图片后才触发的回调
	 */
	fun onPictureSelected(uriList: List<Uri>) {
		KLog.i("uriList= $uriList")

		val last = itemList.last()
		if (last.isSelected) {
			//最后一项已是图片，说明图片已满，不再添加
			return
		}

		//删除最后一个空的 item
		itemList.removeAt(itemList.lastIndex)
		uriList.forEach {
			// Example: one picture plus the blank slot, and three Uris chosen. The blank is
			// removed, two Uris fill slots two and three, and the third is dropped.
			if (itemList.size >= 3) {
				//最多只能上传3张图，后续选择的图片需要丢弃
				return@forEach
			}
			itemList.add(
				PictureItem(
					uri = it,
					isSelected = true,
					onDeleteClick = {
						onPictureDelete(it)
					},
				)
			)
		}

		if (itemList.size < 3) {
			//如果当前图片数量小于3，手动添加一个空白图片用于可点击选择图片
			itemList.add(PictureItem())
		}
		// Publishes copies of the items in a new list, so state never holds the mutable itemList
		// instance that later edits change.
		state = state.copy(pictureList = updatePictureItemList())
	}

	fun onPictureDelete(item: PictureItem) {
		KLog.i("删除图片 ${item.uri}")
		itemList.remove(item)

		val last = itemList.last()
		if (last.isSelected) {
			//没有空白项时，补上一个用于选择图片
			itemList.add(PictureItem())
		}

		state = state.copy(pictureList = updatePictureItemList())
	}

	private fun updatePictureItemList(): SnapshotStateList<PictureItem> {
		val newPictureItemList = mutableStateListOf<PictureItem>()
		itemList.forEach {
			newPictureItemList.add(it.copy())
		}
		return newPictureItemList
	}

	fun submitFeedback() {
		// Only the content must be non-empty. The contact text is sent even when blank.
		if (state.contentValue.text.isEmpty()) {
			showToast(context.getString(R.string.feedback_content_empty))
			return
		}

		showLoading(context.getString(R.string.loading))
		viewModelScope.launch {
			val contentPart = mutableMapOf<String, RequestBody>()
			contentPart["content"] =
				state.contentValue.text.toRequestBody("text/plain".toMediaTypeOrNull())

			contentPart["contact"] =
				state.phoneValue.text.toRequestBody("text/plain".toMediaTypeOrNull())

			val fileList = mutableListOf<File>()

			// A Uri whose conversion or compression returns null is left out of the upload, and
			// the remaining pictures are still processed.
			itemList.forEach { pictureItem ->
				if (pictureItem.uri == null) {
					//该图片不合法，直接跳过
				} else {
					val uri = pictureItem.uri!!

					//将 Uri 转为文件
					val file = UriToFileConverter.uriToFile(context, uri)
					if (file != null) {
						//压缩图片
						val compressedFile =
							UriToFileConverter.compressImage(context, file, 50)
						compressedFile?.let { fileList.add(compressedFile) }

						//删除原来的文件
						file.delete()
					}
				}
			}

			//----- 图片，打包为 filePart --------------------------
			val filePart = mutableListOf<MultipartBody.Part>()

			// Each compressed file is sent under the form name images with an image/png type, in
			// slot order.
			for (model in fileList) {
				val requestFile: RequestBody =
					model.asRequestBody("image/png".toMediaTypeOrNull())
				filePart.add(
					MultipartBody.Part.createFormData(
						"images",
						model.name,
						requestFile,
					)
				)
			}
			//----- 图片，打包为 filePart --------------------------

			requestFlow(
				before = {
					KLog.i("开始提交反馈")
				},
				requestCall = {
					repository.submitFeedback(contentPart, filePart)
				},
				errorBlock = { code, msg ->
					fileList.forEach { file ->
						file.delete()
					}
					dismissDialog()
					showToast(msg.toString())
					KLog.i("提交反馈失败")
					KLog.i("code= $code")
					KLog.i("msg= $msg")
				},
				successBlock = {

					//----- 清除创建的缓存图片文件 --------------------------
					fileList.forEach { file ->
						file.delete()
					}
					//----- 清除创建的缓存图片文件 --------------------------

					dismissDialog()
					showToast(it.message)
					onBackBtnClick()
				}
			)
		}
	}
}
