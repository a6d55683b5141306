/*
 * Builds encrypted inputs with the JDK ciphers and checks that the SDK decrypts them back to the
 * plain bytes. The first test seals a media file with AES/GCM and appends a JSON footer with the
 * key material, its length and a marker. It decrypts this with DecryptHelp, then flips one byte so
 * the tag check fails. The second test serves an AES/CTR cover from MockWebServer and loads it
 * through EncryptedUrlFetcher as Glide would. sha256 and hex rebuild the derivations the SDK must
 * match.
 */
package com.belvirex.encrypt.help

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belvirex.encrypt.model.CloudEncryptionConfig
import com.belvirex.encrypt.model.Scene
import com.belvirex.encrypt.thumbnails.EncryptedUrl
import com.belvirex.encrypt.thumbnails.EncryptedUrlFetcher
import com.bumptech.glide.Priority
import com.bumptech.glide.load.data.DataFetcher
import java.io.InputStream
import java.security.MessageDigest
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith

/** Decryption of cloud media (DecryptHelp) and of cover thumbnails (EncryptedUrl through Glide). */
@RunWith(AndroidJUnit4::class)
class DecryptHelpTest {

    /**
     * 960 bytes: the 24-character phrase repeated 40 times.
     */
    private val plain = "cloud recording payload ".repeat(40).toByteArray()

    @Test
    fun gcmFileWithFooterDecryptsUnderTheDerivedKey() {
        // realKey = SHA-256(encKey& + deviceId& + the first N chars of startTime, N its last digit:
        // 7 here); IV = SHA-256(deviceId&keyHex&startTime)[0..16]
        val key = sha256("k-42&dev-1&" + "1700000")
        // Here the IV input is dev-1&, the 64-character hex key and &1700000007. Only the first 16
        // bytes of its hash are used.
        val iv = sha256("dev-1&" + hex(key) + "&1700000007").copyOf(16)
        val sealed = Cipher.getInstance("AES/GCM/NoPadding").run {
            init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, iv))
            doFinal(plain)
        }
        // GCM output is the ciphertext followed by a 16-byte tag (128 bits). They are split so
        // that the tag travels hex-encoded in the footer.
        val body = sealed.copyOf(plain.size)
        val tag = sealed.copyOfRange(plain.size, sealed.size)
        val footer = """{"enc_key":"k-42","enc_tag":"${hex(tag)}","start_time":"1700000007"}""".toByteArray()
        // Read from the end, the layout is the 8-byte BELVIREX marker, four decimal digits giving
        // the footer length, the footer itself, then the body.
        val file = body + footer + "%04d".format(footer.size).toByteArray() + "BELVIREX".toByteArray()

        val config = CloudEncryptionConfig("dev-1")
        assertArrayEquals(plain, DecryptHelp.decryptBytes(file, "cam_x.ts", Scene.MEDIA, config))

        // Byte 3 lies in the ciphertext body, so only the GCM tag check can catch the change.
        file[3] = (file[3].toInt() xor 1).toByte()
        try {
            DecryptHelp.decryptBytes(file, "cam_x.ts", Scene.MEDIA, config)
            fail("a changed byte must fail the GCM tag")
        } catch (e: DecryptException) {
            assertEquals(DecryptException.Reason.BAD_TAG, e.reason)
        }
    }

    @Test
    fun encryptedCoverIsFetchedAndDecryptedForGlide() {
        // Thumbnails are AES/CTR over the whole file, key md5(id&pwd&brand&time from the file name).
        val key = hex(MessageDigest.getInstance("MD5").digest("dev-1&pwd-1&Belvirex&1700000000".toByteArray()))
        val stored = Cipher.getInstance("AES/CTR/NoPadding").run {
            init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(), "AES"), IvParameterSpec(key.substring(0, 16).toByteArray()))
            doFinal(plain)
        }
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody(Buffer().write(stored)))
        try {
            // The name holds 1700000000123 while the key used 1700000000, so the fetcher must
            // derive 1700000000 from the name.
            val url = server.url("/covers/cam_1700000000123_cover.jpg").toString()
            val fetcher = EncryptedUrlFetcher(
                ApplicationProvider.getApplicationContext(), EncryptedUrl(url, "dev-1", "pwd-1"), OkHttpClient()
            )
            val result = LinkedBlockingQueue<Any>()
            fetcher.loadData(Priority.NORMAL, object : DataFetcher.DataCallback<InputStream> {
                override fun onDataReady(data: InputStream?) { result.add(data!!.readBytes()) }
                override fun onLoadFailed(e: Exception) { result.add(e) }
            })
            // poll gives null after 5 s, and a load failure queues an exception instead. Either
            // one fails the cast to ByteArray.
            assertArrayEquals(plain, result.poll(5, TimeUnit.SECONDS) as ByteArray)
            fetcher.cleanup()
        } finally {
            server.shutdown()
        }
    }

    private fun sha256(text: String) = MessageDigest.getInstance("SHA-256").digest(text.toByteArray())

    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }
}
