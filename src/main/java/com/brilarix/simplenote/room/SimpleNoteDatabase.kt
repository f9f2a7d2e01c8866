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
        const val DatabaseName = "SimpleNoteDatabase"

        @Volatile
        private var instance: SimpleNoteDatabase? = null

        /** The one database of the app; the view models and the backup worker share it. */
        @JvmStatic
        fun getDatabase(context: Context): SimpleNoteDatabase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, SimpleNoteDatabase::class.java, DatabaseName)
                .build().also { instance = it }
        }
    }
}
