// Routes of the backend stand-in for accounts: sign-in, SMS codes, registration and passwords.
// The SMS gateway is not rebuilt: the last code sent to a number is kept, and the phone's part
// reads it through the route "sms/lastCode" (or ApiServer.lastCode).
package apiserver

import java.security.MessageDigest
import java.util.UUID

object AccountRoutes {
    fun install(s: ApiServer) = with(s) {
        route("app/user/sendAuthCode", false) { c ->
            val mobile = c.need("mobile")
            smsCodes[mobile] = (1000 + random.nextInt(9000)).toString()
            "验证码已发送"
        }
        route("sms/lastCode", false) { c -> lastCode(c.need("mobile")) }
        route("app/user/checkMobile", false) { c ->
            mapOf("register" to if (userByMobile(c.need("mobile")) != null) 1 else 0)
        }
        route("app/user/loginForPassword", false) { c ->
            val user = userByMobile(c.need("mobile"))
            if (user == null || user["password"] != hash(c.need("password"))) throw ApiError(500, "手机号或密码错误")
            signIn(user)
        }
        route("app/user/loginForAuthCode", false) { c ->
            val mobile = c.need("mobile")
            useCode(mobile, c["authCode"])
            signIn(userByMobile(mobile) ?: throw ApiError(500, "未注册请注册"))
        }
        route("app/user/registerForApp", false) { c ->
            val mobile = c.need("mobile")
            if (userByMobile(mobile) != null) throw ApiError(500, "该手机号已注册")
            useCode(mobile, c["authCode"])
            signIn(addUser(mobile, c.need("password"), c["nickName"] ?: "", c["headPic"] ?: "", c["sex"] ?: "2"))
        }
        route("app/user/changePassword", false) { c ->
            val user = userByMobile(c.need("mobile")) ?: throw ApiError(500, "未注册请注册")
            useCode(user["mobile"] as String, c["authCode"])
            user["password"] = hash(c.need("password"))
            "密码修改成功"
        }
    }

    fun hash(password: String): String =
        MessageDigest.getInstance("SHA-256").digest(password.toByteArray()).joinToString("") { "%02x".format(it) }

    /** A code is good once, for the number it was sent to. */
    private fun ApiServer.useCode(mobile: String, code: String?) {
        if (code.isNullOrEmpty() || smsCodes[mobile] != code) throw ApiError(500, "验证码错误")
        smsCodes.remove(mobile)
    }

    /** A new token for the user, and the user as the app saves it. */
    private fun signIn(user: Row): Row {
        user["token"] = UUID.randomUUID().toString()
        return linkedMapOf("nickName" to user["nickName"], "mobile" to user["mobile"], "userId" to user["userId"],
            "headPic" to user["headPic"], "token" to user["token"], "realName" to user["realName"])
    }
}
