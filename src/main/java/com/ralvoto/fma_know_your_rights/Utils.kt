package com.ralvoto.fma_know_your_rights

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory

object Utils {

    // Decodes at the largest power-of-two sample size that keeps both sides at least as requested.
    fun decodeSampledBitmapFromResource(res : Resources, resId : Int, reqWidth : Int, reqHeight : Int) : Bitmap {
        // Read the bounds only, without decoding pixels.
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeResource(res, resId, options)

        var inSampleSize = 1
        while (options.outWidth / (inSampleSize * 2) >= reqWidth &&
            options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2
        }

        options.inSampleSize = inSampleSize
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeResource(res, resId, options)
    }
}
