/*
 * Sets up a shared Tencent COS client and starts uploads with it. newInstance lazily creates one
 * shared OSSOperUtils2 and one shared CosXmlService, configured for HTTPS in the fixed region with
 * short-lived credentials. putObjectMethod2 passes that shared service and a list of file paths to
 * PutObjectSamples3 on a new thread. newInstance must run before any upload, or cosXmlService is
 * still null when it is handed on.
 */
package com.zalmelix.kequanandroid.util.eventBus

import android.content.Context
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.qcloud.core.auth.QCloudCredentialProvider
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider

class OSSOperUtils2 {
    companion object {
        private const val secretId = "YOUR_SECRET_ID"
        private const val region = "ap-beijing"
        private const val secretKey = "YOUR_SECRET_KEY"
        private var utils: OSSOperUtils2? = null
        internal var cosXmlService: CosXmlService? = null

        fun newInstance(context: Context): OSSOperUtils2 {
            if (utils == null) {
                utils = OSSOperUtils2()
            }
            // The service is built only once, so later calls reuse it and their context is not
            // used.
            if (cosXmlService == null) {
                // The last argument sets a credential duration of 300 seconds.
                val provider: QCloudCredentialProvider = ShortTimeCredentialProvider(secretId, secretKey, 300)
                val serviceConfig: CosXmlServiceConfig = CosXmlServiceConfig.Builder()
                    .setRegion(region)
                    .isHttps(true)
                    .builder()

                cosXmlService = CosXmlService(context, serviceConfig, provider)
            }
            return utils as OSSOperUtils2
        }
    }

    fun del(objectKey: String) {
    }



    //上传
    fun putObjectMethod2(uploadObject: List<String>, callBack: OssCallBack2) {
        // The upload runs off the calling thread, and results come back only through callBack.
        Thread(Runnable {
            PutObjectSamples3(cosXmlService, uploadObject).putObjectFromLocalFile(callBack)
        }).start()
    }

}
