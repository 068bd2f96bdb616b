/*
 * Rebuilds messagesById from each emitted list of pain levels, keyed by each level's value, or
 * empties it when the list is empty.
 */
package app.messaging

import app.exercise4.PainLevel
import kotlinx.coroutines.flow.FlowCollector

class PainLevelsCollector(val activity: MessagingViewModel) : FlowCollector<List<PainLevel>> {
    override suspend fun emit(value: List<PainLevel>) {
        with(activity) {
            if (value.isNotEmpty()) {
                val total = value.size
                // The map is sized for the default 0.75 load factor so it need not resize: 6
                // levels give 6 / .75 = 8, plus 1 = 9.
                val capacity = (total / .75).toInt() + 1
                messagesById.value = LinkedHashMap<Int, PainLevel>(capacity)
                        .apply {
                            value.forEach {
                                // A repeated value overwrites the earlier entry but keeps that
                                // entry's first insertion position.
                                put(it.value, it)
                            }
                        }
            } else messagesById.value = emptyMap()
        }
    }
}
