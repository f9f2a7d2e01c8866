package palette

/** IconGridFragment's name for the editor colour theme. */
typealias Theme = themes.Theme
