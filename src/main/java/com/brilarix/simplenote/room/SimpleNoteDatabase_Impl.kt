/*
 * Supplies Room with the open helper, the invalidation tracker and the DAO instances for the notes
 * database. createOpenHelper wraps a RoomOpenHelper delegate that creates, drops and opens the two
 * tables. onOpen hands the open database to Room and starts change tracking. The DAOs are made on
 * first use and then reused.
 */
package com.brilarix.simplenote.room

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.notes.room.DatabaseAccessor
import app.notes.room.LabelDao
import app.notes.room.LabelDaoApi
import app.notes.room.NoteDao

/**
 * What Room's annotation processor would generate for [SimpleNoteDatabase]: the schema (version 1),
 * the invalidation tracker and the DAOs. Lists and spans are JSON text columns.
 */
class SimpleNoteDatabase_Impl : SimpleNoteDatabase() {

    private val noteDaoImpl by lazy { NoteDao(this) }
    private val labelDaoImpl by lazy { LabelDao(this) }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Room records IDENTITY_HASH with version 1 and checks it on each open, so a schema change
        // needs a new hash and a new version together.
        val callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `BaseNote` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`type` TEXT NOT NULL, `folder` TEXT NOT NULL, `color` INTEGER NOT NULL, " +
                        "`barColor` INTEGER NOT NULL, `title` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, " +
                        "`labels` TEXT NOT NULL, `body` TEXT NOT NULL, `spans` TEXT NOT NULL, " +
                        "`items` TEXT NOT NULL, `alarmTime` TEXT NOT NULL, `images` TEXT NOT NULL)"
                )
                // A label's text is its primary key, so each name can be stored only once.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Label` (`value` TEXT NOT NULL, PRIMARY KEY(`value`))")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `BaseNote`")
                db.execSQL("DROP TABLE IF EXISTS `Label`")
                mCallbacks?.forEach { it.onDestructiveMigration(db) }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                mCallbacks?.forEach { it.onCreate(db) }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                mDatabase = db
                // Without starting the invalidation tracker here, writes would not reach observers
                // of the BaseNote and Label tables.
                internalInitInvalidationTracker(db)
                mCallbacks?.forEach { it.onOpen(db) }
            }
        }, IDENTITY_HASH, IDENTITY_HASH)
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build()
        )
    }

    /**
     * Only these two table names are tracked; a new table must be added here before its observers
     * will update.
     */
    override fun createInvalidationTracker() = InvalidationTracker(this, "BaseNote", "Label")

    override fun clearAllTables() {
        // This throws on the main thread unless main-thread queries are allowed, because the
        // deletes and VACUUM block.
        assertNotMainThread()
        val db = openHelper.writableDatabase
        try {
            beginTransaction()
            db.execSQL("DELETE FROM `BaseNote`")
            db.execSQL("DELETE FROM `Label`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
            // These steps run even when a delete failed. The checkpoint flushes the write-ahead
            // log, and VACUUM, which SQLite refuses inside a transaction, runs only when no outer
            // transaction is still open.
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!db.inTransaction()) db.execSQL("VACUUM")
        }
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> =
        mapOf(NoteDao::class.java to emptyList(), LabelDao::class.java to emptyList())

    override fun noteDao(): DatabaseAccessor = noteDaoImpl

    override fun labelDao(): LabelDaoApi = labelDaoImpl

    companion object {
        const val IDENTITY_HASH = "5b1c0e8a2f4d46c39a7e1d2b3c4f5a60"
    }
}
