package com.belvirex.sdk.http.misc

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

import java.math.BigDecimal

/**
 * Reads number fields leniently, since the platform sends some numbers as strings: "12" and 12.0
 * both read as 12 for an Int field, and an empty string or null reads as null (0 for a primitive).
 * Text that is no number still fails as with plain Gson.
 */
class LenientNumberTypeAdapterFactory : TypeAdapterFactory {

    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val raw = type.rawType
        val primitive = raw.isPrimitive
        val convert: ((BigDecimal) -> Number) = when (raw) {
            Int::class.javaPrimitiveType, Int::class.javaObjectType -> { n -> n.toInt() }
            Long::class.javaPrimitiveType, Long::class.javaObjectType -> { n -> n.toLong() }
            Double::class.javaPrimitiveType, Double::class.javaObjectType -> { n -> n.toDouble() }
            Float::class.javaPrimitiveType, Float::class.javaObjectType -> { n -> n.toFloat() }
            Short::class.javaPrimitiveType, Short::class.javaObjectType -> { n -> n.toShort() }
            Byte::class.javaPrimitiveType, Byte::class.javaObjectType -> { n -> n.toByte() }
            else -> return null
        }
        val zero = convert(BigDecimal.ZERO)
        val delegate = gson.getDelegateAdapter(this, type)
        @Suppress("UNCHECKED_CAST")
        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T) {
                delegate.write(out, value)
            }

            override fun read(reader: JsonReader): T {
                val number: Number? = when (reader.peek()) {
                    JsonToken.NULL -> {
                        reader.nextNull()
                        null
                    }
                    JsonToken.STRING, JsonToken.NUMBER -> {
                        val text = reader.nextString().trim()
                        if (text.isEmpty()) null else convert(BigDecimal(text))
                    }
                    else -> return delegate.read(reader)
                }
                return (number ?: if (primitive) zero else null) as T
            }
        }
    }
}
