package com.zalmelix.kequanandroid.util

import android.app.Application

/**
 * The global initialiser: App.onCreate hands it the application, whose context the utilities use.
 */
object Utils {
    lateinit var app: Application
        private set

    fun init(app: Application) {
        this.app = app
    }
}
