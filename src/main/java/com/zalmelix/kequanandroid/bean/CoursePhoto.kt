/*
 * Holds a course photo's id and path, with a state that can change after creation.
 */
package com.zalmelix.kequanandroid.bean

data class  CoursePhoto(
     val id :String,
     var state : Int,
     val photoPath :String
)
