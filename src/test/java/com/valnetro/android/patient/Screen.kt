package com.valnetro.android.patient

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.fail
import org.robolectric.shadows.ShadowLooper

/** Acts on a screen's Compose content as a person would: finds nodes by their text and uses them. */
object Screen {
    /** Idles the main looper until [done] holds, while background work (network, Room) goes on. */
    fun waitUntil(timeoutMs: Long = 40_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            if (System.currentTimeMillis() > end) fail("condition not met in $timeoutMs ms")
            Thread.sleep(20)
        }
    }

    /** Measures and lays out the activity's Compose roots, as a frame would (the host draws no frames). */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun layOut(activity: Activity) {
        fun walk(view: View) {
            if (view is ViewRootForTest) view.measureAndLayoutForTest()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        ShadowLooper.idleMainLooper()
        walk(activity.window.decorView)
    }

    fun nodes(activity: Activity): List<SemanticsNode> {
        ShadowLooper.idleMainLooper()
        val nodes = mutableListOf<SemanticsNode>()
        fun collect(node: SemanticsNode) {
            nodes += node
            node.children.forEach(::collect)
        }
        fun walk(view: View) {
            if (view is ViewRootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        // Dialogs (Compose AlertDialog) have windows of their own.
        windowRoots().filter { it !== activity.window.decorView }.forEach(::walk)
        return nodes
    }

    @Suppress("UNCHECKED_CAST")
    private fun windowRoots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        return views.toList()
    }

    /** The texts of every node on the screen, dialogs included. */
    fun texts(activity: Activity): List<String> = nodes(activity).flatMap { it.texts() }

    private fun SemanticsNode.texts() =
        (config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text)

    /** The node showing [text] (as text or as a field's content) that can be clicked or edited. */
    private fun actionable(activity: Activity, text: String): SemanticsNode {
        fun SemanticsNode.acts() = config.getOrNull(SemanticsActions.OnClick) != null ||
            config.getOrNull(SemanticsActions.SetText) != null
        val node = nodes(activity).firstOrNull { text in it.texts() } ?: error("no node shows \"$text\"")
        var n: SemanticsNode? = node
        while (n != null && !n.acts()) n = n.parent
        return n ?: error("\"$text\" is not clickable")
    }

    fun click(activity: Activity, text: String) {
        actionable(activity, text).config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }

    /** Clicks the [index]th button (Role.Button) in layout order, for icon buttons without text. */
    fun clickButton(activity: Activity, index: Int) {
        val buttons = nodes(activity).filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Button }
        buttons[index].config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }

    /** Replaces the text of the field that now shows [current]. */
    fun type(activity: Activity, current: String, text: String) {
        actionable(activity, current).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        ShadowLooper.idleMainLooper()
    }
}
