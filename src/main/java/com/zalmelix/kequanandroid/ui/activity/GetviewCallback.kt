/*
 * Turns the picker's returned index string into an index of listsort1 and stores that entry's id
 * as categoryId.
 */
package com.zalmelix.kequanandroid.ui.activity

import com.zalmelix.kequanandroid.util.TimeCallBack

class GetviewCallback(private val action: GetviewAction) : TimeCallBack {
    override fun onSuccess(s: String) {
        action.activity.categoryId = action.activity.listsort1[s.toInt()].id
    }
}
