/*
 * Supplies app-wide singletons for JSON parsing, HTTP calls and image loading through Hilt, each
 * built once per component. The OkHttp client and image loader builders run inside trace sections
 * that are closed in finally blocks, so an exception during building still ends the section. The
 * HTTP client is exposed only as a Call.Factory, so consumers make calls without reaching its
 * builder configuration.
 */
package com.dratebex.yunshi.net.di

import android.content.Context

import androidx.tracing.Trace

import coil3.ImageLoader

import com.dratebex.yunshi.net.HeaderInterceptor
import com.dratebex.yunshi.net.HttpLogger
import com.dratebex.yunshi.net.NetUrl
import com.dratebex.yunshi.net.NetworkStatusInterceptor
import com.dratebex.yunshi.provider.ContextProvider

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

import kotlinx.serialization.json.Json

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Hilt providers for network dependencies.
 */
@Module
internal object NetworkModule {

    @Provides
    @Singleton
    fun providesNetworkJson(): Json {
        // Unknown JSON keys are skipped rather than failing decoding, so extra server fields do
        // not break parsing.
        return Json { ignoreUnknownKeys = true }
    }

    @Provides
    @Singleton
    fun okHttpCallFactory(): Call.Factory {
        Trace.beginSection("NiaOkHttpClient")
        try {
            // Interceptors run in the order added: the backend setting (NetUrl), network status,
            // then headers, so the logger sees the added headers.
            return OkHttpClient.Builder()
                .addInterceptor { chain -> chain.proceed(NetUrl.toBackend(chain.request())) }
                .addInterceptor(NetworkStatusInterceptor(ContextProvider.context))
                .addInterceptor(HeaderInterceptor())
                .addInterceptor(HttpLoggingInterceptor(HttpLogger()).apply {
                    // BODY level logs headers plus full request and response bodies for every
                    // call.
                    this.level = HttpLoggingInterceptor.Level.BODY
                })
                .build()
        } finally {
            Trace.endSection()
        }
    }

    @Provides
    @Singleton
    fun imageLoader(
        @ApplicationContext application: Context,
    ): ImageLoader {
        Trace.beginSection("NiaImageLoader")
        try {
            // Uses default settings with no custom cache or components.
            return ImageLoader.Builder(application).build()
        } finally {
            Trace.endSection()
        }
    }
}
