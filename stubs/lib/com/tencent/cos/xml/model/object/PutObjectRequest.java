// Stand-in for Tencent COS's PutObjectRequest: a local file to store under a path in a bucket.
package com.tencent.cos.xml.model.object;

public class PutObjectRequest {
    public final String bucket;
    public final String cosPath;
    public final String srcPath;

    public PutObjectRequest(String bucket, String cosPath, String srcPath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
        this.srcPath = srcPath;
    }
}
