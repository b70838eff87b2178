// The routes of the backend stand-in (see ApiServer), each answering from the store.
package apiserver

object Routes {
    fun install(s: ApiServer) = with(s) {
        route("course/getAppStart", false) { appStart }
        route("course/getSlideshowList", false) { banners }
        route("course/selectCourseCategoryList", false) { courseCategories }
        route("activity/activityCategoryList", false) { activityCategories }

        // approved courses on sale in the area (province, city or district), newest first
        route("course/courseListOnHomepage", false) { c ->
            val rows = courses.filter {
                it["auditStatus"] == "1" && it["saleStatus"] == "1" && inArea(it, c["areaId"]) &&
                    (c["recommend"] != "1" || it["recommend"] == "1") &&
                    (c["categoryId"] == null || it["categoryId"] == c["categoryId"]) &&
                    (c["searchValue"] == null || (it["courseName"] as String).contains(c["searchValue"]!!))
            }
            page(rows.reversed(), c).map { course ->
                linkedMapOf("categoryId" to course["categoryId"], "categoryName" to categoryName(courseCategories, course),
                    "courseHour" to course["courseHour"], "courseName" to course["courseName"], "coursePic" to course["coursePic"],
                    "coursePrice" to course["coursePrice"], "courseType" to course["courseType"], "id" to course["id"],
                    "userId" to course["userId"])
            }
        }

        // approved activities on sale in the area, with their publisher
        route("activity/activityList", false) { c ->
            val rows = activities.filter {
                it["auditStatus"] == "1" && it["saleStatus"] == "1" && inArea(it, c["areaId"]) &&
                    (c["categoryId"] == null || it["categoryId"] == c["categoryId"])
            }
            page(rows.reversed(), c).map { a ->
                val owner = users.first { it["userId"] == a["userId"] }
                linkedMapOf("activityName" to a["activityName"], "categoryId" to a["categoryId"],
                    "categoryName" to categoryName(activityCategories, a), "head_pic" to owner["headPic"], "id" to a["id"],
                    "seatType" to a["seatType"], "nick_name" to owner["nickName"], "startTime" to a["startTime"],
                    "userId" to a["userId"], "user_flower_total" to (owner["userFlowerTotal"] as String).toInt())
            }
        }

        route("provinces/getProvince", false) { regions.filter { parent(it) == 0 } }
        route("provinces/getCity", false) { c -> regions.filter { parent(it) == c.need("id").toInt() } }
        route("provinces/getCountry", false) { c -> regions.filter { parent(it) == c.need("id").toInt() } }
        // a province by its name, with or without 省/市; a located city's name finds that city
        route("provinces/selectProvinceIdByName", false) { c ->
            val name = c.need("provinceName")
            val named = regions.filter { it["name"] == name || it["name"] == name + "省" || it["name"] == name + "市" }
            val region = named.firstOrNull { parent(it) == 0 } ?: named.firstOrNull() ?: throw ApiError(500, "没有该地区")
            linkedMapOf("id" to region["id"], "name" to region["name"], "parentId" to parent(region).toString(), "pinyin" to "")
        }

        route("app/user/getUserInfo", true) { c ->
            val u = c.me
            linkedMapOf("headPic" to u["headPic"], "mobile" to u["mobile"], "nickName" to u["nickName"],
                "realName" to u["realName"], "sex" to u["sex"], "userAmount" to u["userAmount"],
                "userFlower" to u["userFlower"], "userFlowerTotal" to u["userFlowerTotal"], "userId" to u["userId"])
        }

        // type 1: course messages, 2: activity messages; pushType picks one of the page's two lists
        route("push/selectPushListByUserId", true) { c ->
            page(messages.filter { it["userId"] == c.me["userId"] && it["type"] == c["type"] && it["pushType"] == c["pushType"] }.reversed(), c)
        }
    }

    private fun parent(region: Row) = (region["parentId"] as Number).toInt()

    /** An area id matches the row's province, city or district; no id matches all. */
    private fun inArea(row: Row, areaId: String?) =
        areaId == null || areaId == row["provinceId"] || areaId == row["cityId"] || areaId == row["districtId"]

    private fun categoryName(categories: List<Row>, row: Row) =
        categories.firstOrNull { it["id"] == row["categoryId"] }?.get("categoryName")
}
