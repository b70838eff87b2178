// Routes of the backend stand-in for a course's public page and its purchase. Payment is not
// rebuilt: an order is created unpaid, and the payment provider's part is the route "pay/notify"
// (out_trade_no = the order id), which marks the order paid.
package apiserver

import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

object CourseRoutes {
    fun install(s: ApiServer) = with(s) {
        route("course/selectCourseDetails", false) { c ->
            val course = publicCourse(c.need("courseId"))
            linkedMapOf("address" to course["address"], "categoryId" to course["categoryId"],
                "categoryName" to courseCategories.firstOrNull { it["id"] == course["categoryId"] }?.get("categoryName"),
                "cityName" to regionName(course["cityId"]), "courseHour" to course["courseHour"], "courseIntro" to course["courseIntro"],
                "courseName" to course["courseName"], "coursePhotoList" to photos(course).mapIndexed { i, p -> mapOf("id" to "$i", "photoPath" to p) },
                "coursePic" to course["coursePic"], "coursePrice" to course["coursePrice"], "courseType" to course["courseType"],
                "districtName" to regionName(course["districtId"]), "evaluateInfoList" to reviews(course).take(3),
                "flowerTotal" to (course["flowerTotal"] ?: "0"), "id" to course["id"],
                "provinceName" to regionName(course["provinceId"]), "userId" to course["userId"])
        }
        route("course/selectDateInCourseByCourseId", false) { c ->
            slots(publicCourse(c.need("courseId"))).map { it["beginDate"] }.distinct().sortedBy { it as String }.map { mapOf("beginDate" to it) }
        }
        // a slot whose start has passed is disabled
        route("course/selectTimeQuantumByDateAndCourseId", false) { c ->
            slots(publicCourse(c.need("courseId"))).filter { it["beginDate"] == c.need("beginDate") }.sortedBy { it["startTime"] as String }.map {
                linkedMapOf("id" to it["courseTimeId"], "endTime" to it["endTime"], "startTime" to it["startTime"],
                    "disabled" to if (isPast(it)) "1" else "0", "timeQuantum" to it["timeQuantum"])
            }
        }
        route("course/selectCourseEvaluateList", false) { c -> page(reviews(publicCourse(c.need("courseId"))), c) }

        // an unpaid order for the user's chosen slot, with what the payment SDK takes
        route("course/payForCourse", true) { c ->
            val course = publicCourse(c.need("courseId"))
            val slot = slots(course).firstOrNull { it["courseTimeId"] == c["courseTimeId"] } ?: throw ApiError(500, "请选择上课时间")
            if (isPast(slot)) throw ApiError(500, "时间已过期")
            val payWay = c.need("payWay")
            val order: Row = linkedMapOf("id" to newId(), "userId" to c.me["userId"], "courseId" to course["id"],
                "courseTimeId" to slot["courseTimeId"], "courseStartTime" to slot["startTime"], "courseEndTime" to slot["endTime"],
                "price" to course["coursePrice"], "payWay" to payWay, "orderStatus" to "0", "createTime" to MeRoutes.now())
            orders += order
            // Neither payload carries a real signature: the Alipay order string has no sign,
            // sign_type or timestamp, and the WeChat sign is a random string next to a prepayid
            // built from the order id. The live services issue the prepay id themselves and check
            // a signature over these fields.
            if (payWay == "1") mapOf("from" to "app_id=2021000000000000&biz_content={\"out_trade_no\":\"${order["id"]}\"," +
                "\"total_amount\":\"${order["price"]}\",\"subject\":\"${course["courseName"]}\"}&method=alipay.trade.app.pay&charset=utf-8")
            else linkedMapOf("appid" to "YOUR_WECHAT_APP_ID", "noncestr" to UUID.randomUUID().toString().replace("-", ""),
                "package" to "Sign=WXPay", "partnerid" to "1900000000", "prepayid" to "wx" + order["id"],
                "sign" to UUID.randomUUID().toString().replace("-", ""), "timestamp" to (System.currentTimeMillis() / 1000).toString())
        }
        // Alipay's asynchronous notifications carry a sign and a trade_status that the receiver
        // checks; this stub instead marks the order paid on out_trade_no alone.
        route("pay/notify", false) { c ->
            val order = orders.firstOrNull { it["id"] == c.need("out_trade_no") } ?: throw ApiError(500, "订单不存在")
            if (order["orderStatus"] == "0") order["orderStatus"] = "1"
            "success"
        }
    }

    private val format = SimpleDateFormat("yyyy-MM-dd HH:mm")

    fun isPast(slot: Row) = format.parse(slot["startTime"] as String).before(Date())

    @Suppress("UNCHECKED_CAST")
    fun slots(course: Row) = (course["slots"] as? List<Row>).orEmpty()

    @Suppress("UNCHECKED_CAST")
    fun photos(course: Row) = (course["photos"] as? List<String>).orEmpty()

    private fun ApiServer.publicCourse(id: String) =
        courses.firstOrNull { it["id"] == id && it["auditStatus"] == "1" && it["saleStatus"] == "1" } ?: throw ApiError(500, "课程已下架")

    private fun ApiServer.regionName(id: Any?) = regions.firstOrNull { it["id"] == id }?.get("name") ?: ""

    /** The course's reviews, newest first, with their authors. */
    private fun ApiServer.reviews(course: Row) = reviews.filter { it["courseId"] == course["id"] }.reversed().map { r ->
        val author = users.first { it["userId"] == r["userId"] }
        linkedMapOf("content" to r["content"], "commentTime" to r["commentTime"], "headPic" to author["headPic"], "id" to r["id"],
            "nickName" to author["nickName"], "userId" to r["userId"])
    }
}
