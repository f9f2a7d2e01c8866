/*
 * Robolectric tests for NoteUtils. They cover turning StyleRepresentation ranges into spans and
 * choosing a FontInfo with ModuleSelector kind 4. They also cover rethrowing a wrapped failure and
 * wiring an EditText's keys and editor actions to a callback.
 */
package app.notes.core

import android.app.Application
import android.graphics.Typeface
import android.net.Uri
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.provider.FontsContractCompat.FontInfo
import org.robolectric.RuntimeEnvironment
import analytics.module.ModuleSelector
import model.StyleRepresentation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NoteUtilsTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Only bold, link and strike can be set here; the two middle flags are always false.
     */
    private fun style(start: Int, end: Int, bold: Boolean = false, link: Boolean = false, strike: Boolean = false) =
        StyleRepresentation(bold, link, false, false, strike, start, end)

    @Test
    fun styledTextSpansAndBestFontMatch() {
        // The link covers indexes 3 to 15 of the 15-character text, and the strike range runs to
        // 99, past its end.
        val text = NoteUtils.buildStyledText("Hi ann@mail.com", listOf(style(0, 2, bold = true), style(3, 15, link = true), style(3, 99, strike = true)))
        assertEquals(Typeface.BOLD, text.getSpans(0, 2, StyleSpan::class.java).single().style)
        // A link over an email address becomes a mailto URL.
        assertEquals("mailto:ann@mail.com", text.getSpans(3, 15, URLSpan::class.java).single().url)
        // The strike span is cut to end at the text length, 15, instead of 99.
        assertEquals(15, text.getSpanEnd(text.getSpans(0, 15, StrikethroughSpan::class.java).single()))

        val fonts = listOf(400 to false, 700 to true, 700 to false).map { FontInfo(Uri.EMPTY, 0, it.first, it.second, 0) }.toTypedArray()
        val selector = ModuleSelector(4)
        // Argument 0 picks the 400 upright font, 1 picks the 700 upright font, and 3 picks the 700
        // italic font.
        assertEquals(listOf(fonts[0], fonts[2], fonts[1]), listOf(0, 1, 3).map { NoteUtils.selectBestMatch(fonts, it, selector) })
    }

    @Test
    fun failuresRethrowAndEditorCallbacksFire() {
        val failure = IOException("disk")
        // throwIfFailure rethrows the very exception that wrapFailure held.
        assertSame(failure, assertThrows(IOException::class.java) { NoteUtils.throwIfFailure(NoteUtils.wrapFailure(failure)) })
        // A plain value passes through without throwing.
        NoteUtils.throwIfFailure("a value")

        var calls = 0
        val editor = EditText(app)
        NoteUtils.configureEditor(editor) { calls++ }
        // An Enter press and release plus an IME Next action add up to two callback calls.
        editor.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        editor.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        editor.onEditorAction(EditorInfo.IME_ACTION_NEXT)
        assertEquals(2, calls)
    }
}
