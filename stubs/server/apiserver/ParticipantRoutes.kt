// Routes of the backend stand-in for the courses a user bought: waiting for class, class over,
// review, and flowers to the teacher. Class over releases the order's price to the publisher.
package apiserver

import java.math.BigDecimal

object ParticipantRoutes {
    fun install(s: ApiServer) = with(s) {
        // paid orders, before and after the teacher starts the class
        route("participate/waitForClassListOfParticipant", true) { c ->
            page(myOrders(c).filter { it["orderStatus"] in listOf("1", "2") }, c).map { joinRow(it) }
        }
        route("participate/selectUnEvaluateCourseList", true) { c ->
            page(myOrders(c).filter { it["orderStatus"] == c.need("orderStatus") }, c).map { joinRow(it) }
        }
        route("participate/confirmToAfterClass", true) { c ->
            val order = myOrder(c)
            if (order["orderStatus"] != "2") throw ApiError(500, "老师还未开始上课")
            order["orderStatus"] = "3"
            val publisher = users.first { it["userId"] == courseOf(order)["userId"] }
            publisher["userAmount"] = (BigDecimal(publisher["userAmount"] as String) + BigDecimal(order["price"] as String)).toPlainString()
            "已确认下课"
        }
        route("participate/selectCourseDetailsOfParticipant", true) { c ->
            val order = myOrder(c)
            val course = courseOf(order)
            val teacher = users.first { it["userId"] == course["userId"] }
            val slot = CourseRoutes.slots(course).first { it["courseTimeId"] == order["courseTimeId"] }
            linkedMapOf("courseEndTime" to slot["endTime"], "courseHour" to course["courseHour"], "courseIntro" to course["courseIntro"],
                "courseName" to course["courseName"], "coursePic" to course["coursePic"], "coursePrice" to course["coursePrice"],
                "courseStartTime" to slot["startTime"], "courseType" to course["courseType"], "headPic" to teacher["headPic"],
                "id" to course["id"], "mobile" to teacher["mobile"], "nickName" to teacher["nickName"],
                "orderCommentList" to reviews.filter { it["orderId"] == order["id"] }.map { r ->
                    linkedMapOf("commentTime" to r["commentTime"], "content" to r["content"], "headPic" to c.me["headPic"],
                        "nickName" to c.me["nickName"], "realName" to c.me["realName"], "userId" to r["userId"])
                },
                "orderStatus" to order["orderStatus"], "realName" to teacher["realName"], "userId" to teacher["userId"])
        }
        // one review per order, after the class is over
        route("participate/postCommentContent", true) { c ->
            val order = myOrder(c)
            if (order["orderStatus"] != "3") throw ApiError(500, if (order["orderStatus"] == "4") "已评价" else "还不能评价")
            reviews += linkedMapOf("id" to newId(), "courseId" to order["courseId"], "orderId" to order["id"], "userId" to c.me["userId"],
                "content" to c.need("content"), "commentTime" to MeRoutes.now())
            order["orderStatus"] = "4"
            "评价成功"
        }
        route("participate/presentedFlowerOfParticipant", true) { c ->
            val num = c.need("changeNum").toIntOrNull()?.takeIf { it > 0 } ?: throw ApiError(500, "请输入正确的数量")
            val course = courses.firstOrNull { it["id"] == c.need("courseId") } ?: throw ApiError(500, "课程不存在")
            val publisher = users.firstOrNull { it["userId"] == c.need("publisherId") } ?: throw ApiError(500, "老师不存在")
            if ((c.me["userFlower"] as String).toInt() < num) throw ApiError(500, "小红花不足")
            moveFlowers(c.me, num, "2", "赠送给老师")
            moveFlowers(publisher, num, "1", "学员赠送")
            course["flowerTotal"] = ((course["flowerTotal"] as String? ?: "0").toInt() + num).toString()
            "赠送成功"
        }
    }

    private fun ApiServer.myOrders(c: Call) = orders.filter { it["userId"] == c.me["userId"] }.reversed()

    private fun ApiServer.myOrder(c: Call) = orders.firstOrNull { it["id"] == c.need("orderId") && it["userId"] == c.me["userId"] }
        ?: throw ApiError(500, "订单不存在")

    private fun ApiServer.joinRow(order: Row): Row {
        val course = courseOf(order)
        val slot = CourseRoutes.slots(course).first { it["courseTimeId"] == order["courseTimeId"] }
        return linkedMapOf("courseEndTime" to slot["endTime"], "courseHour" to course["courseHour"], "courseName" to course["courseName"],
            "courseStartTime" to slot["startTime"], "courseType" to course["courseType"], "publisherId" to course["userId"],
            "applyStatus" to order["orderStatus"], "id" to course["id"], "orderId" to order["id"])
    }
}
