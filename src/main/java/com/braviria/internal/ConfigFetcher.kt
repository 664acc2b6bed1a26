/*
 * Parses the config response body into a RemoteConfig, wrapped in a Result.
 */
package com.braviria.internal

/** Reads the /v1/config answer. */
internal object ConfigFetcher {
    class Result(val config: RemoteConfig)

    suspend fun fetch(response: ServerResponse) = Result(RemoteConfig(response.parseBody()))
}
