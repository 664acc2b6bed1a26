/*
 * Stores one message under the store's mutex. It picks an unused id from the current time, writes
 * to id.tmp, then renames that file to the id. It returns the id, or null on any failure after
 * deleting both files.
 */
package com.braviria.internal

import java.io.File
import kotlinx.coroutines.sync.withLock

internal class MessageStoreLambda(
    private val queue: MessageStore,
    private val messageCopy: ServerMessage
) {
    suspend fun store(): String? = queue.mutex.withLock {
        var destination: File? = null
        var tempFile: File? = null
        try {
            var messageId = System.currentTimeMillis().toString()
            var target = File(queue.directory.value, messageId)
            while (target.exists()) {
                // Appends "1" until the name is free, e.g. if 123 is taken the next tries are
                // 1231, then 12311.
                messageId = "${messageId}1"
                target = File(queue.directory.value, messageId)
            }
            destination = target
            tempFile = File(queue.directory.value, "$messageId.tmp")
            val written = MessageStore.writeMessage(tempFile, messageCopy)
            if (!written) {
                throw IllegalStateException("write message($messageId) to $tempFile failed")
            }
            // The rename makes the message appear in readMessages only once it is fully written.
            if (!FileUtils.renameFile(tempFile, destination)) {
                throw IllegalStateException("write message failed, couldn't rename $tempFile to $destination")
            }
            messageId
        } catch (e: Exception) {
            ErrorLogger.NETWORK.log(e) { failureMessage() }
            destination?.let(FileUtils::deleteFile)
            tempFile?.let(FileUtils::deleteFile)
            null
        }
    }

    companion object {
        private fun failureMessage(): String = "Couldn't store message"
    }
}
