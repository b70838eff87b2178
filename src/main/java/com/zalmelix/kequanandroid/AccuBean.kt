/*
 * Pairs a mutable list of Accb entries with a total price string.
 */
package com.zalmelix.kequanandroid

/**
 * totalPrice is stored as given and is not computed from the list.
 */
data class AccuBean(
    val list: ArrayList<Accb>, val totalPrice: String
)
