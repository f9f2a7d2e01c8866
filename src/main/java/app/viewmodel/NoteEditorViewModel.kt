package app.viewmodel

/** StyleToggler's name for the editor's view model. */
typealias NoteEditorViewModel = viewmodel.NoteEditorViewModel
