/*
 * Implements many unrelated callback, cache and pool interfaces in one class, with the kind field
 * choosing behaviour where methods differ: media setup reads a ByteBuffer for kind 20 and a file
 * descriptor otherwise, and flag reads choose their source by kind. The cache and pool methods
 * either do nothing or allocate anew, so no bitmap is reused and no disk entry is stored or found.
 * The companion builds a kind-17 instance from a calendar-item style and applies a theme's colors
 * to the note editor reached through ThemeTabsFragment.listener. Other methods write GIF bytes to
 * a file, log profile-installer results and set card padding.
 */
package app.support.helpers

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Rect
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor
import android.util.Log
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.load.engine.cache.DiskCache
import app.notes.ui.NoteEditorActivity
import app.settings.ui.ThemeTabsFragment
import androidx.cardview.widget.CardView
import app.work.ViewUtilsBase
import attrs.StyleableAttrs
import bytes.ByteBuffers
import cache.options.FileEncoder
import cache.options.Key
import cache.options.Options
import card.CardBackground
import card.CardPaddingCalculator
import card.CardViewDelegate
import com.google.android.gms.internal.measurement.K3_2
import com.google.android.gms.internal.measurement.M3_2
import com.google.android.gms.internal.measurement.Q3_2
import com.google.android.gms.internal.measurement.S3_2
import com.google.android.gms.internal.measurement.f3_2
import com.google.android.gms.internal.measurement.h3_2
import compat.ColorCompat
import decode.ByteBufferMediaSource
import decode.DecodeCallbacks
import decode.MediaInitializer
import diskcache.DiskStore
import engine.Resource
import gif.GifImage
import pool.BitmapPool
import profile.DiagnosticsCallback
import com.google.android.material.shape.ShapeAppearanceModel as ShapeModel
import androidx.core.util.Preconditions
import themes.Theme
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import kotlin.math.ceil

open class ResourceHelper : FlagSupplier, BitmapPool, DiskStore, com.bumptech.glide.manager.RequestManagerTreeNode, DecodeCallbacks,
    androidx.navigation.ui.AppBarConfiguration.OnNavigateUpListener,
    MediaInitializer, FileEncoder,
    DiagnosticsCallback {
    /**
     * Chosen by the caller through the kind-only constructor, or fixed at 17 or 16 by the other
     * two constructors.
     */
    @JvmField
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(
        colors: ColorStateList?,
        allColors: ColorStateList?,
        backgroundColor: ColorStateList?,
        strokeWidth: Int,
        shapeModel: ShapeModel?,
        insets: Rect,
    ) {
        this.kind = 17
        // Each inset side must be zero or more; a negative one throws IllegalArgumentException.
        Preconditions.checkArgumentNonnegative(insets.left)
        Preconditions.checkArgumentNonnegative(insets.top)
        Preconditions.checkArgumentNonnegative(insets.right)
        Preconditions.checkArgumentNonnegative(insets.bottom)
    }

    constructor(fragmentManager: FragmentManager) {
        this.kind = 16
    }

    /** Kind 16's tree node: no request managers hang below it. */
    override fun getDescendants(): Set<com.bumptech.glide.RequestManager> = emptySet()

    /**
     * Writes are dropped and find always returns null, so every disk lookup misses.
     */
    override fun put(key: Key, writer: DiskCache.Writer) {
    }

    override fun find(key: Key): File? {
        return null
    }

    /**
     * Both obtain methods allocate a new bitmap each time; nothing is pooled, so release recycles
     * the bitmap at once and it must not be drawn afterwards.
     */
    override fun obtain(width: Int, height: Int, config: Bitmap.Config): Bitmap =
        Bitmap.createBitmap(width, height, config)

    override fun obtainDirty(width: Int, height: Int, config: Bitmap.Config): Bitmap =
        Bitmap.createBitmap(width, height, config)

    override fun release(bitmap: Bitmap) {
        bitmap.recycle()
    }

    override fun onDecoded(target: BitmapPool, bitmap: Bitmap) {}

    override fun trim(value: Int) {}

    override fun getStrategy(options: Options): Int {
        return 1
    }

    override fun encode(
        resource: Any,
        file: File,
        options: Options,
    ): Boolean {
        val drawable = (resource as Resource<*>).get() as GifImage

        return try {
            // A read-only view shares the bytes but has its own position, so writing it out leaves
            // the GIF buffer's position untouched.
            ByteBuffers.writeToFile(drawable.buffer.asReadOnlyBuffer(), file)
            true
        } catch (exc: IOException) {
            // On IOException, the warning is logged only when the GifEncoder tag allows WARN, and
            // false tells the caller the file was not written.
            if (Log.isLoggable("GifEncoder", Log.WARN)) Log.w(
                "GifEncoder",
                "Failed to encode GIF drawable data",
                exc
            )
            false
        }
    }

    override fun initializeExtractor(src: MediaExtractor, `object`: Any?) {
        // Kind 20 expects a ByteBuffer in object and every other kind a ParcelFileDescriptor; the
        // wrong type throws ClassCastException.
        when (kind) {
            20 -> src.setDataSource(ByteBufferMediaSource(`object` as ByteBuffer))
            else -> src.setDataSource((`object` as ParcelFileDescriptor).fileDescriptor)
        }
    }

    /**
     * Uses the same source rule as initializeExtractor, applied to a metadata retriever.
     */
    override fun initializeRetriever(src: MediaMetadataRetriever, `object`: Any?) {
        when (kind) {
            20 -> src.setDataSource(ByteBufferMediaSource(`object` as ByteBuffer))
            else -> src.setDataSource((`object` as ParcelFileDescriptor).fileDescriptor)
        }
    }

    override fun onResult(i: Int, `object`: Any?) {
        // Unknown codes, including 9, map to an empty message, which is still logged.
        val diagnosticCode = when (i) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }

        when (i) {
            // Codes 6, 7 and 8 are failures logged as errors with object as the Throwable; for
            // example, code 7 logs RESULT_IO_EXCEPTION with its exception, while code 1 goes to
            // the debug log.
            6, 7, 8 -> Log.e(
                "ProfileInstaller",
                diagnosticCode,
                `object` as Throwable?
            )
            else -> Log.d("ProfileInstaller", diagnosticCode)
        }
    }

    override fun onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun clear() {}

    /** Kind 22: MainActivity's navigate-up fallback, which handles nothing. */
    override fun onNavigateUp(): Boolean = false

    override fun onPrepare() {}

    override fun readFlag(): Any {
        // Kinds 0, 1 and 2 each use their own pair of classes, and any other kind shares kind 2's
        // first class. In every branch the first get() result is discarded and the second call's
        // result is cast to Boolean, throwing ClassCastException if it is not one.
        return when (kind) {
            0 -> {
                K3_2.p.get()
                M3_2.a.a() as Boolean
            }
            1 -> {
                Q3_2.p.get()
                S3_2.a.a() as Boolean
            }
            2 -> {
                f3_2.p.get()
                h3_2.b.a() as Boolean
            }
            else -> {
                f3_2.p.get()
                h3_2.a.a() as Boolean
            }
        }
    }

    companion object {
        /** androidx Preconditions.checkArgument with the message first. */
        private fun checkArgument(message: String, expression: Boolean) = Preconditions.checkArgument(expression, message)

        @JvmField
        var instance: ResourceHelper? = null

        @JvmStatic
        fun createFromStyle(
            context: Context,
            styleResId: Int,
        ): ResourceHelper {
            // A styleResId of 0 fails with IllegalArgumentException before any attribute is read.
            checkArgument(
                "Cannot create a CalendarItemStyle with a styleResId of 0",
                styleResId != 0
            )

            val typedArray = context.obtainStyledAttributes(styleResId, StyleableAttrs.calendarItem)

            // Indices are positions in StyleableAttrs.calendarItem, and a missing dimension reads
            // as 0.
            val margin: Int = typedArray.getDimensionPixelOffset(0, 0)
            val marginStart: Int = typedArray.getDimensionPixelOffset(2, 0)
            val marginEnd: Int = typedArray.getDimensionPixelOffset(1, 0)
            val marginBottom: Int = typedArray.getDimensionPixelOffset(3, 0)
            // Rect takes left, top, right and bottom, so the sides come from indices 0, 2, 1 and 3
            // in that order; for example, index 2 holding 4 becomes a top inset of 4.
            val insets: Rect = Rect(margin, marginStart, marginEnd, marginBottom)
            val defaultStateList: ColorStateList? =
                ViewUtilsBase.resolveColorStateList(context, typedArray, 4)
            val itemColor: ColorStateList? =
                ViewUtilsBase.resolveColorStateList(context, typedArray, 9)
            val rippleColor: ColorStateList? =
                ViewUtilsBase.resolveColorStateList(context, typedArray, 7)
            val strokeWidth: Int = typedArray.getDimensionPixelSize(8, 0)
            val itemShapeAppearanceResId: Int = typedArray.getResourceId(5, 0)
            val itemShapeAppearanceOverlayResId: Int = typedArray.getResourceId(6, 0)
            // Both shape resource ids default to 0 when the attributes are absent.
            val itemShapeAppearanceModel: ShapeModel? =
                ShapeModel.builder(context, itemShapeAppearanceResId, itemShapeAppearanceOverlayResId)
                    .build()

            // Recycled only after the last read, since a recycled TypedArray must not be read
            // again; the constructor then checks the insets.
            typedArray.recycle()
            return ResourceHelper(
                defaultStateList,
                itemColor,
                rippleColor,
                strokeWidth,
                itemShapeAppearanceModel,
                insets
            )
        }

        @JvmStatic
        fun applyColors(theme: Theme) {
            // The listener's activity must be a NoteEditorActivity, or the cast throws
            // ClassCastException.
            val instance = ThemeTabsFragment.listener
            val p = instance.activity as NoteEditorActivity

            // Colors resolve through the application context: background fills the container and
            // content, and primary goes to the toolbar, status bar, toolbar tint and bottom bar.
            val backgroundColor = ColorCompat.getColor(p.applicationContext, theme.backgroundColorRes)
            val primaryColor = ColorCompat.getColor(p.applicationContext, theme.primaryColorRes)

            p.binding.editorContainer.setBackgroundColor(backgroundColor)
            p.binding.contentLayout.setBackgroundColor(backgroundColor)

            p.binding.toolbar.setBackgroundColor(primaryColor)
            p.window.statusBarColor = primaryColor

            p.binding.toolbar.backgroundTintList = ColorStateList.valueOf(primaryColor)
            p.binding.bottomBar.setBackgroundColor(primaryColor)

            // The resource ids, not the resolved colors, are recorded on the view model.
            p.viewModel.backgroundColorRes = theme.backgroundColorRes
            p.viewModel.primaryColorRes = theme.primaryColorRes
        }
    }

    /** ThemeAdapter's callback (kind 25) applies a picked theme to the open editor. */
    @JvmName("applyColorsToEditor")
    fun applyColors(theme: Theme) = Companion.applyColors(theme)

    fun getSignatures(pm: PackageManager, packageName: String): Array<Signature> {
        // GET_SIGNATURES fills signatures; an unknown package throws
        // PackageManager.NameNotFoundException.
        val packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
        return packageInfo.signatures
    }

    fun applyCompatPadding(cardView: CardViewDelegate, cornerRadius: Float) {
        val cardBackground: CardBackground =
            cardView.drawable as CardBackground
        val cardViewDelegate: CardView = cardView.delegate as CardView
        val useCompatPadding: Boolean = cardViewDelegate.getUseCompatPadding()
        val preventCornerOverlap: Boolean = cardViewDelegate.getPreventCornerOverlap()
        // The background is rebuilt and redrawn only when the radius, compat padding or
        // corner-overlap setting changed, so repeat calls with the same values skip that work.
        if (cornerRadius != cardBackground.cornerRadius || cardBackground.useCompatPadding != useCompatPadding || cardBackground.preventCornerOverlap != preventCornerOverlap) {
            cardBackground.cornerRadius = cornerRadius
            cardBackground.useCompatPadding = useCompatPadding
            cardBackground.preventCornerOverlap = preventCornerOverlap
            cardBackground.updatePadding(null)
            cardBackground.invalidateSelf()
        }
        // Without compat padding, the card gets no padding at all.
        if (!cardViewDelegate.getUseCompatPadding()) {
            cardView.setPadding(0, 0, 0, 0)
            return
        }
        val cardBackground2: CardBackground =
            cardView.drawable as CardBackground
        val cornerRadius2: Float = cardBackground2.cornerRadius
        val maxRadius: Float = cardBackground2.maxRadius
        // Paddings are rounded up to whole pixels, so 4.2 becomes 5, and each value is applied to
        // both sides of its axis.
        val horizontalPadding =
            ceil(CardPaddingCalculator.horizontalPadding(cornerRadius2, maxRadius, cardViewDelegate.getPreventCornerOverlap()).toDouble())
                .toInt()
        val verticalPadding =
            ceil(CardPaddingCalculator.verticalPadding(cornerRadius2, maxRadius, cardViewDelegate.getPreventCornerOverlap()).toDouble())
                .toInt()
        cardView.setPadding(
            horizontalPadding,
            verticalPadding,
            horizontalPadding,
            verticalPadding
        )
    }
}
