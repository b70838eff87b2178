// Routes of the backend stand-in for publishing activities: create and edit, the publisher's lists,
// sale and run state, participants, the flower quota (one flower per seat) and the group code.
// "admin/auditActivity" (activityId, auditStatus 1 or 2) is the administration's part, and writes
// the publisher's message.
package apiserver

/**
 * Each route here runs inside ApiServer's synchronized block, so these list reads and writes
 * happen one request at a time.
 */
object ActivityPublishRoutes {
    fun install(s: ApiServer) = with(s) {
        // Id 0 creates; another Id edits the user's activity; either way it goes under review
        route("activity/createActivity", true) { c ->
            val id = c.need("Id")
            // Id "0" builds a new row for the caller, with activityStatus "1" and no flowers sent,
            // which joins the list only once all checks pass; any other Id must name one of the
            // caller's own activities.
            val a: Row = if (id == "0") linkedMapOf("id" to newId(), "userId" to c.me["userId"], "activityStatus" to "1", "sent" to 0)
                else mine(c, id)
            val category = activityCategories.firstOrNull { it["id"] == c.need("categoryId") } ?: throw ApiError(500, "请选择分类")
            // Only the upper bound is checked: with a category maxNum of "10", a seatNum of "12"
            // fails with that limit in the message, while "10" passes.
            if (c.need("seatNum").toInt() > (category["maxNum"] as String).toInt()) throw ApiError(500, "活动参与人数不能大于${category["maxNum"]}")
            for (field in listOf("activityName", "categoryId", "provinceId", "cityId", "districtId", "address", "startTime", "seatType",
                    "seatNum", "codeName", "activityCode")) a[field] = c.need(field)
            for (field in listOf("provinceName", "cityName", "districtName")) a[field] = c[field] ?: ""
            // Every create or edit resets the review and takes the activity off sale, so an
            // approved activity that is edited must be reviewed and put on sale again.
            a["auditStatus"] = "0"
            a["saleStatus"] = "0"
            if (a !in activities) activities += a
            if (id == "0") "发布成功，等待审核" else "修改成功，等待审核"
        }
        route("activity/getActivityInfo", true) { c ->
            val a = mine(c, c.need("Id"))
            linkedMapOf("activityCode" to a["activityCode"], "activityName" to a["activityName"], "address" to a["address"],
                "categoryId" to a["categoryId"], "categoryName" to activityCategories.firstOrNull { it["id"] == a["categoryId"] }?.get("categoryName"),
                "cityId" to a["cityId"], "cityName" to a["cityName"], "codeName" to a["codeName"], "districtId" to a["districtId"],
                "districtName" to a["districtName"], "id" to a["id"], "provinceId" to a["provinceId"], "provinceName" to a["provinceName"],
                "seatNum" to a["seatNum"], "seatType" to a["seatType"], "startTime" to a["startTime"], "userId" to a["userId"])
        }
        // Rows are appended as created, so reversing lists the newest first before the page of ten
        // is cut.
        route("activity/selectMyActivity", true) { c ->
            page(activities.filter { it["userId"] == c.me["userId"] && it["auditStatus"] == c.need("auditStatus") }.reversed(), c).map {
                linkedMapOf("activityName" to it["activityName"], "activityStatus" to it["activityStatus"], "auditStatus" to it["auditStatus"],
                    "categoryId" to it["categoryId"], "categoryName" to activityCategories.firstOrNull { k -> k["id"] == it["categoryId"] }?.get("categoryName"),
                    "seatType" to it["seatType"], "id" to it["id"], "saleStatus" to it["saleStatus"], "startTime" to it["startTime"],
                    "userId" to it["userId"])
            }
        }
        route("activity/changeActivitySaleStatus", true) { c ->
            val a = mine(c, c.need("activityId"))
            // Only approved activities change sale state; each call flips it between "0" and "1",
            // and only going on sale writes a message, with pushColor "2", so it lists among the
            // non-audit messages.
            if (a["auditStatus"] != "1") throw ApiError(500, "活动未通过审核")
            a["saleStatus"] = if (a["saleStatus"] == "1") "0" else "1"
            if (a["saleStatus"] == "1") message(a["userId"], "2", a["id"], a["activityName"], "2", "活动已上架")
            if (a["saleStatus"] == "1") "上架成功" else "下架成功"
        }
        route("activity/finishActivity", true) { c -> mine(c, c.need("activityId"))["activityStatus"] = "2"; "活动已结束" }
        route("activity/delMyActivity", true) { c ->
            val a = mine(c, c.need("activityId"))
            if (a["auditStatus"] != "2") throw ApiError(500, "只能删除未通过审核的活动")
            activities.remove(a)
            "删除成功"
        }
        route("activity/refuseApplyUser", true) { c ->
            val a = mine(c, c.need("activityId"))
            // Both the apply's id and its activity must match, so a publisher can remove applies
            // only from their own activity.
            if (!applies.removeIf { it["id"] == c.need("applyId") && it["activityId"] == a["id"] }) throw ApiError(500, "报名不存在")
            "已移除"
        }
        route("activity/changeActivityCode", true) { c ->
            val a = mine(c, c.need("activityId"))
            a["activityCode"] = c.need("activityCode")
            a["codeName"] = c.need("codeName")
            "修改成功"
        }
        route("activity/getActivityFlowerNum", true) { c ->
            val a = mine(c, c.need("activityId"))
            // The quota is the seat count; with seatNum "5" and 3 flowers already sent this gives
            // maxNumber 5 and surplus 2.
            mapOf("maxNumber" to quota(a), "surplus" to quota(a) - (a["sent"] as Number).toInt())
        }
        route("activity/sendFlowers", true) { c ->
            val a = mine(c, c.need("activityId"))
            val num = c.need("num").toIntOrNull()?.takeIf { it > 0 } ?: throw ApiError(500, "请输入正确的数量")
            val apply = applies.firstOrNull { it["id"] == c.need("applyId") && it["activityId"] == a["id"] } ?: throw ApiError(500, "报名不存在")
            // With that quota of 5 and 3 sent, a num of 3 fails here, since only 2 remain; a zero,
            // negative or non-numeric num already failed above.
            if (num > quota(a) - (a["sent"] as Number).toInt()) throw ApiError(500, "小红花数量不足")
            a["sent"] = (a["sent"] as Number).toInt() + num
            // Direction "1" adds num to the receiver's userFlower and userFlowerTotal and writes a
            // ledger row.
            moveFlowers(users.first { it["userId"] == apply["userId"] }, num, "1", "活动赠送：" + a["activityName"])
            "赠送成功"
        }
        // Needs no token; auditStatus "1" approves, and any other value is stored as given but
        // messaged as a rejection.
        route("admin/auditActivity", false) { c ->
            val a = activities.firstOrNull { it["id"] == c.need("activityId") } ?: throw ApiError(500, "活动不存在")
            audit(a, c.need("auditStatus"), "2", "活动", a["activityName"])
        }
    }

    private fun quota(a: Row) = (a["seatNum"] as String).toInt()

    /**
     * A missing activity and someone else's give the same error, so a caller can't tell the two
     * apart.
     */
    private fun ApiServer.mine(c: Call, id: String): Row =
        activities.firstOrNull { it["id"] == id && it["userId"] == c.me["userId"] } ?: throw ApiError(500, "活动不存在")
}
