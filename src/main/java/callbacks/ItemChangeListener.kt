package callbacks

import android.app.Activity

/**
 * Hands the checklist editor to the row listeners, which write each change into
 * [activity]'s checklist.
 */
class ItemChangeListener(val activity: Activity, val kind: Int)
