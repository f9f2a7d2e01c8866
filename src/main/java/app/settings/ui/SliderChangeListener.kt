/*
 * Saves a slider's value asynchronously on every change, whether or not the user moved it.
 */
package app.settings.ui

import com.google.android.material.slider.Slider
import com.brilarix.simplenote.fragments.SettingsFragment
import preferences.SliderInfo
import viewmodels.SaveSliderValueTask

class SliderChangeListener(val fragment: SettingsFragment,
                           val info: SliderInfo) : Slider.OnChangeListener {
  override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
    val model = fragment.model
    // toInt truncates, so 14.7 is saved as 14.
    model.executeAsync(SaveSliderValueTask(model, info, value.toInt(), null))
  }
}
