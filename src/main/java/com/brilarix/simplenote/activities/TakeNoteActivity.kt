/*
 * Edits a plain text note on top of NoteEditorActivity with NoteType.NOTE. configure wires the
 * title listener, tapping links in the body, and a custom selection menu. bindNoteData puts the
 * stored body into the editor and setupListeners attaches the body watcher. The companion applies
 * a CharacterStyle to the current selection only when both selection bounds exist.
 */
package com.brilarix.simplenote.activities

import android.text.style.CharacterStyle
import android.view.View
import com.brilarix.simplenote.R
import app.notepad.async.SwitchLambda
import model.NoteType
import movement.LinkMovementHelper
import titles.TitleChangeListener
import app.notes.ui.NoteActionModeCallback
import app.notes.ui.NoteEditorActivity
import app.notes.ui.StyleSpanAction
import app.notes.core.NoteUtils
import watchers.TextChangeWatcher

class TakeNoteActivity : NoteEditorActivity(NoteType.NOTE) {

    override fun configure() {

        NoteUtils.configureEditor(binding().EnterTitle, TitleChangeListener(this, 2))

        // Localized link and email labels, handed to SwitchLambda for the link movement handler.
        val noteObjects = arrayOf(getString(R.string.link), getString(R.string.email))

        binding().EnterBody.movementMethod =

            LinkMovementHelper(SwitchLambda(this, 2, noteObjects))

        binding().EnterBody.customSelectionActionModeCallback =

            NoteActionModeCallback(this)

        // Only a new note gets body focus; opened notes keep the default focus.
        if (noteData().isNewNote) binding().EnterBody.requestFocus()

    }

    override fun bindNoteData() {

        super.bindNoteData()

        binding().EnterBody.text = noteData().body

        binding().EnterBody.visibility = View.VISIBLE

        // Forces a redraw so the body set above shows at once.
        binding().EnterBody.invalidate()

    }

    override fun setupListeners() {

        super.setupListeners()

        binding().EnterBody.addTextChangedListener(TextChangeWatcher(this, 3))

        binding().formattingBar.visibility = View.VISIBLE

    }

    companion object {

        fun applyCharacterStyle(edit: TakeNoteActivity, style: CharacterStyle) {

            val selectionEnd = edit.binding().EnterBody.selectionEnd

            edit.binding().EnterBody.selectionStart.runIfSelectionValid(selectionEnd,

                StyleSpanAction(edit, style))

        }

        // Runs the action only when both selection bounds are set
        fun Int?.runIfSelectionValid(endIndex: Int?, action: (Int, Int) -> Unit) {

            // EditText reports -1 when there is no selection; with start 3 and end 8 the action
            // runs as action(3, 8), and a bare cursor (start equal to end) still passes.
            if (this != null && this != -1) {

                if (endIndex != null && endIndex != -1) {

                    action(this, endIndex)

                }

            }

        }

    }

}
