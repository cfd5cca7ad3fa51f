/*
 * Horizontal row of tappable star images that shows a rating in whole or half steps. The
 * constructor reads the star count, the three star drawables, the star size and padding, a
 * starting rating and a step mode from styled attributes, then adds one image per star, each
 * showing the empty drawable. A star's click handler compares its index with the current rating in
 * _starStep and calls setStar. setStar repaints every star and posts a RatingUpdateTask 200 ms
 * later.
 */
package com.renlerix.base114.custom

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import app.attrs.AttrIds
import app.view.rating.RatingUpdateTask
import com.renlerix.base114.R
import java.math.BigDecimal
import kotlin.math.roundToInt
import kotlin.properties.Delegates

class RatingView : LinearLayout {
    @JvmField
    var onRatingChangeListener: OnRatingChangeListener? = null

    //星星的个数
    private var _starCount: Int by Delegates.notNull()

    //定义的drawable
    @JvmField
    var emptyStarDrawable: Drawable? = null
    @JvmField
    var fullStarDrawable: Drawable? = null
    @JvmField
    var halfStarDrawable: Drawable? = null

    //星星的宽高
    private var _starImageSize: Float by Delegates.notNull()
    private var _starPadding: Float by Delegates.notNull()
    private var _starStep: Float by Delegates.notNull()
    private var _stepSize: StepSize by Delegates.notNull()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setOrientation(LinearLayout.HORIZONTAL)
        setGravity(Gravity.CENTER)
        val array = getContext().obtainStyledAttributes(attrs, AttrIds.ratingViewAttrIds, 0, 0)
        _starCount = array.getInteger(R.styleable.ratingView_starCount, DEFAULT_STAR_COUNT)
        if (array.hasValue(R.styleable.ratingView_starEmpty)) {
            emptyStarDrawable = array.getDrawable(R.styleable.ratingView_starEmpty)
        }
        if (array.hasValue(R.styleable.ratingView_starFill)) {
            fullStarDrawable = array.getDrawable(R.styleable.ratingView_starFill)
        }
        if (array.hasValue(R.styleable.ratingView_starHalf)) {
            halfStarDrawable = array.getDrawable(R.styleable.ratingView_starHalf)
        }
        _starImageSize = array.getDimension(R.styleable.ratingView_starImageSize, 20f)
        _starPadding = array.getDimension(R.styleable.ratingView_starPadding, 10f)
        _starStep = array.getFloat(R.styleable.ratingView_starStep, 0f)
        // The stored integer must match one StepSize step, 0 for Half or 1 for Full; any other
        // value throws IllegalArgumentException and the view is not built.
        val stepSize =
            array.getInt(R.styleable.ratingView_stepSize, StepSize.Full.getStep())
        var matched: StepSize? = null
        for (enum in StepSize.values()) {
            if (enum.getStep() == stepSize) {
                matched = enum
                break
            }
        }
        if (matched == null) {
            throw IllegalArgumentException()
        }
        _stepSize = matched
        array.recycle()
        // Only the last star gets no right margin, so padding falls between stars: 5 stars give 4
        // gaps.
        for (i in 0 until _starCount) {
            val imageView = AppCompatImageView(getContext())
            val layoutParams = LayoutParams(
                _starImageSize.roundToInt(), _starImageSize.roundToInt()
            )
            if (i == _starCount - 1) {
                layoutParams.setMargins(0, 0, 0, 0)
            } else {
                layoutParams.setMargins(0, 0, _starPadding.roundToInt(), 0)
            }
            imageView.layoutParams = layoutParams
            imageView.adjustViewBounds = true
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            imageView.minimumWidth = 10
            imageView.maxHeight = 10
            imageView.setImageDrawable(emptyStarDrawable)
            imageView.setOnClickListener { v ->
                val i = _starStep.toInt()
                var j = i
                // 星星计数
                if (BigDecimal(
                        java.lang.Float.valueOf(
                            _starStep
                        ).toString()
                    ).subtract(BigDecimal(i.toString()))
                        .toFloat() == 0f
                ) j = i - 1
                // 判断点击的是不是当前整数星星位置
                if (indexOfChild(v) > j) {
                    setStar(indexOfChild(v) + 1.0f)
                } else if (indexOfChild(v) == j) {
                    // In Full mode, tapping the edge star changes nothing.
                    if (_stepSize == StepSize.Full) {
                        return@setOnClickListener
                    }
                    var flag = false
                    // The toggle reads which drawable the star currently shows rather than
                    // _starStep; a star showing the half drawable becomes full, and any other
                    // drawable becomes half. For example, at rating 3.0 tapping index 2 gives 2.5.
                    val constantState = imageView.drawable.current.constantState
                    if (constantState != null) {
                        flag = constantState.equals(halfStarDrawable?.constantState)
                    }
                    if (flag) {
                        setStar(indexOfChild(v) + 1f)
                    } else {
                        setStar(indexOfChild(v) + 0.5f)
                    }
                } else {
                    // Tapping a star below the edge lowers the rating so that star is the last
                    // full one.
                    setStar(indexOfChild(v) + 1.0f)
                }
            }
            addView(imageView)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    fun setOnRatingChangeListener(onRatingChangeListener: OnRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener
    }

    /**
     * Paints stars for a rating of offset and stores it as the value the click handler compares
     * against.
     */
    fun setStar(offset: Float) {
        // 所有星星位置
        _starStep = offset
        // 完全星星个数
        val i = _starStep.toInt()
        // 小数点位数
        val bigDecimal = BigDecimal(
            java.lang.Float.valueOf(offset)
                .toString()
        )
            .subtract(BigDecimal(i.toString()))
        // The float goes through its decimal string into BigDecimal, so 2.5 splits exactly into 2
        // and 0.5.
        val floatValue = bigDecimal.toFloat()

        // 已完成XX位置是实心星星
        for (j in 0 until i) {
            (getChildAt(j) as ImageView).setImageDrawable(fullStarDrawable)
        }
        // 剩余位置是空星星
        for (k in i until _starCount) {
            (getChildAt(k) as ImageView).setImageDrawable(emptyStarDrawable)
        }
        // 最后如果有小数位，移动到小数位的星星载入半星图片
        if (floatValue > 0.0f) {
            (getChildAt(i) as ImageView).setImageDrawable(halfStarDrawable)
        }
        // Each call posts a new task carrying this offset.
        postDelayed(RatingUpdateTask(this, offset), 200)
    }

    interface OnRatingChangeListener {
        // 封装回调
        fun onRatingChanged(rating: Float)
    }

    /**
     * Step values are the integers stored in the stepSize attribute.
     */
    enum class StepSize constructor(private var step: Int) {
        Half(0),
        Full(1);

        fun getStep(): Int {
            return step
        }

        companion object
    }

    companion object {
        private const val DEFAULT_STAR_COUNT = 5
    }
}
