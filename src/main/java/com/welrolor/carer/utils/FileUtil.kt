package com.welrolor.carer.utils

import android.content.Context
import android.net.Uri
import java.io.File

object FileUtil {
    /** Copies the content at [uri] (e.g. a gallery pick) into a file of the app's cache and returns it. */
    fun from(context: Context, uri: Uri?): File {
        // Every call makes a new uniquely named file, and the name ends in .png whatever the
        // content is.
        val file = File.createTempFile("picked_", ".png", context.cacheDir)
        // Throws NullPointerException for a null uri, or when the resolver opens no stream for it.
        context.contentResolver.openInputStream(uri!!)!!.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        return file
    }
}
