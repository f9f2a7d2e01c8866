package app.notes.core

import android.content.res.TypedArray
import androidx.appcompat.widget.TintTypedArray

/** Styled attributes read with AppCompat's tint-aware lookups. */
typealias DeepLinkRequest = TintTypedArray

val DeepLinkRequest.attributes: TypedArray get() = wrappedTypeArray
