package app.exercise4

/**
 * A pair of colors used for a pain level when it is enabled or disabled, respectively.
 */
data class PainColorPair(
    val enabled: Int,
    val disabled: Int
)
