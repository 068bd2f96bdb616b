package app.exercise4

/**
 * Description of a pain level.
 */
data class PainLevel(
    val title: String,
    val description: String,
    val value: Int,
    val color: PainColorPair
)
