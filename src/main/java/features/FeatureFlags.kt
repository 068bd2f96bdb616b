package features

/** Whether the credential store is switched off; it is on. */
object FeatureFlags {
    @JvmStatic
    fun isDisabled(): Boolean = false
}
