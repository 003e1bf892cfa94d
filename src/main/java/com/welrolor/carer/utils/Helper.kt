/*
 * Stateless top-level helpers used across the app's screens. They cover string and null defaults,
 * and reformatting date strings from fixed input patterns with SimpleDateFormat. They convert
 * between the app body-map model and the API body-map model, serialized with Gson, and map
 * observation labels to drawables. They also build TextViews, ImageViews and LinearLayouts in code
 * with fixed sizes, margins and fonts, create OkHttp multipart parts for image uploads, and group
 * observation records by date string. The view builders share the layout-params and typeface
 * helpers, so a change to one of those reaches every builder that calls it.
 */
package com.welrolor.carer.utils

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.welrolor.carer.R
import com.welrolor.carer.model.ApiBodyMapDataModel
import com.welrolor.carer.model.ApiBodyMapNormal
import com.welrolor.carer.model.ApiBodyMapPoints
import com.welrolor.carer.model.BodyMapDataModel
import com.welrolor.carer.model.BodyMapPoints
import com.welrolor.carer.model.BodyMapPosition
import com.welrolor.carer.model.ObservationsDataModel
import com.welrolor.carer.model.ObservationsRecordingDataModel
import com.welrolor.carer.model.OrdersDataModel
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Returns "" for null or for exactly "Activities" (case-sensitive); any other value comes back
 * unchanged, so "Sleep" stays "Sleep" and "activities" stays "activities".
 */
fun checkIfActivities(string: String?): String {
    var catname = ""
    catname = try {
        if (string != null && string == "Activities") {
            ""
        } else {
            string ?: ""
        }
    } catch (e: Exception) {
        ""
    }
    return catname
}
/**
 * Removes every backslash, not only those before quotes: {\"a\":1} becomes {"a":1}, and a \n
 * sequence inside a value becomes a bare n.
 */
fun removeQuotesAndUnescape(uncleanJson: String): String {
    return uncleanJson.replace("\\","")
}
fun getCurrentTimestamp(): String {
    // The pattern prints a literal Z rather than a real zone, so the output is only correct
    // because the next line forces the formatter to UTC.
    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    // Without this, the device's local time would be printed with the literal Z still appended.
    dateFormat.timeZone = TimeZone.getTimeZone("UTC")
    return dateFormat.format(Calendar.getInstance().time)
}

/**
 * Maps each BodyMapPoints to ApiBodyMapDataModel and returns the list as a JSON array. meshName
 * becomes locationName, position becomes points, normal is copied axis by axis, and size passes
 * through. A missing position or normal gives null axes. The model's location and count are not
 * carried over. If value or its points list is null, Gson serializes the null list as the text
 * "null".
 */
fun convertBodyMapToApiModel(value: BodyMapDataModel?): String {
    val apiBodyMapDataModels = value?.points?.map { points ->
        ApiBodyMapDataModel(
            locationName = points.meshName,
            points = ApiBodyMapPoints(
                x = points.position?.x,
                y = points.position?.y,
                z = points.position?.z,
            ),
            normal = ApiBodyMapNormal(
                x = points.normal?.x,
                y = points.normal?.y,
                z = points.normal?.z,
            ),
            size = points.size
        )
    }?.toList()
    val gson = Gson()
    // The list is serialized twice, once for the debug log and once for the return value; both
    // calls produce the same string.
    Log.d("Body Map Api Conversion", gson.toJson(apiBodyMapDataModels))
    return gson.toJson(apiBodyMapDataModels)
}

/**
 * Reverse of convertBodyMapToApiModel. It rebuilds a BodyMapDataModel from API entries and returns
 * it as JSON, with count set to the number of entries. The location string is split on commas with
 * no trimming, so "Arm,Leg" gives ["Arm","Leg"] and "Arm, Leg" keeps the leading space on " Leg".
 */
fun convertApiModelToBodyMap(value: List<ApiBodyMapDataModel>?, location: String?): String {
    // A null location throws NullPointerException at the !!. An empty location yields a
    // one-element list holding "".
    val locationName = location?.split(",")!!.toList()
    val list = ArrayList<String>(locationName)
    // count is null when value is null, and points then wraps a null list, which
    // ArrayList's constructor rejects with a NullPointerException.
    val x = value?.size
    return Gson().toJson(
        BodyMapDataModel(
            location = list,
            points = ArrayList(value?.map { model ->
                BodyMapPoints(
                    position = BodyMapPosition(
                        x = model.points?.x,
                        y = model.points?.y,
                        z = model.points?.z,
                    ),
                    size = model.size,
                    meshName = model.locationName,
                    normal = BodyMapPosition(
                        x = model.normal?.x,
                        y = model.normal?.y,
                        z = model.normal?.z,
                    )
                )
            }?.toList()),
            count = x
        )
    )
}

/**
 * Performs the same mapping as convertApiModelToBodyMap but returns the object instead of its
 * JSON, so a field change must be made in both functions.
 */
fun convertApiModelToBodyMapObject(
    value: List<ApiBodyMapDataModel>?,
    location: String?
): BodyMapDataModel {
    // A null location throws NullPointerException here, before value is looked at.
    val locationName = location?.split(",")!!.toList()
    val list = ArrayList<String>(locationName)
    val x = value?.size
    return BodyMapDataModel(
        location = list,
        points = ArrayList(value?.map { model ->
            BodyMapPoints(
                position = BodyMapPosition(
                    x = model.points?.x,
                    y = model.points?.y,
                    z = model.points?.z,
                ),
                size = model.size,
                meshName = model.locationName,
                normal = BodyMapPosition(
                    x = model.normal?.x,
                    y = model.normal?.y,
                    z = model.normal?.z,
                )
            )
        }?.toList()),
        count = x
    )
}

/**
 * Int 1 gives true and every other Int (0, 2, -1) gives false. A Boolean is returned as is. null,
 * strings such as "true" and any other type give false.
 */
fun getBool(value: Any?): Boolean {
    return if (value is Int) {
        value == 1
    } else if (value is Boolean) {
        value
    } else {
        false
    }
}

/**
 * Reads month-first "MM/dd/yyyy HH:mm:ss" text and rewrites it in format. Null, empty or
 * unparseable input returns "", and parse errors are logged under DateError. SimpleDateFormat is
 * lenient by default, so an out-of-range field rolls over (month 13 becomes January of the next
 * year) instead of failing. Text after the seconds is ignored.
 */
fun ConvertDate(date: String?, format: String): String {
    var formattedDate = ""
    try {
        formattedDate = if (date != null) {
            if (date.isNotEmpty()) {
                val d =
                    SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH).parse(date)
                val sdf = SimpleDateFormat(format, Locale.ENGLISH)
                // parse throws ParseException instead of returning null for bad text, so this line
                // only runs with a parsed Date.
                sdf.format(d!!)
            } else {
                ""
            }
        } else {
            ""
        }
    } catch (e: Exception) {
        Log.d("DateError", e.toString())
    }
    return formattedDate
}

fun isEmailValid(email: String): Boolean {
    return Pattern.compile("[a-zA-Z0-9._-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}").matcher(email).matches()
}

/**
 * Input must carry milliseconds ("...:ss.SSS"); a value with seconds only fails to parse and
 * returns "". Parsing uses the device's default locale and time zone, and anything after the
 * milliseconds, such as a trailing Z, is not read, so the time is taken as device-local.
 */
fun ConvertDateTime(date: String?, format: String): String {
    var formattedDate = ""
    try {
        formattedDate = if (!date.isNullOrEmpty()) {
            val d =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault()).parse(date)
            val sdf = SimpleDateFormat(format, Locale.ENGLISH)
            sdf.format(d!!)
        } else {
            ""
        }
    } catch (e: Exception) {
        Log.d("DateError", e.toString())
    }
    return formattedDate
}

/**
 * Same as ConvertDateTime but with no milliseconds in the input pattern. A value that does carry
 * ".SSS" still parses, because parsing stops after the seconds and ignores the rest.
 */
fun ConvertDateTime1(date: String?, format: String): String {
    var formattedDate = ""
    try {
        formattedDate = if (!date.isNullOrEmpty()) {
            val d =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(date)
            val sdf = SimpleDateFormat(format, Locale.ENGLISH)
            sdf.format(d!!)
        } else {
            ""
        }
    } catch (e: Exception) {
        Log.d("DateError", e.toString())
    }
    return formattedDate
}

/**
 * Day-first "dd/MM/yyyy HH:mm:ss" variant. Null, empty or unparseable input returns "" with
 * nothing logged.
 */
fun ConvertDateSkin(date: String?, format: String): String {
    var formattedDate = ""
    try {
        formattedDate = if (date != null) {
            if (date.isNotEmpty()) {
                val d =
                    SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).parse(date)
                val sdf = SimpleDateFormat(format, Locale.ENGLISH)
                sdf.format(d!!)
            } else {
                ""
            }
        } else {
            ""
        }
    } catch (e: Exception) {

    }
    return formattedDate
}

/**
 * Same input pattern as ConvertDateTime, but parsed with the English locale and failing silently
 * to "".
 */
fun ConvertDateFormat(date: String?, format: String): String {
    var formattedDate = ""
    try {
        formattedDate = if (date != null) {
            if (date.isNotEmpty()) {
                val d =
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH).parse(date)
                val sdf = SimpleDateFormat(format, Locale.ENGLISH)
                sdf.format(d!!)
            } else {
                ""
            }
        } else {
            ""
        }
    } catch (e: Exception) {

    }
    return formattedDate
}

/**
 * English-locale variant without milliseconds; failures silently return "".
 */
fun ConvertDateFormat2(date: String?, format: String): String {
    var formattedDate = ""
    try {
        formattedDate = if (date != null) {
            if (date.isNotEmpty()) {
                val d =
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(date)
                val sdf = SimpleDateFormat(format, Locale.ENGLISH)
                sdf.format(d!!)
            } else {
                ""
            }
        } else {
            ""
        }
    } catch (e: Exception) {

    }
    return formattedDate
}

/** The dish's colour code, or the default blue where it is missing or Color.parseColor can't read it. */
fun mealColorCode(colorCode: String?): String =
    colorCode?.takeIf { runCatching { Color.parseColor(it) }.isSuccess } ?: "#0073e6"

/**
 * Returns a constant base address ending in a slash; it holds no file name.
 */
fun getResidentProfilePic(): String {
    return "https://files.example/fileimages/ResidentProfile/"
}

/**
 * null becomes ""; any other string, empty included, is returned unchanged.
 */
fun checkIfNotNull(string: String?):String{
    var str = ""
    str = string ?: ""
    return str
}

/**
 * null becomes 0; any other value is returned unchanged.
 */
fun checkIfNotNull(string: Int?):Int{
    var int = 0
    int = try {
        string ?: 0
    } catch (e:Exception){
        0
    }
    return int
}

/**
 * Changes the pattern of the formatter the caller passes in, so that formatter keeps the
 * day-specific pattern after the call. Day and month names come from the formatter's own locale.
 * For day 22 the pattern becomes EEEE d'nd' MMM yyyy, so "22nd" is printed between the weekday
 * name and the short month.
 */
fun formatDate(dateFormat: SimpleDateFormat, calendar: Calendar): String {
    val day = getOrdinalIndicator(calendar)
    // The suffix is quoted so that letters such as s, n or d are printed literally instead of
    // being read as pattern letters.
    dateFormat.applyPattern("EEEE d'$day' MMM yyyy")
    return dateFormat.format(calendar.time)
}

/**
 * 1, 21 and 31 give "st"; 2 and 22 give "nd"; 3 and 23 give "rd". Every other day, 11, 12 and 13
 * included, gives "th".
 */
fun getOrdinalIndicator(calendar: Calendar): String {
    val day = calendar.get(Calendar.DAY_OF_MONTH)
    return when (day) {
        1, 21, 31 -> "st"
        2, 22 -> "nd"
        3, 23 -> "rd"
        else -> if (day in 11..13) "th" else "th"
    }
}

/**
 * Pads values below 10 with a leading zero: 7 gives "07" and 12 gives "12". Negative numbers are
 * also prefixed, so -3 gives "0-3".
 */
fun checkMonth(date: Int): String {
    if (date < 10) {
        return "0$date"
    }
    return "" + date
}

/**
 * Same padding as checkMonth: 5 gives "05" and 10 gives "10".
 */
fun checkDayOfMonth(dayOfMonth: Int): String {
    return try {
        if (dayOfMonth < 10) {
            "0$dayOfMonth"
        } else dayOfMonth.toString()
    } catch (e: Exception) {
        "0"
    }
}

/**
 * Exact string match. "Communication\r" and "Welfare Check\r" match only with the trailing
 * carriage return, so the same labels without it fall to the default icon. null and any unknown
 * label also get the default. Several labels share one drawable.
 */
fun getDrawableBasedOnString(name: String?): Int {
    return when (name) {
        "Vitals" -> R.drawable.ic_doctor
        "Mobility" -> R.drawable.ic_warning_stroke_icon
        "Mobility / Falls" -> R.drawable.ic_warning_stroke_icon
        "Communication\r" -> R.drawable.ic_mask_group_134
        "Personal Hygiene / Oral Health" -> R.drawable.ic_personal_hygiene_stroke_icon
        "Personal Care" -> R.drawable.ic_personal_hygiene_stroke_icon
        "Hydration & Nutrition" -> R.drawable.ic_fluid
        "Bladder and Bowels" -> R.drawable.ic_group_233
        "Medication" -> R.drawable.ic_medicine_stroke_icon
        "Pain" -> R.drawable.ic_pain_stroke_icon
        "Breathing" -> R.drawable.ic_breathe
        "Sleep" -> R.drawable.ic_sleep_stroke_icon
        "Activities" -> R.drawable.ic_activities
        "Consent / Capacity" -> R.drawable.ic_mask_group_134
        "Skin Care" -> R.drawable.ic_skin_stroke_icon
        "Eating and Drinking / Malnutrition" -> R.drawable.ic_food_icon
        "Behaviour / Mental Health" -> R.drawable.ic_mask_group_135
        "Other - Historical" -> R.drawable.ic_other_historic
        "Elimination" -> R.drawable.ic_bladder
        "Professional Support" -> R.drawable.ic_professional
        "Welfare Check\r" -> R.drawable.ic_mask_group_135
        else -> R.drawable.ic_emotional_wellbeing
    }
}

/**
 * Returns the drawable for one of 16 exact labels: the stool types 0 to 7 and the hydration levels
 * 0 to 8. Any other text returns null. Unlike getImageForObservationSpinner, "Not Opened Bowel" is
 * not listed here and returns null. The !! throws if ContextCompat cannot load the resource.
 */
fun getImageForObservationText(lookupValue: String, context: Context): Drawable? {
    return when (lookupValue) {
        "Type 0 - Unable to observe" -> ContextCompat.getDrawable(context, R.drawable.ic_not_observed)!!
        "Type 1 - Separate hard lumps, like nuts (hard to pass)" -> ContextCompat.getDrawable(
            context,
            R.drawable.type1
        )!!

        "Type 2 - Sausage shaped but lumpy" -> ContextCompat.getDrawable(
            context,
            R.drawable.type2
        )!!

        "Type 3 - Like a sausage but with cracks on the surface" -> ContextCompat.getDrawable(
            context,
            R.drawable.type3
        )!!

        "Type 4 - Like a sausage or snake, smooth and soft" -> ContextCompat.getDrawable(
            context,
            R.drawable.type4
        )!!

        "Type 5 - Soft blobs with clear cut edges (passed easily)" -> ContextCompat.getDrawable(
            context,
            R.drawable.type5
        )!!

        "Type 6 - Fluffy pieces with ragged edges, a mushy stool" -> ContextCompat.getDrawable(
            context,
            R.drawable.type6
        )!!

        "Type 7 - Watery, no solid pieces, entirely liquid" -> ContextCompat.getDrawable(
            context,
            R.drawable.type7
        )!!

        "0 - Unable to observe" -> ContextCompat.getDrawable(
            context,
            R.drawable.ic_not_observed
        )!!

        "1 - Well hydrated" -> ContextCompat.getDrawable(
            context,
            R.drawable.ic_one_well_hydrated
        )!!

        "2 - Well hydrated" -> ContextCompat.getDrawable(
            context,
            R.drawable.ic_two_well_hydrated
        )!!

        "3 - Hydrate soon" -> ContextCompat.getDrawable(
            context,
            R.drawable.ic_three_hydrate_soon
        )!!

        "4 - Hydrate now" -> ContextCompat.getDrawable(
            context,
            R.drawable.ic_four_hydrate_now
        )!!

        "5 - Becoming dehydrated" -> ContextCompat.getDrawable(
            context,
            R.drawable.ic_five_becoming_dehydrated
        )!!

        "6 - Urgently hydrate now" -> ContextCompat.getDrawable(
            context,
            R.drawable.ic_six_urgently_hydrate_now
        )!!

        "7 - Severely dehydrated" -> ContextCompat.getDrawable(
            context,
            R.drawable.ic_seven_severely_dehydrated
        )!!

        "8 - Seek GP advise asap" -> ContextCompat.getDrawable(
            context,
            R.drawable.ic_eight_seek_gp_advise_asap
        )!!

        else -> null
    }
}

/**
 * Every branch sets visibility, so a view that earlier showed an image is hidden again for an
 * unknown label. The GONE branch leaves the previous image resource in place. This list has 17
 * labels, one more than getImageForObservationText ("Not Opened Bowel").
 */
fun getImageForObservationSpinner(lookupValue: String, tv_SpinnerItem_image: ImageView) {
    when (lookupValue) {
        "Type 1 - Separate hard lumps, like nuts (hard to pass)" -> {
            tv_SpinnerItem_image.visibility = View.VISIBLE
            tv_SpinnerItem_image.setImageResource(R.drawable.type1)
        }
        "Type 2 - Sausage shaped but lumpy" -> {
            tv_SpinnerItem_image.visibility = View.VISIBLE
            tv_SpinnerItem_image.setImageResource(R.drawable.type2)
        }
        "Type 3 - Like a sausage but with cracks on the surface" -> {
            tv_SpinnerItem_image.visibility = View.VISIBLE
            tv_SpinnerItem_image.setImageResource(R.drawable.type3)
        }
        "Type 4 - Like a sausage or snake, smooth and soft" -> {
            tv_SpinnerItem_image.visibility = View.VISIBLE
            tv_SpinnerItem_image.setImageResource(R.drawable.type4)
        }
        "Type 5 - Soft blobs with clear cut edges (passed easily)" -> {
            tv_SpinnerItem_image.visibility = View.VISIBLE
            tv_SpinnerItem_image.setImageResource(R.drawable.type5)
        }
        "Type 6 - Fluffy pieces with ragged edges, a mushy stool" -> {
            tv_SpinnerItem_image.visibility = View.VISIBLE
            tv_SpinnerItem_image.setImageResource(R.drawable.type6)
        }
        "Type 7 - Watery, no solid pieces, entirely liquid" -> {
            tv_SpinnerItem_image.visibility = View.VISIBLE
            tv_SpinnerItem_image.setImageResource(R.drawable.type7)
        }
        "Not Opened Bowel" -> {
            tv_SpinnerItem_image.visibility = View.VISIBLE
            tv_SpinnerItem_image.setImageResource(R.drawable.ic_not_opened)
        }
        "Type 0 - Unable to observe" -> {
            tv_SpinnerItem_image.visibility = View.VISIBLE
            tv_SpinnerItem_image.setImageResource(R.drawable.ic_not_observed)
        }

        "0 - Unable to observe" -> {
            tv_SpinnerItem_image.visibility = View.VISIBLE
            tv_SpinnerItem_image.setImageResource(R.drawable.ic_not_observed)
        }

        "1 - Well hydrated" -> {
            tv_SpinnerItem_image.visibility = View.VISIBLE
            tv_SpinnerItem_image.setImageResource(R.drawable.ic_one_well_hydrated)
        }

        "2 - Well hydrated" -> {
            tv_SpinnerItem_image.visibility = View.VISIBLE
            tv_SpinnerItem_image.setImageResource(R.drawable.ic_two_well_hydrated)
        }

        "3 - Hydrate soon" -> {
            tv_SpinnerItem_image.visibility = View.VISIBLE
            tv_SpinnerItem_image.setImageResource(R.drawable.ic_three_hydrate_soon)
        }

        "4 - Hydrate now" -> {
            tv_SpinnerItem_image.visibility = View.VISIBLE
            tv_SpinnerItem_image.setImageResource(R.drawable.ic_four_hydrate_now)
        }

        "5 - Becoming dehydrated" -> {
            tv_SpinnerItem_image.visibility = View.VISIBLE
            tv_SpinnerItem_image.setImageResource(R.drawable.ic_five_becoming_dehydrated)
        }

        "6 - Urgently hydrate now" -> {
            tv_SpinnerItem_image.visibility = View.VISIBLE
            tv_SpinnerItem_image.setImageResource(R.drawable.ic_six_urgently_hydrate_now)
        }

        "7 - Severely dehydrated" -> {
            tv_SpinnerItem_image.visibility = View.VISIBLE
            tv_SpinnerItem_image.setImageResource(R.drawable.ic_seven_severely_dehydrated)
        }

        "8 - Seek GP advise asap" -> {
            tv_SpinnerItem_image.visibility = View.VISIBLE
            tv_SpinnerItem_image.setImageResource(R.drawable.ic_eight_seek_gp_advise_asap)
        }

        else -> {
            tv_SpinnerItem_image.visibility = View.GONE
        }
    }
}

/**
 * Builds a form part named "images" from the file at imageUrl. asRequestBody reads the file when
 * the request body is written, so the file must still exist when the upload runs, not only when
 * this is called.
 */
fun prepareFilePart(imageUrl: String, fileName: String): MultipartBody.Part {

    val file = File(imageUrl)

    val requestBody = file.asRequestBody("image/*".toMediaTypeOrNull())
    return MultipartBody.Part.createFormData("images", fileName, requestBody)

}
/**
 * Same part as prepareFilePart, with the file name logged first.
 */
fun prepareFileObsPart(imageUrl: String, fileName: String): MultipartBody.Part {

    Log.d("ImageObs",fileName)
    val file = File(imageUrl)
    val requestBody = file.asRequestBody("image/*".toMediaTypeOrNull())
    return MultipartBody.Part.createFormData("images", fileName, requestBody)

}
/**
 * Same as prepareFilePart, but with a form field name chosen by the caller.
 */
fun prepareActivityFilePart(name: String,imageUrl: String, fileName: String): MultipartBody.Part {

    val file = File(imageUrl)
    val requestBody = file.asRequestBody("image/*".toMediaTypeOrNull())
    return MultipartBody.Part.createFormData(name, fileName, requestBody)

}

/**
 * Creates a new Typeface from the asset on every call; nothing is cached, so each view builder
 * loads the font again.
 */
fun getSemiBoldTypeFace(context: Context): Typeface {
    return Typeface.createFromAsset(context.assets, "montserrat_semibold.ttf")
}

fun getRegularTypeFace(context: Context): Typeface {
    return Typeface.createFromAsset(context.assets, "montserrat_regular1.ttf")
}

fun getMediumTypeFace(context: Context): Typeface {
    // Used by the time and recorded-by views.
    return Typeface.createFromAsset(context.assets, "montserrat_mediumitalic.ttf")
}

fun getLayoutParamsWrapContentBoth(): LinearLayout.LayoutParams {
    return LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT
    )
}

fun getLayoutParamsWidthMatchParent(): LinearLayout.LayoutParams {
    return LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT
    )
}

/**
 * Plain pixel sizes (110 by 60), not scaled for screen density.
 */
fun getSubCatIconLayoutParams(): LinearLayout.LayoutParams {
    return LinearLayout.LayoutParams(110, 30 * 2)
}

fun getResultLayoutParams(): LinearLayout.LayoutParams {
    // 30 by 30 pixels; getResultImageView replaces both sizes afterwards.
    return LinearLayout.LayoutParams(30, 30)
}

/**
 * Sets the BOLD style on the semibold typeface; Android draws synthetic bold when the typeface has
 * no bold variant.
 */
fun getCategoryTextView(context: Context): TextView {
    val tv = TextView(context)
    val params = getLayoutParamsWidthMatchParent()
    params.setMargins(5, 5, 5, 5)
    tv.layoutParams = params
    tv.textSize = 14F
    tv.setTypeface(getSemiBoldTypeFace(context), Typeface.BOLD)
    tv.setTextColor(ContextCompat.getColor(context, R.color.textcolor))
    return tv
}

fun getUpcomingVeganTextView(context: Context): TextView {
    val tv = TextView(context)
    // Zero width with weight 1 makes the text take whatever horizontal space is left in a
    // horizontal LinearLayout.
    val param = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
    param.setMargins(15, 0, 0, 0)
    param.weight = 1f
    tv.layoutParams = param
    tv.setTextColor(ContextCompat.getColor(context, R.color.textcolor))
    return tv
}

fun getUpcomingDeleteImageView(context: Context): ImageView {
    val cb = ImageView(context)
    // The 40 by 40 set here is replaced by the AndroidUtils.dp(22F) values a few lines below.
    val param = LinearLayout.LayoutParams(40, 40)
    param.setMargins(10, 0, 10, 0)
    param.gravity = Gravity.END
    param.height = AndroidUtils.dp(22F, context)
    param.width = AndroidUtils.dp(22F, context)
    cb.layoutParams = param
    cb.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_communication))
    return cb
}

fun getObservationTimeTextView(context: Context): TextView {
    val tv = TextView(context)
    val params = getLayoutParamsWrapContentBoth()
    params.setMargins(8, 5, 5, 5)
    tv.layoutParams = params
    tv.textSize = 10f
    tv.gravity = Gravity.END
    tv.setTextColor(ContextCompat.getColor(context, R.color.textcolor))
    tv.typeface = getMediumTypeFace(context)
    return tv
}


/**
 * Regular-font variant of the observation text views with wrap-content width.
 */
fun getObservationNotesTextView(context: Context): TextView {
    val tv = TextView(context)
    val params = getLayoutParamsWrapContentBoth()
    params.setMargins(8, 5, 5, 5)
    tv.layoutParams = params
    tv.textSize = 14F
    tv.setTextColor(ContextCompat.getColor(context, R.color.textcolor))
    tv.typeface = getRegularTypeFace(context)
    return tv
}

/**
 * Same as getObservationNotesTextView, but with zero width and weight 1 so it fills the space left
 * in a row.
 */
fun getWeightedObservationNotesTextView(context: Context): TextView {
    val tv = TextView(context)
    val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
    params.weight = 1f
    params.setMargins(8, 5, 5, 5)
    tv.layoutParams = params
    tv.textSize = 14F
    tv.setTextColor(ContextCompat.getColor(context, R.color.textcolor))
    tv.typeface = getRegularTypeFace(context)
    return tv
}

fun getObservationRecordedByTextView(context: Context): TextView {
    val tv = TextView(context)
    val params = getLayoutParamsWrapContentBoth()
    params.setMargins(8, 5, 5, 5)
    tv.layoutParams = params
    tv.textSize = 10f
    tv.gravity = Gravity.START
    tv.setTextColor(ContextCompat.getColor(context, R.color.textcolor))
    tv.typeface = getMediumTypeFace(context)
    return tv
}

fun getObservationSubCatTextView(context: Context): TextView {
    val tv = TextView(context)
    val params = getLayoutParamsWidthMatchParent()
    params.setMargins(8, 5, 5, 5)
    tv.setTextColor(ContextCompat.getColor(context, R.color.textcolor))
    tv.layoutParams = params
    tv.textSize = 14F
    tv.gravity = Gravity.CENTER_VERTICAL
    tv.setTypeface(getRegularTypeFace(context))
    return tv
}

fun getObservationSubCatImageView(context: Context): ImageView {
    val iv = ImageView(context)
    iv.layoutParams = getSubCatIconLayoutParams()
    return iv
}

/**
 * The 30 by 30 from getResultLayoutParams is replaced by AndroidUtils.dp(20F) for both height and
 * width.
 */
fun getResultImageView(context: Context): ImageView {
    val iv = ImageView(context)
    val params = getResultLayoutParams()
    params.gravity = Gravity.END
    params.setMargins(8, 5, 5, 5)
    params.height = AndroidUtils.dp(20F, context)
    params.width = AndroidUtils.dp(20F, context)
    iv.layoutParams = params
    return iv
}

/**
 * A full-width divider one pixel high, with 5 pixels of space above and below.
 */
fun getLineSeparator(context: Context): View {
    val view = View(context)
    val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1)
    params.setMargins(0, 5, 0, 5)
    view.layoutParams = params
    view.setBackgroundColor(ContextCompat.getColor(context, R.color.color))
    return view
}

fun getSubCategoryLayout(context: Context): LinearLayout {
    val lin = LinearLayout(context)
    lin.layoutParams = getLayoutParamsWidthMatchParent()
    lin.orientation = LinearLayout.HORIZONTAL
    lin.gravity = Gravity.CENTER_VERTICAL
    return lin
}

/**
 * A null pattern means no rule, so any text passes. Otherwise the whole text must match. The
 * pattern is compiled on each call, and a malformed pattern throws PatternSyntaxException.
 */
fun isValidRegex(pattern: String?, text: String): Boolean {
    if (pattern == null) {
        return true
    }
    return Pattern.compile(pattern).matcher(text).matches()
}

/**
 * The mandatory branch appends the caption plus a red star to whatever text the view already has,
 * so a second call on the same view shows the caption twice. The optional branch replaces the
 * text. Visibility follows isCaptionVisible.
 */
fun setCaptions(
    isCaptionVisible: Boolean,
    isMandatory: Boolean,
    caption: String,
    txtCaption: TextView
) {
    if (isCaptionVisible) {

        if (isMandatory) {
            val str = caption + "*"
            val ss1 = SpannableString(str)
            // The span covers only the last character, the star. EXCLUSIVE_INCLUSIVE means text
            // typed right after the star would also turn red.
            ss1.setSpan(
                ForegroundColorSpan(Color.RED),
                str.length - 1,
                str.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            txtCaption.append(ss1)
        } else {
            txtCaption.text = caption
        }
        txtCaption.visibility = View.VISIBLE
    } else {
        txtCaption.visibility = View.GONE
    }
}

/**
 * Same as setCaptions, but returns the view so the call can be chained.
 */
fun setCaptions1(
    isCaptionVisible: Boolean,
    isMandatory: Boolean,
    caption: String,
    txtCaption: TextView
): TextView {
    if (isCaptionVisible) {
        if (isMandatory) {
            val str = caption + "*"
            val ss1 = SpannableString(str)
            ss1.setSpan(
                ForegroundColorSpan(Color.RED),
                str.length - 1,
                str.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            txtCaption.append(ss1)
        } else {
            txtCaption.text = caption
        }
        txtCaption.visibility = View.VISIBLE
    } else {
        txtCaption.visibility = View.GONE
    }
    return txtCaption
}

/**
 * IDs in the array get a numeric keyboard that accepts a decimal point but no sign, so negative
 * values cannot be typed. Every other ID gets plain text input.
 */
fun setInputType(subcategorydefinationTransactionalid: Int, etUnit: EditText) {
    val DECIMAL_FIELDS = arrayOf(16, 18, 23, 24, 25, 46, 73, 53, 52, 91)
    if (!(DECIMAL_FIELDS.contains(subcategorydefinationTransactionalid))) {
        etUnit.inputType = InputType.TYPE_CLASS_TEXT
    } else {
        etUnit.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
    }
}

/**
 * Prints the given Date in UTC with a literal Z, the same format as getCurrentTimestamp.
 */
fun formatDateToISO8601(date: Date): String {
    val isoFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
    isoFormat.timeZone = TimeZone.getTimeZone("UTC")
    return isoFormat.format(date)
}

/**
 * Returns the size in megabytes: 1,572,864 bytes / 1024 = 1536 KB, then / 1024 = 1.5. A missing
 * file gives File.length() of 0, so the result is 0.0.
 */
fun calculateFileSize(filepath: String): Float {
    // Get length of file in bytes
    val fileSizeInBytes = File(filepath).length().toFloat()
    // Convert the bytes to Kilobytes (1 KB = 1024 Bytes)
    val fileSizeInKB = fileSizeInBytes / 1024
    // Convert the KB to MegaBytes (1 MB = 1024 KBytes)
    return fileSizeInKB / 1024
}

/**
 * General form of the ConvertDateFormat helpers with caller-given input and output patterns. Null,
 * empty or unparseable input returns "" without logging.
 */
fun ConvertDateFormat(
    date: String?,
    inFormat: String,
    recquiredFormat: String
): String {
    var formattedDate = ""
    try {
        formattedDate = if (date != null) {
            if (date.isNotEmpty()) {
                val d = SimpleDateFormat(inFormat, Locale.ENGLISH).parse(date)
                val sdf = SimpleDateFormat(recquiredFormat, Locale.ENGLISH)
                sdf.format(d)
            } else {
                ""
            }
        } else {
            ""
        }
    } catch (e: Exception) {

    }
    return formattedDate
}

/**
 * Compares a dd/MM/yyyy date with today. It returns 1 if the date is later, 2 if earlier, 3 for
 * today and 0 if parsing fails. Any time text after the year is ignored by the parse.
 */
fun compareDates(date1: String): Int {
    return try {
        var returnValue = 0
        val sdf1 = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
        val date = sdf1.parse(date1)
        // Formatting today and parsing it back sets the time to midnight, so an input of today
        // compares equal instead of earlier.
        val date0 = sdf1.parse(sdf1.format(Date()))
        if (date!!.after(date0)) {
            returnValue = 1
        } else if (date.before(date0)) {
            returnValue = 2
        } else if (date == date0) {
            returnValue = 3
        }
        returnValue
    } catch (e: Exception) {
        0
    }
}

/**
 * Merges all lists into groups keyed by the exact date string. The map keeps keys in order of
 * first appearance. Within a group, items follow argument order and then list position. Items that
 * are neither OrdersDataModel nor ObservationsDataModel, or whose date is null, are dropped. Keys
 * are compared as strings, so the same day written two ways forms two groups.
 */
fun groupByDate(vararg arrays: List<ObservationsRecordingDataModel>): Map<String, MutableList<ObservationsRecordingDataModel>> {
    val itemMap = mutableMapOf<String, MutableList<ObservationsRecordingDataModel>>()

    for (array in arrays) {
        for (element in array) {
            val date = when (element) {
                is OrdersDataModel -> element.date
                is ObservationsDataModel -> element.date
                else -> null
            }

            date?.let {
                if (itemMap.containsKey(it)) {
                    itemMap[it]!!.add(element)
                } else {
                    itemMap[it] = mutableListOf(element)
                }
            }
        }
    }

    return itemMap
}

/**
 * Groups like groupByDate, but the keys come out newest date first. Any date that is not valid
 * dd/MM/yyyy text throws ParseException.
 */
@Throws(ParseException::class)
fun groupByDate1(vararg arrays: List<ObservationsRecordingDataModel>): Map<String, MutableList<ObservationsRecordingDataModel>> {
    val itemMap = mutableMapOf<String, MutableList<ObservationsRecordingDataModel>>()
    // The order of this list is replaced by the sort below, so only its contents matter.
    var dates = mutableListOf<String>()
    val format = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    for (array in arrays) {
        for (element in array) {
            val date = when (element) {
                is OrdersDataModel -> element.date
                is ObservationsDataModel -> element.date
                else -> null
            }
            date?.let {
                if (dates.isNotEmpty()) {
                    val fm = format.parse(it)
                    val fm1 = format.parse(dates.first())
                    if (fm1 != null && fm1.before(fm)) {
                        dates.add(0, it)
                    } else {
                        dates.add(it)
                    }
                } else {
                    dates.add(it)
                }
            }
        }
    }
    /** store dates in array list **/
    val distinct = dates.distinct().distinct()
    // Parsing turns the strings into Dates so they sort by time, not by text. Sorting by text
    // would put 02/01 before 10/01 of an earlier year.
    val listDate = distinct.map { format.parse(it) }
    val sorted = listDate.sorted()
    // Formatting back gives the key strings. An element's own date must equal this text exactly,
    // so a date written without leading zeros never matches and is left out of the result.
    val listStr = sorted.map { format.format(it) }
    /** sort the array list date in descending order **/
    val list = listStr.reversed()


    // The outer loop runs from newest to oldest date, so the map's insertion order, and therefore
    // its iteration order, is descending. Each date rescans every list, so the work grows with the
    // number of dates times the number of elements.
    for (x in list) {
        for (array in arrays) {
            for (element in array) {
                val date = when (element) {
                    is OrdersDataModel -> element.date
                    is ObservationsDataModel -> element.date
                    else -> null
                }

                if (date != null) {
                    // Plain string equality with the reformatted key; see the note on the
                    // formatting above.
                    if (date == x) {
                        if (itemMap.containsKey(date)) {
                            itemMap[date]!!.add(element)
                        } else {
                            itemMap[date] = mutableListOf(element)
                        }
                    }
                }
            }
        }
    }

    return itemMap
}
