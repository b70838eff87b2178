package com.zalmelix.kequanandroid.util.eventBus

import android.os.Handler
import android.os.Looper
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.model.`object`.PutObjectRequest
import java.util.UUID

/**
 * Uploads local files to COS, one after another on the calling worker thread, and answers on the
 * main thread with their URLs; any failed upload or a missing service answers onFailure.
 */
class PutObjectSamples3(private val cosXmlService: CosXmlService?, private val uploadObject: List<String>) {

    fun putObjectFromLocalFile(callBack: OssCallBack2) {
        val main = Handler(Looper.getMainLooper())
        val urls = ArrayList<String>()
        try {
            for (path in uploadObject) {
                val name = UUID.randomUUID().toString() + path.substringAfterLast('/').let {
                    if (it.contains('.')) "." + it.substringAfterLast('.') else ""
                }
                urls.add(cosXmlService!!.putObject(PutObjectRequest(BUCKET, "images/$name", path)).accessUrl)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            main.post { callBack.onFailure() }
            return
        }
        main.post { callBack.onSuccess(urls) }
    }

    companion object {
        private const val BUCKET = "media-bucket"
    }
}
