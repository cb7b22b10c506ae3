package com.elmetra.backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Calendar
import java.util.Random
import java.util.UUID

/**
 * A stand-in for the club's HTTP API under /smart_club/app/, written from this app's Retrofit
 * interfaces and beans, for runs where the real server cannot be reached. It listens on
 * 127.0.0.1 (a free port unless one is given) and keeps everything in memory in a [BackendStore]
 * seeded from a JSON file (stubs/backend-seed.json): clubs with their config and teams, users
 * with passwords, courses, training plans, articles, activities, adverts, score rules, the
 * Android version, and the training home figures. Posts change the store, so a later read
 * returns them. Sign-in issues a bearer token; every route but the auth ones and the version
 * check answers 401 without it. Failures answer 400/401/404 with {"detail": message}, the field
 * the app's ExceptionInterceptor reads.
 *
 * It does not: send real SMS (the code is kept for [lastSmsCode]), serve IM (user/im answers an
 * empty account), rank or score anything (home figures are as seeded), expire tokens, or answer
 * any path not in [routes] (404).
 */
class BackendServer @JvmOverloads constructor(private val seedFile: File? = null, private val port: Int = 0) {

    lateinit var store: BackendStore
        private set
    private var server: HttpServer? = null
    private val tokens = HashMap<String, String>()   // token -> user_id
    private val smsCodes = HashMap<String, String>() // mobile -> last code sent
    private val random = Random()

    /** Loads the seed ([file], else the constructor's, else an empty store) and starts listening. */
    @JvmOverloads
    fun start(file: File? = seedFile): BackendServer {
        reset(file)
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            createContext("/") { handle(it) }
            start()
        }
        return this
    }

    /** Reloads the store from the seed, dropping what posts changed; issued tokens stay valid. */
    fun reset(file: File? = seedFile) {
        store = if (file != null) BackendStore.load(file) else BackendStore()
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    fun baseUrl(): String = "http://127.0.0.1:${server!!.address.port}/"

    private val files = HashMap<String, ByteArray>() // name -> bytes the file host serves

    /**
     * Where files outside the API live (the OSS bucket signed uploads PUT to, the React Native zips): a
     * second loopback listener, as neither is the API server. GET answers a file given to [serveFile]
     * (404 for an unknown name); PUT records the object's name and size in "oss_objects".
     */
    private val fileHost: HttpServer by lazy {
        HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/") { exchange ->
                val name = exchange.requestURI.path.removePrefix("/")
                val size = exchange.requestBody.readBytes().size
                when (exchange.requestMethod) {
                    "PUT" -> {
                        store.add("oss_objects", JsonObject().apply {
                            addProperty("object_name", name)
                            addProperty("size", size)
                        })
                        exchange.sendResponseHeaders(200, -1)
                    }
                    "GET" -> {
                        val bytes = synchronized(files) { files[name] }
                        if (bytes == null) {
                            exchange.sendResponseHeaders(404, -1)
                        } else {
                            exchange.responseHeaders.set("Content-Type", "application/zip")
                            exchange.sendResponseHeaders(200, bytes.size.toLong())
                            exchange.responseBody.use { it.write(bytes) }
                        }
                    }
                    else -> exchange.sendResponseHeaders(405, -1)
                }
                exchange.close()
            }
            start()
        }
    }

    /** The file host's address of [name]. */
    fun fileUrl(name: String): String = "http://127.0.0.1:${fileHost.address.port}/$name"

    /** Serves [bytes] as [name] from the file host and returns its address. */
    fun serveFile(name: String, bytes: ByteArray): String {
        synchronized(files) { files[name] = bytes }
        return fileUrl(name)
    }

    /** The last code "sent" to [phone] by auth/request_sms_code, or null. */
    fun lastSmsCode(phone: String): String? = synchronized(store) { smsCodes[phone] }

    /** A token for [userId] as a login would issue, for runs that skip the login screens. */
    fun issueToken(userId: String): String = synchronized(store) {
        "tk-" + UUID.randomUUID().toString().also { tokens["tk-$it"] = userId }
    }

    internal class Call(val query: Map<String, String>, val body: JsonObject, val token: String?, val userId: String?)

    internal class Fail(val code: Int, message: String) : Exception(message)

    /** "METHOD path below /smart_club/app/" to its answer. */
    private val routes: Map<String, (Call) -> JsonElement> = mapOf(
        "POST auth/request_sms_code" to ::requestSmsCode,
        "POST auth/check_sms_code" to { c -> checkCode(c); JsonObject() },
        "POST auth/login" to ::loginBySms,
        "POST auth/login_by_account" to ::loginByAccount,
        "GET common/get_android_version" to { _ -> store.obj("android_version") },
        "GET club/club_config" to { c -> club(me(c).get("club_id"))?.getAsJsonObject("config") ?: JsonObject() },
        "GET club/advert/list" to { _ -> listResponse(store.items("adverts")) },
        "POST club/advert/click" to { c ->
            store.add("advert_clicks", c.body.deepCopy().apply { addProperty("user_id", c.userId) })
            JsonObject()
        },
        "GET score/score_rule" to { _ -> listResponse(store.items("score_rules")) },
        "GET user/info" to { c -> userOut(me(c)) },
        "POST user/logout" to { c -> tokens.remove(c.token); JsonObject() },
        "POST user/update" to ::updateUser,
        "GET user/detail" to ::userDetail,
        "GET user/account_info" to { c ->
            val u = me(c)
            JsonObject().apply {
                addProperty("account", u.get("account")?.asString ?: "")
                addProperty("mobile", u.get("mobile")?.asString ?: "")
            }
        },
        "GET user/im" to { c ->
            me(c).getAsJsonObject("im") ?: JsonObject().apply {
                addProperty("sdk_app_id", 0)
                addProperty("user_id", "")
                addProperty("user_sig", "")
            }
        },
        "GET team/list" to ::teamList,
        "POST team/join" to ::joinTeam,
        "POST club/apply" to { c ->
            store.add("club_applies", c.body.deepCopy().apply { addProperty("user_id", c.userId) })
            JsonObject()
        },
        "POST club/check_shibboleth" to { c ->
            val club = store.find("clubs", "shibboleth", c.body.get("shibboleth")) ?: throw Fail(400, "口令无效")
            pick(club, "id", "name")
        },
        "GET home" to ::homeInfo,
        "GET home/training_plan" to ::trainingPlan,
        "GET home/join_class" to ::joinedCourses,
        "POST class/join" to { c -> joinClass(c, true) },
        "POST class/leave" to { c -> joinClass(c, false) },
        "GET activity/club_activity/list" to { c ->
            val (items, more) = page(store.items("activities"), c.query["cursor"])
            listResponse(items, more)
        },
        "GET article/list" to ::articleList
    ) + userRoutes() + trainingRoutes() + deviceRoutes() + recordRoutes() + activityRoutes() + coachRoutes() + nativeRoutes()

    private val open = setOf(
        "POST auth/request_sms_code", "POST auth/check_sms_code", "POST auth/login",
        "POST auth/login_by_account", "GET common/get_android_version"
    )

    private fun handle(exchange: HttpExchange) {
        val (code, answer) = try {
            val path = exchange.requestURI.path
            val key = exchange.requestMethod + " " + path.removePrefix(PREFIX)
            val route = (if (path.startsWith(PREFIX)) routes[key] else null) ?: throw Fail(404, "Not Found")
            val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer")?.trim()
            val query = query(exchange.requestURI.rawQuery)
            val body = body(exchange)
            synchronized(store) {
                val userId = tokens[token]
                if (key !in open && userId == null) throw Fail(401, "登录已过期，请重新登录")
                200 to route(Call(query, body, token, userId)).deepCopy()
            }
        } catch (f: Fail) {
            f.code to JsonObject().apply { addProperty("detail", f.message) }
        } catch (e: Exception) {
            e.printStackTrace()
            500 to JsonObject().apply { addProperty("detail", e.toString()) }
        }
        val bytes = answer.toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun query(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }

    /** A JSON body (@Body) as is; a form body (@FormUrlEncoded/@Field) as an object of strings. */
    private fun body(exchange: HttpExchange): JsonObject {
        val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        if (text.isBlank()) return JsonObject()
        val type = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        if (type.contains("json")) return JsonParser.parseString(text).asJsonObject
        return JsonObject().apply { query(text).forEach { (k, v) -> addProperty(k, v) } }
    }

    // ---- auth ----

    private fun requestSmsCode(c: Call): JsonElement {
        val mobile = c.body.str("mobile") ?: throw Fail(400, "请输入手机号")
        smsCodes[mobile] = (100000 + random.nextInt(900000)).toString()
        return JsonObject()
    }

    private fun checkCode(c: Call): String {
        val mobile = c.body.str("mobile") ?: throw Fail(400, "请输入手机号")
        if (smsCodes[mobile] == null || smsCodes[mobile] != c.body.str("verify_code")) throw Fail(400, "验证码错误")
        return mobile
    }

    /** Signs in by phone and code; an unknown phone becomes a new member with nothing filled in. */
    private fun loginBySms(c: Call): JsonElement {
        val mobile = checkCode(c)
        smsCodes.remove(mobile)
        val user = store.find("users", "mobile", mobile) ?: store.add("users", JsonObject().apply {
            val id = store.nextId("users", "user_id")
            addProperty("user_id", id.toString())
            addProperty("member_id", id)
            addProperty("mobile", mobile)
            addProperty("role", 0)
            addProperty("is_fill", false)
        })
        c.body.str("password")?.let { user.addProperty("password", it) }
        return tokenAnswer(user)
    }

    private fun loginByAccount(c: Call): JsonElement {
        val account = c.body.str("account")
        val user = store.find("users", "account", account) ?: store.find("users", "mobile", account)
        if (user == null || user.str("password") == null || user.str("password") != c.body.str("password")) {
            throw Fail(400, "账号或密码错误")
        }
        return tokenAnswer(user)
    }

    private fun tokenAnswer(user: JsonObject) = JsonObject().apply {
        addProperty("access_token", issueToken(user.get("user_id").asString))
        addProperty("token_type", "Bearer")
    }

    // ---- user and club ----

    internal fun me(c: Call): JsonObject = store.find("users", "user_id", c.userId) ?: throw Fail(401, "用户不存在")

    internal fun club(id: JsonElement?): JsonObject? = id?.let { store.find("clubs", "id", it) }

    internal fun team(id: JsonElement?): JsonObject? = id?.let { store.find("teams", "id", it) }

    internal fun clubOut(id: JsonElement?): JsonElement = club(id)?.let { pick(it, "id", "name", "logo", "short_name") } ?: JsonNull.INSTANCE

    internal fun teamOut(id: JsonElement?): JsonElement = team(id)?.let { pick(it, "id", "name", "full_path_name", "is_leaf") } ?: JsonNull.INSTANCE

    /** The shape of sports2b UserBean. */
    internal fun userOut(u: JsonObject): JsonObject = pick(
        u, "user_id", "user_name", "mobile", "avatar_url", "birthday", "gender", "height", "weight",
        "role", "data_source", "member_id", "coach", "is_fill"
    ).apply {
        add("club", clubOut(u.get("club_id")))
        add("team", teamOut(u.get("team_id")))
    }

    /** The shape of HealthBean: the user's names and club, plus the figures kept under "health". */
    private fun userDetail(c: Call): JsonElement {
        val u = me(c)
        return pick(u, "avatar_url", "user_name", "mobile", "data_source").apply {
            add("club", clubOut(u.get("club_id")))
            add("team", teamOut(u.get("team_id")))
            add("scale_record_list", JsonArray())
            u.getAsJsonObject("health")?.entrySet()?.forEach { (k, v) -> add(k, v) }
        }
    }

    private fun updateUser(c: Call): JsonElement {
        val u = me(c)
        c.body.entrySet().filter { it.key !in FIXED && !it.value.isJsonNull }.forEach { (k, v) -> u.add(k, v) }
        u.addProperty("is_fill", true)
        return JsonObject()
    }

    /** The club a request names, or the signed-in user's when it names none (absent or 0), as the server does. */
    private fun clubOf(c: Call, named: JsonElement?): JsonElement? =
        if (named == null || named.isJsonNull || BackendStore.same(named, 0)) me(c).get("club_id") else named

    /** The shape of ClubStructureBean: the teams of a club (see clubOf) below parent_id (0 = top level). */
    private fun teamList(c: Call): JsonElement {
        val clubId = clubOf(c, c.query["club_id"]?.let { JsonPrimitive(it) })
        val parentId = JsonPrimitive(c.query["parent_id"] ?: "0")
        val children = JsonArray()
        store.filter("teams", "club_id", clubId).filter { BackendStore.same(it.get("parent_id") ?: JsonPrimitive(0), parentId) }
            .forEach { children.add(pick(it, "id", "name", "full_path_name", "is_leaf")) }
        return JsonObject().apply {
            add("current_club", clubOut(clubId))
            add("current_team", teamOut(parentId))
            add("data_list", children)
        }
    }

    private fun joinTeam(c: Call): JsonElement {
        val team = team(c.body.get("team_id"))
        if (team == null || !BackendStore.same(team.get("club_id"), clubOf(c, c.body.get("club_id")))) throw Fail(400, "团队不存在")
        me(c).apply {
            add("club_id", team.get("club_id"))
            add("team_id", team.get("id"))
        }
        return JsonObject()
    }

    // ---- training ----

    /** The shape of HomeInfo: the seeded "home" figures, with the user's team. */
    private fun homeInfo(c: Call): JsonElement {
        val team = team(me(c).get("team_id"))
        return store.obj("home").deepCopy().apply {
            add("team", team?.let { pick(it, "id", "name", "is_leaf") } ?: JsonNull.INSTANCE)
        }
    }

    /**
     * The shape of HomePlanBean. Seeded tasks give their day as "day_offset" from today; the answer
     * turns it into "day" (seconds at 0:00) and "is_today", and adds the course as "class".
     */
    private fun trainingPlan(c: Call): JsonElement {
        val plan = store.find("plans", "user_id", c.userId) ?: return JsonObject().apply {
            addProperty("user_plan_id", 0)
            addProperty("training_state", 0)
            addProperty("total_week_time", 0)
        }
        val today = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
        }.timeInMillis / 1000
        val answer = plan.deepCopy().apply { remove("user_id") }
        answer.getAsJsonArray("task_list")?.forEach { element ->
            val task = element.asJsonObject
            task.remove("day_offset")?.asLong?.let {
                task.addProperty("day", today + it * 86400)
                task.addProperty("is_today", it == 0L)
            }
            task.get("class_id")?.let { id -> store.find("courses", "class_id", id)?.let { task.add("class", it.deepCopy()) } }
        }
        return answer
    }

    /** The shape of CourseListResponse: courses the user joined, and the rest as recommended. */
    private fun joinedCourses(c: Call): JsonElement {
        val joined = me(c).getAsJsonArray("class_ids") ?: JsonArray()
        val mine = JsonArray()
        val others = JsonArray()
        store.items("courses").forEach { course -> (if (joined.any { BackendStore.same(it, course.get("class_id")) }) mine else others).add(course) }
        return JsonObject().apply {
            addProperty("has_more", false)
            add("data_list", mine)
            add("recommend_list", others)
        }
    }

    private fun joinClass(c: Call, join: Boolean): JsonElement {
        val id = c.body.get("class_id")
        val course = store.find("courses", "class_id", id) ?: throw Fail(400, "课程不存在")
        val u = me(c)
        val joined = u.getAsJsonArray("class_ids") ?: JsonArray().also { u.add("class_ids", it) }
        joined.firstOrNull { BackendStore.same(it, id) }?.let { joined.remove(it) }
        if (join) joined.add(course.get("class_id"))
        return JsonObject()
    }

    // ---- articles ----

    /** The shape of InformationListResponse; type_id 0 means every type. */
    private fun articleList(c: Call): JsonElement {
        val type = c.query["type_id"] ?: "0"
        val all = store.items("articles").filter { type == "0" || BackendStore.same(it.get("type_id"), type) }
        val (items, more) = page(all, c.query["cursor"])
        return JsonObject().apply {
            add("article_list", items)
            add("article_type_list", store.list("article_types"))
            addProperty("has_more", more)
        }
    }

    // ---- helpers ----

    /** Page [cursor] (from 1) of [PAGE_SIZE] items, and whether more follow. */
    internal fun page(all: List<JsonElement>, cursor: String?): Pair<JsonArray, Boolean> {
        val from = ((cursor?.toIntOrNull() ?: 1).coerceAtLeast(1) - 1) * PAGE_SIZE
        val items = JsonArray()
        all.drop(from).take(PAGE_SIZE).forEach { items.add(it) }
        return items to (all.size > from + PAGE_SIZE)
    }

    /** The shape of corelab ListResponse. */
    internal fun listResponse(items: List<JsonElement>, hasMore: Boolean = false) = JsonObject().apply {
        addProperty("has_more", hasMore)
        add("data_list", JsonArray().apply { items.forEach { add(it) } })
        addProperty("total", items.size)
    }

    internal fun listResponse(items: JsonArray, hasMore: Boolean) = listResponse(items.toList(), hasMore)

    internal fun pick(src: JsonObject, vararg keys: String) = JsonObject().apply {
        keys.forEach { k -> src.get(k)?.takeIf { !it.isJsonNull }?.let { add(k, it) } }
    }

    internal fun JsonObject.str(key: String): String? = get(key)?.takeIf { !it.isJsonNull }?.asString?.takeIf { it.isNotBlank() }

    companion object {
        const val PREFIX = "/smart_club/app/"
        private const val PAGE_SIZE = 10
        /** Keys user/update may not change. */
        private val FIXED = setOf("user_id", "member_id", "role", "mobile", "account", "password")

        /** args: seed file, optional port. Prints the base URL and serves until the process ends. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = BackendServer(File(args[0]), args.getOrNull(1)?.toInt() ?: 0).start()
            println(server.baseUrl())
        }
    }
}
