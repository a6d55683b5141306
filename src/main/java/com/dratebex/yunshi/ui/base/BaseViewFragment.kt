/*
 * Gives fragments a lazily created view model whose class comes from their generic argument.
 */
package com.dratebex.yunshi.ui.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

open class BaseViewFragment<VM : BaseViewViewModel> : Fragment() {

    /**
     * A direct subclass must name a concrete class for VM, or these casts fail.
     */
    private val types: Array<Type> by lazy {
        (this::class.java.genericSuperclass as ParameterizedType).actualTypeArguments
    }
    val vm: VM by lazy {
        ViewModelProvider(this).get(types[0] as Class<VM>)
    }
}
