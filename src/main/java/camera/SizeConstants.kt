/*
 * Holds one shared SmartSize for 1920x1080, with long side 1920.
 */
package camera

object SizeConstants {
    val FULL_HD: SmartSize = SmartSize(1920, 1080)
}
