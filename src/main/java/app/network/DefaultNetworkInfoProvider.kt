/*
 * Implements NetworkInfoProvider with no lifecycle work: initialize and release do nothing, and
 * getNetworkInfo returns a newly constructed default NetworkInfo, never null though the interface
 * allows it. The class is open, so subclasses can override any of these. Its companion adds
 * Java-visible attribute id arrays and a helper that builds and throws a null-check error from an
 * index.
 */
package app.network

import android.content.Context
import com.valnetro.android.patient.cyrinia.R
import com.datadog.android.core.model.NetworkInfo

/**
 * Provider that does no setup and always reports a [NetworkInfo] with default values.
 */
open class DefaultNetworkInfoProvider : NetworkInfoProvider {
  /**
   * Nothing is set up or held, so initialize and release may be called in any order or skipped
   * entirely.
   */
  override fun initialize(context: Context) {}
  override fun release(context: Context) {}
  override fun getNetworkInfo(): NetworkInfo {
    return NetworkInfo()
  }

  companion object {
    // Attribute id sets for color state list items, fonts and gradients.
    @JvmField
    val COLOR_STATE_LIST_ITEM_ATTRS = intArrayOf(
      android.R.attr.color, android.R.attr.alpha, android.R.attr.lStar, R.attr.alpha,
      R.attr.lStar
    )

    @JvmField
    val FONT_FAMILY_ATTRS = intArrayOf(
      R.attr.fontProviderAuthority, R.attr.fontProviderCerts,
      R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage,
      R.attr.fontProviderQuery, R.attr.fontProviderSystemFontFamily
    )

    @JvmField
    val FONT_FAMILY_FONT_ATTRS = intArrayOf(
      android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle,
      android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, R.attr.font, R.attr.fontStyle,
      R.attr.fontVariationSettings, R.attr.fontWeight, R.attr.ttcIndex
    )

    @JvmField
    val GRADIENT_COLOR_ATTRS = intArrayOf(
      android.R.attr.startColor, android.R.attr.endColor, android.R.attr.type,
      android.R.attr.centerX, android.R.attr.centerY, android.R.attr.gradientRadius, android.R.attr.tileMode,
      android.R.attr.centerColor, android.R.attr.startX, android.R.attr.startY, android.R.attr.endX,
      android.R.attr.endY
    )

    @JvmField
    val GRADIENT_COLOR_ITEM_ATTRS = intArrayOf(android.R.attr.color, android.R.attr.offset)

    /**
     * Throws the error for a null parameter or return value, chosen by [index].
     */
    @JvmStatic
    fun reportNull(index: Int) {
      // Indices 7 and 10 are the only return-value cases; every other int, including unlisted
      // ones, reports a null argument.
      val isReturn = index == 7 || index == 10
      val format = if (!isReturn) "Argument for @NotNull parameter '%s' of %s.%s must not be null"
      else "@NotNull method %s.%s must not return null"
      // Slots match the format placeholders: parameter name, class and method for argument errors;
      // class then method for return errors.
      val args = arrayOfNulls<Any>(if (!isReturn) 3 else 2)
      args[0] = when (index) {
        1, 3, 18, 20 -> "supertype"
        4 -> "typeCheckingProcedureCallbacks"
        5, 8, 23 -> "parameter"
        6, 9 -> "argument"
        7, 10 -> "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckingProcedure"
        11 -> "type1"
        12 -> "type2"
        13 -> "typeParameter"
        14 -> "typeArgument"
        15 -> "typeParameterVariance"
        16 -> "typeArgumentVariance"
        21 -> "subtypeArgumentProjection"
        22 -> "supertypeArgumentProjection"
        else -> "subtype"
      }
      args[1] = when (index) {
        7 -> "getOutType"
        10 -> "getInType"
        else -> "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckingProcedure"
      }
      // Unlisted indices such as 0, 2 or 24 take the else branches here and above, naming
      // parameter subtype in findCorrespondingSupertype.
      when (index) {
        5, 6 -> args[2] = "getOutType"
        // Writing args[2] here would overflow the two-slot array used for return errors and throw
        // ArrayIndexOutOfBoundsException.
        7, 10 -> {}
        8, 9 -> args[2] = "getInType"
        11, 12 -> args[2] = "equalTypes"
        13, 14, 15, 16 -> args[2] = "getEffectiveProjectionKind"
        17, 18 -> args[2] = "isSubtypeOf"
        19, 20 -> args[2] = "checkSubtypeForTheSameConstructor"
        21, 22, 23 -> args[2] = "capture"
        else -> args[2] = "findCorrespondingSupertype"
      }
      // Example: index 11 yields "Argument for @NotNull parameter 'type1' of
      // kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckingProcedure.equalTypes must not
      // be null"; index 7 yields that class path plus ".getOutType must not return null".
      val message = String.format(format, *args)
      // It never returns normally: IllegalArgumentException for arguments, IllegalStateException
      // for return values.
      throw if (!isReturn) IllegalArgumentException(message) else IllegalStateException(message)
    }
  }
}
