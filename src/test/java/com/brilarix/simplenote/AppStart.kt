/*
 * Launches one activity under Robolectric on a fixed small phone screen and lets its queued
 * main-thread work run. It then walks the window's view tree to print what a user would read, and
 * draws the same tree into a bitmap. The activity class and its extras come from system
 * properties, so any activity in the app can be started this way. Extras are always passed as
 * strings.
 */
package com.brilarix.simplenote

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.navigation.NavigationView
import com.brilarix.simplenote.activities.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The app's start under Robolectric, its host here (not a test: README's start command runs it).
 * Robolectric creates MyApplication from the manifest; this launches the launcher activity (or the
 * activity named by -Dstart.activity, with string extras from -Dstart.extras=KEY=VALUE,...), prints
 * what the screen shows and saves a PNG of the window as target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {

    @Test
    fun start() {
        // The name must be fully qualified, because Class.forName throws when no such class
        // exists.
        val name = System.getProperty("start.activity") ?: MainActivity::class.java.name
        val intent = Intent(RuntimeEnvironment.getApplication(), Class.forName(name))
        // Entries without '=' are dropped, and only the first '=' splits an entry, so "a=b=c"
        // gives key "a" and value "b=c"; a value cannot contain a comma, because commas separate
        // entries.
        System.getProperty("start.extras")?.split(',')?.filter { '=' in it }?.forEach {
            intent.putExtra(it.substringBefore('='), it.substringAfter('='))
        }
        val activity = Robolectric.buildActivity(Class.forName(name) as Class<android.app.Activity>, intent)
            .setup().get()
        // Runs work that was posted during setup, so the printed text and the picture include it.
        ShadowLooper.idleMainLooper()
        val root = activity.window.decorView
        println("== ${activity.javaClass.simpleName}")
        show(root)
        // Measures at the size the decor view already has, so the drawing uses exact dimensions.
        root.measure(
            View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(root.height, View.MeasureSpec.EXACTLY),
        )
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and outputStream throws if the target
        // directory does not exist.
        val out = File("target/start.png")
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== saved ${out.absolutePath}")
    }

    private fun show(view: View, depth: Int = 0) {
        // Views that are not visible are skipped together with their subtrees, except a
        // NavigationView, whose menu is printed even when the drawer is not shown.
        if (view.visibility != View.VISIBLE && view !is NavigationView) return
        val pad = "  ".repeat(depth)
        when (view) {
            is Toolbar -> println("${pad}toolbar: ${view.title}")
            is NavigationView -> for (i in 0 until view.menu.size()) println("${pad}drawer: ${view.menu.getItem(i).title}")
            is TextView -> if (!view.text.isNullOrEmpty() || !view.hint.isNullOrEmpty())
                // When the text is empty, the hint is printed in brackets, for example "EditText:
                // [hint]".
                println("$pad${view.javaClass.simpleName}: ${view.text.ifEmpty { "[" + view.hint + "]" }}")
        }
        // The NavigationView's children are not walked, because its menu entries have already been
        // printed.
        if (view is ViewGroup && view !is NavigationView) for (i in 0 until view.childCount) show(view.getChildAt(i), depth + 1)
    }
}
