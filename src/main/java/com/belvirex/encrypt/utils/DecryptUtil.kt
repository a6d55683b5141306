/*
 * Static AES decryption, digest, hex and file helpers. CTR and GCM each come as a one-shot decrypt
 * and as a factory that returns an initialized Cipher for callers that feed data in pieces. CTR
 * takes its key and IV as UTF-8 strings, while GCM takes raw bytes and checks the key length
 * first. sha256 yields raw key bytes, and the hex helpers convert bytes to and from lowercase
 * text. The file helpers read a whole file or its first half and overwrite a file with decrypted
 * bytes.
 */
package com.belvirex.encrypt.utils

import com.belvirex.sdk.logger.LogUtils
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.jvm.JvmStatic

object DecryptUtil {

    private const val TAG = "MYSDK-ENCRYPT-DecryptUtil"
    private const val MD5 = "MD5"
    private const val SHA256 = "SHA-256"

    private const val AES_CTR_NO_PADDING = "AES/CTR/NoPadding"

    // AES-GCM (AEAD) 相关常量：tag 长度 = 128 bit (16 byte)
    private const val AES_GCM_NO_PADDING = "AES/GCM/NoPadding"
    /**
     * In bits, as GCMParameterSpec expects; 128 / 8 gives the 16 tag bytes used for the minimum
     * input check.
     */
    private const val GCM_TAG_LENGTH = 128
    private const val GCM_TAG_BYTES = GCM_TAG_LENGTH / 8

    /**
     * AES-128/192/256 key sizes in bytes; the GCM paths reject any other size before a Cipher is
     * created.
     */
    private val AES_KEY_LENGTHS = intArrayOf(16, 24, 32)
    private const val DECRYPT_READ_DIVISOR: Int = 2

    private val HEX_CHARS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')
    private const val AES_ALGORITHM = "AES"

    @JvmStatic
    fun bytesToHex(bytes: ByteArray?): String {
        if (null == bytes || bytes.isEmpty()) return ""
        val sb = StringBuilder(bytes.size shl 1)
        for (b in bytes) {
            // The mask maps signed bytes to 0..255 so indexing never goes negative, e.g. byte -1
            // becomes 255 and prints "ff".
            val v = b.toInt() and 0xFF
            sb.append(HEX_CHARS[v ushr 4]).append(HEX_CHARS[v and 0x0F])
        }
        return sb.toString()
    }

    @JvmStatic
    @Throws(Exception::class)
    fun decryptAesCtrNoPadding(encryptedData: ByteArray, key: String, ivParameter: String): ByteArray {
        // Key and IV are the UTF-8 bytes of the strings, so multi-byte characters count more than
        // once; AES init throws unless the key encodes to 16, 24 or 32 bytes and the IV to 16.
        val iv = IvParameterSpec(ivParameter.toByteArray(Charsets.UTF_8))
        val keySpec = SecretKeySpec(key.toByteArray(Charsets.UTF_8), AES_ALGORITHM)
        val cipher = Cipher.getInstance(AES_CTR_NO_PADDING)
        cipher.init(Cipher.DECRYPT_MODE, keySpec, iv)
        // CTR is a stream mode, so the output is exactly as long as the input.
        return cipher.doFinal(encryptedData)
    }

    /**
     * AES-GCM AEAD 解密（NoPadding）。
     *
     * @param encryptedData 密文，**末尾 16 字节是 GCM tag**；JDK Cipher 在
     *                      doFinal(DECRYPT_MODE) 中会自动校验，篡改/密钥不匹配抛 AEADBadTagException。
     * @param key 16/24/32 字节 AES 密钥
     * @param iv  GCM nonce
     */
    @JvmStatic
    @Throws(Exception::class)
    fun decryptAesGcmNoPadding(encryptedData: ByteArray, key: ByteArray, iv: ByteArray): ByteArray {
        require(key.size in AES_KEY_LENGTHS) { "illegal AES key length: ${key.size}" }
        // At least one byte beyond the tag is required, e.g. a 20-byte input decrypts to 4 bytes.
        require(encryptedData.size > GCM_TAG_BYTES) {
            "gcm input too short: ${encryptedData.size} bytes (tag needs ${GCM_TAG_BYTES})"
        }
        val keySpec = SecretKeySpec(key, AES_ALGORITHM)
        val cipher = Cipher.getInstance(AES_GCM_NO_PADDING)
        cipher.init(Cipher.DECRYPT_MODE, keySpec, GCMParameterSpec(GCM_TAG_LENGTH, iv))
        // The tag is checked here, and a mismatch throws instead of returning partial plaintext.
        return cipher.doFinal(encryptedData)
    }


    /**
     * 创建 CTR 解密 Cipher 对象（复用初始化逻辑）
     */
    @JvmStatic
    @Throws(Exception::class)
    fun getCtrCipher(key: String, ivParameter: String): Cipher {
        // The returned Cipher keeps its counter across update calls, so chunks must be fed in
        // their original order.
        val iv = IvParameterSpec(ivParameter.toByteArray(Charsets.UTF_8))
        val keySpec = SecretKeySpec(key.toByteArray(Charsets.UTF_8), AES_ALGORITHM)
        val cipher = Cipher.getInstance(AES_CTR_NO_PADDING)
        cipher.init(Cipher.DECRYPT_MODE, keySpec, iv)
        return cipher
    }



    /**
     * 创建 GCM 解密 Cipher 对象（复用初始化逻辑）
     */
    @JvmStatic
    @Throws(Exception::class)
    fun getGcmCipher(keyBytes: ByteArray, ivBytes: ByteArray): Cipher {
        require(keyBytes.size in AES_KEY_LENGTHS) { "illegal AES key length: ${keyBytes.size}" }
        // This factory demands a 16-byte IV; the one-shot GCM method leaves IV length to the
        // provider.
        require(ivBytes.size == 16) { "illegal GCM iv length: ${ivBytes.size}" }
        val keySpec = SecretKeySpec(keyBytes, AES_ALGORITHM)
        val cipher = Cipher.getInstance(AES_GCM_NO_PADDING)
        cipher.init(Cipher.DECRYPT_MODE, keySpec, GCMParameterSpec(GCM_TAG_LENGTH, ivBytes))
        return cipher
    }

    @JvmStatic
    fun hexToBytes(hex: String?): ByteArray {
        // Unlike bytesToHex, which returns "" for empty input, this rejects it.
        if (hex.isNullOrEmpty()) throw IllegalArgumentException("hex is null or empty")
        if (hex.length % 2 != 0) throw IllegalArgumentException("hex length must be even, but was ${hex.length}")

        val bytes = ByteArray(hex.length / 2)
        for (i in bytes.indices) {
            // Character.digit returns -1 for non-hex characters and accepts both upper and lower
            // case.
            val high = Character.digit(hex[i * 2], 16)
            val low = Character.digit(hex[i * 2 + 1], 16)
            require(high >= 0 && low >= 0) { "invalid hex char at index ${i * 2}" }
            // For example "ff" gives (15 shl 4) or 15 = 255, stored as byte -1.
            bytes[i] = ((high shl 4) or low).toByte()
        }

        return bytes
    }

    @JvmStatic
    fun md5Hex(input: String): String {
        val md5 = try {
            MessageDigest.getInstance(MD5)
        } catch (e: NoSuchAlgorithmException) {
            LogUtils.e(TAG, "没有 MD5 算法")
            // A missing algorithm is logged and yields "" instead of throwing.
            return ""
        }
        val digest = md5.digest(input.toByteArray(StandardCharsets.UTF_8))
        val sb = StringBuilder()
        for (b in digest) {
            val value = Integer.toHexString(b.toInt() and 0xFF)
            // Pads single-digit values, e.g. 0x0a becomes "0a", so the result is always two
            // characters per byte.
            if (value.length == 1) sb.append('0')
            sb.append(value)
        }
        return sb.toString()
    }

    /**
     * 读取文件全部字节用于解密。
     *
     * @param filePath 待读取的本地文件路径
     * @return 文件完整字节内容
     * @throws IOException 文件不存在、读取失败等
     */
    @JvmStatic
    @Throws(IOException::class)
    fun readFileForDecrypt(filePath: String): ByteArray {
        val f = File(filePath)
        // Reads the entire file into memory, with no size guard.
        return f.readBytes()
    }

    /**
     * 只读取文件前半段字节用于解密，不把整文件读入内存。
     *
     * @param filePath 待读取的本地文件路径
     * @return 文件前半段字节内容（长度 = fileLen / [DECRYPT_READ_DIVISOR]）
     * @throws IOException 文件不存在、读取失败、长度超过 Int.MAX_VALUE 等
     */
    @JvmStatic
    @Throws(IOException::class)
    fun readFileHalfForDecrypt(filePath: String): ByteArray {
        val f = File(filePath)
        val fileLen = f.length()
        // Integer division keeps the first half, e.g. a 5-byte file yields 2 bytes.
        val readLen = (fileLen / DECRYPT_READ_DIVISOR)
        // Files of 0 or 1 byte, and missing files (File.length reports 0), return an empty array
        // without being opened.
        if (readLen <= 0) return ByteArray(0)
        // Checked before toInt so the buffer size cannot wrap around.
        if (readLen > Int.MAX_VALUE.toLong()) {
            throw IOException("file too large for in-memory decrypt: $readLen bytes")
        }
        val buf = ByteArray(readLen.toInt())
        FileInputStream(f).use { fis ->
            var offset = 0
            while (offset < buf.size) {
                // A read may return fewer bytes than requested, so the loop continues until the
                // buffer is full.
                val n = fis.read(buf, offset, buf.size - offset)
                // A -1 before the buffer fills means the file got shorter after its length was
                // taken.
                if (n < 0) throw IOException(
                    "unexpected EOF: expected=${buf.size}, actual=$offset, file=$filePath"
                )
                offset += n
            }
        }
        return buf
    }

    /**
     * SHA-256 摘要
     *
     * @param input 输入字符串（UTF-8 编码）
     * @return 32 字节 SHA-256 摘要；算法缺失时返回空字节数组
     */
    @JvmStatic
    fun sha256(input: String): ByteArray {
        return try {
            val digest = MessageDigest.getInstance(SHA256)
            digest.digest(input.toByteArray(StandardCharsets.UTF_8))
        } catch (e: NoSuchAlgorithmException) {
            LogUtils.e(TAG, "没有 SHA-256 算法")
            // An empty result fails the key-length checks if it is passed on to the GCM methods.
            byteArrayOf()
        }
    }
    /**
     * 将解密后的完整字节整文件覆盖写回本地文件。
     * 写入前 seek(0) 并 setLength，保证文件长度正好等于 data.size。
     *
     * @param filePath 待写入的本地文件路径（已存在或自动创建）
     * @param data     解密后的完整字节内容
     * @throws IOException 文件打开 / 写入失败
     */
    @JvmStatic
    @Throws(IOException::class)
    fun writeFileForDecrypt(filePath: String, data: ByteArray) {
        // Mode "rw" creates the file if it is missing, and use closes it even when writing throws.
        RandomAccessFile(filePath, "rw").use { raf ->
            raf.seek(0L)
            raf.write(data)
            // 若本文件原先比 data 长，setLength 会截掉多余尾部；否则文件长度等于 data.size
            raf.setLength(data.size.toLong())
        }
    }
}
