package com.valnetro.android.patient

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.shadows.ShadowLooper

/** Reads and drives a screen as a person would: its texts, its Compose fields and buttons. */
object ScreenText {
    /** The texts a screen shows: its text views' and its Compose content's, in layout order. */
    fun of(activity: Activity): List<String> {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            if (view is TextView && view.isShown && view.text.isNotBlank()) texts += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        nodes(activity).forEach { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { if (it.text.isNotEmpty()) texts += it.text }
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { if (it.text.isNotEmpty()) texts += it.text }
        }
        return texts
    }

    /** Types into the text field labelled [label]. */
    fun type(activity: Activity, label: String, value: String) {
        val field = nodes(activity).first { node ->
            node.config.getOrNull(SemanticsActions.SetText) != null && label in textsBelow(node)
        }
        field.config[SemanticsActions.SetText].action!!(AnnotatedString(value))
        ShadowLooper.idleMainLooper()
    }

    /** Whether the clickable element showing [text] is enabled. */
    fun isEnabled(activity: Activity, text: String) =
        clickable(activity, text).config.getOrNull(SemanticsProperties.Disabled) == null

    /** Clicks the clickable element showing [text] (an enabled one first, as a finger would reach it inside a disabled one). */
    fun click(activity: Activity, text: String) {
        val enabled = nodes(activity).firstOrNull { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null && node.config.getOrNull(SemanticsProperties.Disabled) == null &&
                text in textsBelow(node)
        }
        (enabled ?: clickable(activity, text)).config[SemanticsActions.OnClick].action!!()
        ShadowLooper.idleMainLooper()
    }

    private fun clickable(activity: Activity, text: String) = nodes(activity).first { node ->
        node.config.getOrNull(SemanticsActions.OnClick) != null && text in textsBelow(node)
    }

    private fun textsBelow(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }) + node.children.flatMap(::textsBelow)

    private fun nodes(activity: Activity): List<SemanticsNode> {
        ShadowLooper.idleMainLooper()
        val roots = mutableListOf<SemanticsNode>()
        fun walk(view: View) {
            if (view is ViewRootForTest) roots += view.semanticsOwner.unmergedRootSemanticsNode
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        val all = mutableListOf<SemanticsNode>()
        fun collect(node: SemanticsNode) {
            all += node
            node.children.forEach(::collect)
        }
        roots.forEach(::collect)
        return all
    }
}
