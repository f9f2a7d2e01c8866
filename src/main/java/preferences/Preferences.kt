/*
 * Settings are read from the "Preferences" file into LiveData when the single instance is built;
 * each save method commits to the file and then posts to the matching field, so observers learn of
 * a change only after it is written.
 */
package preferences

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData

/**
 * The settings, kept in the "Preferences" file and offered as LiveData so that the settings page,
 * the lists and the editors follow a change. One instance per application.
 */
class Preferences private constructor(val context: Context) {

    private val file = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE)

    val view = MutableLiveData(get(ListPreference.VIEW))
    val theme = MutableLiveData(get(ListPreference.THEME))
    val dateFormat = MutableLiveData(get(ListPreference.DATE_FORMAT))
    val textSize = MutableLiveData(get(ListPreference.TEXT_SIZE))

    val maxItems = MutableLiveData(get(SliderInfo.MAX_ITEMS))
    val maxLines = MutableLiveData(get(SliderInfo.MAX_LINES))

    /** The persisted tree URI of the auto-backup folder, or "emptyPath" when none is chosen. */
    val autoBackup = MutableLiveData(file.getString(AUTO_BACKUP, EMPTY_PATH)!!)

    private fun get(info: ListInfo) = file.getString(info.key, info.defaultValue)!!

    private fun get(info: SliderInfo) = file.getInt(info.key, info.defaultValue)

    fun savePreference(info: PreferenceInfo, value: String) {
        // commit writes before returning, but postValue delivers on the main thread later, so
        // reading the field right after a save can still give the old value.
        file.edit().putString(info.key, value).commit()
        when (info) {
            // when compares with equals, which ListInfo leaves as identity, so only these exact
            // objects match; TEXT_SIZE and any other PreferenceInfo update textSize.
            ListPreference.VIEW -> view
            ListPreference.THEME -> theme
            ListPreference.DATE_FORMAT -> dateFormat
            else -> textSize
        }.postValue(value)
    }

    fun saveSliderValue(info: SliderInfo, value: Int) {
        file.edit().putInt(info.key, value).commit()
        (if (info == SliderInfo.MAX_ITEMS) maxItems else maxLines).postValue(value)
    }

    fun saveAutoBackupPath(path: String) {
        file.edit().putString(AUTO_BACKUP, path).commit()
        autoBackup.postValue(path)
    }

    companion object {
        const val AUTO_BACKUP = "autoBackup"
        const val EMPTY_PATH = "emptyPath"

        @Volatile
        private var instance: Preferences? = null

        fun getInstance(context: Context): Preferences = synchronized(this) {
            // The instance keeps the Application, never an activity, and is rebuilt only when a
            // different Application arrives.
            val app = context as? Application ?: context.applicationContext
            instance?.takeIf { it.context === app } ?: Preferences(app).also { instance = it }
        }
    }
}
