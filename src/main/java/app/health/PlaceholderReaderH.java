/*
 * An empty final subclass of r_2 with no fields or methods.
 */
package app.health;

import androidx.fragment.app.r_2;

public final class PlaceholderReaderH extends r_2 {
}
