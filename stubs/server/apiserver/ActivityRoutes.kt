// Routes of the backend stand-in for joining activities: details, who sits where, applying for a
// seat, and the user's own applies.
package apiserver

object ActivityRoutes {
    fun install(s: ApiServer) = with(s) {
        route("activity/selectActivityDetails", true) { c ->
            val a = activity(c.need("activityId"))
            // The publisher's name, picture and flower total come from their user row.
            val owner = users.first { it["userId"] == a["userId"] }
            // A user with no apply for the activity sees applyStatus "0".
            val mine = applies.firstOrNull { it["activityId"] == a["id"] && it["userId"] == c.me["userId"] }
            linkedMapOf("activityCode" to a["activityCode"], "activityName" to a["activityName"], "address" to a["address"],
                "applyStatus" to (mine?.get("applyStatus") ?: "0"), "cityName" to a["cityName"], "codeName" to a["codeName"],
                "districtName" to a["districtName"], "id" to a["id"], "provinceName" to a["provinceName"], "seatNum" to a["seatNum"],
                "seatType" to a["seatType"], "startTime" to a["startTime"], "realName" to owner["realName"], "nickName" to owner["nickName"],
                "headPic" to owner["headPic"], "userFlowerTotal" to owner["userFlowerTotal"], "userId" to owner["userId"])
        }
        route("activity/selectActivityUsers", true) { c ->
            val a = activity(c.need("activityId"))
            // Every apply of the activity is listed in applying order, whatever its applyStatus.
            applies.filter { it["activityId"] == a["id"] }.map { p ->
                val u = users.first { it["userId"] == p["userId"] }
                linkedMapOf("activityId" to a["id"], "headPic" to u["headPic"], "id" to p["id"], "nickName" to u["nickName"],
                    "seatPosition" to p["seatPosition"], "sex" to u["sex"], "userFlowerTotal" to u["userFlowerTotal"], "userId" to u["userId"])
            }
        }
        // one seat per user, a free one within the seat count
        route("activity/createActivityApply", true) { c ->
            val a = activity(c.need("activityId"))
            // Seats count from 1: with seatNum "8", seats 1 to 8 pass, while "9", "0" or a
            // non-number (read as 0) fail.
            val seat = c.need("seatPosition").toIntOrNull() ?: 0
            if (seat < 1 || seat > (a["seatNum"] as String).toInt()) throw ApiError(500, "没有该座位")
            // The duplicate-user check comes before the taken-seat check, and neither looks at
            // applyStatus, so a finished apply still holds its seat and blocks a new apply by the
            // same user.
            if (applies.any { it["activityId"] == a["id"] && it["userId"] == c.me["userId"] }) throw ApiError(500, "不能重复报名")
            if (applies.any { it["activityId"] == a["id"] && it["seatPosition"] == "$seat" }) throw ApiError(500, "该座位已有人")
            // The seat is stored as the parsed number, so "03" is kept as "3" and later matches
            // the taken-seat check.
            applies += linkedMapOf("id" to newId(), "activityId" to a["id"], "userId" to c.me["userId"], "seatPosition" to "$seat",
                "applyStatus" to "1")
            "报名成功"
        }
        // Applies are appended as made, so reversing gives the newest first before the page of
        // ten.
        route("activity/selectMyActivityApply", true) { c ->
            page(applies.filter { it["userId"] == c.me["userId"] }.reversed(), c).map { p ->
                val a = activities.first { it["id"] == p["activityId"] }
                linkedMapOf("activityId" to a["id"], "activityName" to a["activityName"], "applyStatus" to p["applyStatus"],
                    "categoryId" to a["categoryId"], "seatType" to a["seatType"],
                    "categoryName" to activityCategories.firstOrNull { it["id"] == a["categoryId"] }?.get("categoryName"),
                    "id" to p["id"], "startTime" to a["startTime"], "userId" to a["userId"])
            }
        }
        route("activity/finishActivityApply", true) { c ->
            val apply = applies.firstOrNull { it["id"] == c.need("applyId") && it["userId"] == c.me["userId"] } ?: throw ApiError(500, "报名不存在")
            apply["applyStatus"] = "2"
            "已结束"
        }
    }

    /**
     * Finds any activity by id, whatever its audit, sale or run state.
     */
    private fun ApiServer.activity(id: String) = activities.firstOrNull { it["id"] == id } ?: throw ApiError(500, "活动不存在")
}
