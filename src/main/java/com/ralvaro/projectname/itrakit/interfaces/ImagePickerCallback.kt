/*
 * Returns the picked image file or an error message to the caller.
 */
package com.ralvaro.projectname.itrakit.interfaces

import java.io.File

interface ImagePickerCallback {
    fun onImagePickSuccess(file: File)
    fun onImagePickFail(error: String)
}
