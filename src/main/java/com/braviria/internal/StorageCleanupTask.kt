/*
 * Repairs the message store's directory while holding the store's mutex, so it never overlaps
 * other code holding that lock. Failures are logged under the NETWORK logger, not thrown.
 */
package com.braviria.internal

import java.io.File
import kotlinx.coroutines.sync.withLock

internal class StorageCleanupTask(
    private val storage: MessageStore
) {

    /**
     * Despite its name, this matches every empty file, not only names ending in .tmp.
     */
    private fun isEmptyTmpFile(file: File) = file.isFile && file.exists() && file.length() <= 0

    private fun isTmpFile(file: File) = file.isFile && file.exists() && file.name.endsWith(".tmp")

    private fun storageErrorMessage(file: File) = "Couldn't prepare storage file $file"

    private fun prepareStorageError() = "Couldn't prepare storage"

    // Deletes empty files, then turns leftover ".tmp" files into their final files
    // unless the final file already exists.
    suspend fun run(): Unit? {
        return storage.mutex.withLock {
            try {
                // listFiles returns null when the directory can't be read, and the safe calls turn
                // that into a no-op.
                storage.directory.value.listFiles(::isEmptyTmpFile)?.forEach(FileUtils::deleteFile)

                storage.directory.value.listFiles(::isTmpFile)?.forEach {
                    try {
                        // replace drops every ".tmp" in the name, so "a.tmp" maps to "a".
                        val normalFile = File(
                            storage.directory.value,
                            it.name.replace(".tmp", "")
                        )

                        if (normalFile.exists()) {
                            FileUtils.deleteFile(it)
                        } else {
                            FileUtils.renameFile(it, normalFile)
                        }
                    } catch (exception: Exception) {
                        // A failing file is logged and skipped, and the remaining files are still
                        // processed.
                        ErrorLogger.NETWORK.logError(exception) { storageErrorMessage(it) }
                    }
                }
            } catch (exception: Exception) {
                ErrorLogger.NETWORK.logError(exception, ::prepareStorageError)
                Unit
            }
        }
    }
}
