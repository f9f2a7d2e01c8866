package model

/** A row of a notes list. */
interface ListItem
