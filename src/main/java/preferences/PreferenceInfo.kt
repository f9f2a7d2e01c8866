package preferences

/** A stored setting: its key in the settings file and the string id of its title. */
open class PreferenceInfo(val key: String, val title: Int)
