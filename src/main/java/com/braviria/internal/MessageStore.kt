package com.braviria.internal

import android.content.Context
import android.util.Base64
import java.io.File
import kotlinx.coroutines.sync.Mutex

internal class MessageStore(context: Context) {
    val mutex = Mutex()
    /**
     * Lazy, so the directory is looked up and created on first use, not on construction.
     */
    val directory = lazy { getQueueDirectory(context) }

    fun removeMessage(id: String) {
        FileUtils.deleteFile(File(directory.value, id))
    }

    companion object {
        private fun getQueueDirectory(context: Context): File {
            // The queue lives in a private app directory, under its SendingQueue subfolder.
            var storeDir = context.getDir("braviria", Context.MODE_PRIVATE)
            storeDir = File(storeDir, "SendingQueue")
            if (!storeDir.exists()) {
                storeDir.mkdirs()
            }
            return storeDir
        }

        fun writeMessage(queueFile: File, message: ServerMessage): Boolean {
            try {
                // The file holds the UTF-8 JSON encoded as Base64; NO_WRAP keeps it free of line
                // breaks.
                val base64 = message.toJson().toString().toByteArray(Charsets.UTF_8)
                val array = Base64.encode(base64, Base64.NO_WRAP)

                return FileUtils.writeBytes(queueFile, array)
            } catch (e: Exception) {
                ErrorLogger.NETWORK.log(e) { failureMessage() }
                return false
            }
        }

        private fun failureMessage(): String = "Couldn't store message"
    }
}
