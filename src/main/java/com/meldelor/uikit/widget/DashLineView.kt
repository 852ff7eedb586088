/*
 * Draws one dashed line through the centre of the view, either vertically or horizontally. The
 * init block reads the DashLineView attributes into the public fields once and sets up a stroke
 * paint. onDraw then builds the dash pattern from lineHeight and gapLength and strokes a path
 * across the full height or width.
 */
package com.meldelor.uikit.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.meldelor.baselibrary.utils.screen.ScreenUtils
import com.meldelor.uikit.R

class DashLineView(context: Context, attributeSet: AttributeSet?):View(context, attributeSet) {
    var paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var path: Path = Path()
    var gapLength = 2f
    var lineColor: Int = Color.BLACK
    var lineWidth = 2f
    var lineHeight = 1f
    // 1 = vertical, otherwise horizontal
    var orientation:Int = 0

    init {
        val ta: TypedArray = context.theme.obtainStyledAttributes(
            attributeSet,
            R.styleable.DashLineView,
            0, 0
        )
        // When the attributes are absent, the defaults are a 3dp gap, a 1dp stroke and a 3dp dash
        // length, all converted to pixels.
        gapLength = ta.getDimension(R.styleable.DashLineView_gap_Length, ScreenUtils.dp2px(3f).toFloat())
        lineColor = ta.getColor(R.styleable.DashLineView_line_Color, context.getColor(R.color.black))
        lineWidth = ta.getDimension(R.styleable.DashLineView_line_Width, ScreenUtils.dp2px(1f).toFloat())
        lineHeight = ta.getDimension(R.styleable.DashLineView_line_Height, ScreenUtils.dp2px(3f).toFloat())
        orientation = ta.getInt(R.styleable.DashLineView_line_Orientation, 0)
        ta.recycle()
        paint.color = lineColor
        paint.isDither = true
        paint.strokeWidth = lineWidth
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
        // Any nonzero attribute value, such as 2, collapses to 1, so onDraw only has to test for
        // 1.
        orientation = if (orientation == 0){
            0
        } else {
            1
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The pattern alternates lineHeight of drawn length with gapLength of empty space; it is
        // rebuilt on every draw, so later field changes take effect.
        paint.pathEffect = DashPathEffect(floatArrayOf(lineHeight, gapLength), 0f)
        if (orientation == 1){
            // Integer halving: a width of 5 places the line at x = 2.
            val centreX = width / 2
            path.reset()
            path.moveTo(centreX.toFloat(), 0f)
            path.lineTo(centreX.toFloat(), height.toFloat())
            canvas?.drawPath(path, paint)
        } else{
            val centreY = height / 2
            path.reset()
            path.moveTo(0f, centreY.toFloat())
            path.lineTo(width.toFloat(), centreY.toFloat())
            canvas?.drawPath(path, paint)
        }
    }
}
