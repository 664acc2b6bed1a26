package com.braviria.internal

/**
 * Saves the timestamp of the last client request under "tsLastClient".
 */
internal class LastClientTimestampWriter(
    private val storage: SharedPrefsStore,
    private val timestamp: Long
) {
    suspend operator fun invoke() {
        // apply() writes to disk asynchronously, but the new value is readable right away.
        storage.preferences.value.edit()
            .putLong("tsLastClient", timestamp)
            .apply()
    }
}
