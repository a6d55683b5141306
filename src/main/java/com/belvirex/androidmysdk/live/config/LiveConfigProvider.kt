/*
 * Works out the live connection settings for each camera: timeouts, retry count, decode threads,
 * decode delay and whether to use local SD data. The app supplies these as two JSON strings.
 * update and updateFromProperties keep the strings in memory and in shared preferences. resolve
 * and isUseLocalSdDataEnabled first call ensureLoaded, which reloads any string still null from
 * preferences, and then parse the JSON again on every call. A rule is a map from device model,
 * "multiLens", "lowPower", "threeLens", "fourLens" or "default" to a number, and each lookup falls
 * back to a constant here. Whenever useLocalSdData resolves to 0, the SD timeline cache is
 * cleared.
 */
package com.belvirex.androidmysdk.live.config

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.belvirex.androidmysdk.live.bean.MYCamera
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import com.belvirex.androidmysdk.live.bean.MYPlayOption
import com.belvirex.androidmysdk.live.playback.timeline.TimelineDataCache
import com.belvirex.sdk.logger.LogUtils
import com.belvirex.storage.sp.SdkSharedPrefsService

/**
 * 直播连接参数：
 * - APP 通过 Properties 传入 liveConfig / decodeDelayTime JSON；
 * - SDK 持久化并缓存，按设备型号/类型解析。
 */
object LiveConfigProvider {
    private const val TAG = "LiveConfigProvider"

    /** Properties 中 liveConfig 的 key */
    const val KEY_PROP_LIVE_CONFIG = "liveConfig"

    /** Properties 中 decodeDelayTime 的 key */
    const val KEY_PROP_DECODE_DELAY_TIME = "decodeDelayTime"

    /**
     * Preference keys for the persisted JSON, kept apart from the Properties keys the app uses.
     */
    private const val KEY_LIVE_CONFIG = "sdk_live_config_json"
    private const val KEY_DECODE_DELAY_TIME = "sdk_decode_delay_time_json"

    /**
     * Reserved rule keys; any other key in a rule map is treated as a device model and compared
     * case-insensitively.
     */
    private const val KEY_DEFAULT = "default"
    private const val KEY_LOW_POWER = "lowPower"
    private const val KEY_MULTI_LENS = "multiLens"
    private const val KEY_THREE_LENS = "threeLens"
    private const val KEY_FOUR_LENS = "fourLens"

    /** sessionTimeout 默认值（秒） */
    private const val DEFAULT_SESSION_TIMEOUT_SEC = 10
    /**
     * A multi-lens camera with no startShowTimeout rule gets 15 s instead of 8 s.
     */
    private const val DEFAULT_CHANNEL_TIMEOUT_SEC = 6
    private const val DEFAULT_START_SHOW_TIMEOUT_SEC = 8
    private const val DEFAULT_START_SHOW_MULTI_LENS_SEC = 15
    /** totalTimeout 默认值（秒） */
    private const val DEFAULT_TOTAL_TIMEOUT_SEC = 30
    private const val DEFAULT_RETRY_COUNT = 1

    const val MS_PER_SEC = 1000L

    /**
     * For example, 1000L * 10 gives 10000 ms; the total timeout has no ms constant and is
     * converted through secondsToMs instead.
     */
    const val DEFAULT_SESSION_TIMEOUT_MS = MS_PER_SEC * DEFAULT_SESSION_TIMEOUT_SEC
    const val DEFAULT_CHANNEL_TIMEOUT_MS = MS_PER_SEC * DEFAULT_CHANNEL_TIMEOUT_SEC
    const val DEFAULT_START_SHOW_TIMEOUT_MS = MS_PER_SEC * DEFAULT_START_SHOW_TIMEOUT_SEC

    const val DEFAULT_DECODE_THREADS = 4

    /** 默认使用本地 SD 卡数据 */
    const val DEFAULT_USE_LOCAL_SD_DATA_ENABLED = true

    /** 未配置或解析异常时 useLocalSdData 的缺省值（本地数据） */
    private const val DEFAULT_USE_LOCAL_SD_DATA = 1

    /** retryCount 默认值 */
    const val DEFAULT_MAX_RETRY_COUNT = DEFAULT_RETRY_COUNT

    /** 解码延迟时间默认值 2000ms */
    const val DEFAULT_DECODE_DELAY_MS = 2000L

    /**
     * Null means not loaded yet or nothing stored; ensureLoaded reads preferences again for as
     * long as it stays null.
     */
    @Volatile
    private var liveConfigJson: String? = null

    @Volatile
    private var decodeDelayTimeJson: String? = null

    /** 首次加载时是否已检查 SD 卡时间轴缓存 */
    @Volatile private var sdCacheCheckedOnLoad = false

    private val gson = Gson()

    /**
     * Values stay raw JsonElements so readInt can accept integers, decimals or numeric strings; a
     * field missing from the JSON stays null and its resolver uses the built-in default.
     */
    data class LiveConfigRaw(
        val sessionTimeout: Map<String, JsonElement>? = null,
        val channelTimeout: Map<String, JsonElement>? = null,
        val startShowTimeout: Map<String, JsonElement>? = null,
        val totalTimeout: Map<String, JsonElement>? = null,
        val retryCount: Map<String, JsonElement>? = null,
        val decodeThreads: Map<String, JsonElement>? = null,
        val useLocalSdData: Map<String, JsonElement>? = null,
    )

    /**
     * Returns null when the JSON is blank or malformed, which sends every rule to its default;
     * nothing is cached, so callers parse again on every call.
     */
    private fun parseLiveConfig(json: String?): LiveConfigRaw? {
        if (json.isNullOrBlank()) return null
        return try {
            gson.fromJson(json, LiveConfigRaw::class.java)
        } catch (e: Exception) {
            LogUtils.e(TAG, "parse liveConfig failed: ${e.message}")
            null
        }
    }

    /**
     * Config strings must be loaded before the SD-cache check so the check sees the persisted
     * liveConfig; the flag limits that check to the first call in the process.
     */
    private fun ensureLoaded() {
        if (liveConfigJson == null) {
            val stored = SdkSharedPrefsService.getString(KEY_LIVE_CONFIG, "")
            liveConfigJson = stored.ifEmpty { null }
        }
        if (decodeDelayTimeJson == null) {
            val stored = SdkSharedPrefsService.getString(KEY_DECODE_DELAY_TIME, "")
            decodeDelayTimeJson = stored.ifEmpty { null }
        }
        if (!sdCacheCheckedOnLoad) {
            sdCacheCheckedOnLoad = true
            clearSdTimelineCacheFilesIfDisabled()
        }
        // Logs both full JSON strings on every resolve.
        LogUtils.d(TAG, "liveConfigJson = $liveConfigJson decodeDelayTimeJson = $decodeDelayTimeJson")
    }

    /** useLocalSdData=0 时清除本地 SD 卡时间轴缓存 */
    private fun clearSdTimelineCacheFilesIfDisabled() {
        // A missing or malformed config resolves to 1, so the cache is kept.
        if (readUseLocalSdDataEnabled(liveConfigJson)) {
            return
        }
        LogUtils.i(TAG, "useLocalSdData=0，清除本地 SD 卡时间轴缓存文件")
        TimelineDataCache.clearAll()
    }

    /**
     * "12" gives 12; "12.7" fails asInt and is truncated through asDouble to 12; a non-numeric
     * value gives null, and the caller moves to the next rule key.
     */
    private fun readInt(element: JsonElement?): Int? {
        if (element == null || element.isJsonNull) return null
        return try {
            element.asInt
        } catch (_: Exception) {
            runCatching { element.asDouble.toInt() }.getOrNull()
        }
    }

    /**
     * If the asDouble fallback also fails, the exception reaches resolveDecodeDelayTime, whose
     * catch returns 2000 ms.
     */
    private fun readLong(element: JsonElement?): Long? {
        if (element == null || element.isJsonNull) return null
        return try {
            element.asLong
        } catch (_: Exception) {
            element.asDouble.toLong()
        }
    }

    /** `useLocalSdData` 的 default 缺省为 1（本地），为 0 时不使用本地数据 */
    private fun readUseLocalSdDataEnabled(configJson: String?): Boolean {
        val raw = parseLiveConfig(configJson)
        // Only the "default" entry is read, so model or lens keys under useLocalSdData have no
        // effect.
        val value = resolveDefaultOnlyInt(raw?.useLocalSdData, DEFAULT_USE_LOCAL_SD_DATA)
        return value != 0
    }

    /**
     * CAMERA_THIRD counts as multi-lens for liveConfig rules, but resolveDecodeDelayTime has no
     * per-type key for it.
     */
    private fun isMultiLensDevice(deviceType: MYDeviceTypeEnum): Boolean =
        deviceType == MYDeviceTypeEnum.CAMERA_THIRD ||
            deviceType == MYDeviceTypeEnum.CAMERA_REAL_THIRD ||
            deviceType == MYDeviceTypeEnum.CAMERA_FOURTH

    private fun resolveDecodeDelayTime(camera: MYCamera): Long =
        resolveDecodeDelayTime(camera.deviceModel, camera.deviceType)

    /**
     * Order: exact device model, then "threeLens" or "fourLens" by device type, then "default",
     * then 2000 ms. Example: {"default":1500,"fourLens":3000} gives 3000 for CAMERA_FOURTH and
     * 1500 for other types.
     */
    private fun resolveDecodeDelayTime(deviceModel: String, deviceType: MYDeviceTypeEnum): Long {
        val json = decodeDelayTimeJson
        if (json.isNullOrBlank()) {
            return DEFAULT_DECODE_DELAY_MS
        }
        return try {
            // The JSON literal null parses to a null map, which returns the default.
            val map = gson.fromJson<MutableMap<String, JsonElement>>(
                json,
                object : TypeToken<MutableMap<String, JsonElement>>() {}.type
            ) ?: return DEFAULT_DECODE_DELAY_MS

            if (deviceModel.isNotEmpty()) {
                for ((key, value) in map) {
                    if (key == KEY_DEFAULT) continue
                    if (value.isJsonNull) continue
                    if (deviceModel.equals(key, ignoreCase = true)) {
                        // Unlike resolveRuleInt, a non-numeric model value throws here and the
                        // catch returns 2000 ms, so "threeLens", "fourLens" and "default" are not
                        // tried.
                        return value.asLong
                    }
                }
            }

            when (deviceType) {
                MYDeviceTypeEnum.CAMERA_REAL_THIRD -> readLong(map[KEY_THREE_LENS])?.let { return it }
                MYDeviceTypeEnum.CAMERA_FOURTH -> readLong(map[KEY_FOUR_LENS])?.let { return it }
                else -> {}
            }

            return readLong(map[KEY_DEFAULT]) ?: DEFAULT_DECODE_DELAY_MS
        } catch (e: Exception) {
            LogUtils.e(TAG, "parse decodeDelayTime failed: ${e.message}")
            DEFAULT_DECODE_DELAY_MS
        }
    }

    /** 仅读取规则中的 default 值 */
    private fun resolveDefaultOnlyInt(rule: Map<String, JsonElement>?, defaultValue: Int): Int {
        // Returns the default for a null or empty rule and for a "default" entry that is missing
        // or not numeric.
        if (rule.isNullOrEmpty()) return defaultValue
        return readInt(rule[KEY_DEFAULT]) ?: defaultValue
    }

    /**
     * Order: device model, then "multiLens" if enabled, then "lowPower", then "default", then
     * defaultValue. With {"default":10,"multiLens":20,"X1":12}, model "x1" gives 12, another
     * multi-lens model gives 20, and anything else gives 10.
     */
    private fun resolveRuleInt(
        rule: Map<String, JsonElement>?,
        defaultValue: Int,
        deviceModel: String = "",
        multiLens: Boolean = false,
        lowPower: Boolean = false,
        matchMultiLens: Boolean = true,
        matchLowPower: Boolean = true,
    ): Int {
        if (rule.isNullOrEmpty()) return defaultValue

        // Reserved keys are skipped so a device model named like them cannot match.
        if (deviceModel.isNotEmpty()) {
            for ((key, value) in rule) {
                if (key == KEY_DEFAULT ||
                    key == KEY_LOW_POWER ||
                    key == KEY_MULTI_LENS ||
                    key == KEY_THREE_LENS ||
                    key == KEY_FOUR_LENS
                ) {
                    continue
                }
                if (value.isJsonNull) continue
                if (deviceModel.equals(key, ignoreCase = true)) {
                    // If the matching value is not numeric, the loop goes on, and then the lens
                    // and power keys are tried.
                    readInt(value)?.let { return it }
                }
            }
        }

        // multiLens is checked before lowPower, so a multi-lens low-power camera with both keys
        // takes the multiLens value.
        if (matchMultiLens && multiLens) {
            readInt(rule[KEY_MULTI_LENS])?.let { return it }
        }
        if (matchLowPower && lowPower) {
            readInt(rule[KEY_LOW_POWER])?.let { return it }
        }

        return readInt(rule[KEY_DEFAULT]) ?: defaultValue
    }

    /** 秒级超时：优先设备名 → 多镜/低功耗 → default */
    private fun resolveRuleSeconds(
        rule: Map<String, JsonElement>?,
        defaultSec: Int,
        deviceModel: String = "",
        multiLens: Boolean = false,
        lowPower: Boolean = false,
    ): Int = resolveRuleInt(
        rule, defaultSec, deviceModel, multiLens, lowPower,
    )

    /**
     * seconds is multiplied by a Long constant, so a large configured value does not overflow Int.
     */
    private fun secondsToMs(seconds: Int): Long = seconds * MS_PER_SEC

    /**
     * 解析直播连接参数（liveConfig / decodeDelayTime）。
     */
    @JvmStatic
    fun resolve(camera: MYCamera): LiveConnectConfig {
        // Must run before liveConfigJson and decodeDelayTimeJson are read below.
        ensureLoaded()
        val raw = parseLiveConfig(liveConfigJson)
        val deviceModel = camera.deviceModel
        val multiLens = isMultiLensDevice(camera.deviceType)
        val lowPower = camera.lowPowerDevice

        // Only sessionTimeout uses lowPower; channel, startShow and totalTimeout pass false.
        // decodeThreads uses only the device model and "default", and retryCount uses only
        // "default".
        return LiveConnectConfig(
            sessionTimeoutMs = secondsToMs(
                resolveRuleSeconds(
                    raw?.sessionTimeout,
                    DEFAULT_SESSION_TIMEOUT_SEC,
                    deviceModel,
                    multiLens,
                    lowPower
                )
            ),
            channelTimeoutMs = secondsToMs(
                resolveRuleSeconds(
                    raw?.channelTimeout,
                    DEFAULT_CHANNEL_TIMEOUT_SEC,
                    deviceModel, multiLens, false
                )
            ),
            startShowTimeoutMs = secondsToMs(
                resolveRuleSeconds(
                    raw?.startShowTimeout,
                    if (multiLens) DEFAULT_START_SHOW_MULTI_LENS_SEC
                    else DEFAULT_START_SHOW_TIMEOUT_SEC,
                    deviceModel, multiLens, false
                )
            ),
            totalTimeoutMs = secondsToMs(
                resolveRuleSeconds(
                    raw?.totalTimeout,
                    DEFAULT_TOTAL_TIMEOUT_SEC,
                    deviceModel, multiLens, false
                )
            ),
            maxRetryCount = resolveDefaultOnlyInt(raw?.retryCount, DEFAULT_MAX_RETRY_COUNT),
            decodeDelayTimeMs = resolveDecodeDelayTime(camera),
            decodeThreads = resolveRuleInt(
                raw?.decodeThreads,
                DEFAULT_DECODE_THREADS,
                deviceModel
            ),
            useLocalSdData = isUseLocalSdDataEnabled()
        )
    }

    @JvmStatic
    fun isUseLocalSdDataEnabled(): Boolean {
        // Needed because this can be called before any resolve has loaded the stored config.
        ensureLoaded()
        return readUseLocalSdDataEnabled(liveConfigJson)
    }

    @JvmStatic
    @JvmOverloads
    fun update(liveConfigJson: String?, decodeDelayTimeJson: String? = null) {
        // A null or blank argument leaves the stored value unchanged, so stored config can be
        // replaced but never cleared here.
        if (!liveConfigJson.isNullOrBlank()) {
            this.liveConfigJson = liveConfigJson
            SdkSharedPrefsService.putString(KEY_LIVE_CONFIG, liveConfigJson)
            LogUtils.d(TAG, "liveConfig updated")
            // Clearing follows only a liveConfig update, because decodeDelayTime does not affect
            // useLocalSdData.
            clearSdTimelineCacheFilesIfDisabled()
        }
        if (!decodeDelayTimeJson.isNullOrBlank()) {
            this.decodeDelayTimeJson = decodeDelayTimeJson
            SdkSharedPrefsService.putString(KEY_DECODE_DELAY_TIME, decodeDelayTimeJson)
            LogUtils.d(TAG, "decodeDelayTime updated")
        }
    }

    /** 从 Properties 读取 liveConfig / decodeDelayTime */
    @JvmStatic
    fun updateFromProperties(properties: Map<String, Any>?) {
        if (properties.isNullOrEmpty()) return
        // A value that is not a String becomes null and is ignored by update.
        val liveConfig = properties[KEY_PROP_LIVE_CONFIG] as? String
        val decodeDelay = properties[KEY_PROP_DECODE_DELAY_TIME] as? String
        update(liveConfig, decodeDelay)
    }

    /** 播放参数仅设置总超时 */
    @JvmStatic
    fun applyToPlayOption(playOption: MYPlayOption, config: LiveConnectConfig) {
        // Only totalTimeoutMs is copied; the other resolved fields must be applied by callers
        // themselves.
        playOption.totalTimeOut = config.totalTimeoutMs
    }
}
