/*
 * Lists uploaded documents inside a dialog, one TextView row each, showing the file name with an
 * icon picked from the file format. Tapping a row builds a URI from the document's upload type and
 * stored file name, dismisses the dialog, and opens the file. PDFs go to CarePlanPdfViewActivity,
 * jpg and png go to DocumentMediaViewActivity, and any other format goes out through a generic
 * view intent.
 */
package com.welrolor.carer.ui.fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.welrolor.carer.R
import com.welrolor.carer.model.UploadedDocument
import com.welrolor.carer.ui.activity.CarePlanPdfViewActivity
import com.welrolor.carer.ui.activity.DocumentMediaViewActivity

class DocumentAdapter(
  private val context: Context,
  private val documents: List<UploadedDocument>,
  private val dialogFragment: DialogFragment
) : RecyclerView.Adapter<DocumentAdapter.DocumentViewHolder>() {

  /**
   * Despite its name, the second parameter is the view type, and a single layout is used for all
   * rows.
   */
  override fun onCreateViewHolder(parent: ViewGroup, position: Int): DocumentViewHolder {
    val bindingView = LayoutInflater
      .from(context)
      .inflate(R.layout.document_row_fragment, parent, false)
    return DocumentViewHolder(
      bindingView,
      dialogFragment
    )
  }

  override fun getItemCount() = documents.size

  override fun onBindViewHolder(holder: DocumentViewHolder, position: Int) {
    holder.bindView(documents[position])
  }

  class DocumentViewHolder(
    view: View,
    dialogFragment: DialogFragment
  ) : RecyclerView.ViewHolder(view) {

    private val documentRow: TextView = itemView.findViewById<TextView>(R.id.document_row)

    /**
     * Kept so a tap can both dismiss the dialog and start the next activity from it.
     */
    private val dialog: DialogFragment = dialogFragment

    fun bindView(document: UploadedDocument) {
      // The match ignores case, so "PDF" gets the PDF icon, while null or any other extension,
      // "jpeg" included, gets the generic document icon.
      val fileFormat = when (document.fileformat?.lowercase()) {
        "pdf" -> R.drawable.ic_pdf
        "jpg", "png" -> R.drawable.ic_baseline_image_24
        else -> R.drawable.ic_predicare_document
      }
      documentRow.text = document.actualFileNameRequied
      // Only the end (right) drawable is set, and it uses its intrinsic size.
      documentRow.setCompoundDrawablesWithIntrinsicBounds(0, 0, fileFormat, 0)
      documentRow.setOnClickListener {
        // The URI is only built when both fields are present; otherwise docUri stays null.
        val docUri: String? = if (document.uploadType != null && document.actualFileName != null)
          getDocumentUri(
            document.uploadType!!,
            document.actualFileName!!
          )
        else
          null
        // Uses the same case-insensitive match as the icon, so the viewer chosen always agrees
        // with the icon shown.
        when (document.fileformat?.lowercase()) {
          "pdf" -> {
            val intent = Intent(dialog.activity, CarePlanPdfViewActivity::class.java)
            // The viewer receives docUri under this key even when it is null.
            intent.putExtra("PDF_URI", docUri)
            dialog.dismiss()
            dialog.startActivity(intent)
          }
          "jpg", "png" -> {
            val intent = Intent(dialog.activity, DocumentMediaViewActivity::class.java)
            intent.putExtra("MEDIA_URI", docUri)
            dialog.dismiss()
            dialog.startActivity(intent)
          }
          else -> {
            val intent = Intent()
            // NEW_TASK lets the external viewer open as its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = Intent.ACTION_VIEW
            // When docUri is null there is nothing to open, so the tap is ignored.
            if (docUri == null) return@setOnClickListener
            // The wildcard MIME type lets the system offer any app that handles an application
            // type.
            intent.setDataAndType(Uri.parse(docUri), "application/*")
            dialog.dismiss()
            dialog.startActivity(intent)
          }
        }
      }
    }
  }
}
