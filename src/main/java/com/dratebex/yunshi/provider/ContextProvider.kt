/*
 * Keeps the Application as a global context, set once by init, and builds contexts whose locale
 * follows the user's chosen language.
 */
package com.dratebex.yunshi.provider

import android.app.Application
import android.content.Context
import android.content.res.Configuration

import com.dratebex.yunshi.mmkv.config.UserConfig

import java.util.Locale

object ContextProvider {

    @get:JvmName("context")
    lateinit var context: Application
        private set

    fun getContext(): Application = context

    val localizedContext: Context
        @JvmName("localizedContext") get() = getLocalizedContext()

    fun init(application: Application) {
        this.context = application
    }

    /**
     * Copies the configuration so the app's own is left unchanged and returns a new context on
     * each call. Calling it before init throws.
     */
    fun getLocalizedContext(): Context {
        val config = Configuration(context.resources.configuration)
        config.setLocale(Locale.forLanguageTag(UserConfig.getInstance().currentLanguage))
        return context.createConfigurationContext(config)
    }

}
