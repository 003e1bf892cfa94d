// Stands in for the care-home API server (the app's network/ApiInterface.kt on BASE_URL, which can't be had here):
// a plain HTTP server on 127.0.0.1 that answers those paths from an in-memory store seeded from stubs/server/seed.json.
package com.welrolor.carer.stubs

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.HttpUrl
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.File
import java.net.InetAddress
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID

/**
 * Start with `ApiServer().start()` (gives the base URL ending in `/api/`), stop with `shutdown()`.
 * `saved(path)` lists what was received on an ApiInterface path (as written there, e.g. "observation/saveObservationRecording"
 * or "notification/MarkAllAsRead/{LoginuserID}"): the JSON or multipart body plus path and query parameters.
 * `store` holds the data; `login(user, password)` gives a token as the app would get it.
 */
class ApiServer(seedJson: String = defaultSeed()) {
    val store = Store(JsonParser.parseString(expandDates(seedJson)).asJsonObject)
    internal val tokens = HashMap<String, String>()
    private val received = HashMap<String, MutableList<JsonObject>>()
    private val routes = routes()
    private val server = MockWebServer()

    fun start(): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = synchronized(store) { handle(request) }
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        return "http://127.0.0.1:${server.port}/api/"
    }

    fun shutdown() = server.shutdown()

    fun saved(path: String): List<JsonObject> = synchronized(store) { received[path.trim('/')]?.toList() ?: emptyList() }

    /** The access token the login path would give for these credentials, or null. */
    fun login(user: String, password: String): String? = synchronized(store) {
        val l = store.all("logins").firstOrNull { it.s("Login").equals(user, true) && it.s("Password") == password }
        l?.let { UUID.randomUUID().toString().also { t -> tokens[t] = l.s("UserID")!! } }
    }

    private fun handle(rq: RecordedRequest): MockResponse {
        val url = rq.requestUrl!!
        val segs = url.pathSegments
        if (segs.firstOrNull() != "api") return reply(404, fail("Not found"))
        val path = segs.drop(1)
        var pp: Map<String, String> = emptyMap()
        val r = routes.firstOrNull { it.method == rq.method && it.match(path)?.also { m -> pp = m } != null }
            ?: return reply(404, fail("No such path: ${path.joinToString("/")}"))
        val token = rq.getHeader("Authorization")?.removePrefix("Bearer")?.trim()
        val me = token?.let { tokens[it] }?.let { store.find("users", "UserID" to it) }
        if (!r.open && me == null) return reply(401, fail("Authorization has been denied for this request."))
        val b = body(rq)
        received.getOrPut(r.pattern) { mutableListOf() }.add(b.deepCopy().apply {
            (pp + url.queryParameterNames.associateWith { url.queryParameter(it) }).forEach { (k, v) -> if (!has(k)) addProperty(k, v) }
        })
        return try {
            Call(this, store, url, pp, b, me, token).(r.h)().let { it as? MockResponse ?: reply(200, it) }
        } catch (e: Exception) {
            reply(500, fail(e.toString()))
        }
    }

    private fun body(rq: RecordedRequest): JsonObject {
        val type = rq.getHeader("Content-Type") ?: ""
        if (rq.bodySize <= 0) return JsonObject()
        if (type.startsWith("multipart/")) {
            val o = JsonObject()
            val files = JsonArray()
            MultipartReader(rq.body, type.substringAfter("boundary=").trim('"')).use { mr ->
                while (true) {
                    val part = mr.nextPart() ?: break
                    val cd = part.headers["Content-Disposition"] ?: ""
                    val name = Regex(""";\s*name="([^"]*)"""").find(cd)?.groupValues?.get(1) ?: ""
                    val file = Regex("""filename="([^"]*)"""").find(cd)?.groupValues?.get(1)
                    if (file == null) o.addProperty(name, part.body.readUtf8())
                    else files.add(obj("field" to name, "fileName" to file, "size" to part.body.readByteArray().size))
                }
            }
            return o.put("files" to files)
        }
        val e = runCatching { JsonParser.parseString(rq.body.readUtf8()) }.getOrNull()
        return if (e?.isJsonObject == true) e.asJsonObject else obj("items" to e)
    }

    companion object {
        fun defaultSeed(): String = ApiServer::class.java.getResource("seed.json")?.readText()
            ?: File("stubs/server/seed.json").readText()
    }
}

/** Named collections of JSON objects, seeded from the top-level arrays of the seed; `lookups` holds single lookup objects. */
class Store(seed: JsonObject) {
    private val cols = LinkedHashMap<String, MutableList<JsonObject>>()
    val lookups: JsonObject = seed.getAsJsonObject("lookups") ?: JsonObject()
    private var next = 9000

    init {
        for ((k, v) in seed.entrySet()) if (v.isJsonArray) cols[k] = v.asJsonArray.map { it.asJsonObject }.toMutableList()
    }

    fun all(name: String): MutableList<JsonObject> = cols.getOrPut(name) { mutableListOf() }
    fun where(name: String, vararg kv: Pair<String, Any?>) = all(name).filter { o -> kv.all { (k, v) -> o.eq(k, v) } }
    fun find(name: String, vararg kv: Pair<String, Any?>) = where(name, *kv).firstOrNull()

    /** Adds [o] to collection [name] with a new id written under each of [idKeys]; returns the id. */
    fun add(name: String, o: JsonObject, vararg idKeys: String): Int {
        val id = next++
        idKeys.forEach { o.addProperty(it, id) }
        all(name).add(o)
        return id
    }
}

class Route(val method: String, val pattern: String, val open: Boolean, val h: Call.() -> Any?) {
    private val segs = pattern.split('/')
    fun match(path: List<String>): Map<String, String>? {
        if (path.size != segs.size) return null
        val m = HashMap<String, String>()
        for (i in segs.indices) {
            if (segs[i].startsWith("{")) m[segs[i].trim('{', '}')] = path[i] else if (segs[i] != path[i]) return null
        }
        return m
    }
}

/** One request: path parameters, body, the logged-in user ([me]) and the store. */
class Call(val srv: ApiServer, val st: Store, val url: HttpUrl, val pp: Map<String, String>, val b: JsonObject, val me: JsonObject?, val token: String?) {
    /** A path parameter, else a query parameter, else a body field. */
    fun p(k: String): String = pp[k] ?: url.queryParameter(k) ?: b.s(k) ?: ""
}

internal val gson = Gson()
internal fun tree(v: Any?): JsonElement = v as? JsonElement ?: v?.let { gson.toJsonTree(it) } ?: JsonNull.INSTANCE
internal fun obj(vararg kv: Pair<String, Any?>) = JsonObject().put(*kv)
internal fun JsonObject.put(vararg kv: Pair<String, Any?>) = apply { kv.forEach { (k, v) -> add(k, tree(v)) } }
/** A new object with the fields of [os] in turn (later ones win). */
internal fun merge(vararg os: JsonObject?) = JsonObject().apply { os.forEach { o -> o?.entrySet()?.forEach { (k, v) -> add(k, v.deepCopy()) } } }
internal fun JsonObject.cp(vararg kv: Pair<String, Any?>) = deepCopy().put(*kv)
internal fun JsonObject.s(k: String): String? = get(k)?.takeIf { it.isJsonPrimitive }?.asString
internal fun JsonObject.i(k: String): Int? = s(k)?.toDoubleOrNull()?.toInt()
internal fun JsonObject.flag(k: String): Boolean = s(k).let { it == "1" || it.equals("true", true) }
internal fun JsonObject.eq(k: String, v: Any?): Boolean {
    val (a, w) = (s(k) ?: return false) to (v?.toString() ?: return false)
    return a.equals(w, true) || (a.toDoubleOrNull() ?: return false) == w.toDoubleOrNull()
}
internal fun JsonObject.list(k: String): List<JsonObject> =
    get(k)?.takeIf { it.isJsonArray }?.asJsonArray?.filter { it.isJsonObject }?.map { it.asJsonObject } ?: emptyList()
/** The ids in an array field (nulls left out) or a comma-separated string field. */
internal fun JsonObject.ids(k: String): List<String> = get(k)?.let { e ->
    if (e.isJsonArray) e.asJsonArray.filterNot { it.isJsonNull }.map { it.asString } else if (e.isJsonPrimitive) csv(e.asString) else null
} ?: emptyList()
internal fun csv(s: String?) = s?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()
/** A copy carrying every key also with its first letter upper- and lower-cased (the app reads both spellings). */
internal fun dual(o: JsonObject) = o.deepCopy().also { c ->
    o.entrySet().forEach { (k, v) ->
        listOf(k.replaceFirstChar(Char::uppercaseChar), k.replaceFirstChar(Char::lowercaseChar)).forEach { if (!c.has(it)) c.add(it, v) }
    }
}

internal fun ok(vararg kv: Pair<String, Any?>) = obj("status" to true, "message" to "Success").put(*kv)
internal fun res(data: Any?, msg: String = "Success") = obj("status" to true, "message" to msg, "data" to data)
internal fun fail(msg: String) = obj("status" to false, "message" to msg)
internal fun reply(code: Int, body: Any?): MockResponse = MockResponse()
    .setStatus("HTTP/1.1 $code " + (mapOf(200 to "OK", 401 to "Unauthorized", 404 to "Not Found")[code] ?: "Internal Server Error"))
    .setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(tree(body)))

internal fun now(): String = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(LocalDateTime.now())
internal fun today(): String = LocalDate.now().toString()
/** A stored date-time (yyyy-MM-ddTHH:mm:ss) with milliseconds, as several screens parse it. */
internal fun millis(d: String?) = d?.let { if (it.length == 19) "$it.000" else it }
/** A stored date-time as [pattern]; anything else as it is. */
internal fun shown(d: String?, pattern: String) = d?.let { runCatching { LocalDateTime.parse(it).format(DateTimeFormatter.ofPattern(pattern)) }.getOrDefault(it) }
/** JSON text held in a string field (the app strips its backslashes, so nothing may be escaped). */
internal val plain: Gson = com.google.gson.GsonBuilder().disableHtmlEscaping().create()
/** An ISO date (yyyy-MM-dd...) as the app shows it, dd/MM/yyyy; anything else as it is. */
internal fun dmy(d: String?) = d?.let { runCatching { LocalDate.parse(it.take(10)).format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy")) }.getOrDefault(it) }
/** The day (yyyy-MM-dd) of a date written yyyy-MM-dd..., MM-dd-yyyy or MM/dd/yyyy; null if none. */
internal fun day(s: String?): String? {
    if (s == null) return null
    Regex("""(\d{4})-(\d{1,2})-(\d{1,2})""").find(s)?.let { val (y, m, d) = it.destructured; return "%s-%02d-%02d".format(y, m.toInt(), d.toInt()) }
    Regex("""(\d{1,2})[-/](\d{1,2})[-/](\d{4})""").find(s)?.let { val (m, d, y) = it.destructured; return "%s-%02d-%02d".format(y, m.toInt(), d.toInt()) }
    return null
}
/** "{d}", "{d-3}", "{d+1}" in the seed become dates (yyyy-MM-dd) relative to today. */
internal fun expandDates(t: String) =
    Regex("""\{d([+-]\d+)?}""").replace(t) { LocalDate.now().plusDays(it.groupValues[1].ifEmpty { "0" }.toLong()).toString() }
internal fun <T> page(l: List<T>, number: Int, size: Int): List<T> = if (size <= 0) l else l.drop((maxOf(number, 1) - 1) * size).take(size)
