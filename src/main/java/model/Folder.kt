package model

/** Where a note lies: the lists (NOTES) or the trash (DELETED). */
enum class Folder { NOTES, DELETED }
