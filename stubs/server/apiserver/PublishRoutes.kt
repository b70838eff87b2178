// Routes of the backend stand-in for publishing courses, their class times and buyers, and the
// messages the publisher gets. The administration is not in the app: "admin/auditCourse"
// (courseId, auditStatus 1 approved or 2 rejected) is its part, and writes the publisher's message.
package apiserver

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object PublishRoutes {
    fun install(s: ApiServer) = with(s) {
        route("course/createCourse", true) { c -> saveCourse(c, linkedMapOf("id" to newId(), "userId" to c.me["userId"])); "发布成功，等待审核" }
        route("createCourse/publisherSubmitEditCourse", true) { c -> saveCourse(c, mine(c, "2")); "提交成功，等待审核" }
        route("createCourse/selectCourseOfAuditPass", true) { c ->
            page(courses.filter { it["userId"] == c.me["userId"] && it["auditStatus"] == c.need("auditStatus") }.reversed(), c).map {
                linkedMapOf("categoryId" to it["categoryId"], "categoryName" to category(it), "courseName" to it["courseName"],
                    "coursePic" to it["coursePic"], "coursePrice" to it["coursePrice"], "id" to it["id"], "saleStatus" to it["saleStatus"])
            }
        }
        // operate 2 puts an approved course on sale, 1 takes it off
        route("createCourse/publisherStandUpAndDown", true) { c ->
            val course = mine(c, "1")
            course["saleStatus"] = if (c.need("operate") == "2") "1" else "0"
            if (course["saleStatus"] == "1") message(course["userId"], "1", course["id"], course["courseName"], "2", "课程已上架")
            if (course["saleStatus"] == "1") "上架成功" else "下架成功"
        }
        route("createCourse/publisherDeleteFailedCourse", true) { c -> courses.remove(mine(c, "2")); "删除成功" }
        route("createCourse/publisherEditFailedCourseEcho", true) { c ->
            val course = mine(c, "2")
            linkedMapOf("address" to course["address"], "categoryId" to course["categoryId"], "categoryName" to category(course),
                "cityId" to course["cityId"], "cityName" to course["cityName"], "courseHour" to course["courseHour"],
                "courseIntro" to course["courseIntro"], "courseName" to course["courseName"],
                "coursePhotoList" to CourseRoutes.photos(course).mapIndexed { i, p -> mapOf("id" to "$i", "state" to 1, "photoPath" to p) },
                "coursePic" to course["coursePic"], "coursePrice" to course["coursePrice"], "courseTimeResultMapList" to byDate(course),
                "districtId" to course["districtId"], "districtName" to course["districtName"], "id" to course["id"],
                "provinceId" to course["provinceId"], "provinceName" to course["provinceName"])
        }

        // one row per slot of the user's courses that has paid orders waiting for the class
        route("createCourse/waitForClassList", true) { c ->
            val rows = courses.filter { it["userId"] == c.me["userId"] }.flatMap { course ->
                CourseRoutes.slots(course).filter { slot -> waiting(slot).isNotEmpty() }.map { slot ->
                    linkedMapOf("beginDate" to slot["beginDate"], "courseEndTime" to slot["endTime"], "courseHour" to course["courseHour"],
                        "courseName" to course["courseName"], "courseStartTime" to slot["startTime"], "courseTimeId" to slot["courseTimeId"],
                        "courseType" to course["courseType"], "id" to course["id"], "timeQuantum" to slot["timeQuantum"])
                }
            }
            page(rows, c)
        }
        route("createCourse/publisherGoToClassOnTime", true) { c ->
            val course = mine(c, "1")
            val slot = CourseRoutes.slots(course).firstOrNull { it["courseTimeId"] == c["courseTimeId"] } ?: throw ApiError(500, "没有该上课时间")
            val waiting = waiting(slot)
            if (waiting.isEmpty()) throw ApiError(500, "没有待上课的学员")
            waiting.forEach { it["orderStatus"] = "2" }
            "已确认上课"
        }
        route("createCourse/detailsForSomebodyPaid", true) { c ->
            val course = courses.firstOrNull { it["id"] == c.need("courseId") && it["userId"] == c.me["userId"] } ?: throw ApiError(500, "课程不存在")
            val paid = orders.filter { it["courseId"] == course["id"] && it["orderStatus"] != "0" }.reversed()
            linkedMapOf("categoryName" to category(course), "courseName" to course["courseName"], "coursePic" to course["coursePic"],
                "coursePrice" to course["coursePrice"], "courseType" to course["courseType"], "id" to course["id"],
                "orderInfoList" to page(paid, c).map { o ->
                    val buyer = users.first { it["userId"] == o["userId"] }
                    val slot = CourseRoutes.slots(course).first { it["courseTimeId"] == o["courseTimeId"] }
                    linkedMapOf("beginDate" to slot["beginDate"], "courseName" to course["courseName"], "headPic" to buyer["headPic"],
                        "nickName" to buyer["nickName"], "orderPrice" to o["price"], "timeQuantum" to slot["timeQuantum"])
                })
        }

        route("course/selectCourseListForGallery", true) { c ->
            courses.filter { it["userId"] == c.me["userId"] && it["auditStatus"] == "1" && it["saleStatus"] == "1" }
                .map { linkedMapOf("courseHour" to it["courseHour"], "courseName" to it["courseName"], "id" to it["id"]) }
        }
        route("course/selectCourseTimeListForGalleryByCourseId", true) { c -> byDate(mine(c, "1")) }
        route("course/updateCourseTimeForGalleryByCourseId", true) { c ->
            addSlots(mine(c, "1"), c.need("courseTimeJson"))
            "添加成功"
        }

        route("admin/auditCourse", false) { c ->
            val course = courses.firstOrNull { it["id"] == c.need("courseId") } ?: throw ApiError(500, "课程不存在")
            audit(course, c.need("auditStatus"), "1", "课程", course["courseName"])
        }
    }

    /** The user's own course of the request, in the audit state given. */
    private fun ApiServer.mine(c: Call, auditStatus: String): Row =
        courses.firstOrNull { it["id"] == c.need("courseId") && it["userId"] == c.me["userId"] && it["auditStatus"] == auditStatus }
            ?: throw ApiError(500, "课程不存在")

    private fun ApiServer.category(course: Row) = courseCategories.firstOrNull { it["id"] == course["categoryId"] }?.get("categoryName")

    private fun ApiServer.waiting(slot: Row) = orders.filter { it["courseTimeId"] == slot["courseTimeId"] && it["orderStatus"] == "1" }

    /** The form of a new or edited course; it goes (back) under review, off sale. */
    private fun ApiServer.saveCourse(c: Call, course: Row) {
        for (field in listOf("courseName", "categoryId", "courseHour", "provinceId", "cityId", "districtId", "address",
                "coursePic", "courseIntro", "coursePrice")) course[field] = c.need(field)
        for (field in listOf("provinceName", "cityName", "districtName")) course[field] = c[field] ?: ""
        course["courseType"] = course["courseType"] ?: "1"
        course["photos"] = c["courseImg"].orEmpty().split(",").filter { it.isNotBlank() }.toMutableList()
        course["slots"] = mutableListOf<Row>()
        addSlots(course, c.need("courseTimeJson"))
        course["auditStatus"] = "0"
        course["saleStatus"] = "0"
        course["recommend"] = course["recommend"] ?: "0"
        if (course !in courses) courses += course
    }

    /** The slots of a courseTimeJson ([{begin_date, quantum:[{start_time, end_time, time_quantum}]}]) added to the course. */
    private fun ApiServer.addSlots(course: Row, json: String) {
        val dates: List<Map<String, Any?>> = Gson().fromJson(json, object : TypeToken<List<Map<String, Any?>>>() {}.type)
        @Suppress("UNCHECKED_CAST")
        val slots = course["slots"] as MutableList<Row>
        for (date in dates) for (q in (date["quantum"] as? List<Map<String, Any?>>).orEmpty()) {
            slots += linkedMapOf("courseTimeId" to newId(), "beginDate" to date["begin_date"], "startTime" to q["start_time"],
                "endTime" to q["end_time"], "timeQuantum" to q["time_quantum"])
        }
    }

    /** The course's slots grouped by date, as the edit and add-time screens read them. */
    private fun byDate(course: Row) = CourseRoutes.slots(course).groupBy { it["beginDate"] }.map { (date, slots) ->
        mapOf("beginDate" to date, "quantum" to slots.map {
            linkedMapOf("courseTimeId" to it["courseTimeId"], "endTime" to it["endTime"], "startTime" to it["startTime"],
                "disabled" to if (CourseRoutes.isPast(it)) "1" else "0", "timeQuantum" to it["timeQuantum"])
        })
    }
}
