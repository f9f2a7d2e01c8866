package util

import app.work.ViewUtilsBase
import com.google.android.material.chip.ChipGroup

/** Shows [labels] as chips (ViewUtilsBase.populateChips) in the text size of the settings. */
fun ChipGroup.bindLabels(labels: List<String>, textSize: String) = ViewUtilsBase.populateChips(this, labels, textSize)
