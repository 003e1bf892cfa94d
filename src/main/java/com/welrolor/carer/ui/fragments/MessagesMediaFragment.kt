/*
 * Shows message media in a full-screen dialog, with a horizontal thumbnail strip under one large
 * image that Glide loads. newInstance puts the list and RaisedBy into the arguments, and
 * onCreateView reads them back, builds the adapter and wires the arrows. viewPosition is the
 * shared current index. The arrows move it by one, and the adapter's onMediaClicked callback sets
 * it directly. After each change, showDirectionIcons updates the arrows and the large image is
 * reloaded. onCreateDialog supplies the white, titleless, match-parent window.
 */
package com.welrolor.carer.ui.fragments

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.welrolor.carer.R
import com.welrolor.carer.model.MultiImageResponse
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.ui.adapter.MessagesMediaAdapter
import dagger.android.support.DaggerDialogFragment
import javax.inject.Inject

class MessagesMediaFragment : DaggerDialogFragment(),
    MessagesMediaAdapter.MediaAdapterInterface {
    /**
     * Index into mediaList of the image shown large; it starts at 0, so the first item is loaded
     * on open.
     */
    var viewPosition: Int = 0
    private lateinit var img_FragmentMediaView_close: ImageView
    private lateinit var rvImages: RecyclerView
    private lateinit var medaViewAdapter: MessagesMediaAdapter
    private var mediaList: List<MultiImageResponse>? = null
    private lateinit var ivForward: ImageView
    private lateinit var ivBackWard: ImageView
    private lateinit var ivImage: ImageView

    /**
     * Starts at -1 until the argument replaces it; it is unwrapped with !! when handed to the
     * adapter.
     */
    var RaisedBy: Int? = -1

    @Inject
    lateinit var preferences: Preferences

    companion object {
        val baseImageurl = "https://media-storage.example/fileimages/MessageMedia/"

        @JvmStatic
        fun newInstance(imageList: ArrayList<MultiImageResponse>?, raisedBy: Int) = MessagesMediaFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList("Key", imageList)
                putInt("RaisedBy", raisedBy)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_media_view, container, false)
        viewsInitialization(view)
        // If a key is absent, the field keeps its default: mediaList stays null and RaisedBy stays
        // -1.
        arguments?.apply {
            if (containsKey("Key")) {
                mediaList = getParcelableArrayList("Key")
            }
            if (containsKey("RaisedBy")) {
                RaisedBy = getInt("RaisedBy")
            }
        }

        // The adapter and the first arrow visibility are set up only for a non-empty list.
        mediaList?.let {
            if (it.isNotEmpty()) {
                showDirectionIcons()
                medaViewAdapter = MessagesMediaAdapter(context!!, it, this, RaisedBy!!)
                rvImages.adapter = medaViewAdapter
            }
        }

        ivBackWard.setOnClickListener {
            // The back arrow is invisible at index 0, so it can only be clicked from index 1 up;
            // for example, 3 becomes 2, the strip scrolls to item 2 and that item is loaded large.
            viewPosition--
            showDirectionIcons()
            rvImages.smoothScrollToPosition(viewPosition)
            Glide.with(context!!)
                .load(mediaList!![viewPosition].filePath).into(ivImage)
        }
        ivForward.setOnClickListener {
            // This mirrors the back arrow: it is hidden at the last index, so the increment stays
            // within size - 1.
            viewPosition++
            showDirectionIcons()
            rvImages.smoothScrollToPosition(viewPosition)
            Glide.with(context!!)
                .load(mediaList!![viewPosition].filePath).into(ivImage)
        }
        // Loads the image at the starting index when the view is first built.
        Glide.with(context!!)
            .load(mediaList!![viewPosition].filePath).into(ivImage)

        return view
    }

    // Hides the back/forward arrows at the first and last item
    private fun showDirectionIcons() {
        // With a one-item list, index 0 is both the first and last position, so both arrows are
        // hidden.
        if (viewPosition == 0) {
            ivBackWard.visibility = View.INVISIBLE
        } else {
            ivBackWard.visibility = View.VISIBLE
        }
        if (viewPosition == mediaList!!.size - 1) {
            ivForward.visibility = View.INVISIBLE
        } else {
            ivForward.visibility = View.VISIBLE
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // An empty placeholder layout stretched to match-parent gives the dialog its content at
        // full size.
        val view = RelativeLayout(requireContext())
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        view.layoutParams = layoutParams

        val dialog = Dialog(requireContext())
        // Window features must be requested before setContentView, so this call has to come first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return dialog
    }

    private fun viewsInitialization(view: View) {
        ivForward = view.findViewById(R.id.ivForward)
        ivBackWard = view.findViewById(R.id.ivBackWard)
        ivImage = view.findViewById(R.id.ivImage)
        img_FragmentMediaView_close = view.findViewById(R.id.img_FragmentMediaView_close)
        rvImages = view.findViewById(R.id.rvImages)
        // The thumbnails scroll sideways, and smoothScrollToPosition in the arrow handlers relies
        // on this manager.
        rvImages.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        img_FragmentMediaView_close.setOnClickListener { dismiss() }
    }

    /**
     * The adapter reports the tapped position, which becomes the current index so the arrows stay
     * consistent; the image is loaded from the given URL rather than looked up in mediaList.
     */
    override fun onMediaClicked(imageUrl: String, position: Int) {
        viewPosition = position
        showDirectionIcons()
        Glide.with(context!!)
            .load(imageUrl).into(ivImage)
    }
}
