/*
 * Declares the notes database and hands out one shared instance per application context, built
 * lazily under a lock.
 */
package com.brilarix.simplenote.room

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.notes.room.DatabaseAccessor
import app.notes.room.LabelDaoApi

/**
 * The notes database: the BaseNote and Label tables. Its implementation is
 * [SimpleNoteDatabase_Impl], which Room finds by name.
 */
abstract class SimpleNoteDatabase : RoomDatabase() {

    abstract fun noteDao(): DatabaseAccessor

    abstract fun labelDao(): LabelDaoApi

    /** Another name for [noteDao]. */
    fun dao(): DatabaseAccessor = noteDao()

    companion object {
        // This is also the database file's name, so renaming it opens a different file and the
        // existing notes are left in the old one.
        const val DatabaseName = "SimpleNoteDatabase"

        @Volatile
        private var instance: SimpleNoteDatabase? = null

        private var owner: Context? = null

        /**
         * The one database of the application; the view models and the backup worker share it. A
         * new application (a new Robolectric test) gets its own.
         */
        @JvmStatic
        fun getDatabase(context: Context): SimpleNoteDatabase = synchronized(this) {
            // The cached instance is reused only for the same application context object. Any
            // other context, such as a new test's application, builds a fresh database and
            // replaces both fields.
            instance?.takeIf { owner === context.applicationContext }
                ?: Room.databaseBuilder(context.applicationContext, SimpleNoteDatabase::class.java, DatabaseName)
                    .build().also { instance = it; owner = context.applicationContext }
        }
    }
}
