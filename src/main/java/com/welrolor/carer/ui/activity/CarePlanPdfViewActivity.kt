/*
 * Shows a PDF downloaded over HTTP from the address passed in the "PDF_URI" intent extra. onCreate
 * binds the views, makes the close icon finish the activity, and starts RetrievePDFFromURL. The
 * task's onPreExecute shows the progress bar, doInBackground opens the connection off the main
 * thread and returns a buffered stream only for a 200 response, and onPostExecute hides the bar
 * and loads that stream into the PDFView. The inner task reads the activity's progressBar, so the
 * views must be bound before the task is executed.
 */
package com.welrolor.carer.ui.activity

import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.github.barteksc.pdfviewer.PDFView
import com.welrolor.carer.R
import java.io.BufferedInputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class CarePlanPdfViewActivity : AppCompatActivity() {

    lateinit var pdfView: PDFView
    lateinit var closePdf: ImageView
    lateinit var uri: String
    lateinit var progressBar: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pdf_plan_view)

        // A missing extra becomes the text "null" here, which URL() cannot parse, so
        // doInBackground takes its exception path and returns null.
        uri = intent.getStringExtra("PDF_URI").toString()
        pdfView = findViewById(R.id.uploadedCarePlanPDF)
        closePdf = findViewById(R.id.close_pdf)
        progressBar = findViewById(R.id.progressBar)

        closePdf.setOnClickListener {
            finish()
        }
        // Started only after findViewById, because the task's callbacks touch progressBar.
        RetrievePDFFromURL(pdfView).execute(uri)
    }

    inner class RetrievePDFFromURL(private val view: PDFView) :
        AsyncTask<String, Void, InputStream?>() {


        @Deprecated("Deprecated in Java")
        override fun doInBackground(vararg params: String): InputStream? {
            var inputStream: InputStream? = null
            try {
                val url = URL(params[0])
                val urlConnection: HttpURLConnection = url.openConnection() as HttpURLConnection
                // Any status other than 200 leaves inputStream null, so the viewer then gets null
                // just as it does on the exception path.
                if (urlConnection.responseCode == HttpURLConnection.HTTP_OK) {
                    inputStream = BufferedInputStream(urlConnection.inputStream)
                }
                return inputStream
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onPreExecute() {
            progressBar.visibility = View.VISIBLE
        }


        @Deprecated("Deprecated in Java")
        override fun onPostExecute(result: InputStream?) {
            progressBar.visibility = View.GONE
            // The result can be null when the download failed or the status was not 200.
            this.view.fromStream(result).load()
        }
    }

}
