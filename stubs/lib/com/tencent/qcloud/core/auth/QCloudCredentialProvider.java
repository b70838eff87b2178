// Stand-in for Tencent COS's credential provider type.
package com.tencent.qcloud.core.auth;

public interface QCloudCredentialProvider {
}
