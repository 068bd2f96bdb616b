/*
 * Keeps a single process-wide atomic integer, starting at zero, for shared counting.
 */
package counters

import java.util.concurrent.atomic.AtomicInteger

object SequenceHolder {
    val counter = AtomicInteger(0)
}
