/*
 * Retrofit converter factory that builds request bodies with the standard Gson converter but
 * parses responses itself, after trimming any text around the outermost JSON object. Requests go
 * to a lazily created GsonConverterFactory that shares the Gson instance from RequestUtils.
 * Responses use a Gson TypeAdapter for the target type: a String target gets the trimmed text
 * directly, and any other target is parsed, with the call failing if tokens remain after the first
 * value.
 */
package com.belvirex.sdk.http.misc

import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonToken
import com.belvirex.sdk.http.RequestUtils
import java.io.StringReader
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class CgiGsonConverterFactory private constructor(private val gson : Gson) : Converter.Factory() {

    companion object {
        fun create(): CgiGsonConverterFactory {
            return CgiGsonConverterFactory(RequestUtils.gson)
        }
    }

    private val gsonConverterFactory by lazy {
        return@lazy GsonConverterFactory.create( gson )
    }

    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<Annotation>, methodAnnotations: Array<Annotation>, retrofit: Retrofit): Converter<*, RequestBody> {
        // The supertype's return is nullable, and GsonConverterFactory returns a converter for any
        // type, which is why the non-null assertion is here.
        return gsonConverterFactory.requestBodyConverter( type, parameterAnnotations, methodAnnotations, retrofit)!!
    }

    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        // An adapter is returned for every type, so this factory claims all responses, and
        // Retrofit never reaches a converter factory registered after it.
        val adapter = gson.getAdapter(TypeToken.get(type))
        return StringGsonTypeConverter( gson , type , adapter )
    }

    /**
     * 截取响应体中第一个"{"到最后一个"}"之间的内容后再解析
     */
    class StringGsonTypeConverter(
        val gson: Gson,
        val type: Type,
        val adapter: TypeAdapter<*>
    ) : Converter<ResponseBody, Any> {
        override fun convert(value: ResponseBody): Any? {
            val body: String = value.string().let {
                // Text before the first "{" and after the last "}" is dropped, e.g. cb({"a":1});
                // becomes {"a":1}. A body with no "{" ... "}", or a top-level array, is kept whole.
                val firstIndex = it.indexOf("{")
                val lastIndex = it.lastIndexOf("}")
                // The "[" check keeps arrays intact; without it, "[{..},{..}]" would be cut to
                // "{..},{..}", which is not valid JSON.
                if (firstIndex < 0 || lastIndex < firstIndex || it.trimStart().startsWith("[")) it
                else it.substring(firstIndex, lastIndex + 1)
            }
            // A String target skips JSON parsing entirely, so non-JSON text also comes back as is.
            if (type == String::class.java) {
                return body
            }
            val jsonReader = gson.newJsonReader(StringReader(body))
            try {
                val result = adapter.read(jsonReader)
                // The adapter stops after one value; for example, {"a":1}{"b":2} stays whole after
                // trimming, and the peek sees a second object and throws.
                if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                    throw JsonIOException("JSON document was not fully consumed.")
                }
                return result
            } finally {
                // The finally block closes the body even when the adapter or the trailing-token
                // check throws.
                value.close()
            }
        }

    }
}
