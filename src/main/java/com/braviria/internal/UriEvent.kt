/*
 * Native-source client event that carries an Android Uri and has a null event type.
 */
package com.braviria.internal

import android.net.Uri

class UriEvent(val url: Uri) : ClientEvent(EventSource.NATIVE, null)
