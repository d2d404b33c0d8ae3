/*
 * Builds a numeric code entry from fieldCount one-character EditTexts, with a plain View on top
 * that takes clicks. Every text change runs refreshInput, which passes the joined digits to
 * listener and moves focus to the first empty box. When all boxes are full, it disables them and
 * hides the keyboard. The delete key clears the last filled box, using lastEmpty, which
 * beforeTextChanged records and onKey reads. Child indices 0 to fieldCount-1 must stay EditTexts
 * and index fieldCount the overlay, because layout and input code cast by index.
 */
package com.brimevex.gps.ui.wight

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import com.brimevex.gps.R

/**
 * 验证码输入框
 */
class VerificationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ViewGroup(context, attrs, defStyleAttr), TextWatcher, View.OnKeyListener {

	/**输入内容变化时回调：当前内容、是否已输满*/
	var listener: ((String, Boolean) -> Unit)? = null
		set(listener) {
			field = listener
		}
	var finish: ((String) -> Unit)? = null
		set(finish) {
			field = finish
		}

	/**宽度*/
	private var width = 0
	/**高度*/
	private var height = 0
	/**
	 * Read once in init and used only to scale the default 18-unit text size into pixels.
	 */
	private val density: Float
	/**EditText中的文字字号*/
	private var textSize: Float = 0.toFloat()
	/**验证码个数*/
	private var fieldCount = 4
	/**背景颜色*/
	private var backgroundColor = Color.BLACK
	/**文字颜色*/
	private var textColor = Color.BLACK
	/**是否自动获取焦点*/
	private var autoFocus = true
	/**验证码EditText背景资源*/
	private var backgroundRes = 0
	/**
	 * Cursor drawable resource, applied by reflection only when nonzero.
	 */
	private var cursorRes = 0
	/**输入框的间距大小*/
	private var spacing: Float = 0.toFloat()
	/**
	 * When not 1, onLayout overwrites spacing with spacingScale*width/4, for example 0.5*400/4 =
	 * 50.
	 */
	private var spacingScale: Float = 0.toFloat()
	/**线的颜色*/
	private var lineColor = Color.BLACK
	/**线的宽度*/
	private var lineWidth = 1f
	/**画笔 */
	private val paint = Paint()
	/**最后一个编辑框在文本变化前是否为空 */
	private var lastEmpty = true

	init {
		density = resources.displayMetrics.density
		textSize = 18 * density
		fieldCount = 4
		backgroundColor = Color.BLACK
		textColor = Color.BLACK
		autoFocus = true

		//get params from xml
		val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerificationView)
		// Defaults match the initial values above.
		textSize = typedArray.getDimension(R.styleable.VerificationView_vcTextSize, 18 * density)
		fieldCount = typedArray.getInteger(R.styleable.VerificationView_vcTextCount, 4)
		backgroundRes = typedArray.getResourceId(R.styleable.VerificationView_vcBackgroundRes, 0)
		backgroundColor = typedArray.getColor(R.styleable.VerificationView_vcBackgroundColor, Color.BLACK)
		textColor = typedArray.getColor(R.styleable.VerificationView_vcTextColor, Color.BLACK)
		cursorRes = typedArray.getResourceId(R.styleable.VerificationView_vcCursorRes, 0)
		autoFocus = typedArray.getBoolean(R.styleable.VerificationView_vcAutoFocus, true)
		// Despite the name, spacing is used as each box's width; zero makes boxes square (width
		// equals height) and turns off the underlines in onDraw.
		spacing = typedArray.getDimension(R.styleable.VerificationView_vcWidth, 0f)
		spacingScale = typedArray.getFloat(R.styleable.VerificationView_vcWidthScale, 1f)
		lineColor = typedArray.getColor(R.styleable.VerificationView_vcLineColor, Color.BLACK)
		lineWidth = typedArray.getDimension(R.styleable.VerificationView_vcLineWidth, 1f)
		typedArray.recycle()

		// A ViewGroup skips onDraw by default, so without this the underlines would never be
		// drawn.
		setWillNotDraw(false)

		//加载每个验证码位对应的EditText
		for (i in 0 until fieldCount) {
			val editText = EditText(context)
			editText.gravity = Gravity.CENTER
			editText.includeFontPadding = false
			// The colour is applied only when it differs from the black default, and a
			// backgroundRes set next replaces it.
			if (backgroundColor != Color.BLACK) {
				editText.background = ColorDrawable(backgroundColor)
			}
			editText.includeFontPadding = false//去除上下padding
			if (backgroundRes != 0) {
				editText.setBackgroundResource(backgroundRes)
			}
			editText.setEms(1)
			if (cursorRes != 0) {
				try {
					// Any reflection failure is swallowed, so the box keeps its default cursor.
					val mCursorDrawableRes = TextView::class.java.getDeclaredField("mCursorDrawableRes")
					mCursorDrawableRes.setAccessible(true)
					mCursorDrawableRes.set(editText, cursorRes)
				} catch (throwable: Throwable) {
				}
			}
			editText.inputType = InputType.TYPE_CLASS_NUMBER
			editText.setTextColor(textColor)
			editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
			editText.addTextChangedListener(this)
			editText.setOnKeyListener(this)
			// onKey compares this index tag with fieldCount-1 to tell whether the key came from
			// the last box.
			editText.tag = i
			// With at most one character per box, a joined length equal to fieldCount means every
			// box is filled.
			editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(1))
			addView(editText)
		}
		//最后加载一个覆盖整个控件的View，用于接收点击
		val overlay = View(context)
		// Added last, so it sits on top of the boxes and spans the whole view, catching taps
		// anywhere.
		overlay.setOnClickListener { focusLastOrRefresh() }
		addView(overlay)
	}

	override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
		if (spacingScale != 1f) {
			spacing = spacingScale * width / 4
		}
		// Example: width 400, height 60, 4 boxes, spacing 0 gives box width 60 and gap (400-240)/3
		// = 53, so boxes start at 0, 113, 226 and 339.
		val 宽度 = if (spacing != 0f) spacing.toInt() else height
		val 间距 = (width - fieldCount * 宽度) / (fieldCount - 1)
		for (i in 0 until fieldCount) {
			val child = getChildAt(i) as EditText
			// The first box's LayoutParams object is assigned to every box.
			val layoutParams = getChildAt(0).layoutParams
			layoutParams.width = 宽度
			layoutParams.height = height
			getChildAt(i).layoutParams = layoutParams
			val it = (宽度 + 间距) * i
			child.layout(it, 0, it + 宽度, height)
		}
		getChildAt(fieldCount).layout(0, 0, width, height)
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)
		// Spec sizes are stored whatever the measure mode, and onLayout and onDraw read them.
		width = MeasureSpec.getSize(widthMeasureSpec)
		height = MeasureSpec.getSize(heightMeasureSpec)
		measureChildren(widthMeasureSpec, heightMeasureSpec)
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		if (autoFocus) {
			// Focuses the first empty box and shows the keyboard 200 ms after attach.
			postDelayed({ refreshInput() }, 200)
		}
	}

	override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

	}

	override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
		val editText = getChildAt(fieldCount - 1) as EditText
		// Captured before the edit, so onKey can tell whether a delete in the last box just erased
		// its own digit.
		lastEmpty = editText.text.length == 0
	}

	override fun afterTextChanged(s: Editable) {
		synchronized(this) { refreshInput() }
	}

	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)
		if (spacing == 0f) {
			return
		}
		paint.isAntiAlias = true
		paint.color = lineColor
		paint.strokeWidth = lineWidth
		val 宽度 = if (spacing != 0f) spacing.toInt() else height
		val 间距 = (width - fieldCount * 宽度) / (fieldCount - 1)
		for (i in 0 until fieldCount) {
			val it = (宽度 + 间距) * i
			// Underline each box, lifted by lineWidth from the bottom edge.
			canvas?.drawLine(it.toFloat(), (height - lineWidth).toFloat(), (it + 宽度).toFloat(), (height - lineWidth).toFloat(), paint)
		}
	}

	/**监听删除键，删除上一个输入框的值*/
	override fun onKey(view: View?, keyCode: Int, keyEvent: KeyEvent?): Boolean {
		if (keyCode == KeyEvent.KEYCODE_DEL) {
			if (keyEvent != null && keyEvent.action == KeyEvent.ACTION_UP) {
				// In the last box, a delete that erased its own digit leaves lastEmpty false, so
				// the previous box is untouched. lastEmpty is then set true, so the next delete
				// clears an earlier box.
				if (view?.tag == fieldCount - 1) {
					if (lastEmpty) {
						deleteLast()
					}
					lastEmpty = true
				} else {
					deleteLast()
				}
			}
		}
		// Returning false lets the EditText still handle the key itself.
		return false
	}

	//删除键按下，删除上一个输入框
	fun deleteLast() {
		// Clears only the highest-index filled box, and does nothing when all are empty.
		for (i in fieldCount - 1 downTo 0) {
			val child = getChildAt(i) as EditText
			if (child.text.length == 1) {
				child.setText("")
				break
			}
		}
	}

	//EditText子view输入变化后，回调当前内容并刷新焦点
	fun refreshInput() {
		// Example: boxes "1","2","","" report ("12", false) and focus box index 2.
		val key = StringBuffer()

		for (i in 0 until fieldCount) {
			key.append((getChildAt(i) as EditText).text.toString())
		}
		listener?.invoke(key.toString(), key.length == fieldCount)

		//逐个判空，把第一个空的设置为焦点
		for (i in 0 until fieldCount) {
			val editText = getChildAt(i) as EditText
			(getChildAt(i) as EditText).isEnabled = true
			if (editText.text.length == 0) {
				showKeyboardOn(editText)
				editText.isCursorVisible = true
				return
			}
		}
		//如果都不为空，就禁用所有EditText
		val editText = getChildAt(fieldCount - 1) as EditText
		// Reached only when no box is empty.
		if (editText.text.length > 0) {
			for (i in 0 until fieldCount) {
				(getChildAt(i) as EditText).isEnabled = false
			}
			//如果最后一个EditText也不是空，就隐藏键盘
			val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
			inputManager.hideSoftInputFromWindow(editText.windowToken, 0)
			editText.isCursorVisible = false
			editText.clearFocus()
		}

	}

	//最后一个输入框已有内容时重新获取焦点，否则刷新
	fun focusLastOrRefresh() {
		val editText = getChildAt(fieldCount - 1) as EditText
		if (editText.text.length > 0) {
			// Boxes are disabled once full, so only the last is re-enabled, letting delete start
			// from the end.
			editText.isEnabled = true
			showKeyboardOn(editText)
			editText.isCursorVisible = true
		} else {
			refreshInput()
		}
	}

	fun showKeyboardOn(editText: EditText) {
		// Focusability is set before requestFocus so the focus request can take effect.
		editText.isFocusable = true
		editText.isFocusableInTouchMode = true
		editText.requestFocus()
		val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
		inputManager.showSoftInput(editText, 0)
	}
}
