/*
 * The request methods a message can use; MessageBuilder starts with POST.
 */
package com.braviria.internal

internal enum class HttpMethod { GET, POST }
