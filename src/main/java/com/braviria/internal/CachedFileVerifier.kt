package com.braviria.internal

import java.io.File

class CachedFileVerifier(
    private val owner: MessageStore,
    private val name: String,
    private val checksumHolder: ServerMessage
) {
    suspend fun verify(): Boolean {
        val mutex = owner.mutex
        val mutexOwner = null

        // Paired with mutex.e in finally, so every return path reaches it.
        mutex.d(mutexOwner)
        try {
            val file = File(owner.directory.value, name)
            if (!file.exists()) return false

            // Any leftover temp file is removed first. If that fails, the original is left
            // untouched and false is returned.
            val tempFile = File(owner.directory.value, "$name.tmp")
            if (tempFile.exists() && !FileUtils.deleteFile(tempFile)) return false
            if (!FileUtils.renameFile(file, tempFile)) return false

            // The temp copy is deleted only after a successful rewrite. On a failed write it stays
            // behind.
            return(
                MessageStore.writeMessage(file, checksumHolder) &&
                    FileUtils.deleteFile(tempFile)
            )
        } finally {
            mutex.e(mutexOwner)
        }
    }
}
