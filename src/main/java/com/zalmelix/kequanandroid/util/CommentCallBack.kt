package com.zalmelix.kequanandroid.util

/**
 * Handed to CommentDialog and CommentDialog2; they call nothing on it yet.
 */
interface CommentCallBack
