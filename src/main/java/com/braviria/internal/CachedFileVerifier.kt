/*
 * Rewrites a stored message file under the store's mutex, keeping the old copy as a .tmp file
 * until the new write succeeds.
 */
package com.braviria.internal

import java.io.File
import kotlinx.coroutines.sync.withLock

internal class CachedFileVerifier(
    private val owner: MessageStore,
    private val name: String,
    private val checksumHolder: ServerMessage
) {
    suspend fun verify(): Boolean {
        // Held until every return path is done.
        owner.mutex.withLock {
            val file = File(owner.directory.value, name)
            if (!file.exists()) return false

            val tempFile = File(owner.directory.value, "$name.tmp")
            if (tempFile.exists() && !FileUtils.deleteFile(tempFile)) return false
            // If the write fails, the .tmp copy stays on disk and false is returned; it is deleted
            // only after a successful write.
            if (!FileUtils.renameFile(file, tempFile)) return false

            return(
                MessageStore.writeMessage(file, checksumHolder) &&
                    FileUtils.deleteFile(tempFile)
            )
        }
    }
}
