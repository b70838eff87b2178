/*
 * Shared constants for the HTTP layer: a base address ending in a slash, an image host, one id
 * string and a set of integer codes.
 */
package com.zalmelix.kequanandroid.http

object UriConstant {
    //基地址
    const val BASE_URL = "https://admin.app.example/prod-api/"
    const val IMAGE_OSS = "http://media-bucket.example/"
    /**
     * The Int codes are 10, 11, then 17 through 25, each distinct, so comparing against any one of
     * them picks out exactly that case.
     */
    const val Even_Login = 10
    const val WX = 11
    const val WX_ID = "YOUR_WX_APP_ID"
    const val PWLOGIN = 17
    const val RZ = 18
    const val Cart = 19
    const val Home = 20
    const val Sort = 21
    const val TH = 22
    const val WX2 = 23
    const val WX3 = 24
    const val WX4 = 25
}
