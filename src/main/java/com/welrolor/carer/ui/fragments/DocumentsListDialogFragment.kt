/*
 * Shows a list of uploaded documents in a dialog that fills the screen width. The list travels
 * from newInstance through the fragment arguments as a Serializable, so it is still there when the
 * fragment is recreated. onViewCreated reads it back and passes it to a vertical RecyclerView
 * adapter, along with this fragment. The close icon dismisses the dialog.
 */
package com.welrolor.carer.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welrolor.carer.R
import com.welrolor.carer.model.UploadedDocument

class DocumentsListDialogFragment : DialogFragment() {

    companion object {

        fun newInstance(data: List<UploadedDocument>) : DocumentsListDialogFragment {
            val bundle = Bundle()
            val fragment = DocumentsListDialogFragment()
            android.util.Log.d(TAG,data.toString())
            // At runtime the list must be a java.util.ArrayList, or this cast throws; it is cast
            // because Bundle stores it as a Serializable.
            bundle.putSerializable(DOCUMENTS_LIST,(data as java.util.ArrayList<UploadedDocument>))
            fragment.arguments = bundle
            return fragment
        }

        private const val DOCUMENTS_LIST = "DOCUMENTS_LIST"
        const val TAG = "DocumentDialog"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.documents_dialog_fragment,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView(view)
        setupClickListeners(view)
    }

    override fun onStart() {
        super.onStart()
        // The width can only be set here, after the dialog window exists; setting it in
        // onCreateView would have no window to resize.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun setupView(view: View) {
        // Reads back the list stored by newInstance, so the fragment must be created through
        // newInstance.
        val list = arguments?.getSerializable(DOCUMENTS_LIST) as List<UploadedDocument>
        view.findViewById<RecyclerView>(R.id.document_container).apply {
            layoutManager = LinearLayoutManager(view.context)
            setHasFixedSize(true)
            adapter = DocumentAdapter(view.context,list,this@DocumentsListDialogFragment)
        }
    }

    private fun setupClickListeners(view: View) {
        view.findViewById<ImageView>(R.id.close_documents_list).setOnClickListener { dismiss() }
    }

}

/**
 * Joins the upload type and file name with slashes after a fixed base, so "cv" and "a.pdf" give
 * the base followed by cv/a.pdf.
 */
fun getDocumentUri(uploadType: String, documentName: String) = "https://documents.example/fileimages/"+uploadType+"/"+documentName
