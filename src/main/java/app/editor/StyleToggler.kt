/*
 * Turns bold (mode 0) or italic (any other mode) on and off in a note editor by adding and
 * removing BoldSpan or ItalicSpan objects. toggle reads the selection and picks NORMAL when a span
 * of the mode's class is already there, or the mode's typeface style otherwise, then hands that
 * style to applyStyle. applyStyle styles a selected range directly. At a collapsed caret it sets a
 * zero-length span that grows as the user types. It then writes the editable back into the editor
 * and moves the caret to the old selection end.
 */
package app.editor

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.widget.ImageView
import app.viewmodel.NoteEditorViewModel
import android.text.Editable
import android.text.Selection
import app.notes.ui.NoteEditorActivity
import com.brilarix.simplenote.OverflowEditText

class StyleToggler(
    context: Context,
    private val imageView: ImageView,
    private val mode: Int
) {
    /**
     * The last style requested of applyStyle, reset to NORMAL whenever a removal runs.
     */
    private var currentUserStyle = 0

    /**
     * Styles [text]'s selection in the editor of the activity that shows [imageView] (a NoteEditorActivity), or clears the
     * style where the selection already has it.
     */
    fun toggle(text: Editable) {
        val start = Selection.getSelectionStart(text)
        val end = Selection.getSelectionEnd(text)
        // Any span of the mode's class in the selection marks it as styled, whatever its style
        // value.
        val styled = text.getSpans(start, end, if (mode == 0) BoldSpan::class.java else ItalicSpan::class.java)
        val activity = imageView.context as NoteEditorActivity
        applyStyle(activity.viewModel, activity.binding.EnterBody,
            if (styled.isNotEmpty()) Typeface.NORMAL else if (mode == 0) Typeface.BOLD else Typeface.ITALIC)
    }

    fun applyStyle(viewModel: NoteEditorViewModel?, editor: OverflowEditText?, style: Int) {
        when (mode) {
            0 -> {
                if (viewModel == null) return
                try {
                    currentUserStyle = style
                    val selectionStart = editor?.selectionStart
                    val selectionEnd = editor?.selectionEnd
                    val editable = editor?.editableText
                    // Collapsed caret: with no bold span there, NORMAL changes nothing and
                    // returns, and any other style sets an empty span at the caret flagged
                    // EXCLUSIVE_INCLUSIVE.
                    if (selectionStart == selectionEnd) {
                        val spans =
                            editable?.getSpans(selectionStart!!, selectionEnd!!, BoldSpan::class.java)
                        if (spans!!.isNotEmpty()) {
                            for (span in spans) {
                                // A span flagged EXCLUSIVE_INCLUSIVE grows as text is typed at its
                                // end. Replacing it with an EXCLUSIVE_EXCLUSIVE copy over the same
                                // range freezes it, so the text already styled keeps the style.
                                if (editable != null && editable.getSpanFlags(span) == Spannable.SPAN_EXCLUSIVE_INCLUSIVE && span.style == Typeface.BOLD) {
                                    val start = editable.getSpanStart(span)
                                    val end = editable.getSpanEnd(span)
                                    val style2 = span.style
                                    editable.removeSpan(span)
                                    editable.setSpan(BoldSpan(style2), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                            }
                            // Example: caret at 5 with style BOLD sets an empty BoldSpan at 5..5
                            // flagged EXCLUSIVE_INCLUSIVE, so characters typed at 5 come out bold.
                            if (style != Typeface.NORMAL) {
                                if (selectionEnd != null && editable != null) editable.setSpan(BoldSpan(style), selectionEnd, selectionEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                            } else {
                                // Only the spans found before the freeze are removed. The frozen
                                // copies made above are not in spans, so text typed earlier stays
                                // bold and only further typing comes out plain. The button's
                                // colour filter and background are then cleared.
                                for (span in spans) {
                                    if (span.style == Typeface.BOLD && editable != null) editable.removeSpan(span)
                                }
                                currentUserStyle = Typeface.NORMAL
                                imageView.setColorFilter(null)
                                imageView.background = null
                            }
                        } else if (style == Typeface.NORMAL) return
                        else if (selectionStart != null && selectionEnd != null && editable != null) editable.setSpan(BoldSpan(style), selectionStart, selectionEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    } else if (selectionEnd != null && selectionEnd > selectionStart!!) {
                        // Range removal drops every BOLD-style span that overlaps the selection,
                        // including any part of it that lies outside the selection. A backwards
                        // range returns before setText.
                        if (style == Typeface.NORMAL) {
                            val spans = editable?.getSpans(selectionStart, selectionEnd, BoldSpan::class.java)
                            for (span in spans!!) {
                                if (span.style == Typeface.BOLD && editable != null) editable.removeSpan(span)
                            }
                            currentUserStyle = Typeface.NORMAL
                        } else {
                            // Example: selection 3..7 gets one BoldSpan on 3..7 flagged
                            // EXCLUSIVE_EXCLUSIVE, so typing at 7 stays plain.
                            editable?.setSpan(BoldSpan(style), selectionStart, selectionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    } else {
                        return
                    }
                    // Writes the edited Editable back into the editor and puts the caret at the
                    // old selection end, so a selected range ends up collapsed there. Exceptions
                    // anywhere in this bold branch are caught and dropped, leaving whatever span
                    // changes were already made.
                    editor?.setText(editable)
                    if (selectionEnd != null && editor != null) editor.setSelection(selectionEnd)
                } catch (ex: Exception) {
                }
            }
            else -> {
                // Same steps as the bold branch, using ItalicSpan and Typeface.ITALIC, but with no
                // try, so exceptions reach the caller. A null selection end here still goes on to
                // setText.
                if (viewModel == null) return
                currentUserStyle = style
                val selectionStart = editor?.selectionStart
                val selectionEnd = editor?.selectionEnd
                val editable = editor?.editableText
                if (selectionStart == selectionEnd) {
                    val spans = editable?.getSpans(selectionStart!!, selectionEnd!!, ItalicSpan::class.java)
                    if (spans!!.isNotEmpty()) {
                        for (span in spans) {
                            if (editable != null && editable.getSpanFlags(span) == Spannable.SPAN_EXCLUSIVE_INCLUSIVE && span.style == Typeface.ITALIC) {
                                val start = editable.getSpanStart(span)
                                val end = editable.getSpanEnd(span)
                                val style2 = span.style
                                editable.removeSpan(span)
                                editable.setSpan(ItalicSpan(style2), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        }
                        if (style != Typeface.NORMAL) {
                            if (selectionEnd != null && editable != null) editable.setSpan(ItalicSpan(style), selectionEnd, selectionEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                        } else {
                            for (span in spans) {
                                if (span.style == Typeface.ITALIC && editable != null) editable.removeSpan(span)
                            }
                            currentUserStyle = Typeface.NORMAL
                            imageView.setColorFilter(null)
                            imageView.background = null
                        }
                    } else if (style == Typeface.NORMAL) return
                    else if (selectionStart != null && selectionEnd != null && editable != null) editable.setSpan(ItalicSpan(style), selectionStart, selectionEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                } else if (selectionEnd != null) {
                    if (selectionEnd <= selectionStart!!) return
                    if (style == Typeface.NORMAL) {
                        val spans = editable!!.getSpans(selectionStart, selectionEnd, ItalicSpan::class.java)
                        for (span in spans) if (span != null && span.style == Typeface.ITALIC) editable.removeSpan(span)
                        currentUserStyle = Typeface.NORMAL
                    } else {
                        editable?.setSpan(ItalicSpan(style), selectionStart, selectionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
                editor?.setText(editable)
                if (editor != null && selectionEnd != null) editor.setSelection(selectionEnd)
            }
        }
    }

}
