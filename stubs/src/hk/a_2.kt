// Stands in for RxJava's CompositeDisposable as the build's minified name (hk.a_2, add = c) is
// called; it hands on to the real one.
package hk

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class a_2 : Disposable {
    private val group = CompositeDisposable()

    fun c(disposable: Disposable): Boolean = group.add(disposable)

    override fun dispose() = group.dispose()

    override fun isDisposed(): Boolean = group.isDisposed
}
