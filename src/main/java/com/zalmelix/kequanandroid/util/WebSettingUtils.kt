package com.zalmelix.kequanandroid.util

import android.app.Activity
import android.webkit.WebView
import android.webkit.WebViewClient

object WebSettingUtils {
    /**
     * Scripts and DOM storage on, and links open inside the same WebView.
     */
    fun setWebSetting(activity: Activity, web: WebView) {
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        web.settings.useWideViewPort = true
        web.settings.loadWithOverviewMode = true
        web.webViewClient = WebViewClient()
    }
}
