/*
 * Supplies either the hosting activity's ViewModelStore or its default ViewModelProvider.Factory,
 * chosen by kind at construction. View models obtained through them are therefore scoped to the
 * activity rather than to the fragment.
 */
package app.settings.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Provides the activity's [ViewModelStore] (kinds 0, 2 and 4) or its default
 * [ViewModelProvider.Factory]
 */
class ViewModelLambda(fragment: Fragment, i: Int) :
    () -> Any {
    val fragment: Fragment
    val kind: Int
    /**
     * Kinds 1 and 3, and any value outside 0, 2 and 4, return the factory; requireActivity throws
     * if the fragment is detached when this is invoked.
     */
    override operator fun invoke(): Any {
        return when (kind) {
            0, 2, 4 -> {
                val edit: ViewModelStoreOwner = fragment.requireActivity()
                val store: ViewModelStore = edit.viewModelStore
                store
            }

            else -> {
                val webView = fragment.requireActivity()
                val factory: ViewModelProvider.Factory = webView.defaultViewModelProviderFactory
                factory
            }
        }
    }

    /**
     * Default Constructor
     *
     * @param fragment
     */
    init {
        this.fragment = fragment
        kind = i
    }
}
