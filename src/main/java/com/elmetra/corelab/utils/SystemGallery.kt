/*
 * Starts the camera, the gallery picker and, when crop is on, the system crop activity from either
 * a fragment or an activity, then interprets their results. Each request stores cameraUri or
 * outFile on the instance, so the same object must receive the matching onActivityResult call.
 * With cropping, a camera or gallery result launches the crop screen and returns null. The later
 * crop result returns a file Uri for outFile, which is where the crop is asked to write.
 */
package com.elmetra.corelab.utils

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import java.io.File
import java.io.IOException

class SystemGallery private constructor(private val activity: Activity?, private val fragment: Fragment?, private val crop: Boolean = true) {
    private var cameraUri: Uri? = null
    private var outFile: File? = null
    private var count = 1

    fun requestCamera() {
        try {
            val dir = getTempDir()
            if (!(dir.exists() || dir.mkdirs())) {
                return
            }
            // The camera writes to a new timestamped file, while outFile (temp.jpg) is only the
            // crop destination.
            val file = File(dir, System.currentTimeMillis().toString() + ".jpg")
            if (!(file.exists() || file.createNewFile())) {
                return
            }
            outFile = File(dir, "temp.jpg")
            cameraUri = getFileUri(file)

            val intent = Intent()
            intent.action = MediaStore.ACTION_IMAGE_CAPTURE
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
            if (fragment != null) {
                fragment.startActivityForResult(intent, CAMERA_CODE)
            } else {
                activity?.startActivityForResult(intent, CAMERA_CODE)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun requestSystemPicture() {
        requestSystemPicture("temp.jpg")
    }

    private fun requestSystemPicture(fileName: String) {
        val outFile = File(getTempDir(), fileName)
        this.outFile = outFile

        try {
            // Proceeds only when temp.jpg is absent or was deleted, and then only if a fresh file
            // is created; otherwise no picker opens.
            if (!(outFile.exists() && !outFile.delete())) {
                if (outFile.createNewFile()) {
                    val intent = Intent(Intent.ACTION_PICK)
                    intent.type = "image/*"
                    if (fragment != null) {
                        fragment.startActivityForResult(intent, PHOTO_REQUEST_GALLERY)
                    } else {
                        activity?.startActivityForResult(intent, PHOTO_REQUEST_GALLERY)
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Returns null for a cancelled result, an unknown request code or a missing intent, and
     * whenever a crop has just been started.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Uri? {
        if (resultCode != Activity.RESULT_OK) return null
        when (requestCode) {
            PHOTO_REQUEST_GALLERY -> {
                if (data != null) {
                    val uri = data.data
                    if (!crop) return uri
                    clipPicture(uri)
                }
            }
            PHOTO_REQUEST_CUT -> {
                if (data != null) {
                    return Uri.fromFile(outFile)
                }
            }
            CAMERA_CODE -> {
                if (cameraUri != null) {
                    if (!crop) return cameraUri
                    clipPicture(cameraUri)
                }
            }
        }
        return null
    }

    private fun clipPicture(uri: Uri?) {
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(uri, "image/*")
        intent.putExtra("crop", "true")
        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)
        // Asks the crop activity for a square 300x300 JPEG written to outFile rather than returned
        // in the result intent.
        intent.putExtra("outputX", 300)
        intent.putExtra("outputY", 300)
        intent.putExtra("return-data", false)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile))
        intent.putExtra("noFaceDetection", true)
        if (fragment != null) {
            fragment.startActivityForResult(intent, PHOTO_REQUEST_CUT)
        } else {
            activity?.startActivityForResult(intent, PHOTO_REQUEST_CUT)
        }
    }

    companion object {
        /**
         * The two factories set exactly one of activity or fragment; when launching, the fragment
         * is used if it is present.
         */
        fun newInstance(activity: Activity, crop: Boolean = true) = SystemGallery(activity, null, crop)

        fun newInstance(fragment: Fragment, crop: Boolean = true) = SystemGallery(null, fragment, crop)

        private const val CAMERA_CODE = 3
        /**
         * 拍照结果，去剪切结果
         */
        private const val PHOTO_REQUEST_CUT = 2

        /**
         * 跳转相册
         */
        private const val PHOTO_REQUEST_GALLERY = 1
    }
}
