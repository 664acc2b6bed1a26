/*
 * Error for a failed video resume, with fixed code 10012 and a cause.
 */
package com.braviria.internal

internal class VideoResumeException(cause: Exception) :
    SdkException(10012, "Couldn't resume video", cause)
