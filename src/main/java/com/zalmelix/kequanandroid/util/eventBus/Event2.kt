/*
 * Bundles an integer code with five text fields as one event value.
 */
package com.zalmelix.kequanandroid.util.eventBus

data class Event2(var code: Int, var onlineTime: String, var old: String, var stature: String, var home: String, var work1: String)
