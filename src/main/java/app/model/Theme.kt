package app.model

/** ThemeAdapter's name for the editor colour theme. */
typealias Theme = themes.Theme
