/*
 * Reads the stored last client timestamp, giving 0 when none is saved.
 */
package com.braviria.internal

internal class LastClientTimestampReader internal constructor(private val storage: SharedPrefsStore) {
    internal suspend fun read(): Long {
        return storage.preferences.value.getLong("tsLastClient", 0L)
    }
}
