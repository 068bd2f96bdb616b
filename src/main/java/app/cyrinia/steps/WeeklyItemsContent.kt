/*
 * Renders items[index] through renderDailyRecord, unless the derived flag bits and composer.r()
 * lead to composer.z().
 */
package app.cyrinia.steps

import app.exercise4.ActivityItemResult
import i0.g_2
import x.d_2

class WeeklyItemsContent(
    private val items: List<ActivityItemResult>
) : (d_2, Int, g_2, Int) -> Unit {

    override fun invoke(
        scope: d_2,
        index: Int,
        composer: g_2,
        flags: Int
    ) {
        var flags2: Int = flags
        if (flags and 0b1110 == 0) {
            flags2 = (if (composer.O(scope)) 4 else 2) or flags
        }
        if (flags and 0b1110000 == 0) {
            flags2 = flags2 or (if (composer.i(index)) 32 else 16)
        }
        // Flags 128, with composer.O and composer.i both returning false, yields 2|128|16 = 146,
        // which masks to 0b10010010, so composer.r() alone picks the branch.
        if ((flags2 and 0b1011011011) == 0b10010010 && composer.r()) {
            composer.z()
        } else {
            renderDailyRecord(
                record = items[index],
                composer = composer,
                flags = 8
            )
        }
    }
}
