package preferences

/**
 * A setting chosen from a list: [entries] is the string-array shown, [entryValues] the values
 * stored for them, in the same order.
 */
class ListInfo(
    key: String,
    title: Int,
    val entries: Int,
    val entryValues: Array<String>,
    val defaultValue: String
) : PreferenceInfo(key, title)
