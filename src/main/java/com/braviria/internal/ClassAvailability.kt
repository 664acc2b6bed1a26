package com.braviria.internal

/**
 * Tells whether an optional library is on the class path.
 */
internal object ClassAvailability {

    fun isClassAvailable(name: String): Boolean {
        return try {
            Class.forName(name)
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }
}
