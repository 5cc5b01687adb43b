// A stand-in for the Renlera SDK's HTTP + WebSocket backend, for the tests and the example app: no machine here reaches
// the real one. It serves the channel and surveys of channel.json (beside this file) and computes every reply from the
// request and from what it stored. In-process: Backend().start() gives the base URL (http://host:port), and the
// functions below read what it stored. Standalone: main(port [data file]) prints the base URL and serves until killed.
// REST lives under <base>/rpc/1.0/, the live survey WebSocket at <base>/ws?sid=<responseId>&token=<token>.
package backend

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.UUID
import java.util.concurrent.CountDownLatch
import okhttp3.HttpUrl
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

class Backend(dataFile: File = File("stubs/backend/channel.json")) {
    private class BadRequest : Exception()

    private class Session(
        val responseId: String, val token: String, val surveyId: String, val respondentId: String,
        val request: Map<String, Any?>, val createdAt: String,
    ) {
        val answers = mutableListOf<Map<String, Any?>>()
        var lastAnswerAt: Instant? = null
        var next = 0 // index of the question to send
        var end: String? = null // completed or quit
    }

    private val json = Moshi.Builder().build().adapter(Any::class.java)
    private val dataDir = dataFile.absoluteFile.parentFile
    private val channel = map(numbers(parse(dataFile.readText())))
    private val surveys = list(channel["surveys"]).map(::map)
    private val server = MockWebServer()

    // What it stored, all guarded by this
    private val respondents = LinkedHashMap<String, String?>() // respondent id -> identity (null: anonymous)
    private val properties = HashMap<String, MutableMap<String, Any?>>()
    private val groups = HashMap<String, MutableMap<String, Any?>>() // respondent id -> "type/name" -> last request
    private val events = HashMap<String, MutableList<Any?>>()
    private val appConfigs = mutableListOf<Any?>()
    private val sessions = mutableListOf<Session>()
    private val logs = mutableListOf<Any?>()
    private val debugEvents = mutableListOf<Any?>()

    fun start(port: Int = 0): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = try {
                synchronized(this@Backend) { route(request) }
            } catch (e: BadRequest) {
                MockResponse().setResponseCode(400)
            }
        }
        server.start(InetAddress.getLoopbackAddress(), port)
        return "http://${InetAddress.getLoopbackAddress().hostAddress}:${server.port}"
    }

    fun shutdown() = server.shutdown()

    fun respondentId(identity: String): String? =
        synchronized(this) { respondents.entries.firstOrNull { it.value == identity }?.key }
    fun respondents(): Map<String, String?> = synchronized(this) { LinkedHashMap(respondents) }
    fun properties(respondentId: String): Map<String, Any?> = synchronized(this) { HashMap(properties[respondentId].orEmpty()) }
    fun groups(respondentId: String): Map<String, Any?> = synchronized(this) { HashMap(groups[respondentId].orEmpty()) }
    fun events(respondentId: String): List<Any?> = synchronized(this) { events[respondentId].orEmpty().toList() }
    fun appConfigs(): List<Any?> = synchronized(this) { appConfigs.toList() }
    fun sessions(): List<Map<String, Any?>> = synchronized(this) {
        sessions.map {
            mapOf("response_id" to it.responseId, "token" to it.token, "survey_id" to it.surveyId,
                "respondent_id" to it.respondentId, "request" to it.request, "end" to it.end)
        }
    }
    fun answers(responseId: String): List<Map<String, Any?>> =
        synchronized(this) { sessions.firstOrNull { it.responseId == responseId }?.answers.orEmpty().toList() }
    fun logs(): List<Any?> = synchronized(this) { logs.toList() }
    fun debugEvents(): List<Any?> = synchronized(this) { debugEvents.toList() }

    private fun route(r: RecordedRequest): MockResponse {
        val url = r.requestUrl!!
        val base = "http://" + (r.getHeader("Host") ?: "${server.hostName}:${server.port}")
        val s = url.pathSegments
        return when {
            r.method == "GET" && s == listOf("ws") -> webSocket(url)
            r.method == "GET" && s.size == 2 && s[0] == "icon" -> icon()
            s.size < 3 || s[0] != "rpc" || s[1] != "1.0" -> notFound()
            r.method == "GET" && s.drop(2) == listOf("config") && url.queryParameter("platform") == "android" ->
                reply(versionConfig(base))
            r.method == "POST" && s.drop(2) == listOf("l") -> {
                logs += mapOf("source" to url.queryParameter("source"), "body" to body(r))
                reply(emptyMap<String, Any>())
            }
            s.size >= 4 && s[2] == "channel" && s[3] == channel["id"] -> channelRoute(r, url, s.drop(4), base)
            else -> notFound()
        }
    }

    private fun channelRoute(r: RecordedRequest, url: HttpUrl, s: List<String>, base: String): MockResponse {
        val m = r.method
        when {
            m == "GET" && s.isEmpty() -> return reply(channelJson())
            m == "POST" && s == listOf("client") -> appConfigs += map(body(r))
            m == "GET" && s == listOf("respondent") -> return reply(respondent(url.queryParameter("identity")))
            m == "PUT" && s.size == 3 && s[0] == "respondent" && s[2] == "property" -> {
                val values = map(map(body(r))["properties"])
                properties.getOrPut(known(s[1])) { LinkedHashMap() }.putAll(values)
            }
            m == "PUT" && s.size == 3 && s[0] == "respondent" && s[2] == "group" -> {
                val group = map(body(r))
                if (group["assign"] !is Boolean) throw BadRequest()
                val key = listOfNotNull(group["type"], str(group, "name")).joinToString("/")
                groups.getOrPut(known(s[1])) { LinkedHashMap() }[key] = group
            }
            m == "POST" && s.size == 3 && s[0] == "respondent" && s[2] == "event" -> {
                val sent = list(body(r)).map { e -> map(e).also { str(it, "type") } }
                events.getOrPut(known(s[1])) { mutableListOf() }.addAll(sent)
            }
            m == "POST" && s == listOf("targeting", "check") -> {
                val respondentId = known(url.queryParameter("respondent_id") ?: throw BadRequest())
                return reply(check(respondentId, map(map(body(r))["rules"])))
            }
            m == "POST" && s == listOf("response") -> return session(map(body(r)), base)
            m == "POST" && s == listOf("t") -> debugEvents += map(body(r)).also { str(it, "event") }
            else -> return notFound()
        }
        return reply(emptyMap<String, Any>())
    }

    private fun versionConfig(base: String): Map<String, Any?> {
        val c = map(channel["config"])
        return mapOf(
            "version" to c["version"],
            "capabilities" to mapOf("global_kill_switch" to c["global_kill_switch"]),
            "config" to mapOf(
                "rpc_endpoint" to "$base/rpc/",
                "local_targeting_refresh_time" to c["local_targeting_refresh_time"],
                "remote_targeting_refresh_time" to c["remote_targeting_refresh_time"],
                "event_submission_time" to c["event_submission_time"],
            ),
        )
    }

    private fun channelJson(): Map<String, Any?> = mapOf(
        "id" to channel["id"],
        "type" to channel["type"],
        "targeting" to surveys.associate { it["id"] to targets(it) },
        "quota" to mapOf(
            // Monthly tracked users: every respondent it knows counts.
            "mtu_exceeded" to (respondents.size > num(channel["respondent_limit"])),
            "mtu_period_start" to OffsetDateTime.now(ZoneOffset.UTC).withDayOfMonth(1).truncatedTo(ChronoUnit.DAYS)
                .format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
            "tracking_enabled" to (channel["tracking_enabled"] ?: true),
        ),
        "settings" to channel["settings"],
    )

    private fun targets(survey: Map<String, Any?>) = list(survey["targeting"]).mapIndexed { i, t ->
        map(t) + mapOf("id" to "${survey["id"]}-$i-${map(t)["type"]}", "survey_id" to survey["id"])
    }

    private fun respondent(identity: String?): Map<String, Any?> {
        val id = respondents.entries.firstOrNull { identity != null && it.value == identity }?.key
            ?: UUID.randomUUID().toString().also { respondents[it] = identity }
        return mapOf("id" to id, "identity" to identity)
    }

    // An id it doesn't know is taken on as an anonymous respondent: the app keeps its id while this stand-in forgets
    // everything when it stops.
    private fun known(respondentId: String): String {
        if (respondentId !in respondents) respondents[respondentId] = null
        return respondentId
    }

    private fun lastAnswer(respondentId: String, surveyId: String): Instant? =
        sessions.filter { it.respondentId == respondentId && it.surveyId == surveyId }.mapNotNull { it.lastAnswerAt }.maxOrNull()

    // The server-side rules: "multiple" false fails once the respondent answered the survey, "recurrence" n fails
    // while the last answer is less than n seconds old. A rule it can't evaluate is not met.
    private fun passes(target: Map<String, Any?>, respondentId: String, surveyId: String): Boolean {
        val value = map(target["value"])
        val last = lastAnswer(respondentId, surveyId)
        return when (target["type"]) {
            "multiple" -> value["vb"] == true || last == null
            "recurrence" -> last == null || Duration.between(last, Instant.now()).seconds >= num(value["vn"])
            else -> false
        }
    }

    private fun check(respondentId: String, rules: Map<String, Any?>): Map<String, Any?> {
        val lastResponseAt = LinkedHashMap<String, Any?>()
        val results = LinkedHashMap<String, Any?>()
        for ((surveyId, targetIds) in rules) {
            val targets = targets(surveys.firstOrNull { it["id"] == surveyId } ?: continue)
            results[surveyId] = list(targetIds).associate { id ->
                id.toString() to (targets.firstOrNull { it["id"] == id }?.let { passes(it, respondentId, surveyId) } ?: false)
            }
            lastAnswer(respondentId, surveyId)?.let {
                lastResponseAt[surveyId] =
                    LocalDateTime.ofInstant(it, ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"))
            }
        }
        return mapOf("last_response_at" to lastResponseAt, "rules" to results)
    }

    private fun session(request: Map<String, Any?>, base: String): MockResponse {
        val surveyId = str(request, "survey_id")
        val respondentId = known(str(request, "respondent_id"))
        val survey = surveys.firstOrNull { it["id"] == surveyId } ?: return notFound()
        val open = sessions.lastOrNull { it.surveyId == surveyId && it.respondentId == respondentId && it.end == null }
        val recurrence = targets(survey).firstOrNull { it["type"] == "recurrence" }
        val status = when {
            survey["enabled"] != true && request["ignore_survey_status"] != true -> "disabled"
            open != null -> "renew"
            lastAnswer(respondentId, surveyId) != null && survey["allow_multiple"] != true &&
                request["allow_multiple_responses"] != true -> "one_off"
            recurrence != null && !passes(recurrence, respondentId, surveyId) -> "too_early"
            else -> "created"
        }
        val session = when (status) {
            "renew" -> open
            "created" -> Session(
                UUID.randomUUID().toString(), UUID.randomUUID().toString(), surveyId, respondentId, request,
                OffsetDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
            ).also { sessions += it }
            else -> null
        } ?: return reply(mapOf("status" to status, "respondent_id" to respondentId))
        val widget = map(survey["widget"] ?: emptyMap<String, Any>())
        return reply(mapOf(
            "status" to status,
            "respondent_id" to respondentId,
            "response_id" to session.responseId,
            "created_at" to session.createdAt,
            "token" to session.token,
            "widget_settings" to mapOf(
                "icon_url" to "$base/icon/$surveyId.png",
                "title" to widget["title"],
                "subtitle" to widget["subtitle"],
                "params" to mapOf(
                    "response_background_color" to background(survey),
                    "response_text_color" to (widget["text_color"] ?: "#FFFFFF"),
                    "whitemark" to (widget["whitemark"] == true),
                ),
            ),
            "tag_settings" to mapOf("position" to survey["position"], "format" to survey["format"]),
        ))
    }

    private fun background(survey: Map<String, Any?>) =
        (map(survey["widget"] ?: emptyMap<String, Any>())["background_color"] ?: "#4F46E5").toString()

    // The surveys' avatar: a placeholder image, one solid square.
    private fun icon(): MockResponse =
        MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(File(dataDir, "icon.png").readBytes()))

    private fun webSocket(url: HttpUrl): MockResponse {
        val session = sessions.firstOrNull { it.responseId == url.queryParameter("sid") } ?: return notFound()
        if (session.token != url.queryParameter("token")) return MockResponse().setResponseCode(403)
        return MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) = synchronized(this@Backend) {
                try {
                    frame(session, webSocket, map(numbers(parse(text))))
                } catch (e: BadRequest) {
                }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(1000, null)
            }
        })
    }

    private fun frame(session: Session, webSocket: WebSocket, frame: Map<String, Any?>) {
        if (frame["token"] != session.token || session.end != null) return
        when (frame["type"]) {
            "response.start" -> {
                send(webSocket, session, "response.start", null)
                advance(webSocket, session)
            }
            "response.answer" -> {
                val answer = map(map(frame["payload"])["answer"])
                val index = questions(session).indexOfFirst { it["id"] == answer["question_id"] }
                if (index < 0) return
                session.answers += answer
                session.lastAnswerAt = Instant.now()
                session.next = index + 1
                advance(webSocket, session)
            }
            "response.quit" -> session.end = "quit"
        }
    }

    private fun questions(session: Session) =
        list(surveys.first { it["id"] == session.surveyId }["questions"]).map(::map)

    // Sends the next question, or the end after the last one. The store rating gets no answer from the app, so the
    // survey goes on at once.
    private fun advance(webSocket: WebSocket, session: Session) {
        val questions = questions(session)
        while (session.next < questions.size) {
            val question = questions[session.next]
            send(webSocket, session, "response.question", mapOf("question" to question(question)))
            if (question["type"] != "appstore_rating") return
            session.next++
        }
        session.end = "completed"
        send(webSocket, session, "response.end", mapOf("end_reason" to "completed"))
    }

    private fun question(q: Map<String, Any?>): Map<String, Any?> {
        val id = q["id"]
        val callToAction = linkedMapOf<String, Any?>("type" to q["type"])
        q["choices"]?.let { callToAction["choices"] = buttons("$id-choice", q["type"], it) }
        q["scores"]?.let { callToAction["scores"] = buttons("$id-score", q["type"], it) }
        q["validation"]?.let {
            callToAction["input"] = mapOf("id" to "$id-input", "type" to "text", "payload" to mapOf("validation" to it))
        }
        return mapOf(
            "id" to id,
            "call_to_action" to callToAction,
            "messages" to list(q["messages"]).mapIndexed { i, text ->
                mapOf("id" to "$id-m$i", "text" to text, "type" to "text")
            },
        )
    }

    private fun buttons(prefix: String, type: Any?, items: Any?) = list(items).mapIndexed { i, item ->
        mapOf("id" to "$prefix$i", "type" to type, "payload" to (item as? Map<*, *> ?: mapOf("value" to item.toString())))
    }

    private fun send(webSocket: WebSocket, session: Session, type: String, payload: Map<String, Any?>?) {
        val roomId = "${session.surveyId}/${session.responseId}"
        webSocket.send(json.toJson(mapOf("sid" to session.responseId, "room_id" to roomId, "type" to type, "payload" to payload)))
    }

    private fun reply(body: Any) =
        MockResponse().setHeader("Content-Type", "application/json").setBody(json.toJson(body))
    private fun notFound() = MockResponse().setResponseCode(404)
    private fun body(r: RecordedRequest) = numbers(parse(r.body.readUtf8()))

    private fun parse(text: String): Any? = try {
        json.fromJson(text)
    } catch (e: IOException) {
        throw BadRequest()
    } catch (e: JsonDataException) {
        throw BadRequest()
    }

    @Suppress("UNCHECKED_CAST")
    private fun map(x: Any?) = x as? Map<String, Any?> ?: throw BadRequest()
    private fun list(x: Any?) = x as? List<Any?> ?: throw BadRequest()
    private fun str(m: Map<String, Any?>, key: String) = m[key] as? String ?: throw BadRequest()
    private fun num(x: Any?) = (x as? Number)?.toLong() ?: throw BadRequest()

    // Moshi reads every number as a Double: whole ones are kept and sent as integers.
    private fun numbers(x: Any?): Any? = when (x) {
        is Map<*, *> -> x.entries.associate { it.key.toString() to numbers(it.value) }
        is List<*> -> x.map(::numbers)
        is Double -> if (x % 1.0 == 0.0) x.toLong() else x
        else -> x
    }
}

fun main(args: Array<String>) {
    val backend = Backend(File(args.getOrElse(1) { "stubs/backend/channel.json" }))
    println(backend.start(args.getOrNull(0)?.toInt() ?: 0))
    CountDownLatch(1).await()
}
