/*
 * Stores JSON from device HTTP calls as files, each wrapped in a CacheEntry stamped with its save
 * time, under cacheDir/device_http_cache_v1/<uid>/<key>.json, with the uid parsed from the key.
 * write and readEntry run on Dispatchers.IO; readIfFresh and readEvenIfExpired build on readEntry,
 * the first dropping entries older than a TTL, and the Sync variants run on the caller's thread.
 * Clearing and listing locate a user's folder by userId instead. Reads, writes and clears catch
 * their failures, turning them into null or a no-op.
 */
package com.belvirex.devicelist.cache

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.belvirex.androidmysdk.BaseApplication

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 设备 HTTP 类接口的本地 JSON 缓存（列表分页、设备详情等）。
 * 可持久化到磁盘，重启后仍可读取。
 * 文件命名为 [key].json，key 需文件名安全（仅字母数字与少量符号）。
 */
internal object DeviceHttpFileCache {

    /**
     * disableHtmlEscaping writes characters such as <, > and & literally instead of as unicode
     * escapes.
     */
    private val gson: Gson by lazy { GsonBuilder().disableHtmlEscaping().create() }

    /**
     * savedAtMs comes from System.currentTimeMillis at write and is the only input to the TTL
     * check; callers pass a TypeToken with a concrete T so Gson can rebuild the erased type of
     * data.
     */
    data class CacheEntry<T>(
        val savedAtMs: Long,
        val data: T
    )

    /**
     * 按当前账号 [userId] 隔离目录：`device_http_cache_v1/{userId}/`。
     * 切号后各账号互不读取对方缓存。
     */
    private fun cacheRoot(): File {
        val root = File(BaseApplication.getContext().cacheDir, "device_http_cache_v1")
        if (!root.exists()) root.mkdirs()
        return root
    }

    private fun userIdFromCacheKey(key: String): String {
        // Takes the text after the first "|uid=" up to the next '|': key
        // "deviceList|uid=42|groupId=0|page=1" gives "42", and a key without "|uid=" gives "".
        val i = key.indexOf("|uid=")
        if (i < 0) return ""
        val v = key.substring(i + 5)
        val j = v.indexOf('|')
        return if (j >= 0) v.substring(0, j) else v
    }

    /**
     * Keys without a uid all share the "_unknown" folder, which clearForUser("") also targets.
     */
    private fun userCacheSegment(userId: String): String =
        userId.takeIf { it.isNotEmpty() } ?: "_unknown"

    private fun cacheDirForKey(key: String): File {
        val uid = userIdFromCacheKey(key)
        val dir = File(cacheRoot(), userCacheSegment(uid))
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    private fun fileForKey(key: String): File = File(cacheDirForKey(key), "$key.json")

    /** 清空该用户下全部缓存，仅删指定 [userId] 子目录。 */
    fun clearForUserSync(userId: String) {
        clearForUserInternal(userId)
    }

    /** 与 [clearForUserSync] 相同，在 IO 线程执行。 */
    suspend fun clearForUser(userId: String) = withContext(Dispatchers.IO) {
        clearForUserInternal(userId)
    }

    private fun clearForUserInternal(userId: String) {
        runCatching {
            val dir = File(cacheRoot(), userCacheSegment(userId))
            if (dir.exists()) dir.deleteRecursively()
        }
    }

    /** 删除指定分组下所有设备列表分页缓存（deviceList|…|groupId=n|…），须在 IO 线程调用。 */
    fun clearDeviceListCacheForGroupSync(userId: String, groupId: Int) {
        runCatching {
            val dir = File(cacheRoot(), userCacheSegment(userId))
            if (!dir.exists()) return
            // The trailing '|' keeps groupId=1 from also deleting groupId=12 pages, but only keys
            // with another segment after groupId match.
            val needle = "|groupId=$groupId|"
            dir.listFiles()?.forEach { f ->
                if (f.name.startsWith("deviceList|") && f.name.contains(needle)) {
                    f.delete()
                }
            }
        }
    }

    /**
     * 列出当前用户缓存目录下、以 [fileNamePrefix] 开头的所有 key（不含 .json）。
     */
    fun listFileKeysByPrefixSync(userId: String, fileNamePrefix: String): List<String> {
        val dir = File(cacheRoot(), userCacheSegment(userId))
        if (!dir.exists()) return emptyList()
        val list = ArrayList<String>()
        dir.listFiles()?.forEach { f ->
            if (f.name.startsWith(fileNamePrefix) && f.name.endsWith(".json")) {
                list.add(f.name.removeSuffix(".json"))
            }
        }
        // groupId=0 的 key 排在前面，其余按 key 字典序
        list.sortWith(compareBy({ if (it.contains("|groupId=0|")) 0 else 1 }, { it }))
        // For keys ...|groupId=3|... and ...|groupId=0|..., the groupId=0 key comes first and the
        // rest follow in plain string order.
        return list
    }

    suspend fun <T> readEntry(key: String, typeToken: TypeToken<CacheEntry<T>>): CacheEntry<T>? =
        withContext(Dispatchers.IO) {
            runCatching {
                val f = fileForKey(key)
                if (!f.exists()) return@withContext null
                val json = f.readText()
                if (json.isBlank()) return@withContext null
                // Any IO or JSON error here is swallowed, so a corrupt file reads the same as a
                // missing one.
                gson.fromJson<CacheEntry<T>>(json, typeToken.type)
            }.getOrNull()
        }

    /** 返回缓存载荷（不校验 TTL），用于离线兜底 */
    suspend fun <T> readEvenIfExpired(key: String, typeToken: TypeToken<CacheEntry<T>>): T? =
        readEntry(key, typeToken)?.data

    /** 仅当未过期时返回；过期返回 null（不删除文件） */
    suspend fun <T> readIfFresh(
        key: String,
        ttlMs: Long,
        typeToken: TypeToken<CacheEntry<T>>
    ): T? {
        val e = readEntry(key, typeToken) ?: return null
        // Only age strictly above ttlMs is stale: saved at 1,000 with ttlMs 60,000, a read at
        // 61,000 returns data and one at 61,001 returns null, leaving the file for
        // readEvenIfExpired.
        if (System.currentTimeMillis() - e.savedAtMs > ttlMs) return null
        return e.data
    }

    suspend fun <T> write(key: String, data: T, typeToken: TypeToken<CacheEntry<T>>) =
        withContext(Dispatchers.IO) {
            runCatching {
                val f = fileForKey(key)
                f.writeText(
                    gson.toJson(
                        CacheEntry(
                            savedAtMs = System.currentTimeMillis(),
                            data = data
                        ),
                        typeToken.type
                    )
                )
            }
            // Makes the function return Unit, not the Result from runCatching, so a failed write
            // stays silent to callers.
            Unit
        }

    /** 不校验 TTL；须在 IO 线程调用。 */
    fun <T> readEvenIfExpiredSync(key: String, typeToken: TypeToken<CacheEntry<T>>): T? {
        return runCatching {
            val f = fileForKey(key)
            if (!f.exists()) return null
            val json = f.readText()
            if (json.isBlank()) return null
            gson.fromJson<CacheEntry<T>>(json, typeToken.type)?.data
        }.getOrNull()
    }


}
