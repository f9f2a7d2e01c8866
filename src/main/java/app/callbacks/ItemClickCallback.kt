package app.callbacks

/** The label dialog's callback, given the labels checked when OK is pressed. */
typealias ItemClickCallback = callbacks.ItemClickCallback<List<String>>
