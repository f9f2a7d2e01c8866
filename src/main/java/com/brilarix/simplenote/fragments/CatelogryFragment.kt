/*
 * Shows the stored labels in a vertical list and adds an add-label menu action. ViewModelLambda
 * kinds 0 and 1 supply the view model's store and factory, and it is resolved lazily.
 * CategoryLambda kind 0 is the menu action and kind 1 the label observer. The binding and adapter
 * exist only between onCreateView and onDestroyView, so code that reaches them through this
 * fragment must allow for null.
 */
package com.brilarix.simplenote.fragments

import adapters.LabelAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.LinearLayoutManager
import app.notes.core.NoteUtils
import app.settings.ui.CategoryLambda
import app.settings.ui.ViewModelLambda
import binding.CategoryBinding
import com.brilarix.simplenote.R
import viewmodel.NoteViewModel

/** The folders page: the stored labels, with add (menu), rename and delete. */
class CatelogryFragment : Fragment() {

    /** The activity's view model. */
    @Suppress("UNCHECKED_CAST")
    val viewModel: Lazy<NoteViewModel> = ViewModelLazy(
        NoteViewModel::class,
        ViewModelLambda(this, 0) as () -> ViewModelStore,
        ViewModelLambda(this, 1) as () -> ViewModelProvider.Factory
    )

    var adapter: LabelAdapter? = null

    var binding: CategoryBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu is never called and the add action does not
        // appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        NoteUtils.addMenuAction(menu, R.string.add_label, R.drawable.ic_add_label, CategoryLambda(this, 0))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = CategoryBinding.inflate(inflater, container)
        val adapter = LabelAdapter(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // Both fields are stored before observing, so the observer finds them set when the first
        // label list arrives.
        this.binding = binding
        this.adapter = adapter
        // The observer is tied to the view's lifecycle, so updates stop when the view is
        // destroyed, before onDestroyView clears the fields.
        viewModel.value.labels.observe(viewLifecycleOwner, CategoryLambda(this, 1)::invoke)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        adapter = null
    }
}
