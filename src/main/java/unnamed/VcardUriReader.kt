/*
 * Builds an Account from an optional name and type, reads the whole content of a content URI as
 * UTF-8 text, and deletes files by path. readUriAsString opens an asset file descriptor. It then
 * reads either until the end of the stream or exactly the declared length. It returns null when
 * opening or reading throws, and it closes the stream in finally.
 */
package unnamed

import android.accounts.Account

import android.content.Context
import android.net.Uri
import com.dordefen.bonsai.Bonsai
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException

/**
 * Provides some helper methods to work with Contacts.
 */
object VcardUriReader {
    /**
     * The account imported contacts are written to; none (the phone's own contacts) when the name
     * or the type is missing.
     */
    fun create(name: String?, type: String?): Account? =
            if (name == null || type == null) null else Account(name, type)

    private var logTag = "ContactUtils"
    private var readBufferSize = 1024

    fun readUriAsString(uri: Uri, context: Context): String? {
        var inputStream: FileInputStream? = null

        var vCard: String? = null

        try {
            val fd = context.contentResolver.openAssetFileDescriptor(uri, "r")!!
            inputStream = fd.createInputStream()

            val size = fd.declaredLength

            // declaredLength is -1 when the provider does not know the size; the bytes are then
            // gathered in 1024-byte chunks until read returns -1.
            if (size == -1L) {
                // Length unknown: read until end of stream
                val streamReader = ByteArrayOutputStream()
                val buffer = ByteArray(readBufferSize)
                while (true) {
                    val read = inputStream!!.read(buffer)
                    if (read < 0) {
                        break
                    }
                    streamReader.write(buffer, 0, read)
                }

                vCard = streamReader.toByteArray().toString(Charsets.UTF_8)
            } else {
                // When the length is known, one buffer of that size is filled; for example, 300
                // declared bytes give a 300-byte array decoded as UTF-8.
                val buf = ByteArray(size.toInt())
                inputStream!!.read(buf)
                vCard = buf.toString(Charsets.UTF_8)
            }
        } catch (e: IOException) {
            Bonsai.e(logTag, e.toString())
        } catch (e0: Exception) {
            Bonsai.e(logTag, e0.toString())
        } finally {
            try {
                inputStream?.close()
            } catch (e: IOException) {
                Bonsai.e(logTag, e.toString())
            }

        }

        return vCard
    }

    /**
     * File.delete reports failure by returning false rather than by throwing.
     */
    fun deleteFile(inputPath: String) {
        try {
            File(inputPath).delete()
        } catch (e: Exception) {
            Bonsai.e(logTag, e.message)
        }

    }
}
