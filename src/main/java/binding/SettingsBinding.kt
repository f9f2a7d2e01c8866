/*
 * Inflates the settings layout and gathers its views: rows wrapped by PreferenceBinding, two
 * sliders and plain text actions.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.brilarix.simplenote.R
import com.google.android.material.slider.Slider
import databinding.PreferenceBinding

/** View binding of R.layout.fragment_settings, the settings page. */
class SettingsBinding(
    private val rootView: View,
    val View: PreferenceBinding,
    val Theme: PreferenceBinding,
    val DateFormat: PreferenceBinding,
    val TextSize: PreferenceBinding,
    val AutoBackup: PreferenceBinding,
    val MaxItems: Slider,
    val MaxLines: Slider,
    val ImportBackup: TextView,
    val ExportBackup: TextView,
    val Rate: TextView,
    val SendFeedback: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): SettingsBinding {
            val root = inflater.inflate(R.layout.fragment_settings, parent, false)
            // Binds one preference row by finding its view and handing it to
            // PreferenceBinding.bind; it captures root, so it serves only this inflate call.
            fun row(id: Int) = PreferenceBinding.bind(root.findViewById(id))
            // Arguments follow the constructor's order; swapping two of the same type still
            // compiles but wires a field to the wrong view.
            return SettingsBinding(
                root, row(R.id.View), row(R.id.Theme), row(R.id.DateFormat), row(R.id.TextSize),
                row(R.id.AutoBackup), root.findViewById(R.id.MaxItems), root.findViewById(R.id.MaxLines),
                root.findViewById(R.id.ImportBackup), root.findViewById(R.id.ExportBackup),
                root.findViewById(R.id.Rate), root.findViewById(R.id.SendFeedback)
            )
        }
    }
}
