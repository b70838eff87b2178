/*
 * Carries an integer code and an optional payload of any type as one event value.
 */
package com.zalmelix.kequanandroid.util.eventBus

data class Event(var code: Int, var t: Any? = null)
