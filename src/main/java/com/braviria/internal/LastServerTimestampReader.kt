/*
 * Reads the stored last server timestamp, giving 0 when none is saved.
 */
package com.braviria.internal

internal class LastServerTimestampReader internal constructor(private val storage: SharedPrefsStore) {
    internal suspend fun read(): Long {
        return storage.preferences.value.getLong("tsLastServer", 0L)
    }
}
