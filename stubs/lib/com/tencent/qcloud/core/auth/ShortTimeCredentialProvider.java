// Stand-in for Tencent COS's ShortTimeCredentialProvider: holds the key pair; the stand-in store
// asks for no signature.
package com.tencent.qcloud.core.auth;

public class ShortTimeCredentialProvider implements QCloudCredentialProvider {
    public final String secretId;
    public final String secretKey;
    public final long duration;

    public ShortTimeCredentialProvider(String secretId, String secretKey, long duration) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.duration = duration;
    }
}
