/*
 * Immutable photo record holding an id and a path, usable with Java serialization.
 */
package com.zalmelix.kequanandroid

import java.io.Serializable

data class CoursePhoto(val id : String,val photoPath : String) : Serializable
