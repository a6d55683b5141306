/*
 * Decrypts cloud-stored media, either from a byte array or from a source file into a destination
 * file. It uses AES-GCM when a footer parses from the data, AES-CTR over the whole or first half
 * of the data, or passes the data through unchanged. Both public entry points validate input and
 * config and try the footer first. When no footer is found, they reject names containing
 * _enc_stream, then dispatch on the name-and-scene fallback. GCM keys come from deriveRealKey fed
 * with footer and config values, with the IV from deriveGcmIv; CTR keys come from getDecryptedKey,
 * with a timestamp taken from config or from a file path. File results are written to a temp file
 * beside dst and renamed into place, and the temp is deleted when any step fails.
 */
package com.belvirex.encrypt.help

import android.util.Log
import com.belvirex.encrypt.model.CloudEncryptionConfig
import com.belvirex.encrypt.model.Scene
import com.belvirex.encrypt.model.Strategy
import com.belvirex.encrypt.utils.CloudEncParamTransform
import com.belvirex.encrypt.utils.DecryptUtil
import com.belvirex.sdk.logger.LogUtils
import com.belvirex.utils.files.FileUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import javax.crypto.Cipher

/**
 * 云存储解密入口（Kotlin object）。
 *
 * 策略判定（[resolveStrategy]）：
 * 1. `parse(data) != null` -> [Strategy.GCM]
 * 2. `scene == Scene.THUMBNAIL` -> [Strategy.CTR_FULL]
 * 3. `fileName` 包含 `_enc_stream` -> [Strategy.NONE]
 * 4. `fileName` 包含 `_enc` -> [Strategy.CTR_HALF]
 * 5. 否则 [Strategy.NONE]
 *
 * GCM 主路径：deriveRealKey(serverEnc) + SHA-256[0..15] IV，被篡改抛 [DecryptException.Reason.BAD_TAG]。
 *
 * 文件型 API 均含 `*ToFile` 实现：写临时文件 -> 原子 rename，失败清理 tmp。
 * GCM 分片解密时临时文件在已解密区间会含明文。
 */
object DecryptHelp {

    private val TAG = "MYSDK-ENCRYPT-${DecryptHelp::class.java.simpleName}"

    private const val IO_BUFFER_SIZE = 64 * 1024
    private const val TS_BUFFER_SIZE = 32 * 1024
    /**
     * Used three ways: as the IV length in bytes, as the number of leading key characters used as
     * a CTR IV, and as the number of SHA-256 bytes kept by deriveGcmIv.
     */
    private const val IV_SIZE = 16
    /**
     * The hex encTag must decode to exactly this many bytes, that is 32 hex characters, or
     * decryption stops with ILLEGAL_LENGTH.
     */
    private const val GCM_TAG_BYTES = 16
    /**
     * Fixed third field in the legacy CTR key material built by getDecryptedKey.
     */
    private const val BRAND_NAME = "Belvirex"
    /**
     * Joins key and IV material fields; it is also appended to encKey and deviceId before they
     * reach deriveRealKey.
     */
    private const val KEY_SEPARATOR = "&"

    // ===================================================================
    // ctr 文件内部通用工具
    // ===================================================================

    private fun buildCtrKey(cfg: CloudEncryptionConfig, nameForTimestamp: String?): String {
        // Builds the legacy CTR key. A non-empty devicePwd is required, and the timestamp is
        // cfg.startTime when non-empty, otherwise the path time of nameForTimestamp; both go to
        // getDecryptedKey together with deviceId.
        val devicePwd = cfg.devicePwd
        if (devicePwd.isNullOrEmpty()) {
            throw DecryptException(
                DecryptException.Reason.PARAM_MISSING,
                "devicePwd is empty, required by CTR: ${describe(nameForTimestamp)}"
            )
        }
        // ctr 回退固定用 nameForTimestamp 解路径，不以 cfg.fileName 为依据
        val ctrFromCtx = cfg.startTime.takeIf { it.isNotEmpty() }
        val ts = ctrFromCtx ?: EncryptPathUtils.getPathTime(nameForTimestamp)
        // If both timestamp sources are empty or unresolved, the result is PARAM_MISSING rather
        // than a key derived from an empty time.
        if (ts.isNullOrEmpty()) {
            throw DecryptException(
                DecryptException.Reason.PARAM_MISSING,
                "ctr timestamp unresolved: ${describe(nameForTimestamp)}"
            )
        }
        return getDecryptedKey(cfg.deviceId, devicePwd, ts)
    }

    /**
     * Copies exactly len bytes, at most one buffer per read, and loops because a read may return
     * fewer bytes. A stream ending early throws IOException instead of producing a short output.
     * Example: len 100000 reads up to 65536, then up to 34464.
     */
    private fun copyRange(input: InputStream, output: OutputStream, len: Long) {
        val buf = ByteArray(IO_BUFFER_SIZE)
        var remaining = len
        while (remaining > 0) {
            val read = input.read(buf, 0, minOf(buf.size.toLong(), remaining).toInt())
            if (read < 0) throw IOException("unexpected EOF, remaining=$remaining")
            output.write(buf, 0, read)
            remaining -= read
        }
    }

    /**
     * Output for the NONE strategy, still written through a temp file and rename so that dst is
     * never seen half written.
     */
    private fun copyTo(src: File, dst: File) {
        // Equal abstract paths mean src already is the target, so no copy is made.
        if (src == dst) return
        var tmp: File? = null
        try {
            tmp = createTempBeside(dst)
            FileInputStream(src).use { fis ->
                FileOutputStream(tmp).use { fos ->
                    val buf = ByteArray(IO_BUFFER_SIZE)
                    var len: Int
                    while (fis.read(buf).also { len = it } != -1) fos.write(buf, 0, len)
                    fos.flush()
                }
            }
            replaceAtomically(tmp, dst)
        } catch (e: IOException) {
            deleteQuietly(tmp)
            throw DecryptException(DecryptException.Reason.IO_ERROR, "copy failed: ${src.name}", e)
        } catch (e: Throwable) {
            deleteQuietly(tmp)
            throw e
        }
    }

    /**
     * Any failure of FileUtils.createNewFile is logged with its stack and surfaced as a
     * RuntimeException, which createTsFile's IOException handler does not catch.
     */
    private fun createNewFileOrThrow(filePath: String): File {
        return try {
            FileUtils.createNewFile(filePath)
        } catch (e: Exception) {
            LogUtils.e(TAG, withStack("createNewFile failed, path=$filePath", e))
            throw RuntimeException("createTsFile: createNewFile failed, path=$filePath", e)
        }
    }

    /** 与 [dst] 同目录创建临时文件。 */
    private fun createTempBeside(dst: File): File {
        // Taking the absolute form gives a relative dst such as out.mp4 a parent directory.
        val parent = dst.absoluteFile.parentFile
            ?: throw IOException("no parent dir for $dst")
        // The temp name is the dst name plus .tmp. and the current millisecond, e.g.
        // a.mp4.tmp.<millis>. Keeping it in the same directory lets renameTo move it within one
        // file system.
        val f = File(parent, dst.name + ".tmp." + System.currentTimeMillis())
        // A leftover file with the same name is removed; if it cannot be removed, the call fails
        // rather than reusing it.
        if (f.exists() && !f.delete()) {
            throw IOException("cannot clean stale temp file: $f")
        }
        return f
    }

    /**
     * Streams inputStream straight into a newly created file at filePath and returns that file,
     * closing the input via use. No temp file or rename is involved, and IOExceptions are logged
     * and rethrown as RuntimeException.
     */
    @JvmStatic
    fun createTsFile(filePath: String, inputStream: InputStream): File {
        return try {
            inputStream.use { input ->
                val tsFile = createNewFileOrThrow(filePath)
                FileOutputStream(tsFile).use { output ->
                    val buffer = ByteArray(TS_BUFFER_SIZE)
                    var read: Int
                    while (input.read(buffer).also { read = it } != -1) {
                        output.write(buffer, 0, read)
                    }
                    output.flush()
                }
                tsFile
            }
        } catch (e: IOException) {
            LogUtils.e(TAG, withStack("createTsFile failed, path=$filePath", e))
            throw RuntimeException("createTsFile failed: $filePath", e)
        }
    }

    // ===================================================================
    // 策略判定
    // ===================================================================

    /** 解析策略：见类注释。 */
    @JvmStatic
    fun resolveStrategy(data: ByteArray?, fileName: String?, scene: Scene): Strategy {
        // Footer detection takes priority; the name and scene are consulted only when no footer
        // parses.
        if (FooterParser.parse(data) != null) return Strategy.GCM
        return resolveFallback(fileName, scene)
    }

    /** fileName + scene 规则（无 Footer）。 */
    private fun resolveFallback(fileName: String?, scene: Scene): Strategy = when {
        // Order matters. THUMBNAIL wins over any name, and _enc_stream must be tested before _enc
        // because every name containing _enc_stream also contains _enc. Example:
        // clip_enc_stream.ts gives NONE, clip_enc.ts gives CTR_HALF, and a null name gives NONE.
        scene == Scene.THUMBNAIL -> Strategy.CTR_FULL
        fileName?.contains("_enc_stream") == true -> Strategy.NONE
        fileName?.contains("_enc") == true -> Strategy.CTR_HALF
        else -> Strategy.NONE
    }

    // ===================================================================
    // 分发主入口
    // ===================================================================

    /** 分发内存入口。`_enc_stream` 无 Footer 抛 [DecryptException.Reason.FOOTER_INVALID]。 */
    @JvmStatic
    @Throws(DecryptException::class)
    fun decryptBytes(
        data: ByteArray?,
        fileName: String?,
        scene: Scene,
        cfg: CloudEncryptionConfig?
    ): ByteArray {
        // Example: data with a footer goes to GCM whatever its name or scene. Footerless data
        // named x_enc.ts in a non-thumbnail scene has its first half CTR-decrypted, and any other
        // name returns the input.
        if (data == null) throw DecryptException(DecryptException.Reason.PARAM_MISSING, "data is null")
        val conf = requireConfig(cfg)
        val footer = FooterParser.parse(data)
        if (footer != null) {
            return decryptGcmBytes(data, footer, conf, describe(fileName))
        }
        // Placed after the footer check, so footered _enc_stream data still decrypts and only
        // footerless data is rejected, even in the THUMBNAIL scene before CTR_FULL is considered.
        requireNoDanglingEncStream(fileName)
        return when (resolveFallback(fileName, scene)) {
            Strategy.CTR_FULL -> decryptCtrFullBytes(data, conf, fileName)
            Strategy.CTR_HALF -> decryptCtrHalfBytes(data, conf, fileName)
            // NONE returns the caller's own array instance.
            Strategy.NONE -> data
            else -> throw DecryptException(
                DecryptException.Reason.UNSUPPORTED_STRATEGY,
                "unexpected strategy for ${describe(fileName)}"
            )
        }
    }

    /** 分发文件入口。`_enc_stream` 无 Footer 直接抛异常，不落盘。 */
    @JvmStatic
    @Throws(DecryptException::class)
    fun decryptFileTo(src: File?, dst: File?, scene: Scene, cfg: CloudEncryptionConfig?) {
        // Same dispatch as decryptBytes, but the footer is read from src and a result is always
        // written to dst, including an unchanged copy for NONE. The strategy depends on src.name
        // only, so dst's name has no effect.
        if (src == null || !src.exists()) {
            throw DecryptException(DecryptException.Reason.PARAM_MISSING, "src file not exists: $src")
        }
        if (dst == null) throw DecryptException(DecryptException.Reason.PARAM_MISSING, "dst is null")
        val conf = requireConfig(cfg)
        // Errors while reading the footer become IO_ERROR before any output file exists.
        val footer = try {
            FooterParser.parse(src)
        } catch (e: IOException) {
            throw DecryptException(DecryptException.Reason.IO_ERROR, "parse footer failed: ${src.name}", e)
        }
        if (footer != null) {
            decryptGcmToFile(src, dst, footer, conf)
            return
        }
        requireNoDanglingEncStream(src.name)
        when (resolveFallback(src.name, scene)) {
            // src.name becomes the CTR timestamp source, so when cfg.startTime is empty the path
            // time is read from the source file name.
            Strategy.CTR_FULL -> decryptCtrFullToFile(src, dst, conf, src.name)
            Strategy.CTR_HALF -> decryptCtrHalfToFile(src, dst, conf, src.name)
            Strategy.NONE -> copyTo(src, dst)
            else -> throw DecryptException(
                DecryptException.Reason.UNSUPPORTED_STRATEGY,
                "unexpected strategy for ${src.name}"
            )
        }
    }

    // ===================================================================
    // GCM 主路径
    // ===================================================================

    private fun decryptGcmBytes(
        data: ByteArray,
        footer: FooterParser.Footer,
        cfg: CloudEncryptionConfig,
        desc: String
    ): ByteArray {
        // The key comes from footer encKey and deviceId, each with a trailing separator, plus the
        // resolved startTime. The IV then hashes deviceId, that key in hex and the same startTime.
        return try {
            val startTime = resolveStartTime(footer, cfg)
            val derivedKey = CloudEncParamTransform.deriveRealKey(
                footer.encKey + KEY_SEPARATOR, cfg.deviceId + KEY_SEPARATOR, startTime
            )
            // encTag is hex, so 32 hex characters give the required 16 bytes; any other length is
            // ILLEGAL_LENGTH.
            val tagBytes = DecryptUtil.hexToBytes(footer.encTag)
            if (tagBytes.size != GCM_TAG_BYTES) {
                throw DecryptException(
                    DecryptException.Reason.ILLEGAL_LENGTH,
                    "illegal GCM tag length: ${tagBytes.size} bytes, expect $GCM_TAG_BYTES"
                )
            }
            val iv = deriveGcmIv(cfg.deviceId, DecryptUtil.bytesToHex(derivedKey), startTime)
            // Only the first payloadLength bytes are decrypted, and the tag is appended after them
            // in the ciphertext-then-tag layout Java's GCM cipher verifies. Example: payloadLength
            // 1000 gives a 1016-byte input.
            val ciphertext = data.copyOfRange(0, footer.payloadLength)
            val cipherInput = ByteArray(ciphertext.size + tagBytes.size).also {
                System.arraycopy(ciphertext, 0, it, 0, ciphertext.size)
                System.arraycopy(tagBytes, 0, it, ciphertext.size, tagBytes.size)
            }
            DecryptUtil.decryptAesGcmNoPadding(cipherInput, derivedKey, iv)
        } catch (e: DecryptException) {
            throw e
        } catch (e: Exception) {
            throw DecryptException(
                DecryptException.Reason.BAD_TAG,
                "GCM decrypt failed: $desc, tagBytes=${hexLen(footer.encTag)}",
                e
            )
        }
    }

    /**
     * Streams the first payloadLength bytes of src through the cipher and gives the 16 tag bytes
     * to doFinal, so the tag is checked only at the end. Nothing reaches dst until doFinal
     * succeeds and the rename runs.
     */
    private fun decryptGcmToFile(
        src: File,
        dst: File,
        footer: FooterParser.Footer,
        cfg: CloudEncryptionConfig
    ) {
        var tmp: File? = null
        try {
            val startTime = resolveStartTime(footer, cfg)
            val derivedKey = CloudEncParamTransform.deriveRealKey(
                footer.encKey + KEY_SEPARATOR, cfg.deviceId + KEY_SEPARATOR, startTime
            )
            val tagBytes = DecryptUtil.hexToBytes(footer.encTag)
            if (tagBytes.size != GCM_TAG_BYTES) {
                throw DecryptException(
                    DecryptException.Reason.ILLEGAL_LENGTH,
                    "illegal GCM tag length: ${tagBytes.size} bytes, expect $GCM_TAG_BYTES"
                )
            }
            val iv = deriveGcmIv(cfg.deviceId, DecryptUtil.bytesToHex(derivedKey), startTime)
            // The cipher is built before the temp file, so key, tag or IV errors leave no file
            // behind.
            val cipher = DecryptUtil.getGcmCipher(derivedKey, iv)

            tmp = createTempBeside(dst)
            FileInputStream(src).use { fis ->
                FileOutputStream(tmp).use { fos ->
                    updateRange(fis, fos, footer.payloadLength.toLong(), cipher)
                    fos.write(cipher.doFinal(tagBytes))  // tag 由 cipher 内部校验，失败抛异常
                    fos.flush()
                }
            }
            replaceAtomically(tmp, dst)
            LogUtils.d(TAG, "GCM decrypted: ${src.name} -> ${dst.name}")
        } catch (e: DecryptException) {
            // Both catch branches delete the temp file; dst stays untouched because the rename is
            // the last step.
            deleteQuietly(tmp)
            throw e
        } catch (e: Exception) {
            deleteQuietly(tmp)
            throw DecryptException(
                DecryptException.Reason.BAD_TAG,
                "GCM decrypt failed: ${src.name}, tagBytes=${hexLen(footer.encTag)}",
                e
            )
        }
    }

    /**
     * 用 startTime 派生 GCM IV。
     * 算法：SHA-256(deviceId&keyHex&startTime)[0..15]。
     */
    @JvmStatic
    fun deriveGcmIv(deviceId: String, keyHex: String, startTime: String): ByteArray {
        // Example: deviceId D, keyHex K and startTime T give D&K&T, whose 32-byte SHA-256 digest
        // over UTF-8 is cut to its first 16 bytes.
        val material = deviceId + KEY_SEPARATOR + keyHex + KEY_SEPARATOR + startTime
        return try {
            MessageDigest.getInstance("SHA-256")
                .digest(material.toByteArray(StandardCharsets.UTF_8))
                .copyOf(IV_SIZE)
        } catch (e: NoSuchAlgorithmException) {
            throw IllegalStateException("SHA-256 unavailable", e)
        }
    }

    /**
     * startTime 三级回退：footer -> cfg.startTime -> EncryptPathUtils.getPathTime(cfg.fileName)。
     */
    private fun resolveStartTime(
        footer: FooterParser.Footer?,
        cfg: CloudEncryptionConfig
    ): String {
        // takeIf turns an empty string into null, so the elvis chain moves on: footer, then
        // cfg.startTime, then the path time of cfg.fileName. Unlike buildCtrKey, the last step
        // reads cfg.fileName.
        val fromFooter = footer?.startTime?.takeIf { it.isNotEmpty() }
        val fromCtx = fromFooter ?: cfg.startTime.takeIf { it.isNotEmpty() }
        val fromPivot = fromCtx ?: EncryptPathUtils.getPathTime(cfg.fileName)
        if (fromPivot.isNullOrEmpty()) {
            throw DecryptException(DecryptException.Reason.PARAM_MISSING, "startTime unresolved")
        }
        return fromPivot
    }

    // ===================================================================
    // 旧版 CTR（向前兼容）
    // ===================================================================

    /** 一半密文 + 一半明文，返回新 ByteArray（内存）。 */
    private fun decryptCtrHalfBytes(
        data: ByteArray,
        cfg: CloudEncryptionConfig,
        nameForTimestamp: String?
    ): ByteArray {
        // Integer division puts the extra byte of an odd size into the plain half, so 7 bytes give
        // 3 decrypted and 4 copied. Sizes 0 and 1 yield half 0 and are rejected.
        val half = data.size / 2
        if (half <= 0) {
            throw DecryptException(DecryptException.Reason.ILLEGAL_LENGTH, "ctr data too short: ${data.size}")
        }
        // Key building sits outside the try, so its PARAM_MISSING is not rewrapped as
        // DECRYPT_FAILED.
        val key = buildCtrKey(cfg, nameForTimestamp)
        return try {
            val cipherPart = data.copyOfRange(0, half)
            // The IV is the first 16 characters of the key string, the same choice every CTR path
            // here makes.
            val decryptedPart = DecryptUtil.decryptAesCtrNoPadding(cipherPart, key, key.substring(0, IV_SIZE))
            // The result is a new array of the original size: the decrypted first half followed by
            // the untouched second half.
            ByteArray(data.size).apply {
                System.arraycopy(decryptedPart, 0, this, 0, half)
                System.arraycopy(data, half, this, half, data.size - half)
            }
        } catch (e: Exception) {
            throw DecryptException(DecryptException.Reason.DECRYPT_FAILED, "CTR decrypt failed: ${describe(nameForTimestamp)}", e)
        }
    }

    /** 缩略图：全密文，返回新 ByteArray（内存）。 */
    private fun decryptCtrFullBytes(
        data: ByteArray,
        cfg: CloudEncryptionConfig,
        nameForTimestamp: String?
    ): ByteArray {
        // No length check is made here, unlike the half mode.
        val key = buildCtrKey(cfg, nameForTimestamp)
        return try {
            DecryptUtil.decryptAesCtrNoPadding(data, key, key.substring(0, IV_SIZE))
        } catch (e: Exception) {
            throw DecryptException(DecryptException.Reason.DECRYPT_FAILED, "CTR(full) decrypt failed: ${describe(nameForTimestamp)}", e)
        }
    }

    /**
     * File counterpart of decryptCtrHalfBytes. It uses the same split rule on src.length() as a
     * Long, streams the first half through the cipher and copies the second half unchanged.
     */
    private fun decryptCtrHalfToFile(
        src: File,
        dst: File,
        cfg: CloudEncryptionConfig,
        nameForTimestamp: String?
    ) {
        var tmp: File? = null
        try {
            val key = buildCtrKey(cfg, nameForTimestamp)
            val total = src.length()
            val half = total / 2  // Long，>2GB 安全
            if (half <= 0L) {
                throw DecryptException(DecryptException.Reason.ILLEGAL_LENGTH, "ctr file too short: $total")
            }
            // 流式 CTR 解密：只有前半段密文过 cipher；后半段明文原样拷贝
            val cipher = DecryptUtil.getCtrCipher(key, key.substring(0, IV_SIZE))

            tmp = createTempBeside(dst)
            FileInputStream(src).use { fis ->
                FileOutputStream(tmp).use { fos ->
                    // 前半 CTR 解密 -> 写
                    updateRange(fis, fos, half, cipher)
                    // doFinal returns any output the cipher still holds after the last update;
                    // writing it completes the decrypted half before the plain half follows.
                    val tail = cipher.doFinal()
                    if (tail != null && tail.isNotEmpty()) fos.write(tail)
                    // 后半原样拷贝
                    copyRange(fis, fos, total - half)
                    fos.flush()
                }
            }
            replaceAtomically(tmp, dst)
            LogUtils.d(TAG, "CTR decrypted: ${src.name} -> ${dst.name}")
        } catch (e: DecryptException) {
            deleteQuietly(tmp); throw e
        } catch (e: Exception) {
            deleteQuietly(tmp)
            throw DecryptException(DecryptException.Reason.DECRYPT_FAILED, "CTR decrypt failed: ${describe(nameForTimestamp)}", e)
        }
    }

    /** 缩略图：分块全密文（IO_BUFFER_SIZE）-> 原子 rename。 */
    private fun decryptCtrFullToFile(
        src: File,
        dst: File,
        cfg: CloudEncryptionConfig,
        nameForTimestamp: String?
    ) {
        // src.length() is not checked, so an empty source with a resolvable key produces an empty
        // dst.
        var tmp: File? = null
        try {
            val key = buildCtrKey(cfg, nameForTimestamp)
            val cipher = DecryptUtil.getCtrCipher(key, key.substring(0, IV_SIZE))
            tmp = createTempBeside(dst)
            FileInputStream(src).use { fis ->
                FileOutputStream(tmp).use { fos ->
                    updateRange(fis, fos, src.length(), cipher)
                    val tail = cipher.doFinal()
                    if (tail != null && tail.isNotEmpty()) fos.write(tail)
                    fos.flush()
                }
            }
            replaceAtomically(tmp, dst)
            LogUtils.d(TAG, "CTR(full) decrypted: ${src.name} -> ${dst.name}")
        } catch (e: DecryptException) {
            deleteQuietly(tmp); throw e
        } catch (e: Exception) {
            deleteQuietly(tmp)
            throw DecryptException(DecryptException.Reason.DECRYPT_FAILED, "CTR(full) decrypt failed: ${describe(nameForTimestamp)}", e)
        }
    }

    @JvmStatic
    @Deprecated("旧版 CTR 专用，后续随 CTR 方案废弃（本轮不做 KDF 升级）", level = DeprecationLevel.WARNING)
    fun getDecryptedKey(deviceId: String?, devicePasswd: String?, time: String?): String {
        // Null parts become empty strings, so the material always has four &-joined fields, e.g.
        // id&pwd&Belvirex&time, before md5Hex. CTR callers use the result as the key and its first
        // 16 characters as the IV.
        val sb = StringBuilder()
        sb.append(deviceId ?: "").append(KEY_SEPARATOR)
            .append(devicePasswd ?: "").append(KEY_SEPARATOR)
            .append(BRAND_NAME).append(KEY_SEPARATOR)
            .append(time ?: "")
        return DecryptUtil.md5Hex(sb.toString())
    }

    @Deprecated("改用 decryptFileTo(File, File, Scene, CloudEncryptionConfig)")
    @JvmStatic
    fun decryptTsFile(filePath: String?, key: String?) {
        // The key must have at least 16 characters because its first 16 become the IV. Any
        // failure, including this check, is logged and rethrown as RuntimeException.
        try {
            if (filePath.isNullOrEmpty() || key.isNullOrEmpty() || key.length < 16) {
                LogUtils.e(TAG, "decryptTsFile skipped: invalid params, path=$filePath")
                throw IllegalArgumentException("decryptTsFile: invalid params, path=$filePath")
            }
            LogUtils.v(TAG, "文件解密开始(CTR): filePath = $filePath")
            // Data from readFileHalfForDecrypt is decrypted and written back to the same filePath
            // through writeFileForDecrypt, so the file changes in place without a temp file.
            val reserve = DecryptUtil.readFileHalfForDecrypt(filePath)
            val decrypted = DecryptUtil.decryptAesCtrNoPadding(reserve, key, key.substring(0, IV_SIZE))
            DecryptUtil.writeFileForDecrypt(filePath, decrypted)
        } catch (e: Exception) {
            LogUtils.e(TAG, withStack("解密文件(CTR)失败！filePath=$filePath", e))
            throw RuntimeException("decryptTsFile failed: $filePath", e)
        }
    }

    // ===================================================================
    // 文件型工具
    // ===================================================================

    private fun updateRange(input: InputStream, output: OutputStream, len: Long, cipher: Cipher) {
        // Like copyRange, but each chunk passes through cipher.update. update can return null or
        // empty while the cipher buffers, as GCM decryption may, so only non-empty output is
        // written; doFinal is left to the caller.
        val buf = ByteArray(IO_BUFFER_SIZE)
        var remaining = len
        while (remaining > 0) {
            val read = input.read(buf, 0, minOf(buf.size.toLong(), remaining).toInt())
            if (read < 0) throw IOException("unexpected EOF, remaining=$remaining")
            val out = cipher.update(buf, 0, read)
            if (out != null && out.isNotEmpty()) output.write(out)
            remaining -= read
        }
    }

    /** 原子替换：rename 优先，失败再 delete + rename。 */
    private fun replaceAtomically(tmp: File, dst: File) {
        // A plain rename is tried first. If it fails, an existing dst is deleted and the rename
        // retried, so along that path dst is briefly absent.
        if (tmp.renameTo(dst)) return
        if (dst.exists() && !dst.delete()) throw IOException("delete target failed: $dst")
        if (!tmp.renameTo(dst)) throw IOException("rename failed: $tmp -> $dst")
    }

    /**
     * The result of delete is ignored. It is called only from catch blocks, where the exception
     * being rethrown matters more.
     */
    private fun deleteQuietly(file: File?) {
        if (file != null && file.exists()) file.delete()
    }

    // ===================================================================
    // 参数 / 日志小工具
    // ===================================================================

    private fun requireConfig(cfg: CloudEncryptionConfig?): CloudEncryptionConfig {
        // Only deviceId is checked here; devicePwd and startTime are checked later by the strategy
        // that needs them.
        if (cfg == null) throw DecryptException(DecryptException.Reason.PARAM_MISSING, "config is null")
        if (cfg.deviceId.isEmpty()) {
            throw DecryptException(DecryptException.Reason.PARAM_MISSING, "deviceId is empty")
        }
        return cfg
    }

    /** `_enc_stream` 无 Footer 会被 fallback 静默放行明文，提前拒绝。 */
    private fun requireNoDanglingEncStream(fileName: String?) {
        if (fileName != null && fileName.contains("_enc_stream")) {
            throw DecryptException(
                DecryptException.Reason.FOOTER_INVALID, "_enc_stream requires BELVIREX Footer: ${describe(fileName)}"
            )
        }
    }

    /**
     * Byte count of a hex string for log messages: 32 characters give 16, and an odd length rounds
     * down.
     */
    private fun hexLen(hex: String?): Int = if (hex.isNullOrEmpty()) 0 else hex.length / 2

    /**
     * Cuts everything from the first '?' so URL query parameters stay out of messages; a/b.ts?t=1
     * becomes a/b.ts.
     */
    private fun describe(pathOrUrl: String?): String {
        if (pathOrUrl == null) return "null"
        val q = pathOrUrl.indexOf('?')
        return if (q >= 0) pathOrUrl.substring(0, q) else pathOrUrl
    }

    /**
     * Log.getStackTraceString renders the throwable so that LogUtils receives message and stack as
     * one string.
     */
    private fun withStack(message: String, t: Throwable): String =
        message + "\n" + Log.getStackTraceString(t)
}
