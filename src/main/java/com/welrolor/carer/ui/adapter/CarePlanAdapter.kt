/*
 * Builds one care plan row for each NarrativeBindingItems entry in a plain list adapter. A row
 * shows the segment name, a next review date reformatted to dd/MM/yyyy, and the simple narrative
 * rendered as HTML. The full narrative decides whether the row shows content or a no-data message.
 * Items with comments get a button that opens WbViewAcitivityHtml for a result through the
 * fragment. Unread items the user may read get a read button, and items with documents or
 * assessments get a document icon. Marking an item read hides its button, clears its flag and asks
 * the fragment to record it; updateData clears the flag by position and redraws the list.
 */
package com.welrolor.carer.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat

import com.welrolor.carer.R
import com.welrolor.carer.model.NarrativeBindingItems
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.ui.activity.WbViewAcitivityHtml
import com.welrolor.carer.ui.fragments.CarePlanFragment
import com.welrolor.carer.utils.checkIfNotNull
import com.welrolor.carer.utils.getLayoutParamsWidthMatchParent
import com.welrolor.carer.utils.getResultImageView

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Locale

class CarePlanAdapter(
    var context: Context,
    var careplanList: List<NarrativeBindingItems>,
    val carePlanFragment: CarePlanFragment,
    val preferences: Preferences
) : BaseAdapter() {

    @SuppressLint("InflateParams")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // convertView is ignored, so every call inflates a new row and binds all of its parts from
        // scratch.
        val inflater = LayoutInflater.from(parent?.context)
        val view = inflater.inflate(R.layout.careplan_items, parent, false)
        val textViewOption = view.findViewById<TextView>(R.id.tvcategory)
        val tv_nextReviewDate = view.findViewById<TextView>(R.id.tv_nextReviewDate)
        val textViewOption1 = view.findViewById<TextView>(R.id.tvstory)
        val layoutClickButton = view.findViewById<AppCompatButton>(R.id.layoutClick)
        val tvstoryNoData = view.findViewById<TextView>(R.id.tvstoryNoDataFound)
        val btnSendCommentsTop = view.findViewById<AppCompatButton>(R.id.btn_carePlanItem_sendComments)
        val btnApproveTop = view.findViewById<AppCompatButton>(R.id.btn_carePlanItem_approve)

        val item = careplanList[position]
        textViewOption.text = checkIfNotNull(item.segmentName)
        // Without a review date the label is hidden. A date that fails to parse shows the prefix
        // followed by nothing, because ConvertDate returns an empty string.
        if (!item.nextReviewedAt.isNullOrEmpty()) {
            tv_nextReviewDate.text = "Next Review Date: ${ConvertDate(checkIfNotNull(item.nextReviewedAt))}"
        } else {
            tv_nextReviewDate.visibility = GONE
        }

        // stringBuffer holds the full narrative, which reaches only the details screen, while
        // simpleStringBuffer holds the text shown in the row. In both, literal backslash-n
        // sequences become HTML line breaks.
        val stringBuffer = StringBuffer()
        val simpleStringBuffer = StringBuffer("")
        stringBuffer.append("")
        if (!item.narrativeText.isNullOrEmpty()) {
            stringBuffer.append(checkIfNotNull(item.narrativeText?.replace("\\n", "<br/>")))
        } else {
            stringBuffer.append("")
        }
        if (!item.simpleNarrativeText.isNullOrEmpty()) {
            simpleStringBuffer.append(checkIfNotNull(item.simpleNarrativeText?.replace("\\n", "<br/>")))
        } else {
            simpleStringBuffer.append("")
        }

        val formattedStory = simpleStringBuffer.toString()
        textViewOption1.text = Html.fromHtml(formattedStory)

        val markAsReadBtnObs = TextView(context)
        // The full narrative decides here, not the simple one. An item that has only simple text
        // therefore hides its story view and shows the no-data message.
        if (stringBuffer.isNotEmpty()) {

            tvstoryNoData.visibility = GONE

            val commits = item.additionalComments
            if (!commits.isNullOrEmpty()) {
                layoutClickButton.visibility = VISIBLE
                // The extras carry the full narrative, title, event id, read id, read flag and row
                // position. Request code 100 tags the result returned to carePlanFragment.
                layoutClickButton.setOnClickListener {
                    val intent: Intent = Intent(context, WbViewAcitivityHtml::class.java)
                    intent.putExtra("carePlan", stringBuffer.toString())
                    intent.putExtra("carePlanName", textViewOption.text)
                    intent.putExtra("careEventID", item.eventID as Serializable?)
                    intent.putExtra("careReadID", item.readID as Serializable?)
                    intent.putExtra("careReadBtn", item.isReadButtonVisible as Serializable?)
                    intent.putExtra("position", position)
                    carePlanFragment.startActivityForResult(intent, 100)
                }
            } else {
                layoutClickButton.visibility = GONE
            }

        } else {
            tvstoryNoData.visibility = VISIBLE
            textViewOption1.visibility = GONE
            btnApproveTop.visibility = GONE
            btnSendCommentsTop.visibility = GONE
            layoutClickButton.visibility = GONE
        }


        // Read Status Update Layout
        val readLayout = view.findViewById<LinearLayout>(R.id.ll_rowCarePlanLayout)
        // Removes any children the inflated layout already holds before the new button row is
        // added.
        readLayout.removeAllViews()

        val rowLayoutCarePlan = LinearLayout(context)
        rowLayoutCarePlan.layoutParams = getLayoutParamsWidthMatchParent()
        rowLayoutCarePlan.orientation = LinearLayout.HORIZONTAL
        rowLayoutCarePlan.gravity = Gravity.END

        // The read button needs both the item's flag and read rights for permission 33 from
        // preferences.
        if ((item.isReadButtonVisible == true) && preferences.getUserPermissions(33).canRead) {
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            params.setMargins(0, 0, 22, 0)
            markAsReadBtnObs.layoutParams = params
            markAsReadBtnObs.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
            markAsReadBtnObs.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, (R.color.darkpurple)))
            markAsReadBtnObs.background = ContextCompat.getDrawable(context, (R.drawable.rounded_button_read))
            markAsReadBtnObs.text = "Mark as Read"
            markAsReadBtnObs.setTextColor(ContextCompat.getColor(context, R.color.white))
            markAsReadBtnObs.textSize = 11f
            markAsReadBtnObs.gravity = Gravity.CENTER
            markAsReadBtnObs.setPadding(20, 5, 20, 5)
            // The button's view id is taken from the item id.
            markAsReadBtnObs.id = item.id.toInt()
            markAsReadBtnObs.setOnClickListener {
                carePlanMarkAsRead(item, markAsReadBtnObs)
            }
            val commitText = item.additionalComments
            // The button is added only when the comments are an empty string. Null comments leave
            // it out as well, because null?.isEmpty() == true is false.
            if (commitText?.isEmpty() == true) {
                rowLayoutCarePlan.addView(markAsReadBtnObs)
            }
        }

        // Show the document icon when the item has documents or assessments
        if ((!item.narrativeText.isNullOrEmpty()) && ((item.documentcount!! > 0) || (item.assessmentcount!!.toInt() > 0))) {
            val resultImageView = getResultImageView(context)
            resultImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_predicare_document))
            resultImageView.setOnClickListener(View.OnClickListener {
                // The fragment is given the segment id, not the item id, to choose which PDF to
                // show.
                carePlanFragment.displayCarePlanPDF(item.segmentID.toInt())
            })
            rowLayoutCarePlan.addView(resultImageView)
        }
        readLayout.addView(rowLayoutCarePlan)
        return view
    }

    override fun getItem(position: Int): Any {
        return careplanList[position]
    }

    override fun getItemId(position: Int): Long {
        return careplanList[position].id.toLong()
    }

    override fun getCount(): Int {
        return careplanList.size
    }

    /**
     * Parses a full timestamp in the yyyy-MM-dd'T'HH:mm:ss form and reformats it as dd/MM/yyyy.
     * Any parse failure returns an empty string.
     */
    private fun ConvertDate(date: String): String {
        return try {
            val sdf: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
            var time = sdf.parse(date)
            val sdf2: SimpleDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
            sdf2.format(time).toString()
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Clears the read flag of the item at this position, so the redraw no longer builds its read
     * button.
     */
    fun updateData(position: Int) {
        careplanList[position].isReadButtonVisible = false
        notifyDataSetChanged()
    }

    /**
     * The toast shows and the button is hidden in every case. The fragment is only called when
     * both eventID and readID are present, yet the flag is cleared even when they are not.
     */
    private fun carePlanMarkAsRead(observationData: NarrativeBindingItems, readButton: TextView) {
        Toast.makeText(
            context,
            "${observationData.segmentName} CarePlan Marked as Read",
            Toast.LENGTH_LONG
        ).show()
        val eventID = observationData.eventID
        val readID = observationData.readID

        if ((eventID != null) && (readID != null)) {
            carePlanFragment.markCarePlanRead(eventID, readID)
        }
        readButton.visibility = GONE
        observationData.isReadButtonVisible = false
    }

}
