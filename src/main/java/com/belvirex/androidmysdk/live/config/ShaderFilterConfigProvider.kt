/*
 * Caches a JSON string of shader filter presets in memory, backed by SharedPreferences, and turns
 * it into a ShaderFilterConfig for a given device model. update and updateFromProperties write the
 * string to both the volatile field and storage. resolve loads the string from storage only while
 * the field is still null, then parses it with Gson again on every call. Lookup tries the model
 * key first, then "default", following one level of string alias. Parse errors are logged and
 * return null, which means no filter is applied.
 */
package com.belvirex.androidmysdk.live.config

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.belvirex.sdk.logger.LogUtils
import com.belvirex.storage.sp.SdkSharedPrefsService

/**
 * ShaderFilter 配置提供者
 *
 * 从设备属性中 shaderFilter 字段获取滤镜配置 JSON 并持久化。
 * JSON 含 default 及按设备名映射的预设。
 */
object ShaderFilterConfigProvider {

    const val KEY_PROP_SHADER_FILTER = "shaderFilter"  // 设备属性中的 key
    private const val KEY_SHADER_FILTER_JSON = "sdk_shader_filter_json"  // SharedPrefs 持久化
    private const val TAG = "ShaderFilterConfigProvider"

    @Volatile
    private var shaderFilterJson: String? = null

    private val gson: Gson = Gson()

    /**
     * Storage is read only while the field is null. An empty stored string leaves the field null,
     * so the next call reads storage again.
     */
    private fun ensureLoaded() {
        if (shaderFilterJson == null) {
            val json = SdkSharedPrefsService.getString(KEY_SHADER_FILTER_JSON, "")
            shaderFilterJson = if (json.isNotEmpty()) json else null
        }
    }

    /**
     * A missing key or a JSON null falls back to the same defaults as ShaderFilterConfig. A
     * non-numeric value makes asFloat throw, and resolve catches that exception.
     */
    private fun getFloatOrDefault(obj: JsonObject, key: String, default: Float): Float =
        if (obj.has(key) && !obj.get(key).isJsonNull) obj.get(key).asFloat else default

    private fun parseShaderPreset(obj: JsonObject): ShaderFilterConfig = ShaderFilterConfig(
        contrast = getFloatOrDefault(obj, "contrast", 1.2f),
        brightness = getFloatOrDefault(obj, "brightness", 0f),
        saturation = getFloatOrDefault(obj, "saturation", 1.1f),
        unsharp = getFloatOrDefault(obj, "unsharp", 0f)
    )

    /**
     * 从缓存的 shaderFilter JSON 中解析出当前设备的滤镜配置；未配置则返回 null（不应用滤镜）
     * 否则依次尝试：设备名、default，取到即用
     */
    @JvmStatic
    fun resolve(deviceModel: String?): ShaderFilterConfig? {
        ensureLoaded()
        val json = shaderFilterJson?.takeIf { it.isNotBlank() } ?: return null
        return try {
            val root = gson.fromJson(json, JsonObject::class.java) ?: return null
            // For example, take {"default":{"contrast":1.3},"X1":"default"} with model "X1". X1 is
            // an alias for default, so the result is contrast 1.3 with defaults for the other
            // fields. An unknown model falls through to default.
            val preset = resolveShaderPreset(root, deviceModel) ?: resolveShaderPreset(root, "default") ?: return null
            parseShaderPreset(preset)
        } catch (e: Exception) {
            LogUtils.e(TAG, "resolve shaderFilter failed: ${e.message}")
            null
        }
    }

    /**
     * 取 key 对应的预设；值为字符串时视为指向另一个预设名
     */
    private fun resolveShaderPreset(root: JsonObject, key: String?): JsonObject? {
        if (key.isNullOrBlank()) return null
        if (!root.has(key)) return null
        val raw = root.get(key)
        if (raw.isJsonObject) return raw.asJsonObject
        // Only one alias hop is followed. An alias that names another string returns null.
        if (raw.isJsonPrimitive && raw.asJsonPrimitive.isString) {
            val alias = raw.asString
            if (root.has(alias) && root.get(alias).isJsonObject) return root.getAsJsonObject(alias)
        }
        return null
    }

    /**
     * 以设备属性中的 shaderFilter 更新配置并持久化；传空或 null 则忽略
     */
    @JvmStatic
    fun update(shaderFilterJson: String?) {
        // Blank input keeps the previous configuration and does not clear it.
        if (shaderFilterJson.isNullOrBlank()) return
        this.shaderFilterJson = shaderFilterJson
        SdkSharedPrefsService.putString(KEY_SHADER_FILTER_JSON, shaderFilterJson)
        LogUtils.d(TAG, "shaderFilter updated")
    }

    /**
     * 从设备属性 map 中提取 shaderFilter 并更新配置
     */
    @JvmStatic
    fun updateFromProperties(properties: Map<String, Any>?) {
        if (properties.isNullOrEmpty()) return
        val any = properties[KEY_PROP_SHADER_FILTER]
        // Values that are not strings become null, which update ignores.
        update(if (any is String) any else null)
    }
}
