/*
 * Packs several unrelated one-argument callbacks into one class: kind picks the branch, target and
 * arg hold the values each branch was built with, and p1 is the value passed at call time. The
 * branches remove a posted runnable, show picked images, offer choices for a clicked link, settle
 * a Completer from a finished job, react to a label check, save a note's new list, and map a list
 * into a ValueHolder.
 */
package app.notepad.async

import adapters.ImageAdapter
import android.content.DialogInterface
import android.text.style.URLSpan
import android.view.View
import android.widget.Toast
import app.notes.ui.LinkClickListener
import app.notes.ui.NoteEditorActivity
import app.settings.ui.NoteListFragment
import callbacks.ItemClickCallback
import com.brilarix.simplenote.R
import com.brilarix.simplenote.activities.TakeNoteActivity
import com.brilarix.simplenote.fragments.CatelogryFragment
import futures.Completer
import jobs.CompletedExceptionally
import jobs.CoroutineBuilders
import jobs.Deferred
import jobs.Incomplete
import jobs.Job
import jobs.state
import materialdialog.MaterialDialogBuilder
import model.NoteEntity
import state.ValueHolder
import viewmodel.UpdateNotesTask
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda

class SwitchLambda(@JvmField val target: Any?, @JvmField val kind: Int, @JvmField val arg: Any?) :
    Lambda<Any?>(1), ItemClickCallback<Any?> {

    override fun invoke(p1: Any?): Any {
        when (kind) {
            // Kind 0 ignores p1 and drops any pending post of the runnable held in arg.
            0 -> {
                val handlerWrapper = target as HandlerWrapper
                handlerWrapper.handler.removeCallbacks(arg as Runnable)
            }
            1 -> {
                val content = target as ImageAdapter
                @Suppress("UNCHECKED_CAST")
                val it = p1 as List<Any?>
                content.setImages(it)
                val noteEditor = arg as NoteEditorActivity
                // The preview and its frame are gone for an empty list and shown otherwise.
                noteEditor.binding.ImagePreview.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
                noteEditor.binding.frameImagePreview.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
            }
            2 -> {
                val span = p1 as URLSpan
                val activity = target as TakeNoteActivity
                val builder = MaterialDialogBuilder(activity)
                @Suppress("UNCHECKED_CAST")
                val items = arg as Array<CharSequence>
                val listener = LinkClickListener(activity, 0, span)
                val params = builder.alertParams
                params.items = items
                params.onClickListener = listener
                builder.show()
            }
            // Kind 3 reports a finished job to the Completer: a non-null p1 is the failure cause,
            // and null means success.
            3 -> {
                val completer = target as Completer
                val cause = p1 as Throwable?
                if (cause != null) {
                    // Cancellation cancels the future with interruption allowed, and any other
                    // cause becomes the future's exception; done is set either way.
                    if (cause is CancellationException) {
                        completer.done = true
                        val future = completer.future
                        if (future != null && future.delegate.cancel(true)) {
                            // Callback, future and value are cleared only if the future accepted
                            // this outcome, so an already settled future keeps them.
                            completer.callback = null
                            completer.future = null
                            completer.value = null
                        }
                    } else {
                        completer.done = true
                        val future = completer.future
                        if (future != null && future.delegate.setException(cause)) {
                            completer.callback = null
                            completer.future = null
                            completer.value = null
                        }
                    }
                } else {
                    val input = arg as Job
                    // A null cause alone is not taken as success: the job's state is read, an
                    // unfinished job throws, and a failed one rethrows its stored cause.
                    val state = (input as Deferred<*>).state()
                    if (state is Incomplete) throw IllegalStateException("This job has not completed yet")
                    if (state is CompletedExceptionally) throw state.cause
                    val result = CoroutineBuilders.unboxState(state)
                    completer.done = true
                    val future = completer.future
                    if (future != null && future.delegate.set(result)) {
                        completer.callback = null
                        completer.future = null
                        completer.value = null
                    }
                }
            }
            4 -> {
                // True from the label check closes the dialog; false leaves it open and shows the
                // label-exists toast.
                if (p1 as Boolean) (target as DialogInterface).dismiss()
                else Toast.makeText(
                    (arg as CatelogryFragment).requireContext(), R.string.label_exists,
                    Toast.LENGTH_LONG,
                ).show()
            }
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val new = p1 as List<Any?>
                val fragment = target as NoteListFragment
                val viewModel = fragment.viewModel
                val noteId = (arg as NoteEntity).id
                // The task gets the note's id and the new list from p1.
                viewModel.launchTask(UpdateNotesTask(viewModel, noteId, new, null))
            }
            else -> {
                // Any other kind maps the list through the arg callback and stores the result; a
                // null p1 fails at the !! with NullPointerException.
                @Suppress("UNCHECKED_CAST")
                val list =
                    (arg as ItemClickCallback<Any?>)((p1 as List<*>?)!!)
                (target as ValueHolder).setValue(list)
            }
        }
        return Unit
    }
}
