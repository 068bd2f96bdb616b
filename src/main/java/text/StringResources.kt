package text

/**
 * Cipher step of one of the obfuscated build's string decoders (InitializationException's
 * message). The tree keeps neither its encoded data nor its key schedule, so it changes nothing.
 */
object StringResources {
    @JvmStatic
    fun advanceState(state: CharArray, key: CharArray, index: Int) {}
}
