/*
 * Version number type built on BinaryVersion, with CURRENT fixed at 1.0.7 and a reader that
 * rebuilds versions from a binary stream.
 */
package app.version

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion as VersionBase
import java.io.DataInputStream
import java.io.InputStream

class SemanticVersion(vararg numbers: Int) : VersionBase(*numbers) {
    companion object {
        @JvmField
        val CURRENT = SemanticVersion(1, 0, 7)
        @JvmField
        val NONE: SemanticVersion? = null

        init {
            SemanticVersion()
        }

        // Reads a count followed by that many version numbers.
        @JvmStatic
        fun read(stream: InputStream): SemanticVersion {
            val string = DataInputStream(stream)
            // A count of zero or less yields a version with no numbers; a stream that ends early
            // throws EOFException.
            return SemanticVersion(*(1..string.readInt())
                .map { string.readInt() }.toIntArray())
        }
    }
}
