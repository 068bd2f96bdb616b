// Stands in for RxJava's Schedulers as the build's minified name (rk.a_2.a) is read.
package rk

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

object a_2 {
    @JvmField
    val a: Scheduler = Schedulers.computation()
}
