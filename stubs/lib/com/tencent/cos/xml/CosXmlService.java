// Stand-in for Tencent COS's client (com.tencent.cos.xml), which no registry serves: each object is
// uploaded with an HTTP PUT to the object store named by the system property "kequan.cos" (by
// default the bucket's COS endpoint), and its URL is handed back.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.model.object.PutObjectResult;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CosXmlService {
    private final CosXmlServiceConfig config;
    private final OkHttpClient client = new OkHttpClient();

    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider provider) {
        this.config = config;
    }

    /** Blocks until the object is stored. */
    public PutObjectResult putObject(PutObjectRequest request) throws CosXmlClientException {
        String base = System.getProperty("kequan.cos",
                (config.https ? "https://" : "http://") + request.bucket + ".cos." + config.region + ".myqcloud.com");
        String url = base.replaceAll("/+$", "") + "/" + request.cosPath.replaceAll("^/+", "");
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), new File(request.srcPath));
        try (Response response = client.newCall(new Request.Builder().url(url).put(body).build()).execute()) {
            if (!response.isSuccessful()) throw new CosXmlClientException("upload failed: HTTP " + response.code());
            PutObjectResult result = new PutObjectResult();
            result.accessUrl = url;
            return result;
        } catch (IOException e) {
            throw new CosXmlClientException(e.getMessage());
        }
    }
}
