/*
 * Supplies images for Html.fromHtml text by returning an empty placeholder at once while a
 * coroutine on the IO dispatcher fetches the bitmap through Glide and wraps it inside that
 * placeholder. Reassigning the TextView's own text on the main thread then makes it lay out and
 * draw again with the image.
 */
package com.brimevex.common.utils

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import com.bumptech.glide.RequestManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

/**
 * 对html富文本图片的处理类
 */
class HtmlImageGetter(
    private val scope: LifecycleCoroutineScope,
    private val res: Resources,
    private val glide: RequestManager,
    private val htmlTextView: TextView
) : Html.ImageGetter {
    override fun getDrawable(url: String): Drawable {
        val drawable =
            PlaceholderDrawable(res, null)
        // 将此视为 I/O 操作并在 IO 调度程序上运行
        scope.launch(Dispatchers.IO) {
            // Glide's get() blocks, so it runs on IO; runCatching swallows any failure, leaving
            // the placeholder with no inner drawable and zero bounds, so nothing is drawn.
            runCatching {
                val bitmap = glide.asBitmap()
                    .load(url)
                    .submit()
                    .get()
                val bitmapDrawable =
                    BitmapDrawable(res, bitmap)
                // A factor of 1.0 keeps the intrinsic size, so a 300x200 bitmap gets bounds
                // 0,0,300,200; the placeholder gets the same bounds so the text reserves that
                // space.
                val width = (bitmapDrawable.intrinsicWidth * 1.0).roundToInt()
                val height =
                    (bitmapDrawable.intrinsicHeight * 1.0).roundToInt()
                bitmapDrawable.setBounds(0, 0, width, height)
                drawable.setDrawable(bitmapDrawable)
                drawable.setBounds(0, 0, width, height)
                // 我们必须切换到主线程
                // 重新设置文本以刷新图片
                withContext(Dispatchers.Main) {
                    htmlTextView.text = htmlTextView.text
                }
            }
        }
        return drawable
    }

    class PlaceholderDrawable(res: Resources, bitmap: Bitmap?) :
        BitmapDrawable(res, bitmap) {
        private var drawable: Drawable? = null
        fun setDrawable(drawable: Drawable) {
            this.drawable = drawable
        }

        /**
         * Draws only the wrapped drawable; the null bitmap given to the base class is never drawn.
         */
        override fun draw(canvas: Canvas) {
            drawable?.draw(canvas)
        }
    }

}
