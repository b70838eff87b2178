// Stand-in for the app's backend, which can't be had: a small HTTP server on a free loopback port
// with an in-memory store seeded from stubs/server/seed.json. Every route is a form POST answered
// {code,msg,data}; "/prod-api" is stripped and "//" folded, so both spellings of a path reach one
// route; a route that needs a user answers 403 to a missing or unknown token. It also stores the
// objects that the COS stand-in uploads (PUT /cos/...) and serves them and the seed's pictures (GET).
package apiserver

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

typealias Row = MutableMap<String, Any?>

class ApiError(val code: Int, message: String) : RuntimeException(message)

// a route's text answer that the app reads from data; any other String answer is the msg
class DataText(val text: String)

class Call(val params: Map<String, String>, val user: Row?) {
    operator fun get(name: String): String? = params[name]
    fun need(name: String): String = params[name]?.takeIf { it.isNotBlank() } ?: throw ApiError(500, "缺少参数 $name")
    fun page(): Int = params["pageNum"]?.toIntOrNull() ?: 1
    val me: Row get() = user!!
}

class ApiServer(seedFile: File = File("stubs/server/seed.json")) {
    private val gson: Gson = GsonBuilder().serializeNulls().create()
    private val http: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val routes = HashMap<String, Pair<Boolean, (Call) -> Any?>>()
    private val objects = ConcurrentHashMap<String, ByteArray>()
    private val staticDir = File(seedFile.parentFile, "static")
    val base: String get() = "http://127.0.0.1:${http.address.port}"

    // the store, as the backend's administration would hold it
    val regions = ArrayList<Row>()
    val courseCategories = ArrayList<Row>()
    val activityCategories = ArrayList<Row>()
    var appStart: Row? = null
    val banners = ArrayList<Row>()
    val users = ArrayList<Row>()
    val courses = ArrayList<Row>()
    val activities = ArrayList<Row>()
    val messages = ArrayList<Row>()
    val orders = ArrayList<Row>()
    val reviews = ArrayList<Row>()
    val applies = ArrayList<Row>()
    val flowerLog = ArrayList<Row>()
    val accounts = ArrayList<Row>()
    val withdrawals = ArrayList<Row>()
    val smsCodes = HashMap<String, String>()
    val random = java.util.Random()
    private var nextId = 100

    /** Routes whose answers wait while they are in this set, as on a slow network. */
    val held: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Requests answered so far, by route. */
    val calls = ConcurrentHashMap<String, Int>()

    init {
        val seed: Map<String, Any?> = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
            .fromJson(seedFile.readText(), object : TypeToken<Map<String, Any?>>() {}.type)
        @Suppress("UNCHECKED_CAST")
        fun rows(key: String) = (seed[key] as List<Map<String, Any?>>).map { LinkedHashMap(it) }
        regions += rows("regions")
        courseCategories += rows("courseCategories")
        activityCategories += rows("activityCategories")
        banners += rows("banners")
        @Suppress("UNCHECKED_CAST")
        appStart = LinkedHashMap(seed["appStart"] as Map<String, Any?>)
        http.executor = Executors.newFixedThreadPool(4)
        http.createContext("/") { ex -> try { handle(ex) } catch (e: Exception) { e.printStackTrace(); ex.close() } }
        Routes.install(this)
        AccountRoutes.install(this)
        MeRoutes.install(this)
        CourseRoutes.install(this)
        PublishRoutes.install(this)
        ParticipantRoutes.install(this)
        ActivityRoutes.install(this)
        ActivityPublishRoutes.install(this)
    }

    fun start(): ApiServer {
        http.start()
        // the seed's pictures are served here
        (banners + listOfNotNull(appStart)).forEach { it["imgUrl"] = base + it["imgUrl"] }
        return this
    }

    fun stop() = http.stop(0)

    fun newId(): String = (nextId++).toString()

    fun route(path: String, needsUser: Boolean, answer: (Call) -> Any?) {
        routes[path] = needsUser to answer
    }

    fun userByToken(token: String?): Row? = synchronized(this) { users.firstOrNull { token != null && it["token"] == token } }

    fun userByMobile(mobile: String): Row? = users.firstOrNull { it["mobile"] == mobile }

    /** A registered user, as registration or the administration adds one. */
    fun addUser(mobile: String, password: String, nickName: String, headPic: String = "", sex: String = "2"): Row = synchronized(this) {
        val user: Row = linkedMapOf("userId" to newId(), "mobile" to mobile, "password" to AccountRoutes.hash(password),
            "nickName" to nickName, "realName" to "", "headPic" to headPic, "sex" to sex, "token" to null,
            "userAmount" to "0", "userFlower" to "0", "userFlowerTotal" to "0")
        users += user
        user
    }

    fun courseOf(order: Row): Row = courses.first { it["id"] == order["courseId"] }

    /** Flowers in (direction "1") or out ("2") of the user, written to the user's ledger. */
    fun moveFlowers(user: Row, num: Int, direction: String, desc: String) = synchronized(this) {
        val now = Date()
        user["userFlower"] = ((user["userFlower"] as String).toInt() + if (direction == "1") num else -num).toString()
        if (direction == "1") user["userFlowerTotal"] = ((user["userFlowerTotal"] as String).toInt() + num).toString()
        flowerLog += linkedMapOf("changeDesc" to desc, "changeDirection" to direction, "changeNum" to num.toString(),
            "day_time" to SimpleDateFormat("MM-dd HH:mm").format(now), "id" to newId(), "mouth" to SimpleDateFormat("yyyy-MM").format(now),
            "userId" to user["userId"])
    }

    /**
     * A message to a publisher about one of their courses (type 1) or activities (type 2);
     * pushType 1 lists the audits, 2 the rest.
     */
    fun message(userId: Any?, type: String, itemId: Any?, itemTitle: Any?, pushColor: String, title: String) {
        messages += linkedMapOf("content" to "$title：$itemTitle", "createTime" to MeRoutes.now(), "id" to newId(),
            "itemId" to itemId, "itemTitle" to itemTitle, "pushColor" to pushColor, "title" to title, "type" to type,
            "pushType" to if (pushColor == "2") "2" else "1", "userId" to userId)
    }

    /** An audit by the admin of a course (type 1) or an activity (type 2), and the message it writes to the publisher. */
    fun audit(item: Row, status: String, type: String, noun: String, name: Any?): String {
        item["auditStatus"] = status
        val (color, title) = if (status == "1") "1" to "${noun}已通过审核" else "3" to "${noun}未通过审核"
        message(item["userId"], type, item["id"], name, color, title)
        return "审核完成"
    }

    /** The last SMS code sent to the number: the phone's part of the SMS gateway. */
    fun lastCode(mobile: String): String = synchronized(this) { smsCodes[mobile] ?: throw ApiError(500, "没有发送验证码") }

    /** A page of ten, pageNum counted from 1. */
    fun <T> page(rows: List<T>, call: Call): List<T> = rows.drop((call.page() - 1) * 10).take(10)

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.replace(Regex("/+"), "/").removePrefix("/prod-api").trim('/')
        when {
            path.startsWith("cos/") && ex.requestMethod == "PUT" -> {
                objects[path] = ex.requestBody.readBytes()
                reply(ex, 200, "text/plain", ByteArray(0))
            }
            ex.requestMethod == "GET" -> {
                val file = File(staticDir, path.removePrefix("static/"))
                val bytes = objects[path] ?: file.takeIf { path.startsWith("static/") && it.isFile }?.readBytes()
                if (bytes == null) reply(ex, 404, "text/plain", "not found".toByteArray())
                else reply(ex, 200, if (path.endsWith(".png")) "image/png" else "application/octet-stream", bytes)
            }
            else -> {
                val params = parseForm(String(ex.requestBody.readBytes(), Charsets.UTF_8))
                while (path in held) Thread.sleep(10)
                val route = routes[path]
                val body: Map<String, Any?> = if (route == null) {
                    reply(ex, 404, "text/plain", "no route $path".toByteArray()); return
                } else {
                    calls.merge(path, 1, Int::plus)
                    val user = userByToken(params["token"])
                    try {
                        if (route.first && user == null) throw ApiError(403, "请先登录")
                        val data = synchronized(this) { route.second(Call(params, user)) }
                        if (data is DataText) mapOf("code" to 200, "msg" to "操作成功", "data" to data.text)
                        else if (data is String) mapOf("code" to 200, "msg" to data, "data" to null)
                        else mapOf("code" to 200, "msg" to "操作成功", "data" to data)
                    } catch (e: ApiError) {
                        mapOf("code" to e.code, "msg" to e.message, "data" to null)
                    }
                }
                reply(ex, 200, "application/json;charset=utf-8", gson.toJson(body).toByteArray(Charsets.UTF_8))
            }
        }
    }

    private fun parseForm(body: String): Map<String, String> = body.split('&').filter { '=' in it }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
    }

    private fun reply(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
        ex.close()
    }
}
