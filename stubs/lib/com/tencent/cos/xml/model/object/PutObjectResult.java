// Stand-in for Tencent COS's PutObjectResult.
package com.tencent.cos.xml.model.object;

public class PutObjectResult {
    public String accessUrl;
}
