package app.clinic

/**
 * isFlavorBrandListed checks this list with contains, so each suffix must match exactly, including
 * the leading dot.
 */
object ClinicBrands {
    // Known brand suffixes.
    val brandNames = listOf(
        ".alpha",
        ".bravo",
        ".charlie",
        ".delta",
        ".echo",
        ".foxtrot",
        ".golf",
        ".golf",
        ".hotel",
        ".india",
        ".juliett",
        ".kilo",
        ".lima",
        ".mike",
        ".november",
        ".oscar",
        ".papa",
        ".quebec",
        ".romeo",
        ".sierra"
    )

    val isFlavorBrandListed: Boolean
        get() = brandNames.contains(".charlie")

    /** A clinic's own build shows its logo in place of the app's illustrations. */
    fun isWhiteLabel() = isFlavorBrandListed
}
