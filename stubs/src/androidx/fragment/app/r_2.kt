// Stands in for the base class R8 merged under this AndroidX Fragment name for the Samsung Health
// one-day readers (app/health): they override n() to give the day's records. Only that member.
package androidx.fragment.app

abstract class r_2 {
    open fun n(): List<*> = emptyList<Any?>()
}
