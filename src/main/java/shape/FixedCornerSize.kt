package shape

/** A corner size in pixels, the same at any size. */
typealias FixedCornerSize = com.google.android.material.shape.AbsoluteCornerSize
