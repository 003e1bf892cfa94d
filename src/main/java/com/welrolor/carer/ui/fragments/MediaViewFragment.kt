/*
 * Shows observation media in a full-screen dialog with one large image, back and forward arrows
 * and, except for HOME_ENQUIRY, a horizontal thumbnail strip. onCreateView picks the list by the
 * ScreenName argument. For SHIFTS, RESIDENTS and HandoverSummary it takes the pending response
 * from the matching activity-scoped view model, then clears it. For Allocate and HOME_ENQUIRY it
 * reads the list passed to newInstance. viewPosition is the shared index that the arrows,
 * thumbnail taps and showDirectionIcons all read or change, and Glide loads the large image from
 * it.
 */
package com.welrolor.carer.ui.fragments

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.model.ShiftObservationMediaResponse
import com.welrolor.carer.ui.adapter.MediaViewAdapter
import com.welrolor.carer.ui.viewmodel.HomeViewModel
import com.welrolor.carer.ui.viewmodel.ShiftHandOverViewModel
import com.welrolor.carer.ui.viewmodel.SummaryViewModel
import com.welrolor.carer.utils.checkInternet
import dagger.android.support.DaggerDialogFragment
import javax.inject.Inject

/**
 * Implements MediaAdapterInterface so the thumbnail adapter can report taps back through
 * onMediaClicked.
 */
class MediaViewFragment : DaggerDialogFragment() ,
    MediaViewAdapter.MediaAdapterInterface {


    private lateinit var ivForward: ImageView
    private lateinit var ivBackWard: ImageView
    private lateinit var ivImage: ImageView
    private lateinit var img_FragmentMediaView_close: ImageView
    private lateinit var medaViewAdapter: MediaViewAdapter
    private lateinit var rvImages: RecyclerView

    /**
     * Three factories of the same type are injected, and each one is passed to its own
     * ViewModelProvider in onCreateView.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var viewModelFactoryHome: ViewModelFactory

    @Inject
    lateinit var viewModelFactorySummary: ViewModelFactory

    lateinit var shiftHandOverViewModel: ShiftHandOverViewModel
    lateinit var homeViewModel: HomeViewModel
    lateinit var summaryViewModel: SummaryViewModel

    /**
     * Index into mediaList of the item in ivImage; starting at 0 means the first item is shown
     * when the dialog opens.
     */
    var viewPosition = 0

    var ScreenName: String? = ""

    /**
     * Stays null when ScreenName is missing or matches none of the handled names, and then no
     * image or thumbnails are loaded.
     */
    private var mediaList: List<ShiftObservationMediaResponse>? = null

    companion object {

        /**
         * Used only for online, non-HOME_ENQUIRY images: the address is this prefix, then
         * recordingID, a slash, then fileName.
         */
        val baseImageurl =
            "https://media-storage.example/fileimages/ObservationRecording/"

        @JvmStatic
        fun newInstance(
            ScreenName: String, mediaList: List<ShiftObservationMediaResponse>
        ): MediaViewFragment = MediaViewFragment().apply {
            val bundle = Bundle()
            bundle.putString("ScreenName", ScreenName)
            // The cast requires the caller's list to be an ArrayList at runtime, or a
            // ClassCastException is thrown; the list goes under the Allocate key whatever
            // ScreenName is.
            bundle.putParcelableArrayList("Allocate", mediaList as java.util.ArrayList<out Parcelable>)
            arguments = bundle
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_media_view, container, false)
        viewsInitialization(view)
        // Providers are scoped to the host activity, so these instances are shared with other
        // fragments of that activity; activity!! throws if the fragment is not attached.
        shiftHandOverViewModel = ViewModelProvider(
            activity!!,
            viewModelFactory
        ).get(ShiftHandOverViewModel::class.java)

        homeViewModel =
            ViewModelProvider(
                activity!!,
                viewModelFactoryHome
            ).get(HomeViewModel::class.java)

        summaryViewModel =
            ViewModelProvider(
                activity!!,
                viewModelFactorySummary
            ).get(SummaryViewModel::class.java)

        if (arguments != null && arguments!!.containsKey("ScreenName")) {
            ScreenName = arguments!!.getString("ScreenName")
            if (ScreenName == "SHIFTS") {
                // The value is read and then set to null so it is consumed once; if the view is
                // rebuilt later, keepSharedMedia returns the copy it saved in arguments instead.
                val mediaResponse = shiftHandOverViewModel.shiftObservationMediaResponse.value
                mediaList = keepSharedMedia(mediaResponse?.data)
                shiftHandOverViewModel.shiftObservationMediaResponse.value = null
            } else if (ScreenName == "RESIDENTS") {
                val mediaResponse = homeViewModel.observationMediaResponse.value
                mediaList = keepSharedMedia(mediaResponse?.data)
                homeViewModel.observationMediaResponse.value = null
            } else if (ScreenName == "HandoverSummary") {
                val mediaResponse = summaryViewModel.observationMediaResponse.value
                mediaList = keepSharedMedia(mediaResponse?.data)
                summaryViewModel.observationMediaResponse.value = null
            } else if (ScreenName == "Allocate") {
                // Allocate and HOME_ENQUIRY both read the list that newInstance stored under the
                // Allocate key.
                mediaList = arguments!!.getParcelableArrayList<ShiftObservationMediaResponse>("Allocate")
            } else if (ScreenName == "HOME_ENQUIRY") {
                mediaList = arguments!!.getParcelableArrayList<ShiftObservationMediaResponse>("Allocate")
            }
        }

        // Runs before the list checks so the arrows are set even with no media: a null list with
        // viewPosition 0 hides both arrows.
        showDirectionIcons()
        if (mediaList != null) {
            if (mediaList!!.isNotEmpty()) {

                // For "HOME_ENQUIRY" the thumbnail strip is hidden; the arrows were refreshed
                // above.
                if(ScreenName!="HOME_ENQUIRY"){

                    showDirectionIcons()
                    medaViewAdapter =
                        MediaViewAdapter(
                            context!!,
                            mediaList,
                            this
                        )
                    rvImages.adapter = medaViewAdapter
                    rvImages.visibility = View.VISIBLE
                }else {

                    rvImages.visibility = View.GONE
                }
            }
        }

        // Steps one item back, updates the arrows, scrolls the strip to match and reloads the
        // large image; the back arrow is invisible at position 0, so taps cannot reach it there.
        ivBackWard!!.setOnClickListener {
            viewPosition -= 1
            showDirectionIcons()
            rvImages!!.smoothScrollToPosition(viewPosition)

            // Online, non-HOME_ENQUIRY items are fetched through baseImageurl; HOME_ENQUIRY items,
            // and every item when offline, load from fileName as it stands.
            val isInternet = checkInternet(requireActivity().applicationContext)
            if (isInternet) {

                if(ScreenName!="HOME_ENQUIRY"){

                    Glide.with(context!!)
                        .load(baseImageurl + mediaList!![viewPosition].recordingID.toString() + "/" + mediaList!![viewPosition].fileName.toString())
                        .into(ivImage!!)
                }else {

                    Glide.with(context!!)
                        .load(mediaList!![viewPosition].fileName)
                        .into(ivImage!!)
                }


            } else {

                Glide.with(context!!).load(mediaList!![viewPosition].fileName)
                    .into(ivImage!!)
            }

        }

        // Works like the back handler in the other direction; the forward arrow hides at the last
        // index, e.g. with 3 items it hides once viewPosition reaches 2.
        ivForward!!.setOnClickListener {

            viewPosition += 1
            showDirectionIcons()
            rvImages!!.smoothScrollToPosition(viewPosition)

            val isInternet = checkInternet(requireActivity().applicationContext)
            if (isInternet) {

                if(ScreenName!="HOME_ENQUIRY"){

                    Glide.with(context!!)
                        .load(baseImageurl + mediaList!![viewPosition].recordingID.toString() + "/" + mediaList!![viewPosition].fileName.toString())
                        .into(ivImage!!)
                }else {

                    Glide.with(context!!)
                        .load(mediaList!![viewPosition].fileName)
                        .into(ivImage!!)
                }


            } else {

                Glide.with(context!!).load(mediaList!![viewPosition].fileName)
                    .into(ivImage!!)
            }

        }

        // Loads the item at viewPosition when the view is created, choosing the source the same
        // three ways as the arrow handlers.
        if (mediaList != null && mediaList!!.size > 0 ){

            val isInternet = checkInternet(requireActivity().applicationContext)
            if (isInternet) {

                if(ScreenName!="HOME_ENQUIRY"){

                    Glide.with(context!!)
                        .load(baseImageurl + mediaList!![viewPosition].recordingID.toString() + "/" + mediaList!![viewPosition].fileName.toString())
                        .into(ivImage!!)
                }else {

                    Glide.with(context!!)
                        .load(mediaList!![viewPosition].fileName)
                        .into(ivImage!!)
                }


            } else {

                Glide.with(context!!).load(mediaList!![viewPosition].fileName)
                    .into(ivImage!!)
            }
        }

        return view

    }

    /**
     * Sets the arrows from viewPosition and the list size alone; INVISIBLE keeps their space in
     * the layout, so nothing shifts when they hide.
     */
    private fun showDirectionIcons() {
        if (viewPosition == 0) {
            ivBackWard!!.visibility = View.INVISIBLE
        } else {
            ivBackWard!!.visibility = View.VISIBLE
        }

        // A null or empty list counts as size 0, so the forward arrow is hidden.
        if (viewPosition >= (mediaList?.size ?: 0) - 1) {
            ivForward!!.visibility = View.INVISIBLE
        } else {
            ivForward!!.visibility = View.VISIBLE

        }
    }

    /**
     * Builds a plain dialog with no title, a white background and a window stretched to the whole
     * screen; DialogFragment then shows the view from onCreateView inside it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog{

        // the content
        val root = RelativeLayout(requireContext())
        root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // creating the fullscreen dialog
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(root)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        return dialog
    }

    /**
     * If data is non-null it is copied into arguments under SharedMedia and that copy is returned.
     * If data is null, any list saved there earlier is returned, or null if none was saved. Only
     * called after arguments was checked to be non-null.
     */
    private fun keepSharedMedia(data: List<ShiftObservationMediaResponse>?): List<ShiftObservationMediaResponse>? {
        if (data != null) arguments!!.putParcelableArrayList("SharedMedia", ArrayList(data))
        return arguments!!.getParcelableArrayList<ShiftObservationMediaResponse>("SharedMedia")
    }

    /**
     * Binds the views, lays the thumbnail strip out horizontally and wires the close button to
     * dismiss the dialog.
     */
    private fun viewsInitialization(view: View) {
        ivForward = view.findViewById(R.id.ivForward)
        ivBackWard = view.findViewById(R.id.ivBackWard)
        ivImage = view.findViewById(R.id.ivImage)
        img_FragmentMediaView_close = view.findViewById(R.id.img_FragmentMediaView_close)
        rvImages = view.findViewById(R.id.rvImages)
        rvImages.layoutManager = LinearLayoutManager(context,
            LinearLayoutManager.HORIZONTAL, false)

        img_FragmentMediaView_close!!.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Called by the adapter when a thumbnail is tapped. Syncing viewPosition keeps the arrows and
     * later arrow taps in step with the chosen item. The image loads from whatever imageUrl the
     * adapter passes, without the prefix or connectivity logic used by the arrows.
     */
    override fun onMediaClicked(imageUrl: String, position: Int) {
        viewPosition = position
        showDirectionIcons()
        Glide.with(context!!).load(imageUrl)
            .into(ivImage!!)
    }

}
