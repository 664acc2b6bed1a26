/*
 * Groups shared byte readers over a MemorySegment, each reading one byte at an Int offset.
 */
package app.memory

import v4.MemorySegment

object SegmentAccessors {
    @JvmStatic
    val directAccessor: ByteReader = object : ByteReader {
        override fun read(segment: MemorySegment , offset: Int) = segment.getByte(offset)
    }
    private val emptyAccessor = object : FallbackByteReader {}
    private val delegatingAccessor = object : DelegatingByteReader {
        // Passes segment and offset on unchanged, so results match directAccessor exactly.
        override fun read(segment: MemorySegment , offset: Int) = directAccessor.read(segment , offset)
    }
}
