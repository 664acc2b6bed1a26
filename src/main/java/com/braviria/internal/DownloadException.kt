package com.braviria.internal

/** A file that could not be downloaded from url. */
internal class DownloadException(val url: String, cause: Throwable) : Exception("Couldn't download $url", cause)
