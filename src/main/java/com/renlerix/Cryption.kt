package com.renlerix

import android.content.Context
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The app's data encoding (bundled assets, cache files, network bodies): AES/CBC/PKCS5Padding
 * with a key derived from the application id, so it is the same on every device. Output is the
 * random 16-byte IV followed by the cipher text.
 */
object Cryption {
    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
    private const val IV_SIZE = 16

    /**
     * init must run before encrypting or decrypting, or this lateinit access throws.
     */
    private lateinit var key: SecretKeySpec

    fun init(context: Context) = init(context.packageName)

    fun init(applicationId: String) {
        // SHA-256 gives 32 bytes, so this is an AES-256 key.
        key = SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(applicationId.toByteArray()), "AES")
    }

    fun encryptData(data: ByteArray): ByteArray {
        // A fresh IV per call makes equal inputs encrypt differently; decryptData reads it back
        // from the first 16 bytes.
        val iv = ByteArray(IV_SIZE).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(iv))
        return iv + cipher.doFinal(data)
    }

    fun decryptData(data: ByteArray): ByteArray {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // Input shorter than 16 bytes fails here; damaged cipher text or padding fails in doFinal.
        cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(data, 0, IV_SIZE))
        return cipher.doFinal(data, IV_SIZE, data.size - IV_SIZE)
    }
}
