// Stands in for the app's back end, which can't be had here: the patient API (ApiEndpoint.api, ".../api/",
// every call of com.valnetro.android.patient.io.network.api.ExerciseApi) and the OAuth host
// (ApiEndpoint.authApi, every call of app.network.api.AuthService), both on one local HTTP server
// (okhttp3 MockWebServer with a Dispatcher). State is kept in memory, seeded from a JSON file
// (stubs/data/backend-seed.json); "${today}", "${today+N}" and "${today-N}" in the seed become dates.
//
// From a test: val backend = BackendStandIn.fromFile("stubs/data/backend-seed.json").start()  // any free port
// From a command line (default port 8080, the app's ApiEndpoint.Local):
//   mvn -o -q compile exec:java -Dexec.mainClass=backend.BackendStandIn -Dexec.args="8080 stubs/data/backend-seed.json"
package backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.sendbird.android.ChatServer
import java.io.File
import java.net.InetAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.time.Instant
import java.time.LocalDate
import java.util.Base64
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

typealias Obj = MutableMap<String, Any?>

class BackendStandIn(val seed: Obj) {

    private class Session(val username: String, var accessToken: String, var refreshToken: String, var expiresAt: Instant)

    private val json: JsonAdapter<Any> = Moshi.Builder().build().adapter(Any::class.java).serializeNulls()
    private val server = MockWebServer()
    private val secret = UUID.randomUUID().toString().toByteArray()
    private val ids = AtomicLong(1000)
    private val lock = Any()

    private val users: List<Obj> = list(seed["users"])
    private val sessions = mutableListOf<Session>()
    private val tokenLifetime: Long = (seed["token_lifetime_seconds"] as? Number)?.toLong() ?: 3600

    // Kept for tests and for a look at what the app sent.
    val exerciseResults = mutableListOf<Obj>()
    val exerciseFeedbacks = mutableListOf<Obj>()
    val userFeedbacks = mutableListOf<Obj>()

    /** The health-data connector's server, served under "/connector/" (ConnectorStandIn.kt). */
    val connector = ConnectorStandIn(seed["connector"] as? Map<*, *>)

    /** Base URL of the running server, e.g. "http://localhost:8080" (no path). */
    val url: String get() = server.url("/").toString().removeSuffix("/")

    /** Every request served so far, e.g. "GET /api/profile". */
    val requests = mutableListOf<String>()

    fun start(port: Int = 0): BackendStandIn {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = synchronized(lock) {
                requests += "${request.method} ${request.requestUrl?.encodedPath}"
                try {
                    route(request)
                } catch (e: BadRequest) {
                    error(e.code, e.message ?: "bad request")
                } catch (e: Exception) {
                    error(400, "${e.javaClass.simpleName}: ${e.message}")
                }
            }
        }
        server.start(InetAddress.getByName("localhost"), port)
        (seed["chat"] as? Map<*, *>)?.let(::seedChat)
        return this
    }

    /** The chat user and channel the messaging tokens name, with the therapist's first messages. */
    private fun seedChat(chat: Map<*, *>) {
        val tokens = obj(seed["messaging_tokens"])
        val channel = tokens["primary_group"] as String
        val patientId = tokens["user_id"] as String
        val therapist = chat["therapist"] as Map<*, *>
        val therapistId = therapist["user_id"] as String
        // A new back end starts a new chat server.
        ChatServer.reset()
        ChatServer.createUser(patientId, chat["patient_nickname"] as String?, tokens["session_token"] as String?)
        ChatServer.createUser(therapistId, therapist["nickname"] as String?, null)
        ChatServer.createGroupChannel(channel, patientId, therapistId)
        (chat["messages"] as? List<*>).orEmpty().forEach { ChatServer.sendUserMessage(channel, therapistId, it as String, "MSG_THERAPIST", "") }
    }

    fun shutdown() = server.shutdown()

    /** Lets every access token run out, so the next API call answers 401 (refresh still works). */
    fun expireAccessTokens() = synchronized(lock) {
        sessions.forEach { it.expiresAt = Instant.EPOCH }
    }

    fun password(username: String): String? = synchronized(lock) { user(username)?.get("password") as String? }

    // Routing

    private class BadRequest(val code: Int, message: String) : Exception(message)

    private fun route(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: throw BadRequest(400, "no url")
        val path = url.pathSegments.filter { it.isNotEmpty() }
        val method = request.method ?: "GET"
        if (path.firstOrNull() == "oauth") return auth(method, path.drop(1), form(request.body.readUtf8()))
        if (path.firstOrNull() == "connector") return connector.handle(method, path.drop(1), request)
        if (path.firstOrNull() != "api") throw BadRequest(404, "no such path")
        val username = bearer(request)
        val body: Obj = request.body.readUtf8().let { if (it.isBlank()) mutableMapOf() else obj(json.fromJson(it)) }
        val p = path.drop(1)
        // "*" stands for one path segment, e.g. "therapy_plans/*" for "therapy_plans/12".
        fun on(m: String, pattern: String) = m == method &&
            pattern.split('/').let { ps -> ps.size == p.size && ps.zip(p).all { (a, b) -> a == "*" || a == b } }
        return when {
            on("GET", "profile") -> ok(profile())
            on("PATCH", "profile") -> ok(updateProfile(obj(body["profile"])))
            on("GET", "terms") -> ok(terms())
            on("PUT", "terms/*/acceptance") -> ok(acceptTerms(p[1]))
            on("GET", "countries") -> ok(mutableMapOf("collection" to list(seed["countries"])))
            on("GET", "clinic") -> ok(mutableMapOf("data" to seed["clinic"]))
            on("PUT", "password") -> ok(updatePassword(username, obj(body["password_update"])))
            on("POST", "user_feedbacks") -> ok(mutableMapOf<String, Any?>().also { userFeedbacks += body })
            on("GET", "messaging_tokens") -> ok(mutableMapOf("data" to mutableMapOf("id" to profile()["uuid"], "type" to "messaging_tokens", "attributes" to seed["messaging_tokens"])))
            on("GET", "therapy_plans") -> ok(mutableMapOf("data" to plans().map { mutableMapOf("id" to it["id"], "plan_type" to it["plan_type"], "progress" to progress(it)) }))
            on("GET", "therapy_plans/*") -> ok(plan(p[1].toLong()))
            on("GET", "exercise_configs/*") -> ok(list(seed["exercise_configs"]).find { id(it) == p[1].toLong() } ?: throw BadRequest(404, "no such exercise config"))
            on("GET", "exercise_categories") -> ok(mutableMapOf("data" to seed["exercise_categories"]))
            on("POST", "exercise_results") -> ok(saveExerciseResult(obj(body["exercise_result"])))
            on("PATCH", "exercise_results/*") -> ok(patchExerciseResult(p[1].toLong(), obj(body["exercise_result"])))
            on("POST", "exercise_feedbacks") -> ok(saveFeedback(obj(body["exercise_feedback"])))
            on("GET", "therapy_tasks/*/results") -> ok(mutableMapOf("included" to (obj(seed["task_results"])[p[1]] ?: mutableListOf<Any>())))
            on("GET", "pain_levels") -> ok(mutableMapOf("data" to seed["pain_levels"]))
            on("GET", "activity_item_results") -> ok(mutableMapOf("data" to activityResults(url.queryParameter("date"), url.queryParameter("filter_length"))))
            on("GET", "activity_item_tasks/current") -> ok(mutableMapOf("data" to currentTask()))
            on("POST", "activity_item_tasks/*/results") -> ok(mutableMapOf("data" to listOf(postActivityResult(p[1].toLong(), obj(obj(body["data"])["attributes"])))))
            on("GET", "conversion_rules") -> ok(mutableMapOf("data" to list(seed["conversion_rules"]).map {
                mutableMapOf("id" to it["id"], "type" to "conversion_rule", "attributes" to mutableMapOf("slope" to it["slope"], "intercept" to it["intercept"], "type" to it["type"]))
            }))
            on("GET", "patients/*/surveys") -> ok(mutableMapOf("data" to if (p[1] == profile()["uuid"]) list(seed["surveys"]) else listOf<Any>()))
            on("PATCH", "patient_surveys/*/disable") -> ok(mutableMapOf("data" to listOf(disableSurvey(p[1], url.queryParameter("answer")))))
            else -> throw BadRequest(404, "no such path: $method ${url.encodedPath}")
        }
    }

    // OAuth host

    private fun auth(method: String, path: List<String>, form: Map<String, String>): MockResponse {
        if (method != "POST") throw BadRequest(405, "POST only")
        if (form["client_id"] != "android") throw BadRequest(401, "unknown client")
        return when (path.joinToString("/")) {
            "token" -> when (form["grant_type"]) {
                "password" -> {
                    val user = user(form["username"] ?: "")
                    if (user == null || user["password"] != form["password"]) throw BadRequest(401, "wrong username or password")
                    if (user["disabled"] == true) throw BadRequest(403, "user disabled")
                    val session = Session(user["username"] as String, token("at"), token("rt"), Instant.now().plusSeconds(tokenLifetime))
                    sessions += session
                    ok(tokens(session, form["code_verifier"] ?: ""))
                }
                "refresh_token" -> {
                    val session = sessions.find { it.refreshToken == form["refresh_token"] } ?: throw BadRequest(400, "invalid refresh token")
                    session.accessToken = token("at")
                    session.refreshToken = token("rt")
                    session.expiresAt = Instant.now().plusSeconds(tokenLifetime)
                    ok(tokens(session, form["code_verifier"] ?: ""))
                }
                else -> throw BadRequest(400, "unsupported grant type")
            }
            "revoke" -> {
                sessions.removeAll { it.refreshToken == form["token"] || it.accessToken == form["token"] }
                ok(mutableMapOf<String, Any?>())
            }
            else -> throw BadRequest(404, "no such path")
        }
    }

    private fun tokens(session: Session, codeVerifier: String): Obj {
        val user = user(session.username)!!
        val now = Instant.now().epochSecond
        val idToken = jwt(mutableMapOf(
            "sub" to (user["uuid"] ?: session.username),
            "preferred_username" to session.username,
            "user_type" to user["user_type"],
            "code_challenge" to challenge(codeVerifier),
            "aud" to "android",
            "iat" to now,
            "exp" to now + tokenLifetime,
        ))
        return mutableMapOf(
            "access_token" to session.accessToken,
            "expires_in" to tokenLifetime,
            "id_token" to idToken,
            "refresh_token" to session.refreshToken,
        )
    }

    /** HS256 JWT signed with this run's own secret; the app only decodes it. */
    private fun jwt(claims: Obj): String {
        val enc = Base64.getUrlEncoder().withoutPadding()
        val head = enc.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val body = enc.encodeToString(json.toJson(claims).toByteArray())
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret, "HmacSHA256")) }
        return "$head.$body." + enc.encodeToString(mac.doFinal("$head.$body".toByteArray()))
    }

    private fun challenge(verifier: String): String = Base64.getUrlEncoder().withoutPadding()
        .encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray(Charsets.US_ASCII)))

    /** The patient's username for a valid bearer token; 401 for a missing, unknown or expired one. */
    private fun bearer(request: RecordedRequest): String {
        val token = request.getHeader("Authorization")?.removePrefix("Bearer ") ?: throw BadRequest(401, "no token")
        val session = sessions.find { it.accessToken == token } ?: throw BadRequest(401, "unknown token")
        if (Instant.now().isAfter(session.expiresAt)) throw BadRequest(401, "token expired")
        if (user(session.username)?.get("user_type") != "patient") throw BadRequest(403, "not a patient")
        return session.username
    }

    // Patient API state

    private fun user(username: String) = users.find { it["username"] == username }

    private fun profile(): Obj = obj(seed["profile"])

    private fun updateProfile(change: Obj): Obj {
        val profile = profile()
        if (change.containsKey("email")) profile["email"] = change["email"]
        if (change.containsKey("phone")) profile["phone"] = change["phone"]
        (change["address_attributes"] as? Map<*, *>)?.let { a ->
            val countryId = (a["country_id"] as? Number)?.toLong()
            profile["address"] = mutableMapOf(
                "street" to a["street"], "street_number" to a["street_number"], "zip" to a["zip"], "city" to a["city"],
                "country_id" to countryId,
                "country" to list(seed["countries"]).find { id(it) == countryId },
            )
        }
        return profile
    }

    private fun terms(): Obj {
        val profile = profile()
        val texts = obj(seed["terms"])
        return mutableMapOf(
            "accepted_caspar_terms" to profile["accepted_caspar_terms"],
            "accepted_clinic_terms" to profile["accepted_clinic_terms"],
            "caspar_terms_text" to texts["caspar_terms_text"],
            "clinic_terms_text" to texts["clinic_terms_text"],
        )
    }

    private fun acceptTerms(type: String): Obj {
        if (type != "caspar" && type != "clinic") throw BadRequest(404, "no such terms: $type")
        profile()["accepted_${type}_terms"] = true
        return terms()
    }

    private fun updatePassword(username: String, change: Obj): Obj {
        val password = change["password"] as? String ?: throw BadRequest(422, "password missing")
        if (password != change["password_confirmation"]) throw BadRequest(422, "password and confirmation differ")
        if (password.length < 8) throw BadRequest(422, "password too short")
        user(username)!!["password"] = password
        profile()["password_reset"] = false
        return mutableMapOf()
    }

    private fun plans(): List<Obj> = list(seed["therapy_plans"])

    private fun plan(id: Long): Obj = plans().find { id(it) == id } ?: throw BadRequest(404, "no such therapy plan")

    private fun progress(plan: Obj): Int {
        val days = list(plan["exercise_days"])
        return if (days.isEmpty()) 0 else 100 * days.count { it["status"] == "completed" } / days.size
    }

    private fun saveExerciseResult(result: Obj): Obj {
        val id = ids.incrementAndGet()
        val stored = HashMap(result).apply { put("server_id", id) }
        exerciseResults += stored
        // A finished result completes the day of its exercise config on the date it was finished.
        val finishedOn = (result["finished_at"] as String?)?.take(10)
        if (finishedOn != null) {
            plans().flatMap { list(it["exercise_days"]) }
                .filter { num(it["exercise_config_id"]) == num(result["exercise_config_id"]) && it["date"] == finishedOn }
                .forEach { it["status"] = "completed" }
        }
        val upload = if (result["with_video"] == true) mutableMapOf(
            "upload_link" to mutableMapOf("url" to "$url/uploads/$id/\${filename}", "form_fields" to mutableMapOf("key" to "results/$id")),
        ) else null
        return mutableMapOf("id" to id, "video_upload" to upload)
    }

    private fun patchExerciseResult(id: Long, change: Obj): Obj {
        val result = exerciseResults.find { it["server_id"] == id } ?: throw BadRequest(404, "no such exercise result")
        result["video_uuid"] = change["video_uuid"] ?: throw BadRequest(422, "video_uuid missing")
        return mutableMapOf("id" to id, "video_uuid" to result["video_uuid"])
    }

    private fun saveFeedback(feedback: Obj): Obj {
        val resultId = (feedback["exercise_result_id"] as? Number)?.toLong()
        if (exerciseResults.none { it["server_id"] == resultId }) throw BadRequest(404, "no such exercise result")
        val id = ids.incrementAndGet()
        exerciseFeedbacks += HashMap(feedback).apply { put("id", id) }
        return mutableMapOf("id" to id, "exercise_result_id" to resultId)
    }

    private fun currentTask(): Obj = obj(seed["current_activity_item_task"])

    /** Results of the filterLength days up to date (epoch millis), one entry per day with the steps summed. */
    private fun activityResults(date: String?, filterLength: String?): List<Obj> {
        val last = date?.toLongOrNull()?.let { LocalDate.ofEpochDay(Math.floorDiv(it, 86_400_000L)) } ?: LocalDate.now()
        val first = last.minusDays((filterLength?.toLongOrNull() ?: 7) - 1)
        return list(seed["activity_item_results"])
            .filter { LocalDate.parse(obj(it["attributes"])["submission_date"] as String).let { d -> !d.isBefore(first) && !d.isAfter(last) } }
            .groupBy { obj(it["attributes"])["submission_date"] }
            .map { (_, day) ->
                val attributes = HashMap(obj(day.first()["attributes"]))
                attributes["steps"] = day.sumOf { (obj(it["attributes"])["steps"] as Number).toLong() }
                mutableMapOf("id" to day.first()["id"], "type" to "activity_item_result", "attributes" to attributes)
            }
    }

    private fun postActivityResult(taskId: Long, attributes: Obj): Obj {
        val task = currentTask()
        if (id(task) != taskId) throw BadRequest(404, "no such activity task")
        val steps = (attributes["steps"] as? Number)?.toLong() ?: throw BadRequest(422, "steps missing")
        val time = attributes["submission_time"] as? String ?: throw BadRequest(422, "submission_time missing")
        val taskAttributes = obj(task["attributes"])
        taskAttributes["steps_submitted"] = (taskAttributes["steps_submitted"] as Number).toLong() + steps
        val result: Obj = mutableMapOf(
            "id" to ids.incrementAndGet().toString(),
            "type" to "activity_item_result",
            "attributes" to mutableMapOf(
                "single_therapy_plan_id" to plans().firstOrNull()?.get("id"),
                "submission_date" to time.take(10),
                "week_number" to taskAttributes["week_number"],
                "steps" to steps,
                "source" to "manual",
            ),
        )
        @Suppress("UNCHECKED_CAST")
        (seed["activity_item_results"] as MutableList<Any?>).add(result)
        return result
    }

    /** The app sends the patient's uuid as the path id and the survey's own id (attributes.id) as answer. */
    private fun disableSurvey(patientUuid: String, answer: String?): Obj {
        val survey = list(seed["surveys"]).find { patientUuid == profile()["uuid"] && id(obj(it["attributes"])) == answer?.toLongOrNull() }
            ?: throw BadRequest(404, "no such survey")
        obj(survey["attributes"])["enabled"] = false
        return survey
    }

    // JSON helpers

    private fun ok(body: Any): MockResponse = MockResponse().setResponseCode(200)
        .setHeader("Content-Type", "application/json").setBody(json.toJson(body))

    private fun error(code: Int, message: String): MockResponse = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json").setBody(json.toJson(mapOf("error" to message)))

    private fun token(prefix: String) = "$prefix-" + UUID.randomUUID()

    private fun form(body: String): Map<String, String> = body.split('&').filter { it.contains('=') }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    companion object {
        private val seedAdapter: JsonAdapter<Any> = Moshi.Builder().build().adapter(Any::class.java)

        /** Reads the seed; "${today}" / "${today+N}" / "${today-N}" become yyyy-MM-dd dates. */
        fun fromFile(path: String): BackendStandIn {
            // A relative path is also looked up above the working directory (Maven runs tests in target/...).
            val file = generateSequence(File(System.getProperty("user.dir")).absoluteFile) { it.parentFile }
                .map { File(it, path) }.firstOrNull { it.isFile } ?: File(path)
            val text = Regex("""\$\{today([+-]\d+)?}""").replace(file.readText()) {
                LocalDate.now().plusDays(it.groupValues[1].ifEmpty { "0" }.toLong()).toString()
            }
            return BackendStandIn(obj(whole(seedAdapter.fromJson(text))))
        }

        /** JSON numbers come as Double; whole ones are kept as Long so ids are written as 12, not 12.0. */
        private fun whole(value: Any?): Any? = when (value) {
            is Double -> if (value % 1.0 == 0.0 && Math.abs(value) < 1e15) value.toLong() else value
            is Map<*, *> -> value.entries.associateTo(LinkedHashMap<String, Any?>()) { it.key as String to whole(it.value) }
            is List<*> -> value.mapTo(ArrayList()) { whole(it) }
            else -> value
        }

        @Suppress("UNCHECKED_CAST")
        private fun obj(value: Any?): Obj = value as? Obj ?: throw BadRequest(422, "object expected")

        @Suppress("UNCHECKED_CAST")
        private fun list(value: Any?): List<Obj> = (value as? List<Obj>) ?: emptyList()

        private fun id(value: Obj): Long? = (value["id"] as? Number)?.toLong()

        /** A whole number from the seed (Long) or from a request body (Double), compared as Long. */
        private fun num(value: Any?): Long? = (value as? Number)?.toLong()

        @JvmStatic
        fun main(args: Array<String>) {
            val port = args.getOrNull(0)?.toInt() ?: 8080
            val backend = fromFile(args.getOrNull(1) ?: "stubs/data/backend-seed.json").start(port)
            println("Back-end stand-in on ${backend.url} (API ${backend.url}/api/, OAuth ${backend.url}/oauth/token)")
            Thread.currentThread().join()
        }
    }
}
