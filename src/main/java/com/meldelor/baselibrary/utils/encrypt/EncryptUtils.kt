/*
 * RSA helpers that turn a Base64 X.509 public key string into a PublicKey, then encrypt or decrypt
 * with PKCS#1 v1.5 padding, Base64-encoding the ciphertext. Any failure is printed, and the caller
 * gets an empty string instead of an exception.
 */
package com.meldelor.baselibrary.utils.encrypt

import android.util.Base64
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

class EncryptUtils {
    companion object {
        @JvmStatic
        fun encryptRSA(sSrc: String, sKey: String): String {
            var returnVal = ""
            var cipher: Cipher
            try {
                val keyBytes = getPublicKey(sKey)
                cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                cipher.init(Cipher.ENCRYPT_MODE, keyBytes)
                // PKCS#1 padding limits plaintext to the key length in bytes minus 11, so a
                // 2048-bit key takes at most 245 UTF-8 bytes; longer input throws, and the method
                // returns "".
                val bs = cipher.doFinal(sSrc.toByteArray())
                // The DEFAULT flag wraps lines and adds a trailing newline, so the returned text
                // contains line breaks.
                val bt = Base64.encode(bs, Base64.DEFAULT)
                returnVal = String(bt)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return returnVal
        }

        /**
         * RSA公钥解密
         *
         * @param sSrc [String]
         * @return [String]
         */
        @JvmStatic
        fun decryptionRSA(sSrc: String?, sKey: String): String {
            var returnStr = ""
            try {
                val publicKey = getPublicKey(sKey)
                val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                cipher.init(Cipher.DECRYPT_MODE, publicKey)
                val base64 = Base64.decode(sSrc, Base64.DEFAULT)
                val bytes = cipher.doFinal(base64)
                returnStr = String(bytes)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return returnStr
        }

        @Throws(Exception::class)
        private fun getPublicKey(key: String): PublicKey {
            // The key must be the Base64 of a DER SubjectPublicKeyInfo; PEM header lines are not
            // stripped here.
            val keyBytes = Base64.decode(key.toByteArray(), Base64.DEFAULT)
            val x509EncodedKeySpec = X509EncodedKeySpec(keyBytes)
            val keyFactory = KeyFactory.getInstance("RSA")
            return keyFactory.generatePublic(x509EncodedKeySpec)
        }
    }
}
