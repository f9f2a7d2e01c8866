/*
 * Collects a Material shape's four corners, four corner sizes and four edges in mutable fields and
 * turns them into a ShapeAppearanceModel in one build call, which ShapedDrawable hands to
 * MaterialShapeDrawable. The defaults are rounded corners of size 0 and straight edges, so an
 * untouched model draws a plain rectangle.
 */
package app.shape

import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.CornerTreatment
import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel

class EdgeStyle(kind: Int) : EdgeTreatment()

class CornerStyle(kind: Int) : RoundedCornerTreatment()

typealias FractionCornerSize = RelativeCornerSize

/**
 * resolve returns -1 for every corner and reads nothing from it.
 */
object CornerSizeResolver {
    /** A corner's own size, which the explicit corner sizes of a ShapeModel replace. */
    @JvmStatic
    fun resolve(corner: CornerTreatment): Float = -1f
}

/** A shape's corners and edges, set one by one. */
class ShapeModel(kind: Int) {
    var topLeftCorner: CornerTreatment = RoundedCornerTreatment()
    var topRightCorner: CornerTreatment = RoundedCornerTreatment()
    var bottomRightCorner: CornerTreatment = RoundedCornerTreatment()
    var bottomLeftCorner: CornerTreatment = RoundedCornerTreatment()
    /**
     * A relative size is a fraction of the bounds' height: 0.25f on a 40 px tall shape gives a 10
     * px radius.
     */
    var topLeftCornerSize: CornerSize = RelativeCornerSize(0f)
    var topRightCornerSize: CornerSize = RelativeCornerSize(0f)
    var bottomRightCornerSize: CornerSize = RelativeCornerSize(0f)
    var bottomLeftCornerSize: CornerSize = RelativeCornerSize(0f)
    var topEdge = EdgeTreatment()
    var rightEdge = EdgeTreatment()
    var bottomEdge = EdgeTreatment()
    var leftEdge = EdgeTreatment()

    /**
     * Fields are read when build runs, so setting one afterwards changes neither that model nor a
     * drawable made from it.
     */
    fun build(): ShapeAppearanceModel = ShapeAppearanceModel.builder()
        .setTopLeftCorner(topLeftCorner).setTopRightCorner(topRightCorner)
        .setBottomRightCorner(bottomRightCorner).setBottomLeftCorner(bottomLeftCorner)
        .setTopLeftCornerSize(topLeftCornerSize).setTopRightCornerSize(topRightCornerSize)
        .setBottomRightCornerSize(bottomRightCornerSize).setBottomLeftCornerSize(bottomLeftCornerSize)
        .setTopEdge(topEdge).setRightEdge(rightEdge).setBottomEdge(bottomEdge).setLeftEdge(leftEdge)
        .build()
}

class ShapedDrawable(model: ShapeModel) : MaterialShapeDrawable(model.build())
