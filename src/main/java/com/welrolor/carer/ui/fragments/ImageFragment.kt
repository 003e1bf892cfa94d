/*
 * Shows the files of shift observation media as a horizontal image strip in a bottom sheet.
 * newInstance stores the media list in the fragment arguments. onCreateView reads the list back,
 * keeps only each item's file path for the adapter, and wires the close icon to dismiss.
 */
package com.welrolor.carer.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.welrolor.carer.R
import com.welrolor.carer.model.ShiftObservationMediaResponse
import com.welrolor.carer.ui.adapter.ImagesAdapter

class ImageFragment : BottomSheetDialogFragment() {

    private lateinit var carePlanRecycler: RecyclerView
    private lateinit var carePlanAdapter: ImagesAdapter
    /**
     * Kept in the arguments, so a recreated fragment still has its images.
     */
    private var images: List<ShiftObservationMediaResponse>
        get() = requireArguments().getParcelableArrayList<ShiftObservationMediaResponse>("images")!!
        set(value) { arguments = Bundle().apply { putParcelableArrayList("images", ArrayList(value)) } }
    private lateinit var icClose: ImageView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_image, container, false)
        carePlanRecycler = view.findViewById(R.id.imageList)
        icClose = view.findViewById(R.id.ivClose)




        val context = this.context!!

        carePlanAdapter = ImagesAdapter(
            context,
            images.map {
                // The adapter gets only file paths; the rest of each media item is not used.
                it.filePath
            })


        // Sets a horizontal layout so the images scroll sideways.
        carePlanRecycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        carePlanRecycler.adapter = carePlanAdapter


        icClose.setOnClickListener {
            dismiss()
        }
        return view
    }


    companion object {


        @JvmStatic
        fun newInstance(images: List<ShiftObservationMediaResponse>): ImageFragment {
            val frag = ImageFragment()
            frag.images = (images)
            return frag
        }
    }
}
