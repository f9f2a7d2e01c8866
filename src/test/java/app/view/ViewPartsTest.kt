package app.view

import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle.Event
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.state.StateRegistry
import org.json.JSONArray
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ViewPartsTest {
    class Probe : ViewModel() {
        var cleared = false
        override fun onCleared() { cleared = true }
    }

    @Test
    fun iteratesEachSourceKind() {
        val context = RuntimeEnvironment.getApplication()
        val group = FrameLayout(context).apply { addView(View(context)); addView(View(context)) }
        val children = CollectionIterator(group, 0)
        children.next()
        children.remove()
        assertEquals(1, group.childCount)
        assertEquals(group.getChildAt(0), children.next())
        assertFalse(children.hasNext())

        val array = CollectionIterator("a", "b")
        assertEquals(listOf<Any?>("a", "b"), array.asSequence().toList())
        assertThrows(NoSuchElementException::class.java) { array.next() }
        assertThrows(UnsupportedOperationException::class.java) { array.remove() }
        assertEquals(listOf<Any?>(1, "x"), CollectionIterator(JSONArray("[1,\"x\"]"), 2).asSequence().toList())
    }

    @Test
    fun lifecycleEventsDriveSavingAndCleanup() {
        val registry = StateRegistry()
        val store = ViewModelStore()
        val probe = ViewModelProvider(store, ViewModelProvider.NewInstanceFactory())[Probe::class.java]
        val owner = object : LifecycleOwner {
            val registryOwner = LifecycleRegistry.createUnsafe(this)
            override val lifecycle get() = registryOwner
        }
        owner.lifecycle.addObserver(LifecycleEventHandler(registry, 1))
        owner.lifecycle.addObserver(LifecycleEventHandler(LifecycleCleanup(store), 0))
        owner.registryOwner.handleLifecycleEvent(Event.ON_START)
        assertTrue(registry.savingAllowed)
        owner.registryOwner.handleLifecycleEvent(Event.ON_STOP)
        assertFalse(registry.savingAllowed || probe.cleared)
        owner.registryOwner.handleLifecycleEvent(Event.ON_DESTROY)
        assertTrue(probe.cleared)
    }
}
