package app.callbacks

/** The action the label dialog runs from its OK button when there are no labels to pick. */
typealias EditorActionHandler = () -> Unit
