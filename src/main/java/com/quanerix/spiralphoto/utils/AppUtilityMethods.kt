/*
 * Bundles bitmap, text-sizing, keyboard and banner-ad helpers behind one lazily created shared
 * instance. To build the icon badge, createAppIconBitmap calls fitTextSize, which binary-searches
 * sizes through findMaxTextSize and tests each one with checkTextFit by laying the text out in a
 * StaticLayout. The size it picks then styles the paint that draws the label. blurBitmap shrinks
 * the bitmap first and runs a RenderScript blur on that smaller copy. addWatermark draws a
 * watermark, scaled down if needed, into the bottom-right corner of a copy of the input.
 */
package com.quanerix.spiralphoto.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.renderscript.Allocation
import androidx.renderscript.Element
import androidx.renderscript.RenderScript
import androidx.renderscript.ScriptIntrinsicBlur
import com.quanerix.spiralphoto.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

class AppUtilityMethods private constructor() {
    /**
     * Applied to both sides before blurring: a 101x51 bitmap becomes 40x20, because each side is
     * rounded separately, and the blurred result keeps that smaller size.
     */
    private val downscale = 0.4f
    private val blurRadius = 14.0f

    // Binary search for the largest text size that still fits into targetRect
    private fun findMaxTextSize(minTextSize: Int, maxTextSize: Int, text: String, targetRect: RectF, paint: TextPaint): Int {
        // The search covers minTextSize to maxTextSize - 1. Example with 10..14: mid 11 fits (best
        // 10, left 12), mid 12 fits (best 12, left 13), mid 13 fails (best 12, right 12), the loop
        // ends, and 12 is returned.
        var left = minTextSize
        var bestTextSize = left
        var right = maxTextSize - 1
        while (left <= right) {
            // The unsigned shift halves the sum, so a sum past Int.MAX_VALUE still gives a
            // nonnegative midpoint.
            val textSize = (left + right) ushr 1
            val result: Int = checkTextFit(textSize, text, targetRect, paint)
            if (result < 0) {
                bestTextSize = left
                left = textSize + 1
            } else if (result > 0) {
                bestTextSize = textSize - 1
                right = bestTextSize
            } else {
                bestTextSize = textSize
                break
            }
        }
        return bestTextSize
    }

    private fun fitTextSize(minTextSize: Int, maxTextSize: Int, text: String, targetRect: RectF, paint: TextPaint): Int {
        return findMaxTextSize(minTextSize, maxTextSize, text, targetRect, paint)
    }

    /**
     * Decides by char1 alone: a break counts as a word boundary when the character just before it
     * is a space or a hyphen.
     */
    private fun isWordBoundary(char1: Char, char2: Char): Boolean {
        return char1 == ' ' || char1 == '-'
    }

    // Returns -1 if the text fits into targetRect at the given size, 1 otherwise
    private fun checkTextFit(textSize: Int, text: String, targetRect: RectF, paint: TextPaint): Int {
        // Only bottom and right are set, so newRect spans from the origin to the layout height and
        // the widest line.
        val newRect = RectF()
        paint.textSize = textSize.toFloat()
        // Uses the same width, alignment and spacing as createAppIconBitmap's drawing layout, so
        // the measured line breaks match the drawn ones.
        val layout = StaticLayout(text, paint, targetRect.width().toInt(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true)
        newRect.bottom = layout.height.toFloat()
        var longestWordPos = -1
        val lineCount = layout.lineCount
        for (i in 0 until lineCount) {
            val lineEnd = layout.getLineEnd(i)
            // On every line except the last, a break that does not follow a space or hyphen means
            // a word was split, and the size is rejected at once. Skipping the last line also
            // keeps text[lineEnd] inside the string.
            if (!(i >= layout.lineCount - 1 || lineEnd <= 0 || isWordBoundary(text[lineEnd + -1], text[lineEnd]))) {
                return 1
            }
            // The comparison uses float widths, but the stored value truncates each edge
            // separately: right 57.8 and left 0.6 store 57.
            if (longestWordPos < layout.getLineRight(i) - layout.getLineLeft(i)) {
               longestWordPos = layout.getLineRight(i).toInt() - layout.getLineLeft(i).toInt()
            }
        }
        newRect.right = longestWordPos.toFloat()
        newRect.offsetTo(0f, 0f)
        // When targetRect also starts at 0,0, containment reduces to the widest line fitting the
        // width and the layout height fitting the height.
        return if (targetRect.contains(newRect)) -1 else 1
    }

    fun blurBitmap(context: Context, bmp: Bitmap): Bitmap {

        val smallBlur = Bitmap.createScaledBitmap(bmp, Math.round(bmp.width * downscale), Math.round(bmp.height * downscale), false)
        val outputBitmap = Bitmap.createBitmap(smallBlur)
        val rs = RenderScript.create(context)
        val theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        val tmpIn = Allocation.createFromBitmap(rs, smallBlur)
        val tmpOut = Allocation.createFromBitmap(rs, outputBitmap)
        theIntrinsic.setRadius(blurRadius)
        theIntrinsic.setInput(tmpIn)
        // forEach blurs tmpIn into tmpOut. copyTo must run before rs.destroy(), because the
        // allocations belong to that context.
        theIntrinsic.forEach(tmpOut)
        tmpOut.copyTo(outputBitmap)
        rs.destroy()

        // Only the downscaled intermediate is recycled, and the caller's bmp is left alone.
        if (smallBlur != null && !smallBlur.isRecycled) {
            smallBlur.recycle()
        }

        return outputBitmap
    }

    /**
     * Example: at density 2.0, 4.3dp gives 8.6, which rounds to 9.
     */
    fun dpToPx(context: Context, dp: Float): Int {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics))
    }

    fun getDisplayMetrics(context: Context): DisplayMetrics {
        val metrics = DisplayMetrics()
        (context as AppCompatActivity).windowManager.defaultDisplay.getMetrics(metrics)
        return metrics
    }

    fun createAppIconBitmap(context: Context, outputSize: Int, giftPadding: Float): Bitmap {
        // For outputSize 300 the third is 100, so the label box is 80 wide and 20 tall. That 20
        // also sets the icon size and the text's left offset below.
        val textTargetRect = Rect(0, 0, outputSize / 3 - (outputSize / 3 * 0.2f).toInt(), (outputSize / 3 * 0.2f).toInt())
        val logoText = context.resources.getString(R.string.app_name)
        val appTextPaint = TextPaint(1)
        appTextPaint.density = context.resources.displayMetrics.density
        // Built from left, top, width and height. Since left and top are 0, right and bottom equal
        // the width and height.
        val bestTextSize = fitTextSize(10, 1000, logoText, RectF(textTargetRect.left.toFloat(), textTargetRect.top.toFloat(), textTargetRect.width().toFloat(), textTargetRect.height().toFloat()), appTextPaint)
        appTextPaint.textSize = bestTextSize.toFloat()
        appTextPaint.color = -1
        appTextPaint.setShadowLayer(0.0f, 0.0f, 0.0f, -16777216)
        val textLayout = StaticLayout(logoText, appTextPaint, textTargetRect.width(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true)

        val borderPadding: Int = Math.round(context.resources.getDimension(R.dimen.margin5dp) * giftPadding)
        val ovalInnerBorderPadding: Int = Math.round(context.resources.getDimension(R.dimen.margin3dp) * giftPadding)
        val borderStroke: Int = Math.round(context.resources.getDimension(R.dimen.margin1dp) * giftPadding)
        val iconBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.icon)!!
        // The icon square is the box height minus borderPadding, for example 20 - 4 = 16 px. If
        // padding reaches the box height, the size is not positive and createScaledBitmap throws.
        val iconSizeAndPadding: Int = (outputSize / 3 * 0.2f).toInt() - borderPadding
        val resizedIconBitmap = Bitmap.createScaledBitmap(iconBitmap, iconSizeAndPadding, iconSizeAndPadding, true)
        try {
            // The stroke width is added to both sides, so the 300 example with a 1 px stroke
            // yields 101x21.
            val output = Bitmap.createBitmap(outputSize / 3 + borderStroke, textTargetRect.height() + borderStroke, Bitmap.Config.ARGB_8888)

            val canvas = Canvas(output)
            val circlePaint = Paint()
            circlePaint.style = Paint.Style.FILL
            circlePaint.color = ContextCompat.getColor(context, R.color.colorAccent)
            circlePaint.isAntiAlias = true
            // A fill pass and then a stroke pass on the same rounded rectangle draw a filled badge
            // outlined borderStroke wide.
            canvas.drawRoundRect(RectF(0.0f, 0.0f, output.width.toFloat(), output.height.toFloat()), ovalInnerBorderPadding.toFloat(), ovalInnerBorderPadding.toFloat(), circlePaint)
            circlePaint.style = Paint.Style.STROKE
            circlePaint.color = -1
            circlePaint.strokeWidth = borderStroke.toFloat()
            canvas.drawRoundRect(RectF(0.0f, 0.0f, output.width.toFloat(), output.height.toFloat()), ovalInnerBorderPadding.toFloat(), ovalInnerBorderPadding.toFloat(), circlePaint)

            // save and restore limit the translation to the text, so the icon drawn next uses
            // untranslated coordinates.
            canvas.save()
            // Shifts right by the box height to leave room for the icon, and centers the layout
            // vertically by halving the height difference.
            canvas.translate(textTargetRect.left.toFloat() + (outputSize / 3 * 0.2f).toInt().toFloat(), (textTargetRect.height() - textLayout.height) / 2.0f)
            textLayout.draw(canvas)
            canvas.restore()
            canvas.drawBitmap(resizedIconBitmap, borderPadding / 2f, borderPadding / 2f, null as Paint?)

            resizedIconBitmap.recycle()
            return output
        } catch (e: Error) {
            e.printStackTrace()
            throw e
        }
    }

    fun hideKeyboard(context: Context, mEditText: EditText) {
        (context.getSystemService("input_method") as InputMethodManager).hideSoftInputFromWindow(mEditText.applicationWindowToken, 2)
    }

    /**
     * Sets the unit id and size before loadAd, because the ad SDK needs both before a request is
     * made.
     */
    fun loadBannerAd(activity: Activity, adView: AdView) {
        adView.adUnitId = activity.getString(R.string.addBannerId)
        adView.adSize = AdSize.i
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    fun addWatermark(showContext: Context, canvasBitmap: Bitmap, waterMarkBitmap: Bitmap): Bitmap {

        // The copy has the same size and config as the source, and config!! throws when the source
        // reports no config.
        val newBitmap = Bitmap.createBitmap(canvasBitmap.width, canvasBitmap.height, canvasBitmap.config!!)
        val f_w = canvasBitmap.width.toFloat()
        val f_h = canvasBitmap.height.toFloat()
        val w_w = waterMarkBitmap.width.toFloat()
        val w_h = waterMarkBitmap.height.toFloat()
        val r_w = w_w / w_h
        val r_h = w_h / w_w
        var waterMarkBitmap = waterMarkBitmap
        // Width is checked first and only one branch scales. Canvas 500x400 with a 1000x200
        // watermark gives 500x100, and a 200x800 watermark gives 100x400.
        if (w_w > f_w) {
            waterMarkBitmap = Bitmap.createScaledBitmap(waterMarkBitmap, f_w.toInt(), (r_h * f_w).toInt(), false)

        } else if (w_h > f_h) {
            waterMarkBitmap = Bitmap.createScaledBitmap(waterMarkBitmap, (r_w * f_h).toInt(), f_h.toInt(), false)

        }
        val canvas = Canvas(newBitmap)
        canvas.drawBitmap(canvasBitmap, 0.0f, 0.0f, null)

        // Places the watermark in the bottom-right corner, inset by the same margin dimension on
        // both axes.
        canvas.drawBitmap(waterMarkBitmap, (canvasBitmap.width - waterMarkBitmap.width).toFloat() - showContext.resources.getDimension(R.dimen.pir_watermark_margin), (canvasBitmap.height - waterMarkBitmap.height).toFloat() - showContext.resources.getDimension(R.dimen.pir_watermark_margin), null)

        return newBitmap
    }

    fun showKeyboard(context: Context, mEditText: EditText) {
        (context.getSystemService("input_method") as InputMethodManager).showSoftInput(mEditText, 1)
    }

    companion object {
        private var instance: AppUtilityMethods? = null

        fun getInstance(): AppUtilityMethods {
            // Creates the instance on the first call and returns that same object on every later
            // call.
            if (instance == null) {
                instance = AppUtilityMethods()
            }
            return instance as AppUtilityMethods
        }
    }
}
