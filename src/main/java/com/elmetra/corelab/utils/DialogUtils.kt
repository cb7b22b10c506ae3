/*
 * Builds and shows the app's dialogs as extension functions on Activity, so a screen can ask for a
 * confirmation, a photo source, a gender, a weight, a height, a date or a time with one call.
 * There are three base builders: buildBottomDialog, buildTopDialog and buildCustomDialog. Each
 * inflates a layout, hands the content view and dialog to a build lambda, and only then shows the
 * dialog, so the lambda wires views before they appear. The text dialogs all go through
 * showDrawTopDialog, which uses buildCustomDialog; the pickers use buildBottomDialog. Every picker
 * dismisses itself before passing its chosen value to the caller's callback.
 */
package com.elmetra.corelab.utils

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.elmetra.corelab.R
import com.elmetra.corelab.widget.CustomPositionDialog
import com.elmetra.corelab.widget.DatePicker
import com.elmetra.corelab.widget.DateTimePicker
import com.elmetra.corelab.widget.ruler.BooheeRuler
import com.elmetra.corelab.widget.ruler.RulerCallback

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Calendar
import java.util.Locale

/**
 * Passes only the right-hand button text, so the dialog shows at most one button, and its click
 * reaches onClickListener after the dismiss.
 */
fun Activity.showOkDialog(
      title: CharSequence? = null,
      message: CharSequence? = null,
      ok: CharSequence? = null,
      onClickListener: ((View) -> Unit)? = null
) {
      showTextDialog(title, message, btnRight = ok, onClick = onClickListener)
}

/**
 * Same as showDrawTopDialog without a title drawable; button clicks go to the single onClick with
 * the clicked view, so callers can branch on its id.
 */
fun Activity.showTextDialog(
      title: CharSequence? = null,
      message: CharSequence? = null,
      btnLeft: CharSequence? = null,
      btnRight: CharSequence? = null,
      onClick: ((View) -> Unit)? = null,
      build: (View.(dialog: Dialog) -> Unit)? = null
) {
      showDrawTopDialog(null, 0, title, message, btnLeft, btnRight, onClick, build)
}

/**
 * Maps the two buttons of the text dialog onto separate callbacks: cancel is the left button and
 * confirm the right one.
 */
fun Activity.showConfirmDialog(
      title: CharSequence? = null,
      message: CharSequence? = null,
      cancel: CharSequence? = null,
      confirm: CharSequence? = null,
      onCancel: (() -> Unit)? = null,
      onConfirm: (() -> Unit)? = null,
      build: (View.(dialog: Dialog) -> Unit)? = null
) {
      showDrawTopDialog(null,0,title, message, cancel, confirm, {
            // Only the right button runs onConfirm, and a click on any other view runs onCancel.
            if (it.id == R.id.txtRight) {
                  onConfirm?.invoke()
            } else {
                  onCancel?.invoke()
            }
      }, build)
}

/**
 * Fills the shared dialog_text layout, with an optional drawable above the title. Any text that is
 * null or empty hides its view, so passing neither left nor right gives a dialog with no buttons
 * that the lambdas cannot close. Each visible button dismisses the dialog first and then calls
 * onClickListener with the clicked view. The build lambda runs last, so it can override any of
 * this setup.
 */
fun Activity.showDrawTopDialog(
    drawable: Drawable? = null,
    drawPadding:Int = 0,
    title: CharSequence? = null,
    message: CharSequence? = null,
    left: CharSequence? = null,
    right: CharSequence? = null,
    onClickListener: ((View) -> Unit)? = null,
    build: (View.(dialog: Dialog) -> Unit)? = null
) {
      buildCustomDialog(R.layout.dialog_text) { contentView, dialog ->
            val txtDialogTitle = contentView.findViewById<TextView>(R.id.txtDialogTitle)
            val txtDialogMessage = contentView.findViewById<TextView>(R.id.txtDialogMessage)
            val leftTextView = contentView.findViewById<TextView>(R.id.txtLeft)
            val rightTextView = contentView.findViewById<TextView>(R.id.txtRight)

            // Uses the top slot of the compound drawables, so the icon sits above the title text
            // with drawPadding between them.
            drawable?.let {
                  txtDialogTitle.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null)
                  txtDialogTitle.compoundDrawablePadding = drawPadding
            }
            txtDialogTitle.text = title
            txtDialogTitle.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
            txtDialogMessage.text = message
            txtDialogMessage.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
            leftTextView.text = left
            leftTextView.visibility = if (left.isNullOrEmpty()) View.GONE else View.VISIBLE
            rightTextView.text = right
            rightTextView.visibility = if (right.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Listeners are attached only to visible buttons; a hidden button never has a click
            // handler.
            if (leftTextView.visibility == View.VISIBLE) {
                  leftTextView.singleClick {
                        dialog.dismiss()
                        onClickListener?.invoke(it)
                  }
            }
            if (rightTextView.visibility == View.VISIBLE) {
                  rightTextView.singleClick {
                        dialog.dismiss()
                        onClickListener?.invoke(it)

                  }
            }
            // Runs after the defaults are set, so whatever the caller sets in build takes effect.
            build?.invoke(contentView, dialog)
      }
}

/**
 * Hands the bottom sheet to checkPermissions together with the storage-read and camera
 * permissions. Each option starts the matching SystemGallery request and then dismisses the sheet;
 * cancel only dismisses.
 */
fun FragmentActivity.buildPicturePicker(systemGallery: SystemGallery) {
      this.checkPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA){
            buildBottomDialog(R.layout.dialog_picture_picker) { contentView, dialog ->
                  contentView.findViewById<TextView>(R.id.txtCapture).setOnClickListener {
                        systemGallery.requestCamera()
                        dialog.dismiss()
                  }
                  contentView.findViewById<TextView>(R.id.txtGallery).setOnClickListener {
                        systemGallery.requestSystemPicture()
                        dialog.dismiss()
                  }
                  contentView.findViewById<TextView>(R.id.txtDialogCancel).setOnClickListener {
                        dialog.dismiss()
                  }
            }
      }
}

/**
 * The gender code is 1 for the man option and 2 otherwise. Any input other than 1 preselects the
 * woman option, and on confirm the callback gets 1 or 2 from the checked radio button.
 */
fun Activity.buildGenderPicker(gender: Int, callback: (Int) -> Unit) {
      buildBottomDialog(R.layout.dialog_sex_picker) { contentView, dialog ->
            val radioGroup = contentView.findViewById<RadioGroup>(R.id.radioGroup)
            val txtCancel = contentView.findViewById<TextView>(R.id.txtCancel)
            val txtEnsure = contentView.findViewById<TextView>(R.id.txtEnsure)
            val txtDialogTitle = contentView.findViewById<TextView>(R.id.txtDialogTitle)
            txtDialogTitle.text = "选择性别"
            radioGroup.check(if (gender == 1) R.id.radio_man  else R.id.radio_woman )
            txtCancel.setOnClickListener {
                  dialog.dismiss()
            }
            txtEnsure.setOnClickListener {
                  dialog.dismiss()
                  callback.invoke(if (radioGroup.checkedRadioButtonId == R.id.radio_man) 1 else 2)
            }
      }
}

/**
 * The ruler counts in tenths of a kilogram: its range 200..2000 is 20.0..200.0 kg, and a null
 * weight starts at 50 kg, which is scale 500.
 */
fun Activity.buildWeightPicker(weight: Float?, callback: (Float?) -> Unit) {
      buildBottomDialog(R.layout.dialog_ruler_picker) { contentView, dialog ->
            val ruler = contentView.findViewById<BooheeRuler>(R.id.rulerView)
            val txtDialogTitle = contentView.findViewById<TextView>(R.id.txtDialogTitle)
            txtDialogTitle.text = getString(R.string.choose_weight)
            val txtCancel = contentView.findViewById<TextView>(R.id.txtCancel)
            txtCancel.singleClick {
                  dialog.dismiss()
            }
            val txtEnsure = contentView.findViewById<TextView>(R.id.txtEnsure)
            txtEnsure.singleClick {
                  dialog.dismiss()
                  // Locale.US symbols keep the decimal separator a dot, so toFloatOrNull can parse
                  // the text; e.g. scale 655 gives "65.5" and then 65.5f.
                  val weight = DecimalFormat("#.0", DecimalFormatSymbols(Locale.US)).format((ruler.selectScale) * 0.1)
                  callback.invoke(weight.toFloatOrNull())
            }
            val tvHeight = contentView.findViewById<TextView>(R.id.txtValue)
            ruler.setCallback(object : RulerCallback {
                  override fun onScaleChanging(currentScale: Float) {
                        // Live label while dragging; e.g. 655 becomes "65.5kg". This DecimalFormat
                        // uses the default locale's symbols.
                        val scale = (currentScale * 0.1)
                        val newScale = DecimalFormat("#.0").format(scale)
                        val builder =
                              SpannableStringBuilder().append("${newScale ?: 160f}kg")
                        // Sets the last two characters, the unit, to 16 density-independent
                        // pixels, leaving the number at the layout's size.
                        builder.setSpan(
                              AbsoluteSizeSpan(16,true),
                              builder.length-2,builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        tvHeight.text = SpannedString(builder)
                  }
            })
            // Bounds and the start value are set after the callback, so the label can follow the
            // first scale; refreshRuler then redraws with them.
            ruler.setMinScale(2 * 100)
            ruler.setMaxScale(20 * 100)
            ruler.setCurrentScale((weight?:50f) * 10)
            ruler.refreshRuler()
      }
}

/**
 * Uses the same ruler layout and tenth-unit scale as the weight picker, here in centimetres: range
 * 1000..2200 is 100.0..220.0 cm, and a null height starts at 160 cm (scale 1600). On confirm the
 * scale goes back through the Locale.US format, so the callback gets the value in cm, or null if
 * parsing fails.
 */
fun Activity.buildHeightPicker(height: Float?, callback: (Float?) -> Unit) {
      buildBottomDialog(R.layout.dialog_ruler_picker) { contentView, dialog ->
            val txtDialogTitle = contentView.findViewById<TextView>(R.id.txtDialogTitle)
            val txtCancel = contentView.findViewById<TextView>(R.id.txtCancel)
            val txtEnsure = contentView.findViewById<TextView>(R.id.txtEnsure)
            val ruler = contentView.findViewById<BooheeRuler>(R.id.rulerView)
            val tvHeight = contentView.findViewById<TextView>(R.id.txtValue)

            txtDialogTitle.text = getString(R.string.choose_height)
            txtCancel.singleClick {
                  dialog.dismiss()
            }
            txtEnsure.singleClick {
                  dialog.dismiss()
                  val weight = DecimalFormat("#.0", DecimalFormatSymbols(Locale.US)).format((ruler.selectScale) * 0.1)
                  callback.invoke(weight.toFloatOrNull())
            }
            ruler.setCallback(object : RulerCallback {
                  override fun onScaleChanging(currentScale: Float) {
                        // Same live label as the weight picker, with the "cm" unit in the 16dp
                        // span; e.g. 1725 becomes "172.5cm".
                        val scale = (currentScale * 0.1)
                        val newScale = DecimalFormat("#.0").format(scale)
                        val builder =
                              SpannableStringBuilder().append("${newScale ?: 160f}cm")
                        builder.setSpan(
                              AbsoluteSizeSpan(16,true),
                              builder.length-2,builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        tvHeight.text = SpannedString(builder)
                  }
            })
            ruler.setMinScale(10 * 100)
            ruler.setMaxScale(22 * 100)
            ruler.setCurrentScale((height?:160f) * 10)
            ruler.refreshRuler()
      }
}

/**
 * Takes and returns epoch seconds. The wheel range runs from January 1, one hundred years before
 * the current year, to December 31 of the current year. The given time only picks the starting
 * wheel position.
 */
fun Activity.buildDatePicker(timeInSecond: Long, callback: (Long) -> Unit) {
      buildBottomDialog(R.layout.dialog_picker_container) { contentView, dialog ->
            val txtCancel = contentView.findViewById<TextView>(R.id.txtCancel)
            val txtEnsure = contentView.findViewById<TextView>(R.id.txtEnsure)
            val timePickerContainer = contentView.findViewById<FrameLayout>(R.id.timePickerContainer)

            val cal = Calendar.getInstance()
            val curYear = cal.get(Calendar.YEAR)
            val minYear = curYear - 100
            val picker = DatePicker(this)
            picker.setHeight(230)
            picker.setRangeStart(minYear, 1, 1)
            picker.setRangeEnd(curYear, 12, 31)
            // Seconds become milliseconds for Calendar; MONTH is zero-based, so one is added to
            // get the 1..12 month the picker expects.
            cal.setTimeInMillis(timeInSecond * 1000L)
            picker.setSelectedItem(
                  cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
                  cal.get(Calendar.DAY_OF_MONTH)
            )
            picker.setDividerVisible(false)
            picker.setCanceledOnTouchOutside(false)
            picker.setResetWhileWheel(false)
            picker.setTextColor(
                  ContextCompat.getColor(
                        this,
                        R.color.colorAccent
                  ), ContextCompat.getColor(this, R.color.rgb7a7a7a)
            )
            picker.setTextSize(18)
            picker.setShadowColor(ContextCompat.getColor(this, R.color.rgbeef6ff))
            picker.setLineSpaceMultiplier(3f)
            picker.setUseWeight(true)
            picker.setOffset(2)
            picker.setCycleDisable(true)
            // The picker's view fills the container frame in the shared picker layout.
            timePickerContainer.addView(
                  picker.contentView,
                  FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                  )
            )

            txtCancel.singleClick { dialog.dismiss() }
            txtEnsure.singleClick {
                  dialog.dismiss()

                  // Joins the selected year, month and day into one string and parses it with the
                  // yyyyMMdd pattern. The parsed Date's milliseconds are divided by 1000 to give
                  // the callback seconds again.
                  val format = "yyyyMMdd".getLocalDateFormater()
                  val date = format.parse("${picker.selectedYear}${picker.selectedMonth}${picker.selectedDay}")
                  callback.invoke(date.time / 1000)
            }
      }
}

/**
 * Shows a bottom dialog with an hour/minute picker.
 *
 * @param title dialog title
 * @param callback receives the selected hour and minute
 */
fun Activity.buildTimeDialog(title: String, hour: Int, minute: Int, callback: (Int?, Int?) -> Unit) {
      // Uses the same container layout as the date picker, but with a DateTimePicker that offers
      // only hour and minute.
      buildBottomDialog(R.layout.dialog_picker_container) { contentView, dialog ->
            val txtCancel = contentView.findViewById<TextView>(R.id.txtCancel)
            val txtEnsure = contentView.findViewById<TextView>(R.id.txtEnsure)
            val timePickerContainer = contentView.findViewById<FrameLayout>(R.id.timePickerContainer)

            // The non-null assertion fails at once if the inflated layout has no title view.
            val txtTitle = contentView.findViewById<TextView>(R.id.txtDialogTitle)!!
            txtTitle.text = title

            val picker = DateTimePicker(this, -1, 3)
            picker.setHeight(230)
            picker.setTimeRangeStart(0, 0) //00:00
            picker.setTimeRangeEnd(23, 59) //23:59
            // The two leading zeros fill the date slots of setSelectedItem; only hour and minute
            // matter here.
            picker.setSelectedItem(0,0,hour, minute)
            picker.setDividerVisible(false)
            picker.setCanceledOnTouchOutside(false)
            picker.setResetWhileWheel(false)
            picker.setTextColor(
                  ContextCompat.getColor(
                        this,
                        R.color.colorAccent
                  ), ContextCompat.getColor(this, R.color.rgb7a7a7a)
            )
            // The minute wheel steps by 10, so the callback's minute comes from that stepped list.
            picker.setMinuteInterval(10)
            picker.setTextSize(18)
            picker.setShadowColor(ContextCompat.getColor(this, R.color.rgbeef6ff))
            picker.setLineSpaceMultiplier(3f)
            picker.setUseWeight(true)
            picker.setOffset(2)
            picker.setCycleDisable(true)
            timePickerContainer.addView(
                  picker.contentView,
                  FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                  )
            )

            txtCancel.singleClick { dialog.dismiss() }
            txtEnsure.singleClick {
                  dialog.dismiss()
                  // The picker reports hour and minute as strings; either one becomes null in the
                  // callback if it is not a plain integer.
                  callback.invoke(picker.selectedHour.toIntOrNull(),picker.selectedMinute.toIntOrNull())
            }
      }
}

/**
 * Inflating against the decor view with attachToRoot false gives the root's layout parameters a
 * parent to resolve against without attaching it there. The CustomPositionDialog anchors the sheet
 * to the bottom of the screen.
 */
fun Activity.buildBottomDialog(layoutId: Int, style: Int = R.style.Dialog_Bottom, build: View.(dialog: Dialog) -> Unit) {
      val contentView = layoutInflater.inflate(layoutId, window.decorView as ViewGroup, false)
      val dialog = CustomPositionDialog(this, Gravity.BOTTOM, style)
      dialog.setContentView(contentView)
      build.invoke(contentView, dialog)
      dialog.show()
}

/**
 * Same steps as buildBottomDialog, but the dialog is anchored to the top with the top-bar style.
 */
fun Activity.buildTopDialog(layoutId: Int, style: Int = R.style.Dialog_TopBar, build: View.(dialog: Dialog) -> Unit) {
      val contentView = layoutInflater.inflate(layoutId, window.decorView as ViewGroup, false)
      val dialog = CustomPositionDialog(this, Gravity.TOP, style)
      dialog.setContentView(contentView)
      build.invoke(contentView, dialog)
      dialog.show()
}

/**
 * The build lambda may show the dialog itself; the isShowing check keeps it from being shown
 * twice. In landscape the window width is set after show, to 81% of the smaller of getScreenHeight
 * and getScreenWidth; e.g. 1080 and 2340 give 874 pixels. The style stays in charge in portrait.
 */
fun Activity.buildCustomDialog(layoutId: Int, style: Int = R.style.Dialog_FixedWidthPercent, build: View.(dialog: Dialog) -> Unit) {
      val builder = AlertDialog.Builder(this, style)
      val contentView = layoutInflater.inflate(layoutId, window.decorView as ViewGroup, false)
      builder.setView(contentView)
      val dialog = builder.create()
      build.invoke(contentView, dialog)

      if (!dialog.isShowing) {
            dialog.show()
      }
      if (this.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dialog.window?.attributes?.let { params ->
                  params.width = (getScreenHeight().coerceAtMost(getScreenWidth()) * 0.81f).toInt()
                  dialog.window?.attributes = params
            }
      }
}
