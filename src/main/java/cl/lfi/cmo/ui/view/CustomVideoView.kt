/*
 * A VideoView that always measures to a stored width and height, 480 by 360 until resizeVideo
 * replaces them, also fixes the surface buffer to that size and asks for a new layout.
 */
package cl.lfi.cmo.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

class CustomVideoView : VideoView {
    protected var _overrideWidth: Int = 480
    protected var _overrideHeight: Int = 360

    constructor(context: Context):super(context){
    }

    constructor(context: Context, set:AttributeSet):super(context,set){
    }

    fun resizeVideo(width:Int,height:Int){
        this._overrideHeight = height
        this._overrideWidth = width
        this.holder.setFixedSize(width,height)
        // The stored size is read only in onMeasure, so a layout pass is needed for it to take
        // effect.
        this.requestLayout()
        invalidate()
    }

    // Always measures to the override size, ignoring the parent's constraints
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        this.setMeasuredDimension(_overrideWidth,_overrideHeight)
    }

}
