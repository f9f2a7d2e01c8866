/*
 * Builds the settings page and keeps its rows in step with the stored preferences. Five list-style
 * preferences are observed, each through a PreferenceValueHandler whose index picks the row it
 * fills. The two sliders are set once from their current values and report changes through
 * SliderChangeListener. The backup, rate and feedback rows share SettingsClickListener, told apart
 * by index, and any activity started for a result is started by the host activity.
 */
package com.brilarix.simplenote.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.settings.ui.ChoiceDialogClickListener
import app.settings.ui.PreferenceValueHandler
import app.settings.ui.SettingsClickListener
import app.settings.ui.SliderChangeListener
import app.settings.ui.ViewModelLambda
import binding.SettingsBinding
import com.google.android.material.slider.Slider
import databinding.PreferenceBinding
import preferences.ListInfo
import preferences.SliderInfo
import viewmodel.NoteViewModel

/** The settings page: list and slider settings, backup, auto backup, rate and feedback. */
class SettingsFragment : Fragment() {

    /** The activity's view model. */
    @Suppress("UNCHECKED_CAST")
    val model: NoteViewModel by ViewModelLazy(
        NoteViewModel::class,
        ViewModelLambda(this, 2) as () -> ViewModelStore,
        ViewModelLambda(this, 3) as () -> ViewModelProvider.Factory
    )

    fun viewModel() = model

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = SettingsBinding.inflate(inflater, container)
        val preferences = model.preferences
        // Observing with the view's lifecycle delivers the stored value as soon as the view starts
        // and stops with the view, so a recreated view registers fresh handlers.
        preferences.view.observe(viewLifecycleOwner, PreferenceValueHandler(this, binding, 0)::invoke)
        preferences.theme.observe(viewLifecycleOwner, PreferenceValueHandler(this, binding, 1)::invoke)
        preferences.dateFormat.observe(viewLifecycleOwner, PreferenceValueHandler(this, binding, 2)::invoke)
        preferences.textSize.observe(viewLifecycleOwner, PreferenceValueHandler(this, binding, 3)::invoke)
        preferences.autoBackup.observe(viewLifecycleOwner, PreferenceValueHandler(this, binding, 4)::invoke)
        // These values are read once, not observed; the !! throws if either one is still unset
        // when the view is built.
        setupSlider(binding.MaxItems, SliderInfo.MAX_ITEMS, preferences.maxItems.value!!)
        setupSlider(binding.MaxLines, SliderInfo.MAX_LINES, preferences.maxLines.value!!)
        binding.ImportBackup.setOnClickListener(SettingsClickListener(this, 0))
        binding.ExportBackup.setOnClickListener(SettingsClickListener(this, 1))
        binding.Rate.setOnClickListener(SettingsClickListener(this, 2))
        binding.SendFeedback.setOnClickListener(SettingsClickListener(this, 3))
        return binding.root
    }

    private fun setupSlider(slider: Slider, info: SliderInfo, value: Int) {
        // The range and step are set before the value because Slider rejects a value outside its
        // range or off a step. The listener is added last, so the initial value is not reported as
        // a change.
        slider.valueFrom = info.min.toFloat()
        slider.valueTo = info.max.toFloat()
        slider.stepSize = 1f
        slider.value = value.toFloat()
        slider.addOnChangeListener(SliderChangeListener(this, info))
    }

    /** The results (20 import, 21 export, 22 auto-backup folder) go to MainActivity.onActivityResult. */
    @Deprecated("Fragment.startActivityForResult is deprecated")
    override fun startActivityForResult(intent: Intent, requestCode: Int) =
        requireActivity().startActivityForResult(intent, requestCode)

    companion object {

        /** Shows a list setting's title and current value; a tap opens its single-choice dialog. */
        @JvmStatic
        fun setupListPreference(fragment: SettingsFragment, binding: PreferenceBinding, info: ListInfo, value: String) {
            val entries = fragment.resources.getStringArray(info.entries)
            // indexOf gives -1 for a value that is not in entryValues, and getOrNull then leaves
            // the row's value empty. For example, entryValues ["a", "b"] with value "b" give 1, so
            // entries[1] is shown. This works only if entries and entryValues are in the same
            // order.
            val checked = info.entryValues.indexOf(value)
            binding.title.setText(info.title)
            binding.value.text = entries.getOrNull(checked)
            binding.layout.setOnClickListener(
                ChoiceDialogClickListener(fragment, info, entries, checked, info.entryValues)
            )
        }
    }
}
