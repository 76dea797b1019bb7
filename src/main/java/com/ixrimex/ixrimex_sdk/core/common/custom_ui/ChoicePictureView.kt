/*
 * Compound view that shows either a tappable picker area or a chosen picture with an edit icon,
 * and reports taps on either to a single listener. The icon and label are read from XML attributes
 * when the view is built. showPictureBitmap hides the picker, reveals the picture container and
 * hands the bitmap to Coil's shared image loader. Otherwise the caller decides what is visible
 * through the show and hide methods, which can be called in any order.
 */
package com.ixrimex.ixrimex_sdk.core.common.custom_ui

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import coil.Coil
import coil.request.ImageRequest
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.databinding.CustomViewChoicePictureViewBinding

class ChoicePictureView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    private var onPictureViewClickListener: OnPictureViewClickListener? = null

    /**
     * Inflated and attached to this view on first access. When attrs is null, init never touches
     * it, so the layout only appears once a show or hide method or showPictureBitmap is called.
     */
    private val binding: CustomViewChoicePictureViewBinding by lazy {
        CustomViewChoicePictureViewBinding.inflate(
            LayoutInflater.from(context), this, true
        )
    }

    init {
        // Click listeners are set up only inside this block, so a view created without attributes,
        // as from code, never forwards taps to the listener.
        attrs?.let {
            val typedArray =
                getContext().obtainStyledAttributes(attrs, R.styleable.ChoicePictureView, 0, 0)

            binding.choicePictureIcon.setImageDrawable(
                typedArray.getDrawable(R.styleable.ChoicePictureView_choice_picture_icon)
            )
            binding.choicePictureLabel.text =
                typedArray.getString(R.styleable.ChoicePictureView_choice_picture_label)

            // The TypedArray is recycled only after both values are read; any read from it after
            // this point would be invalid.
            typedArray.recycle()

            // The listener is read at click time, so one set later through
            // setOnPictureViewClickListener still receives clicks.
            binding.choicePictureContainer.setOnClickListener {
                onPictureViewClickListener?.onSelectPictureClick()
            }
            binding.editIcon.setOnClickListener {
                onPictureViewClickListener?.onEditIconClick()
            }
        }
    }

    /**
     * Stores a single listener, so each call replaces the previous one.
     */
    fun setOnPictureViewClickListener(listener: OnPictureViewClickListener) {
        this.onPictureViewClickListener = listener
    }

    fun showPictureBitmap(bitmap: Bitmap?) {
        // The picker is made INVISIBLE rather than GONE, so it keeps its space in the layout while
        // the picture is shown.
        hideChoicePictureContainer()
        showPicture()
        val picture: ImageView = binding.picture
        // The request is enqueued rather than run in place, so the image may appear after this
        // method returns.
        Coil.imageLoader(picture.context).enqueue(
            ImageRequest.Builder(picture.context).data(bitmap).target(picture).build()
        )
    }

    private fun hideChoicePictureContainer() {
        binding.choicePictureContainer.visibility = View.INVISIBLE
    }

    fun showChoicePictureContainer() {
        binding.choicePictureContainer.visibility = View.VISIBLE
    }

    fun hidePicture() {
        binding.pictureContainer.visibility = View.GONE
    }

    fun showPicture() {
        binding.pictureContainer.visibility = View.VISIBLE
    }

    fun hideEditIcon() {
        binding.editIcon.visibility = View.GONE
    }

    fun showEditIcon() {
        binding.editIcon.visibility = View.VISIBLE
    }

    /**
     * Tapping the picker area calls onSelectPictureClick, and tapping the edit icon calls
     * onEditIconClick.
     */
    interface OnPictureViewClickListener {
        fun onSelectPictureClick()

        fun onEditIconClick()
    }
}
