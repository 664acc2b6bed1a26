/*
 * Error 10020 for a failed download for a bid id, quoting the cause's message or the cause itself.
 */
package com.braviria.internal

internal class AdvertisingDownloadException(
  bidId: String,
  cause: Throwable?
): SdkException(
  10020,
  "Couldn't download advertising for bidId $bidId, cause: ${cause?.message ?: cause}",
  cause
)
