/*
 * Wraps common file operations so that failures are logged to the core logger and turned into a
 * false or empty result instead of being thrown, and lazily opens the private "braviria" shared
 * preferences. The methods are independent and share no state.
 */
package com.braviria.internal

import android.content.Context
import java.io.File
import java.io.IOException
import kotlin.io.copyRecursively
import kotlin.io.copyTo
import kotlin.io.deleteRecursively
import kotlin.io.readBytes
import kotlin.io.writeBytes

internal object FileUtils {

    private fun writeBytesMessage() = "Couldn't write file as bytes"

    private fun writeFileMessage() = "Couldn't write file"

    private fun renameFailedMessage(source: File, dist: File) = "Couldn't rename file $source to $dist"

    private fun copyFileMessage() = "Couldn't copy file"

    private fun deleteFileMessage() = "Couldn't delete file"

    private fun deleteDirMessage() = "Couldn't delete directory"

    private fun copyDirFailedMessage() = "Couldn't copy directory"

    /**
     * Overwrites the file with data; on any exception it logs and returns false.
     */
    internal fun writeBytes(file: File, data: ByteArray): Boolean {
        return try {
            file.writeBytes(data)
            true
        } catch (error: Exception) {
            ErrorLogger.CORE.log(error) { writeFileMessage() }
            false
        }
    }

    /**
     * Returns an empty array when reading fails, so callers can't tell an empty file from a failed
     * read.
     */
    internal fun readBytes(file: File): ByteArray {
        return try {
            file.readBytes()
        } catch (error: Exception) {
            ErrorLogger.CORE.log(error) { writeBytesMessage() }
            ByteArray(0)
        }
    }

    /**
     * False covers both a renameTo refusal and a caught exception, but only the exception is
     * logged.
     */
    internal fun renameFile(source: File, dist: File): Boolean {
        return try {
            source.renameTo(dist)
        } catch (error: Exception) {
            ErrorLogger.CORE.log(error) { renameFailedMessage(source, dist) }
            false
        }
    }

    /**
     * Reports nothing to the caller. copyTo does not overwrite by default, so an existing dest
     * throws and is only logged, while non-IO exceptions propagate.
     */
    internal fun copyFile(file: File, dest: File) {
        try {
            file.copyTo(dest).exists()
        } catch (error: IOException) {
            ErrorLogger.CORE.log(error) { copyFileMessage() }
        }
    }

    internal fun deleteFile(file: File): Boolean {
        return try {
            file.delete()
        } catch (error: Exception) {
            ErrorLogger.CORE.log(error) { deleteFileMessage() }
            false
        }
    }

    internal fun deleteDirectory(dir: File): Boolean {
        var deleted: Boolean
        try {
            // A path that doesn't exist skips deletion and returns false.
            if (dir.exists() || dir.isDirectory) {
                deleted = dir.deleteRecursively()
                return deleted
            }
        } catch (error: Exception) {
            ErrorLogger.CORE.log(error) { deleteDirMessage() }
        }
        deleted = false
        return deleted
    }

    /**
     * Only IOExceptions are caught; a false returned by copyRecursively itself is passed through
     * unlogged.
     */
    internal fun copyDirectory(source: File, dest: File): Boolean {
        return try {
            source.copyRecursively(dest)
        } catch (error: IOException) {
            ErrorLogger.CORE.log(error) { copyDirFailedMessage() }
            false
        }
    }

    /**
     * Each call returns a new Lazy; the preferences are fetched on its first value access, not
     * here.
     */
    internal fun lazyPreferences(context: Context) =
        lazy { getPreferences(context) }

    private fun getPreferences(context: Context) =
        context.getSharedPreferences("braviria", Context.MODE_PRIVATE)

}
