/*
 * Collects static helpers, exposed to Java through @JvmStatic: snackbar builders, a reflective
 * Bundle binder reader, date-format, collection and capacity helpers, and extension functions that
 * walk or rewrite type and descriptor objects. Every show* wrapper goes through
 * makeSnackbarFromRes into makeSnackbar, which picks a parent view, inflates the content layout
 * and registers the snackbar under the manager's lock. approximateFlexibleType and
 * approximateIntersectionType call each other, and each falls back through an elvis chain. The
 * only shared mutable state is getIBinderMethod, which getBinderCompat fills on its first
 * reflective lookup.
 */
package com.sendbird.android

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.valnetro.android.patient.cyrinia.R
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.android.material.snackbar.j_2
import logging.LogSink
import kotlin.reflect.jvm.internal.impl.types.a0_2
import kotlin.reflect.jvm.internal.impl.types.b1_2
import kotlin.reflect.jvm.internal.impl.types.e1_2
import kotlin.reflect.jvm.internal.impl.types.h0_2
import kotlin.reflect.jvm.internal.impl.types.m_2
import kotlin.reflect.jvm.internal.impl.types.y_2
import java.io.PrintWriter
import java.io.StringWriter
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashSet
import java.util.Locale
import java.util.concurrent.ExecutorService

object AppUtils : LogSink {

    /**
     * Cached reflective getter, filled by getBinderCompat on first use; it stays null after a
     * failed lookup, so the next call tries again.
     */
    @JvmField
    var getIBinderMethod: Method? = null

    @JvmStatic
    fun showNoWifiWarning(view: View): Snackbar {
        return view.makeSnackbarFromRes(R.string.video_no_wifi_warning)
    }

    @JvmStatic
    fun Throwable.rethrowFatal() {
        // Only these three error kinds are rethrown; any other throwable returns normally, so the
        // caller may swallow it.
        if (this is VirtualMachineError) throw this
        if (this is ThreadDeath) throw this
        if (this is LinkageError) throw this
    }

    @JvmStatic
    fun <K, V> Map<K, V>.firstEntryAsMap(): Map<K, V> {
        // Takes only the first entry in iteration order; on an empty map next() throws
        // NoSuchElementException.
        val (key, value) = entries.iterator().next()
        return Collections.singletonMap(key, value)
    }

    @JvmStatic
    fun sl.g_2.findNearestClassDescriptor(): sl.e_2? =
        c()?.let { parent ->
            if (this !is sl.w_2) {
                // Climbs through c() until the parent's own c() is an sl.w_2, then returns that
                // parent if it is an sl.e_2; a receiver that is itself an sl.w_2, or a null c(),
                // gives null.
                if (parent.c() is sl.w_2) {
                    parent as? sl.e_2
                } else {
                    parent.findNearestClassDescriptor()
                }
            } else {
                null
            }
        }

    @JvmStatic
    fun wk.d_2<*>.findAbortedContinuation(
        context: wk.f_2,
        value: Any?,
    ): kn.a2_2<*>? {
        // Returns null unless the receiver is a yk.d_2 and the context holds an element for
        // kn.b2_2.a.
        if (this !is yk.d_2) return null
        context.get(kn.b2_2.a) ?: return null
        var frame: yk.d_2 = this
        // Frames are followed through g() until one is a kn.l0_2 or g() returns null; the starting
        // frame is never tested as a kn.a2_2.
        while (frame !is kn.l0_2<*>) {
            frame = frame.g() ?: break
            // The first kn.a2_2 met gets the context and value stored into d and e before it is
            // returned.
            if (frame is kn.a2_2<*>) return frame.also {
                it.d = context
                it.e = value
            }
        }
        return null
    }

    @JvmStatic
    fun h0_2.withAbbreviation(abbreviatedType: h0_2): h0_2 {
        // When me.a_2.x reports true the type is returned unwrapped; otherwise it is paired with
        // the abbreviation.
        if (me.a_2.x(this)) return this
        return kotlin.reflect.jvm.internal.impl.types.a_2(this, abbreviatedType)
    }

    @JvmStatic
    fun <T> Collection<T>?.toArrayList(): List<T>? {
        // Null in gives null out; otherwise the elements are copied into a new ArrayList.
        return this?.let { ArrayList(it) }
    }

    // Capacity for a hash map that holds this many entries at a load factor of 0.75.
    @JvmStatic
    fun Int.growCapacity(): Int {
        // Worked numbers: -5 stays -5, 2 gives 3, 12 gives 12/0.75+1 = 17, and anything from 2^30
        // upward gives Int.MAX_VALUE.
        return if (this < 0) this else if (this < 3) this + 1 else if (this < 1073741824)
            (this / 0.75f + 1.0f).toInt() else Int.MAX_VALUE
    }

    @JvmStatic
    fun <K, V> mapOf(pair: tk.f_2<K, V>): Map<K, V> {
        // The result is an immutable single-entry map.
        return Collections.singletonMap(pair.a, pair.b)
    }

    @JvmStatic
    fun kn.g0_2.buildCoroutineContext(
        appContext: wk.f_2,
    ): wk.f_2 {
        val scopeContext = o()
        // When folding the scope context with kn.b0_2.b yields true, it is refolded from wk.g_2.a
        // with kn.a0_2.b before appContext is added.
        var context = (if (scopeContext.fold(false, kn.b0_2.b) as Boolean) {
            scopeContext.fold(wk.g_2.a, kn.a0_2.b) as wk.f_2
        } else {
            scopeContext
        }).plus(appContext)
        val dispatcher = kn.o0_2.b
        // kn.o0_2.b is added only when the context is not already that object and holds no element
        // for wk.e_2.a_2.a, so an existing element under that key is kept.
        if (context !== dispatcher && context.get(wk.e_2.a_2.a) == null) {
            context = context.plus(dispatcher)
        }

        return context
    }

    /**
     * Looks up [fqName] as a top-level class in its package scope; failing that, as an inner class of the class
     * found for its parent name.
     */
    @JvmStatic
    fun findClassByFqName(
        module: sl.u_2,
        fqName: kotlin.reflect.jvm.internal.impl.name.c_2,
        lookupLocation: zl.b_2,
    ): sl.c_2? {
        // Each recursive call moves to fqName.e(), so this check is what ends the climb; it ends
        // with null.
        if (fqName.d()) return null

        val memberScope = module.V(fqName.e()).u()

        (memberScope.g(fqName.g(), lookupLocation) as? sl.c_2)?.let {
            return it
        }
        return findClassByFqName(module, fqName.e(), lookupLocation)
            ?.G0()
            ?.g(fqName.g(), lookupLocation) as? sl.c_2
    }

    @JvmStatic
    fun mapJvmMethodDescriptor(mapper: ke.b_2, classDescriptor: sl.c_2, jvmDescriptor: String): String {
        val classMap = kotlin.reflect.jvm.internal.impl.builtins.jvm.c_2.a
        val fqNameUnsafe = qm.a_2.g(classDescriptor).j()
        val classId = classMap.g(fqNameUnsafe)
        // Names found through the class map take their internal name from rm.b_2; any other class
        // falls back to d4.b_2.m.
        val ownerInternalName = if (classId != null) {
            rm.b_2.b(classId).e()
        } else {
            d4.b_2.m(classDescriptor, androidx.compose.ui.platform.t_2.a)
        }

        return mapper.j(ownerInternalName, jvmDescriptor)
    }

    @JvmStatic
    fun View.getViewThemeAttr(resId: Int): Int {
        // The view's canonical class name is passed along with its context and the attribute id.
        return dg.b_2.c(context, resId, javaClass.canonicalName)
    }

    @JvmStatic
    fun Context.resolveThemeInt(resId: Int, defaultValue: Int): Int {
        val typedValue = dg.b_2.a(this, resId)
        // A null lookup result gives defaultValue.
        return typedValue?.data ?: defaultValue
    }

    @JvmStatic
    fun getUsDateTimeFormat(dateStyle: Int, timeStyle: Int): DateFormat {
        val builder = StringBuilder()
        // Example: dateStyle 2 and timeStyle 3 build "MMM d, yyyy h:mm a"; time styles 0 and 1
        // both add the zone.
        val datePattern = when (dateStyle) {
            0 -> "EEEE, MMMM d, yyyy"
            1 -> "MMMM d, yyyy"
            2 -> "MMM d, yyyy"
            3 -> "M/d/yy"
            else -> throw IllegalArgumentException("Unknown DateFormat style: $dateStyle")
        }
        builder.append(datePattern).append(" ")
        val timePattern = when (timeStyle) {
            0, 1 -> "h:mm:ss a z"
            2 -> "h:mm:ss a"
            3 -> "h:mm a"
            else -> throw IllegalArgumentException("Unknown DateFormat style: $timeStyle")
        }
        val pattern = builder.append(timePattern).toString()
        // Fixing Locale.US keeps month names and AM/PM markers in English whatever the device
        // locale.
        return SimpleDateFormat(pattern, Locale.US)
    }

    @JvmStatic
    fun logExecutorState(executor: ExecutorService): Boolean {
        ci.a_2.a("isEnabled $executor: shutdown=${executor.isShutdown}, terminated=${executor.isTerminated}")
        // True only while the executor is neither shut down nor terminated; the state is logged
        // either way.
        return !executor.isShutdown && !executor.isTerminated
    }

    @JvmStatic
    fun View.makeSnackbarFromRes(message: Int, duration: Int = 0, extra: String? = null): Snackbar {
        // Duration 0 and a null extra are the defaults the show* wrappers rely on.
        return makeSnackbar(this, resources.getString(message), duration, extra)
    }

    /**
     * Makes a Snackbar under the nearest CoordinatorLayout above [view], or else the content view or the outermost
     * FrameLayout below it, and hands it to the Snackbar manager for display.
     * A non-blank [extra] is appended to the message in brackets.
     */
    @JvmStatic
    fun makeSnackbar(view: View, message: String, duration: Int, extra: String?): Snackbar {
        var message = message
        if (!extra.isNullOrBlank()) {
            message += "\n[$extra]"
        }

        val contentStyleAttrs = Snackbar.s
        var parent: ViewGroup? = null
        var currentView: View? = view

        // Climbs the view's parents; a later FrameLayout overwrites an earlier one, so the
        // fallback is the outermost non-content FrameLayout met.
        while (currentView != null) {
            if (currentView is CoordinatorLayout) {
                // We have found an CoordinatorLayout
                parent = currentView as ViewGroup?
                break
            }
            if (currentView is FrameLayout) {
                if (currentView.id == android.R.id.content) {
                    // If we've hit the decor content view, then we didn't find a CoL in the
                    // hierarchy, so use it.
                    parent = currentView as ViewGroup?
                    break
                }
                // It's not the content view but we'll use it as our fallback
                parent = currentView as ViewGroup?
            }
            val p = currentView.parent
            currentView = if (p is View) p else null
        }
        if (parent == null) {
            throw IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.")
        }

        // The loop above always assigns parent or reaches the throw, so the non-null assertions
        // hold.
        val context = parent!!.context

        val inflater = LayoutInflater.from(context)

        // The Material layout is used only when both content style attributes are set.
        val attributes = context.obtainStyledAttributes(contentStyleAttrs)
        val backgroundAttr = attributes.getResourceId(0, -1)
        val fontAttr = attributes.getResourceId(1, -1)
        attributes.recycle()
        val layoutId = if ((backgroundAttr == -1) or (fontAttr == -1)) R.layout.design_layout_snackbar_include else R.layout.mtrl_layout_snackbar_include
        val content = inflater.inflate(layoutId, parent!!, false) as SnackbarContentLayout

        val snackbar = Snackbar(context, parent!!, content, content)
        (snackbar.c.getChildAt(0) as SnackbarContentLayout).getMessageView().setText(message)
        snackbar.e = duration

        val manager = j_2.b()
        val managedDuration = snackbar.i()
        val callback = snackbar.n
        // Every state change on the manager runs under the lock held in manager.a, and the
        // snackbar is returned from inside it.
        synchronized(manager.a) {
            // When manager.c(callback) holds, the current record's duration is replaced and its
            // pending handler messages are dropped before g runs on it again.
            if (manager.c(callback)) {
                val current = manager.c
                current.b = managedDuration
                manager.b.removeCallbacksAndMessages(current)
                manager.g(manager.c)
            } else {
                // Otherwise the record for this callback is updated in place or newly created and
                // stored in manager.d.
                if (manager.d(callback)) {
                    manager.d.b = managedDuration
                } else {
                    manager.d = j_2.c_2(managedDuration, callback)
                }
                val current = manager.c
                // When there is no current record, or manager.a(current, 4) is false, the current
                // slot is cleared and h runs.
                if (current == null || !manager.a(current, 4)) {
                    manager.c = null
                    manager.h()
                }
            }
            return snackbar
        }
    }

    @JvmStatic
    fun View.showVideoErrorSnackbar(): Snackbar {
        return makeSnackbarFromRes(R.string.video_generic_error)
    }

    @JvmStatic
    fun View.showGenericErrorSnackbar(extra: String? = null): Snackbar {
        return makeSnackbarFromRes(R.string.generic_error,extra=extra)
    }

    @JvmStatic
    fun View.showNoInternetSnackbar(): Snackbar {
        return makeSnackbarFromRes(R.string.no_internet_indicator)
    }

    @JvmStatic
    fun View.showNoInternetIndefinite(): Snackbar {
        // LENGTH_INDEFINITE keeps this snackbar up until it is dismissed.
        return makeSnackbarFromRes(R.string.no_internet_indicator, Snackbar.LENGTH_INDEFINITE)
    }

    @JvmStatic
    fun View.showNoInternetExceptionSnackbar(extra: String?): Snackbar {
        return makeSnackbarFromRes(R.string.no_internet_exception, extra = extra)
    }

    @JvmStatic
    fun blendColor(background: Int, foreground: Int, ratio: Float): Int {
        // Example: foreground alpha 255 and ratio 0.5 give Math.round(127.5) = 128.
        val alpha = Math.round(Color.alpha(foreground) * ratio)
        // The foreground with the scaled alpha is then combined with the background by u2.a_2.b.
        val newColor = u2.a_2.e(foreground, alpha)
        return u2.a_2.b(newColor, background)
    }

    @JvmStatic
    fun getBinderCompat(bundle: Bundle, key: String?): IBinder? {
        // When sd.c0_2.a is at least 18 the public Bundle.getBinder call is used and reflection is
        // skipped.
        if (sd.c0_2.a >= 18) {
            return bundle.getBinder(key)
        }
        // Older platforms only expose the binder getter through reflection.
        if (getIBinderMethod == null) {
            try {
                // The lookup runs once and its result is reused by later calls.
                val getIBinderMethod = Bundle::class.java.getMethod(
                    "getIBinder",
                    String::class.java,
                )
                AppUtils.getIBinderMethod = getIBinderMethod
                getIBinderMethod.isAccessible = true
            } catch (e: NoSuchMethodException) {
                Log.i(TAG, sd.o.a("Failed to retrieve getIBinder method", e))
                // A missing method yields null without caching, so the lookup is retried next
                // time.
                return null
            }
        }
        try {
            // Each invocation failure is logged and falls through to the null return.
            return getIBinderMethod!!.invoke(bundle, key) as IBinder?
        } catch (e: InvocationTargetException) {
            Log.i(TAG, sd.o.a("Failed to invoke getIBinder via reflection", e))
        } catch (e: IllegalAccessException) {
            Log.i(TAG, sd.o.a("Failed to invoke getIBinder via reflection", e))
        } catch (e: IllegalArgumentException) {
            Log.i(TAG, sd.o.a("Failed to invoke getIBinder via reflection", e))
        }
        return null
    }

    @JvmStatic
    fun Throwable.stackTraceToString(): String {
        val sw = StringWriter()
        // printStackTrace writes the full trace, including causes, into the StringWriter.
        this.printStackTrace(PrintWriter(sw))
        return sw.toString()
    }

    @JvmStatic
    fun e1_2.approximateFlexibleType(allow: Boolean = false): e1_2 {
        // The result of m_2.d.a wins; failing that, the intersection approximation; otherwise
        // W0(false).
        return m_2.d.a(this, allow) ?: approximateIntersectionType() ?: W0(false)
    }

    @JvmStatic
    fun a0_2.approximateIntersectionType(): h0_2? {
        // Returns null unless S0() is a y_2.
        val s = S0() as? y_2 ?: return null
        var isApproximated = false
        // Only elements for which b1_2.h is true are rewritten, through
        // V0().approximateFlexibleType(), and any such rewrite marks the set as changed.
        val upper = s.b.map {
            var upperBound = it
            if (b1_2.h(upperBound)) {
                isApproximated = true
                upperBound = upperBound.V0().approximateFlexibleType()
            }
            upperBound
        }

        // When nothing was rewritten the result is null, so callers fall back to their next
        // option.
        val newType = if (isApproximated) {
            val alternative = s.a?.run {
                if (b1_2.h(this)) this.V0().approximateFlexibleType() else this
            }
            // LinkedHashSet drops duplicates while keeping order, and the rewritten alternative is
            // carried onto the new set.
            y_2(LinkedHashSet(upper)).apply {
                this.a = alternative
            }
        } else {
            null
        }
        return newType?.c()
    }

    @JvmStatic
    fun h0_2.approximateSimpleType(allow: Boolean): h0_2 {
        // Same fallback order as approximateFlexibleType, ending with Z0_2(false).
        return m_2.d.a(this, allow) ?: approximateIntersectionType() ?: Z0_2(false)
    }

    /**
     * Log tag used by getBinderCompat.
     */
    private const val TAG = "BundleUtil"
}
