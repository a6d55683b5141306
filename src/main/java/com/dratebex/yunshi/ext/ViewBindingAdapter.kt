/*
 * Provides Kotlin extension helpers for short toasts and for inflating data-binding layouts, plus
 * three binding adapters that layout XML can use through custom attributes: one loads an image URL
 * with Glide, and two set view visibility. The helpers do not share any state and can be called in
 * any order.
 */
package com.dratebex.yunshi.ext

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory

fun Context.toast(text: CharSequence) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}

/**
 * The binding is cast to T without a check, so a T that does not match the layout's generated
 * binding fails with a ClassCastException where the result is used.
 */
fun <T : ViewDataBinding> Activity.forContentView(layoutId: Int): T {
    return DataBindingUtil.setContentView<ViewDataBinding>(this, layoutId) as T
}

/**
 * The reified T lets inflate infer the binding type. Because attach is false by default, a given
 * parent only supplies layout params, and the caller adds the root view itself.
 */
inline fun <reified T : ViewDataBinding> Context.binding(
    layoutId: Int,
    parent: ViewGroup? = null,
    attach: Boolean = false
): T =
    DataBindingUtil.inflate(LayoutInflater.from(this), layoutId, parent, attach)

inline fun <reified T : ViewDataBinding> Fragment.binding(
    layoutId: Int,
    parent: ViewGroup? = null,
    attach: Boolean = false
): T =
    DataBindingUtil.inflate(LayoutInflater.from(requireActivity()), layoutId, parent, attach)


@BindingAdapter(value = ["android:bind_imageUrl"], requireAll = false)
fun imagePath(imageView: ImageView, url: String?) {
    // Each call builds fresh options: cache both the source and the transformed image on disk, and
    // center-crop the image to fill the view.
    val requestOptions = RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .centerCrop()
    // The cross-fade is enabled so the new image fades over any placeholder or previous drawable.
    Glide.with(imageView.context)
        .load(url)
        .apply(requestOptions)
        .transition(
            DrawableTransitionOptions
                .with(DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build())
        ).into(imageView)
}

@BindingAdapter("android:bind_isVisible")
fun isVisible(v: View, isVisible: Boolean) {
    // GONE removes the view from layout, so its siblings reflow into the freed space.
    v.visibility = if (isVisible) View.VISIBLE else View.GONE
}

@BindingAdapter("android:bind_isInvisible")
fun isInvisible(v: View, isVisible: Boolean) {
    // A true value hides the view but keeps its space in the layout; false shows it.
    v.visibility = if (isVisible) View.INVISIBLE else View.VISIBLE
}
