/*
 * Draws a horizontal seek bar whose highlighted segment runs from a fixed start value to the
 * thumb, so the fill can extend to either side of that point. Progress is kept as a 0..1 fraction.
 * normalizedToX and xToNormalized convert it to and from pixels inside an inset of half the thumb
 * width, while valueToNormalized and toRangeValue convert it to and from the min..max range.
 * Touches move the thumb only when the press starts on it, follow one active pointer, and report
 * range values to the listener.
 */
package com.quanerix.spiralphoto.customViews.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.core.content.ContextCompat
import com.quanerix.spiralphoto.R

class StartPointSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : View(context, attrs, defStyle) {
    private val backgroundColor: Int
    private val rangeColor: Int
    private var listener: OnSeekBarChangeListener? = null
    private var minValue: Float
    private var maxValue: Float
    private var startPoint: Float
    private val thumbHalfHeight: Float
    private val thumbHalfWidth: Float
    private var thumbBitmap: Bitmap?
    private var thumbBitmapPressed: Bitmap?
    private val barHalfHeight: Float
    private val edgeInset: Float
    private val notifyOnMove = true

    /**
     * Thumb position as a fraction of the bar: 0 at the left inset and 1 at the right.
     */
    private var normalizedProgress: Float = 0.toFloat()
    private var touchedThumb: Boolean = false
    private var dragging: Boolean = false

    private var lastTouchX: Float = 0.toFloat()
    private val touchSlop: Int

    /**
     * Id of the pointer whose x drives the thumb. It changes when a second finger goes down or
     * when the active finger lifts.
     */
    private var activePointerId = INVALID_POINTER_ID

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.StartPointSeekBar, defStyle, 0)
        var thumbDrawable = array.getDrawable(R.styleable.StartPointSeekBar_thumbDrawable)
        if (thumbDrawable == null) {
            thumbDrawable = ContextCompat.getDrawable(context, R.drawable.circle_small_white)
        }
        // The cast requires a BitmapDrawable; any other drawable type fails here with a
        // ClassCastException.
        thumbBitmap = (thumbDrawable as BitmapDrawable).bitmap
        var thumbPressedDrawable = array.getDrawable(R.styleable.StartPointSeekBar_thumbPressedDrawable)
        if (thumbPressedDrawable == null) {
            thumbPressedDrawable = ContextCompat.getDrawable(context, R.drawable.circle_small_white)
        }
        thumbBitmapPressed = (thumbPressedDrawable as BitmapDrawable).bitmap
        minValue = array.getFloat(R.styleable.StartPointSeekBar_minValue, DEFAULT_MIN)
        maxValue = array.getFloat(R.styleable.StartPointSeekBar_maxValue, DEFAULT_MAX)
        startPoint = array.getFloat(R.styleable.StartPointSeekBar_startValue, DEFAULT_START_VALUE)
        backgroundColor = array.getColor(R.styleable.StartPointSeekBar_barColor, DEFAULT_INACTIVE_COLOR)
        rangeColor = array.getColor(R.styleable.StartPointSeekBar_barRangeColor, DEFAULT_ACTIVE_COLOR)
        array.recycle()
        val thumbWidth = Math.max(thumbBitmap!!.width, thumbBitmapPressed!!.width).toFloat()
        val thumbHeight = Math.max(thumbBitmap!!.height, thumbBitmapPressed!!.height).toFloat()
        thumbHalfWidth = thumbWidth * 0.5f
        thumbHalfHeight = thumbHeight * 0.5f
        // Despite its name, onDraw uses this value as the full bar thickness. For example, a
        // 40px-tall thumb gives a half height of 20 and a value of 6, so the bar spans (40-6)/2=17
        // to 23, which is 6px thick.
        barHalfHeight = thumbHalfHeight * 0.3f
        edgeInset = thumbHalfWidth
        isFocusable = true
        isFocusableInTouchMode = true
        touchSlop = ViewConfiguration.get(getContext()).scaledTouchSlop
    }

    private fun requestParentNoIntercept() {
        parent?.requestDisallowInterceptTouchEvent(true)
    }

    fun beginDrag() {
        dragging = true

    }

    fun endDrag() {
        dragging = false
    }

    fun setRange(min: Float, max: Float, start: Float) {
        minValue = min
        maxValue = max
        startPoint = start
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bar = RectF(edgeInset, (height.toFloat() - barHalfHeight) * 0.5f, width.toFloat() - edgeInset, (height.toFloat() + barHalfHeight) * 0.5f)

        PAINT.color = backgroundColor
        canvas.drawRect(bar, PAINT)
        // Left and right are ordered so the rect is never inverted. For example, with a range of
        // -100..100 and a start of 0, the start sits at 0.5, and a progress of 0.2 fills from 0.2
        // to 0.5 of the bar.
        if (normalizedToX(valueToNormalized(startPoint).toDouble()) < normalizedToX(normalizedProgress.toDouble())) {
            bar.left = normalizedToX(valueToNormalized(startPoint).toDouble())
            bar.right = normalizedToX(normalizedProgress.toDouble())
        } else {
            bar.right = normalizedToX(valueToNormalized(startPoint).toDouble())
            bar.left = normalizedToX(normalizedProgress.toDouble())
        }

        PAINT.color = rangeColor
        canvas.drawRect(bar, PAINT)
        drawThumb(normalizedToX(normalizedProgress.toDouble()), touchedThumb, canvas)
    }

    @Synchronized
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The 200px width is used only when the parent gives no width constraint.
        var width = 200
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = MeasureSpec.getSize(widthMeasureSpec)
        }

        val expectedHeight = Math.max(thumbBitmap!!.height, thumbBitmapPressed!!.height)
        var height = expectedHeight
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            // Height never exceeds the taller thumb's height, even when the parent allows more.
            height = Math.min(expectedHeight, MeasureSpec.getSize(heightMeasureSpec))
        }

        setMeasuredDimension(width, height)
    }

    private fun drawThumb(normalizedCenter: Float, pressed: Boolean, canvas: Canvas) {
        canvas.drawBitmap((if (pressed) thumbBitmapPressed else thumbBitmap)!!, normalizedCenter - thumbHalfWidth,
                height.toFloat() * 0.5f - thumbHalfHeight, PAINT)
    }

    private fun isPressOnThumb(touchX: Float): Boolean {
        return isNearThumb(touchX, normalizedProgress.toDouble())
    }

    private fun isNearThumb(touchX: Float, normValue: Double): Boolean {
        // A press counts as on the thumb when it is within half the thumb's width of the thumb's
        // centre. The vertical position is not checked.
        return Math.abs(touchX - normalizedToX(normValue)) <= thumbHalfWidth
    }

    private fun normalizedToX(pos: Double): Float {
        // Example: a width of 240 and an inset of 20 leave 200px usable, so 0.5 maps to 20 + 100 =
        // 120.
        return (edgeInset + pos * (width - 2 * edgeInset).toDouble()).toFloat()
    }

    private fun toRangeValue(normalized: Float): Float {
        // Example: with a range of -100..100, 0.25 gives -100 + 0.25 * 200 = -50.
        return minValue + normalized * (maxValue - minValue)
    }

    interface OnSeekBarChangeListener {
        fun onStopTrackingTouch(seekBar: StartPointSeekBar, value: Float)
        fun onProgressChanged(seekBar: StartPointSeekBar, value: Float)
    }

    override fun onTouchEvent(touchEvent: MotionEvent): Boolean {
        if (!isEnabled) {
            return false
        }

        // Despite its name, this holds the action code with the pointer-index bits masked off.
        val pointerIndex = touchEvent.action and MotionEvent.ACTION_MASK

        when (pointerIndex) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = touchEvent.getPointerId(touchEvent.pointerCount - 1)
                lastTouchX = touchEvent.getX(touchEvent.findPointerIndex(activePointerId))
                touchedThumb = isPressOnThumb(lastTouchX)
                if (!touchedThumb) {
                    // A press that misses the thumb is left to the base View's handling, and the
                    // thumb does not move.
                    return super.onTouchEvent(touchEvent)
                }

                isPressed = true
                invalidate()
                // The thumb jumps to the touch point at once, and the parent is asked not to
                // intercept the later moves, for example to scroll.
                beginDrag()
                trackTouch(touchEvent)
                requestParentNoIntercept()
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                lastTouchX = touchEvent.getX(touchEvent.actionIndex)
                activePointerId = touchEvent.getPointerId(touchEvent.actionIndex)
                invalidate()
            }

            MotionEvent.ACTION_MOVE -> if (touchedThumb) {
                if (dragging) {
                    trackTouch(touchEvent)
                } else {
                    val x = touchEvent.getX(touchEvent.findPointerIndex(activePointerId))
                    // Example: with a slop of 8px, a finger moving from 100 to 105 does not start
                    // a drag, but moving to 110 does.
                    if (Math.abs(x - lastTouchX) > touchSlop) {
                        isPressed = true
                        invalidate()
                        beginDrag()
                        trackTouch(touchEvent)
                        requestParentNoIntercept()
                    }
                }

                // notifyOnMove is fixed to true, so each move while touchedThumb is set reports
                // the current value, even before the slop is passed.
                if (notifyOnMove) {
                    listener?.onProgressChanged(this, toRangeValue(normalizedProgress))
                }
            }

            MotionEvent.ACTION_UP -> {
                if (dragging) {
                    trackTouch(touchEvent)
                    endDrag()
                    isPressed = false
                } else {
                    // Without an active drag, a one-shot begin, track and end places the thumb at
                    // the point where the finger lifted.
                    beginDrag()
                    trackTouch(touchEvent)
                    endDrag()
                }

                touchedThumb = false
                invalidate()
                // On release the listener receives a final progress change and then the stop
                // callback, both in range units.
                listener?.let {
                    it.onProgressChanged(this, toRangeValue(normalizedProgress))
                    it.onStopTrackingTouch(this, toRangeValue(normalizedProgress))
                }
            }

            // A cancelled gesture keeps the last tracked position and sends no listener callback.
            MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    endDrag()
                    isPressed = false
                }
                invalidate()
            }

            MotionEvent.ACTION_POINTER_UP -> {
                onSecondaryPointerUp(touchEvent)
                invalidate()
            }

            else -> {
            }
        }

        return true
    }

    /** Switches tracking to another pointer when the active one is lifted */
    private fun onSecondaryPointerUp(ev: MotionEvent) {
        // Bits 8 to 15 of the action hold the index of the lifted pointer; for example, action
        // 0x0106 gives index 1.
        val pointerIndex = (ev.action and ACTION_POINTER_INDEX_MASK) shr ACTION_POINTER_INDEX_SHIFT
        val pointerId = ev.getPointerId(pointerIndex)
        if (pointerId == activePointerId) {
            // Only pointers 0 and 1 are candidates; whichever of them is not being lifted takes
            // over.
            val newPointerIndex = if (pointerIndex == 0) 1 else 0
            lastTouchX = ev.getX(newPointerIndex)
            activePointerId = ev.getPointerId(newPointerIndex)
        }
    }

    private fun trackTouch(event: MotionEvent) {
        val x = event.getX(event.findPointerIndex(activePointerId))
        setNormalizedValue(xToNormalized(x))
    }

    private fun setNormalizedValue(value: Float) {
        normalizedProgress = Math.max(0f, value)
        invalidate()
    }

    private fun xToNormalized(x: Float): Float {
        // Before layout, or when the view is no wider than two insets, every x maps to 0 instead
        // of dividing by zero or a negative width. Example: with width 240, inset 20 and x 70, the
        // result is 50 / 200 = 0.25.
        return if (0 >= width - 2 * edgeInset) 0f else Math.min(1f, Math.max(0f, (x - edgeInset) / (width.toFloat() - 2 * edgeInset)))
    }

    fun setOnSeekBarChangeListener(listener: OnSeekBarChangeListener) {
        this.listener = listener
    }

    fun setProgress(progress: Float) {
        // Takes a value in range units; for example, with a range of -100..100, 50 becomes 0.75.
        normalizedProgress = valueToNormalized(progress)
        invalidate()
    }

    private fun valueToNormalized(value: Float): Float {
        // A zero-width range maps every value to 0 to avoid dividing by zero.
        return if (0.0f == maxValue - minValue) 0.0f else (value - minValue) / (maxValue - minValue)
    }

    fun setThumbColor(color: Int) {
        // Canvas can only draw into a mutable bitmap, so an immutable bitmap is first replaced by
        // a mutable copy.
        if (!thumbBitmap!!.isMutable) {
            thumbBitmap = thumbBitmap!!.copy(thumbBitmap!!.config!!, true)
        }
        val canvas = Canvas(thumbBitmap!!)
        // SRC_IN paints the colour only where the thumb already has pixels, keeping the thumb's
        // alpha shape.
        canvas.drawColor(color, PorterDuff.Mode.SRC_IN)

        if (!thumbBitmapPressed!!.isMutable) {
            thumbBitmapPressed = thumbBitmapPressed!!.copy(thumbBitmapPressed!!.config!!, true)
        }
        canvas.setBitmap(thumbBitmapPressed)
        canvas.drawColor(color, PorterDuff.Mode.SRC_IN)
        invalidate()
    }


    companion object {
        private val PAINT = Paint(Paint.ANTI_ALIAS_FLAG)

        private val DEFAULT_ACTIVE_COLOR = Color.argb(255, 51, 181, 229)
        private val DEFAULT_INACTIVE_COLOR = Color.GRAY

        private val DEFAULT_START_VALUE = 0.0f

        private val DEFAULT_MIN = -100f
        private val DEFAULT_MAX = 100f


        private val INVALID_POINTER_ID = 255

        private val ACTION_POINTER_INDEX_MASK = 0x0000ff00
        private val ACTION_POINTER_INDEX_SHIFT = 8
    }
}
