package com.welrolor.carer.utils

import android.content.Context
import java.io.File

/**
 * The folder is in the app's own external files directory.
 */
object ImageUtils {
    /** Path of [fileName] in the app's pictures folder (shared through the FileProvider's DCIM path). */
    fun filePath(context: Context, fileName: String): String =
        File(context.getExternalFilesDir(android.os.Environment.DIRECTORY_DCIM), fileName).absolutePath
}
