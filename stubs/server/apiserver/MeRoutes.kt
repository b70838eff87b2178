// Routes of the backend stand-in for the signed-in user's own things: profile, flowers, income,
// withdrawal accounts and withdrawals. Alipay and WeChat sign-in are not rebuilt: the code they
// hand the app stands for the account it binds.
package apiserver

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

object MeRoutes {
    fun install(s: ApiServer) = with(s) {
        // exactly one field changes; an empty value is refused
        route("app/user/editUserInfo", true) { c ->
            val field = listOf("headPic", "mobile", "realName", "nickName").firstOrNull { c[it] != null }
                ?: throw ApiError(500, "没有要修改的内容")
            val value = c[field]!!.trim()
            if (value.isEmpty()) throw ApiError(500, "内容不能为空")
            if (field == "mobile" && userByMobile(value).let { it != null && it !== c.me }) throw ApiError(500, "该手机号已注册")
            c.me[field] = value
            "修改成功"
        }
        route("app/user/userFlowerLog", true) { c -> page(flowerLog.filter { it["userId"] == c.me["userId"] }.reversed(), c) }

        // paid orders of the user's courses whose class is not over yet: the income still pending
        route("app/user/userFinanceLog", true) { c ->
            val pending = orders.filter { o -> courseOf(o)["userId"] == c.me["userId"] && o["orderStatus"] in listOf("1", "2") }.reversed()
            val rows = page(pending, c).map { o ->
                val buyer = users.first { it["userId"] == o["userId"] }
                linkedMapOf("courseName" to courseOf(o)["courseName"], "createTime" to o["createTime"], "headPic" to buyer["headPic"],
                    "id" to o["id"], "nickName" to buyer["nickName"], "price" to o["price"])
            }
            linkedMapOf("list" to rows, "totalPrice" to pending.fold(BigDecimal.ZERO) { sum, o -> sum + BigDecimal(o["price"] as String) }.toPlainString())
        }
        route("app/user/userWithdrawLog", true) { c -> page(withdrawals.filter { it["userId"] == c.me["userId"] }.reversed(), c) }
        route("app/user/getWithdrawAccountList", true) { c -> accounts.filter { it["userId"] == c.me["userId"] } }

        route("app/user/getZfbAuthInfo", true) {
            // The auth string names sign_type=RSA2 but has no sign parameter, whereas Alipay's
            // real auth info string ends with a sign that is checked.
            DataText("apiname=com.alipay.account.auth&app_name=mc&biz_type=openservice&pid=2088000000000000&product_id=APP_FAST_LOGIN" +
                "&scope=kuaijie&target_id=" + UUID.randomUUID() + "&auth_type=AUTHACCOUNT&sign_type=RSA2")
        }
        route("app/user/bandAlipay", true) { c -> bind(c, "1", "支付宝账户", "alipay-" + c.need("code")) }
        route("app/user/bandWechat", true) { c -> bind(c, "2", "微信账户", "wx-" + c.need("code")) }

        // a bound account of the user, and an amount above 0 and within the balance
        route("app/user/userWithdraw", true) { c ->
            val account = accounts.firstOrNull { it["userId"] == c.me["userId"] && it["openId"] == c["openId"] }
                ?: throw ApiError(500, "请先绑定提现账户")
            val money = c.need("money").toBigDecimalOrNull()?.takeIf { it.signum() > 0 } ?: throw ApiError(500, "请输入正确的金额")
            val balance = BigDecimal(c.me["userAmount"] as String)
            if (money > balance) throw ApiError(500, "余额不足")
            c.me["userAmount"] = (balance - money).toPlainString()
            withdrawals += linkedMapOf("brankName" to account["bankName"], "brankNo" to account["openId"], "createTime" to now(),
                "id" to newId(), "money" to money.toPlainString(), "orderSn" to "W" + System.currentTimeMillis(), "payStatus" to "1",
                "payWay" to account["payWay"], "realMoney" to money.toPlainString(), "tradeNo" to "", "userId" to c.me["userId"],
                "withdrawName" to c.me["realName"])
            "提现申请已提交"
        }
    }

    fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())

    private fun ApiServer.bind(c: Call, payWay: String, name: String, openId: String): String {
        accounts.removeIf { it["userId"] == c.me["userId"] && it["payWay"] == payWay }
        accounts += linkedMapOf("bankName" to name, "id" to newId(), "state" to 0, "openId" to openId, "payWay" to payWay,
            "photo" to "", "userId" to c.me["userId"])
        return "绑定成功"
    }
}
