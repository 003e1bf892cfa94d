/*
 * Downloads an image from the address in the "MEDIA_URI" intent extra and shows it with a close
 * button. onCreate binds the views, logs the address and starts DownloadImageFromInternet. That
 * task shows the progress bar in onPreExecute and opens and decodes the URL off the main thread in
 * doInBackground. In onPostExecute it hides the bar and shows the bitmap. Any exception while
 * loading leaves the bitmap null, and the result is still delivered to the ImageView.
 */
package com.welrolor.carer.ui.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.welrolor.carer.R
import java.net.URL

class DocumentMediaViewActivity : AppCompatActivity() {

    lateinit var mediaSource: String
    lateinit var mediaView: ImageView
    lateinit var closeMedia: ImageView
    lateinit var progressBar: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.document_media_fragment)

        mediaSource = intent.getStringExtra("MEDIA_URI").toString()
        mediaView = findViewById(R.id.document_image)
        closeMedia = findViewById(R.id.close_document_media_fragment)
        progressBar = findViewById(R.id.progressBar)
        closeMedia.setOnClickListener {
            finish()
        }
        Log.d("DOCUMENT_MEDIA",mediaSource)
        // Started after the views are bound, because the task's callbacks use progressBar and
        // mediaView.
        DownloadImageFromInternet(mediaView).execute(mediaSource)
    }

    private inner class DownloadImageFromInternet(var imageView: ImageView) :
        AsyncTask<String, Void, Bitmap?>() {


        @Deprecated("Deprecated in Java")
        override fun onPreExecute() {
            progressBar.visibility = View.VISIBLE
        }

        @Deprecated("Deprecated in Java")
        override fun doInBackground(vararg urls: String): Bitmap? {
            val imageURL = urls[0]
            var image: Bitmap? = null
            try {
                val `in` = URL(imageURL).openStream()
                // decodeStream returns null when the bytes are not a decodable image, so the
                // result can be null even without an exception.
                image = BitmapFactory.decodeStream(`in`)
            } catch (e: Exception) {
                // The progress bar is hidden in onPostExecute, on the main thread.
                Log.e("Error Message", e.message.toString())
                e.printStackTrace()
            }
            return image
        }

        @Deprecated("Deprecated in Java")
        override fun onPostExecute(result: Bitmap?) {
            progressBar.visibility = View.GONE
            // A null result clears the image, and the view is made visible in either case.
            imageView.setImageBitmap(result)
            imageView.visibility = View.VISIBLE
        }
    }
}
