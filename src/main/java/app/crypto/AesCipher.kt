/*
 * Encrypts UTF-8 text with AES in CBC mode under a key and IV taken from AppUtils, padding with
 * zero bytes itself because the cipher is requested with NoPadding. The constructor builds the
 * key, IV and cipher once, encrypt re-initializes that cipher on each call, and the companion's
 * digit table serves callers that hex-encode the result.
 */
package app.crypto

import app.util.AppUtils
import java.security.NoSuchAlgorithmException
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class AesCipher
{
    private val iv: IvParameterSpec
    private val keySpec: SecretKeySpec
    // Stays null if the transformation is unavailable, and then encrypt returns null without
    // throwing.
    private var cipher: Cipher? = null

    init
    {
        iv = IvParameterSpec(AppUtils.aesIv.toByteArray(charset("UTF-8")))
        keySpec = SecretKeySpec(AppUtils.aesKey.toByteArray(charset("UTF-8")),
                "AES")

        try
        {
            cipher = Cipher.getInstance("AES/CBC/NoPadding")
        }
        catch (e: NoSuchAlgorithmException) { e.printStackTrace() }
        catch (e: NoSuchPaddingException) { e.printStackTrace() }
    }

    @Throws(Exception::class)
    fun encrypt (text: String): ByteArray?
    {
        var output: ByteArray? = null

        // Empty text skips encryption and returns null.
        if (text.length > 0)
        {
            try
            {
                cipher?.init(Cipher.ENCRYPT_MODE, keySpec, iv)

                cipher?.let { cipher ->
                    // pad with zero bytes to a whole number of blocks
                    val bytes = text.toByteArray(charset("UTF-8"))
                    // Always adds 1 to 16 bytes: 20 bytes become 32, and 32 bytes become 48.
                    output = cipher.doFinal(bytes.copyOf(bytes.size + 16 - bytes.size % 16))
                }
            }
            catch (e: Exception)
            {
                // Rethrown with only the message kept.
                throw Exception("[encrypt] " + e.message)
            }

        }

        return output
    }

    companion object
    {
        val hexDigits =
                charArrayOf(
                        '0',
                        '1',
                        '2',
                        '3',
                        '4',
                        '5',
                        '6',
                        '7',
                        '8',
                        '9',
                        'a',
                        'b',
                        'c',
                        'd',
                        'e',
                        'f')
    }
}
