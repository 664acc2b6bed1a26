/*
 * Keeps queued server messages as files in a private SendingQueue directory, each named by its id
 * and holding the message JSON in Base64. Writers go through a .tmp file that listing skips, and
 * the mutex is shared with MessageStoreLambda.
 */
package com.braviria.internal

import android.content.Context
import android.util.Base64
import java.io.File
import kotlinx.coroutines.sync.Mutex
import org.json.JSONObject

internal class MessageStore(context: Context) {
    val mutex = Mutex()
    /**
     * Lazy so the directory is looked up and created only on first use.
     */
    val directory = lazy { getQueueDirectory(context) }

    fun removeMessage(id: String) {
        FileUtils.deleteFile(File(directory.value, id))
    }

    /** The ids of the stored messages, oldest first; files still being written are left out. */
    fun readMessages(): List<String> =
        directory.value.list()?.filter { !it.endsWith(".tmp") }?.sorted()
            ?: emptyList()

    /** Null when the file is gone or can't be read as a message. */
    fun readMessage(id: String): ServerMessage? = try {
        // Reverses writeMessage: Base64 without line wraps, then UTF-8 JSON.
        val json = String(Base64.decode(FileUtils.readBytes(File(directory.value, id)), Base64.NO_WRAP), Charsets.UTF_8)
        ServerMessage(MessageBuilder(JSONObject(json)))
    } catch (e: Exception) {
        ErrorLogger.NETWORK.log(e) { "Couldn't read message $id" }
        null
    }

    companion object {
        private fun getQueueDirectory(context: Context): File {
            // getDir creates the app-private base directory if needed.
            var storeDir = context.getDir("braviria", Context.MODE_PRIVATE)
            storeDir = File(storeDir, "SendingQueue")
            if (!storeDir.exists()) {
                storeDir.mkdirs()
            }
            return storeDir
        }

        /**
         * Returns false rather than throwing when encoding or writing fails.
         */
        fun writeMessage(queueFile: File, message: ServerMessage): Boolean {
            try {
                val jsonBytes = message.toJson().toString().toByteArray(Charsets.UTF_8)
                val base64 = Base64.encode(jsonBytes, Base64.NO_WRAP)

                return FileUtils.writeBytes(queueFile, base64)
            } catch (e: Exception) {
                ErrorLogger.NETWORK.log(e) { failureMessage() }
                return false
            }
        }

        private fun failureMessage(): String = "Couldn't store message"
    }
}
