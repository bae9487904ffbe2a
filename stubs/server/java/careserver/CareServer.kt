package careserver

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.UUID

/**
 * A stand-in for the care server the app talks to (its gateway and its event hub), for the tests
 * and the start command. It serves every endpoint of the app's APIService under
 * `http://127.0.0.1:<port>/gateway/<method name>/...`, keeps its state in memory, seeded from the
 * patients and programmes of `careserver/seed.json`, checks the credentials and tokens it gets,
 * stores what the app sends and answers from what it holds. The SMS with the login code is the one
 * thing it cannot send: it prints the code and [lastSmsCode] hands it to a test.
 *
 * From a test: `CareServer().start().useForApp()` before the app starts (the app reads the setting
 * `apputente.server` when it builds its Retrofit client), [close] at the end.
 */
class CareServer(port: Int = 0, seedResource: String = "/careserver/seed.json") : AutoCloseable {

    private class Record(val endpoint: String, val patientId: String?, val body: JsonElement, val at: LocalDateTime)

    private val gson: Gson = GsonBuilder().serializeNulls().create()
    private val seed: JsonObject = javaClass.getResourceAsStream(seedResource)!!.reader(Charsets.UTF_8)
        .use { JsonParser.parseReader(it).asJsonObject }
    private val patients: List<JsonObject> = seed.getAsJsonArray("patients").map { it.asJsonObject }
    private val random = SecureRandom()

    private val appTokens = mutableMapOf<String, String>()          // app token -> device
    private val accessTokens = mutableMapOf<String, String>()       // patient token -> patient id
    private val refreshTokens = mutableMapOf<String, String>()      // refresh token -> patient id
    private val processes = mutableMapOf<String, Pair<String, String>>() // process id -> (patient id, code)
    private val smsCodes = mutableMapOf<String, String>()           // SNS number -> last code sent
    private val pairings = mutableMapOf<String, MutableMap<String, JsonObject>>() // patient -> mac -> device
    private val records = mutableListOf<Record>()
    private val requests = mutableListOf<String>()                   // method names, in the order asked

    private val http: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** Where the app must point: the setting apputente.server takes this value. */
    val baseUrl: String get() = "http://127.0.0.1:${http.address.port}/gateway/"

    fun start(): CareServer {
        http.createContext("/gateway/") { exchange ->
            try {
                handle(exchange)
            } finally {
                exchange.close()
            }
        }
        http.start()
        println("CareServer: listening on $baseUrl")
        return this
    }

    /** Points the app at this server (the app reads the setting when its network module builds). */
    fun useForApp(): CareServer {
        System.setProperty(SETTING, baseUrl)
        return this
    }

    override fun close() {
        http.stop(0)
        if (System.getProperty(SETTING) == baseUrl) System.clearProperty(SETTING)
    }

    /** The last login code the server issued for this SNS number (the one it printed). */
    @Synchronized
    fun lastSmsCode(sns: String): String? = smsCodes[sns]

    /** The bodies the app sent to an endpoint (a method name of APIService), oldest first. */
    @Synchronized
    fun received(endpoint: String): List<JsonElement> = records.filter { it.endpoint == endpoint }.map { it.body }

    /** The APIService methods the app called, in order (sign-in and reads included). */
    @Synchronized
    fun requests(): List<String> = requests.toList()

    /** Ends the patient's sessions as when they expire: their access and refresh tokens stop working. */
    @Synchronized
    fun expireSessions(sns: String) {
        val id = patients.first { it.str("sns") == sns }.str("patientId")
        accessTokens.values.removeAll { it == id }
        refreshTokens.values.removeAll { it == id }
    }

    /** Publishes a new version of the Android app in every environment (what getLastAppVersion answers). */
    @Synchronized
    fun publishAppVersion(version: String) = seed.getAsJsonObject("appVersions").getAsJsonObject("ANDROID")
        .let { versions -> versions.keySet().toList().forEach { versions.addProperty(it, version) } }

    /** What the server holds for a patient: their notifications, paired devices and all they sent. */
    @Synchronized
    fun state(sns: String): JsonObject {
        val patient = patients.first { it.str("sns") == sns }
        val id = patient.str("patientId")
        return JsonObject().apply {
            add("notifications", patient.getAsJsonArray("notifications").deepCopy())
            add("pairedDevices", JsonArray().apply { pairings[id]?.values?.forEach { add(it) } })
            add("signedIn", gson.toJsonTree(accessTokens.containsValue(id)))
            records.filter { it.patientId == id }.groupBy { it.endpoint }.forEach { (endpoint, list) ->
                add(endpoint, JsonArray().apply { list.forEach { add(it.body) } })
            }
        }
    }

    /** A professional sends the patient a notification now (a VIDEO_CALL one opens a live call). */
    @Synchronized
    fun notify(sns: String, type: String, body: String, physicianName: String = "Dra. Ana Costa") {
        val patient = patients.first { it.str("sns") == sns }
        val notifications = patient.getAsJsonArray("notifications")
        val id = (notifications.maxOfOrNull { it.asJsonObject.get("id").asInt } ?: 0) + 1
        notifications.add(JsonObject().apply {
            addProperty("notificationId", "ntf-$id"); addProperty("notificationUserId", "ntu-$id")
            addProperty("type", type); addProperty("notificationType", type); addProperty("channel", "PUSH")
            addProperty("status", "TO_READ"); addProperty("sendDateTime", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString())
            add("patientGuid", patient.get("patientId")); add("mobilePhone", patient.get("phoneNumber"))
            addProperty("body", body); addProperty("physicianName", physicianName); addProperty("id", id)
        })
    }

    // ------------------------------------------------------------------------------------------
    // HTTP

    private class Answer(val status: Int, val body: JsonElement?)

    private fun ok(data: Any? = null) = Answer(200, envelope(true, "200", null, data))
    private fun fail(status: Int, message: String) = Answer(status, envelope(false, status.toString(), message, null))
    private fun envelope(success: Boolean, code: String, message: String?, data: Any?) = JsonObject().apply {
        add("data", if (data is JsonElement) data else gson.toJsonTree(data))
        addProperty("success", success)
        addProperty("code", code)
        addProperty("message", message)
        add("failureType", JsonNull.INSTANCE)
        add("values", JsonNull.INSTANCE)
    }

    @Synchronized
    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/gateway/").split('/').filter { it.isNotEmpty() }
        val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val body = if (text.isBlank()) JsonNull.INSTANCE else JsonParser.parseString(text)
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim().orEmpty()
        path.firstOrNull()?.let { requests.add(it) }
        val answer = try {
            route(path.firstOrNull().orEmpty(), path.drop(1), body, token)
        } catch (e: RuntimeException) {
            fail(400, "Pedido inválido: ${e.message}")
        }
        val bytes = answer.body?.let { gson.toJson(it).toByteArray(Charsets.UTF_8) }
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(answer.status, bytes?.size?.toLong() ?: -1L)
        bytes?.let { exchange.responseBody.write(it) }
    }

    private fun route(method: String, params: List<String>, body: JsonElement, token: String): Answer {
        when (method) {
            "getAppToken" -> return appToken(body.asJsonObject)
            "refreshTokens" -> return refresh(body.asJsonObject)
            "loginUser", "confirmSMSCode", "getLastAppVersion" ->
                if (token !in appTokens && token !in accessTokens) return fail(401, "Token inválido")
        }
        when (method) {
            "loginUser" -> return login(body.asJsonObject)
            "confirmSMSCode" -> return confirm(body.asJsonObject)
            "getLastAppVersion" -> return seed.getAsJsonObject("appVersions").getAsJsonObject(params[0])?.get(params[1])
                ?.let { ok(it) } ?: fail(404, "Versão desconhecida")
        }
        val patientId = accessTokens[token] ?: return fail(401, "Sessão inválida ou expirada")
        val patient = patients.first { it.str("patientId") == patientId }
        // The path names the patient by id (or by SNS number, as the profile does)
        if (method in PATIENT_IN_PATH && params.firstOrNull() !in setOf(patientId, patient.str("sns"))) return fail(403, "Outro utente")
        val record = { records.add(Record(method, patientId, body, now())) }
        return when (method) {
            "getPrograms" -> ok(patient.getAsJsonArray("programs"))
            "getEducationlContents" -> ok(patient.getAsJsonArray("educationalPlans"))
            "getDaily" -> ok(daily(patient))
            "getPatientDetails" -> ok(details(patient))
            "getLiveUrl" -> ok(patient.get("liveUrl"))
            "getNotifications" -> ok(JsonArray().apply {
                patient.getAsJsonArray("notifications").filter { it.asJsonObject.str("status") != "DELETED" }.forEach { add(it) }
            })
            "readNotification", "deleteNotification" -> {
                val notification = patient.getAsJsonArray("notifications").map { it.asJsonObject }
                    .firstOrNull { it.str("notificationUserId") == params[1] && it.str("status") != "DELETED" }
                    ?: return fail(404, "Notificação desconhecida")
                notification.addProperty("status", if (method == "readNotification") "READ" else "DELETED")
                record()
                ok(true)
            }
            "pairDevice" -> {
                val device = body.asJsonObject.getAsJsonObject("wearableInformation")
                pairings.getOrPut(patientId) { linkedMapOf() }[device.str("macAddress")!!] = device
                record()
                ok()
            }
            "unpairDevice" -> {
                pairings[patientId]?.remove(body.asJsonObject.str("macAddress")) ?: return fail(404, "Dispositivo não associado")
                record()
                ok()
            }
            "registerSmartphone" -> {
                if (body.asJsonObject.str("patientId") != patientId) return fail(403, "Outro utente")
                record()
                ok(true)
            }
            "pushNotificationStatus" -> {
                record()
                ok(body.asJsonObject.get("receivePushNotification"))
            }
            "submitEducationlContent" -> {
                val item = body.asJsonObject.str("planPatientItemId")
                val known = patient.getAsJsonArray("educationalPlans").flatMap { it.asJsonObject.getAsJsonArray("contentItems") }
                    .any { it.asJsonObject.str("id") == item || it.asJsonObject.str("itemId") == item }
                if (!known) return fail(400, "Conteúdo desconhecido")
                record()
                ok()
            }
            "signOut" -> {
                accessTokens.remove(token)
                refreshTokens.values.removeAll { it == patientId }
                record()
                ok("Sessão terminada")
            }
            "postEventHub" -> {
                records.add(Record(method, patientId, body, now()))
                Answer(201, null)
            }
            "syncMeasurementRecords", "submitQuestionnaire", "sendLogs",
            "startExercisePlan", "startExercise", "finishExercise", "finishExercisePlan" -> {
                record()
                ok()
            }
            else -> fail(404, "Serviço desconhecido: $method")
        }
    }

    // ------------------------------------------------------------------------------------------
    // Sign-in

    private fun appToken(request: JsonObject): Answer {
        val device = request.str("device") ?: return fail(400, "Dispositivo em falta")
        val token = newToken("app")
        appTokens[token] = device
        return Answer(200, JsonObject().apply {
            addProperty("accessToken", token)
            // Tokens here never expire by time, whatever expiresIn says. An app token lasts as
            // long as the server runs. A patient token ends only through signOut, refresh or
            // expireSessions.
            addProperty("expiresIn", "3600")
            addProperty("refreshToken", newToken("apprefresh"))
            addProperty("userId", device)
        })
    }

    /** An unknown SNS number, birth date or phone gets 400: the app's "no record" answer. */
    private fun login(credentials: JsonObject): Answer {
        val patient = patients.firstOrNull {
            it.str("sns") == credentials.str("patientNumber")?.trim() &&
                it.str("birthDate") == credentials.str("birthDate")?.take(10) &&
                digits(it.str("phoneNumber")) == digits(credentials.str("phoneNumber")).takeLast(9)
        } ?: return fail(400, "Não foi encontrado nenhum registo com estes dados")
        val processId = UUID.randomUUID().toString()
        val code = (0 until 6).joinToString("") { random.nextInt(10).toString() }
        processes[processId] = patient.str("patientId")!! to code
        smsCodes[patient.str("sns")!!] = code
        println("CareServer: SMS to ${patient.str("phoneNumber")} (SNS ${patient.str("sns")}): login code $code")
        return ok(JsonObject().apply {
            addProperty("processId", processId)
            addProperty("success", true)
            add("messages", JsonArray())
        })
    }

    private fun confirm(request: JsonObject): Answer {
        val (patientId, code) = processes[request.str("processId")] ?: return fail(400, "Processo de autenticação desconhecido")
        val patient = patients.first { it.str("patientId") == patientId }
        if (patient.str("sns") != request.str("patientNumber") || request.str("accessCode") != code) {
            return fail(400, "Código inválido")
        }
        processes.remove(request.str("processId"))
        val (access, refresh) = newSession(patientId)
        return ok(JsonObject().apply {
            addProperty("patientId", patientId)
            for (key in listOf("sns", "nif", "fullName", "birthDate", "displayName")) add(key, patient.get(key))
            addProperty("success", true)
            add("messages", JsonArray())
            addProperty("accessToken", access)
            addProperty("expiresIn", 3600)
            addProperty("refreshToken", refresh)
            addProperty("userId", patientId)
        })
    }

    /** A known refresh token is spent for a new pair; the old pair stops working. */
    private fun refresh(request: JsonObject): Answer {
        val patientId = refreshTokens.remove(request.str("refreshToken")) ?: return Answer(401, null)
        accessTokens.remove(request.str("token"))
        val (access, refresh) = newSession(patientId)
        return Answer(200, JsonObject().apply {
            addProperty("accessToken", access)
            addProperty("refreshToken", refresh)
            addProperty("userId", patientId)
            addProperty("patientId", patientId)
        })
    }

    private fun newSession(patientId: String): Pair<String, String> {
        val access = newToken("at")
        val refresh = newToken("rt")
        accessTokens[access] = patientId
        refreshTokens[refresh] = patientId
        return access to refresh
    }

    private fun newToken(kind: String) = "$kind-${UUID.randomUUID()}"

    // ------------------------------------------------------------------------------------------
    // Answers built from the programmes and from what the patient sent

    /** The patient's profile, with each programme's prescribed devices and whether they are paired. */
    private fun details(patient: JsonObject): JsonObject {
        val id = patient.str("patientId")!!
        val address = patient.getAsJsonObject("address")
        return JsonObject().apply {
            addProperty("id", id)
            addProperty("number", patient.str("sns")!!.toLong())
            add("name", patient.get("fullName"))
            for (key in listOf("birthDate", "email", "countryBirth")) add(key, patient.get(key))
            add("contactNumber", patient.get("phoneNumber"))
            addProperty("addressStreet", address.str("street"))
            addProperty("addressCity", address.str("city"))
            addProperty("addressPostalCode", address.str("postalCode"))
            addProperty("addressPostalCodeSequence", address.str("postalCodeSequence"))
            add("programs", JsonArray().apply {
                patient.getAsJsonArray("programs").map { it.asJsonObject }.forEach { program -> add(JsonObject().apply {
                    add("id", program.get("programId"))
                    add("programId", program.get("programId"))
                    add("programCode", program.get("code"))
                    add("isPatientProgramActive", program.get("isPatientProgramActive"))
                    addProperty("patientId", id)
                    add("professionalId", program.get("professionalId"))
                    add("professionalName", program.get("professionalName"))
                    add("organizationName", patient.get("organizationName"))
                    add("shortDescription", program.get("name"))
                    add("description", program.get("name"))
                    add("startDateTime", program.get("startDate"))
                    add("endDateTime", program.get("endDate"))
                    add("modifyDatetime", program.get("lastUpdate"))
                    add("devices", devices(id, program))
                }) }
            })
        }
    }

    private fun devices(patientId: String, program: JsonObject) = JsonArray().apply {
        program.getAsJsonArray("prescription").mapNotNull { it.asJsonObject.obj("measurementSource") }
            .filter { it.str("code") != "MANUALBIO" }.distinctBy { it.str("code") }.forEach { source ->
                val paired = pairings[patientId]?.values?.any { it.str("deviceType") == source.str("code") } == true
                add(JsonObject().apply {
                    add("id", source.get("id"))
                    add("deviceId", source.get("code"))
                    add("deviceName", source.get("description"))
                    add("deviceType", source.get("code"))
                    addProperty("deviceStatus", if (paired) "PAIRED" else "NOT_PAIRED")
                    add("lastUpdate", program.get("lastUpdate"))
                })
            }
    }

    /**
     * Today's plan: each prescription of an active programme that falls on today's weekday, one
     * periodicity per time slot. A slot is FINISHED once the patient sent something for it today
     * (measurement records, a questionnaire, a finished exercise plan, first sent first slot; the
     * heart rate of an exercise session, sent under the plan's id, does not finish the plan);
     * the others stay open all day (STARTED).
     */
    private fun daily(patient: JsonObject): JsonObject {
        val patientId = patient.str("patientId")!!
        val today = LocalDate.now()
        val dayNumber = today.dayOfWeek.value % 7 + 1 // the app counts Sunday = 1 .. Saturday = 7
        val programs = patient.getAsJsonArray("programs").map { it.asJsonObject }
            .filter { it.get("isPatientProgramActive").asBoolean }
        val prescriptions = JsonArray()
        for (prescription in programs.flatMap { p -> p.getAsJsonArray("prescription").map { it.asJsonObject } }) {
            val slots = prescription.obj("recurrences")?.getAsJsonArray("weekDays")?.map { it.asJsonObject }
                ?.filter { it.get("dayNumber").asInt == dayNumber }?.flatMap { d -> d.getAsJsonArray("timeSlots").map { it.asString } }
                ?.sortedBy { LocalDateTime.parse(it).toLocalTime() }.orEmpty()
            if (slots.isEmpty()) continue
            val sent = submissionsToday(patientId, prescription)
            prescriptions.add(JsonObject().apply {
                add("id", prescription.get("id"))
                add("prescriptionId", prescription.get("eventHubPrescriptionId"))
                add("description", prescription.get("description"))
                add("prescriptionTypeCode", prescription.get("prescriptionTypeCode"))
                add("periodicity", JsonArray().apply {
                    slots.forEachIndexed { i, slot -> add(periodicity(today, slot, sent.getOrNull(i))) }
                })
                when (prescription.str("prescriptionTypeCode")) {
                    "BIOMETRIC_PARAMETER" -> add("biometricParameterDetails", JsonObject().apply {
                        add("clinicalDataTypeCode", prescription.get("code"))
                        add("clinicalDataTypeDescription", prescription.get("description"))
                        add("clinicalDataTypeShortDescription", prescription.get("description"))
                        add("measurementSource", prescription.get("measurementSource"))
                        add("groupMeasurement", prescription.get("groupMeasurement"))
                    })
                    "QUESTIONNAIRES" -> add("questionnaireDetails", JsonObject().apply {
                        add("code", prescription.get("code"))
                        add("questions", prescription.get("questions"))
                    })
                    "PHYSICAL_REHABILITATION" -> add("physicalRehabilitationDetails", rehabilitation(patientId, prescription))
                }
            })
        }
        return JsonObject().apply {
            add("programs", JsonArray().apply {
                programs.forEach { p -> add(JsonObject().apply {
                    add("id", p.get("programId")); add("code", p.get("code"))
                    add("description", p.get("name")); add("lastUpdate", p.get("lastUpdate"))
                }) }
            })
            add("prescriptionsByDate", JsonArray().apply {
                add(JsonObject().apply { addProperty("date", today.toString()); add("prescriptions", prescriptions) })
            })
        }
    }

    private fun periodicity(today: LocalDate, slot: String, sentAt: LocalDateTime?) = JsonObject().apply {
        val hour = LocalDateTime.parse(slot).hour
        addProperty("statusCode", if (sentAt != null) "FINISHED" else "STARTED")
        add("periodCodes", JsonArray().apply {
            add(if (hour < 12) "MORNING_PERIOD" else if (hour < 19) "AFTERNOON_PERIOD" else "NIGHT_PERIOD")
        })
        addProperty("startTime", slot)
        add("endTime", JsonNull.INSTANCE)
        addProperty("limitStartTime", today.atStartOfDay().toString() + ":00")
        addProperty("limitEndTime", today.atTime(LocalTime.of(23, 59, 59)).toString())
        addProperty("submissionDateTime", sentAt?.format(ISO_SECONDS))
    }

    /** When the patient sent something today for this prescription, oldest first. */
    private fun submissionsToday(patientId: String, prescription: JsonObject): List<LocalDateTime> {
        val ids = setOf(prescription.str("id"), prescription.get("eventHubPrescriptionId")?.takeUnless { it.isJsonNull }?.asString)
        val today = LocalDate.now()
        return records.filter { it.patientId == patientId && it.at.toLocalDate() == today }.filter { record ->
            when (record.endpoint) {
                "syncMeasurementRecords" -> prescription.str("prescriptionTypeCode") != "PHYSICAL_REHABILITATION" &&
                    record.body.asJsonArray.any { it.asJsonObject.str("prescriptionId") in ids }
                "submitQuestionnaire" -> record.body.asJsonObject.str("questionnaireId") in ids
                "finishExercisePlan" -> record.body.asJsonObject.str("planPatientId") in ids
                else -> false
            }
        }.map { it.at }
    }

    /** An exercise plan as today's plan shows it: its exercises and the steps before and after. */
    private fun rehabilitation(patientId: String, prescription: JsonObject): JsonObject {
        val plan = prescription.getAsJsonObject("physicalRehabilitationPlans")
        val steps = plan.getAsJsonArray("prescriptions").map { it.asJsonObject }
        val exercises = plan.getAsJsonArray("physicalExercise").map { it.asJsonObject }
        val finished = records.filter {
            it.patientId == patientId && it.endpoint == "finishExercise" && it.at.toLocalDate() == LocalDate.now() &&
                it.body.asJsonObject.str("planPatientId") == prescription.str("id")
        }
        return JsonObject().apply {
            addProperty("estimatedExercisesTimeinMinutes", exercises.sumOf { e ->
                e.getAsJsonArray("parameters").map { it.asJsonObject }.filter { it.str("code") == "MINUTES" }.sumOf { it.get("value").asLong }
            })
            add("exercises", JsonArray().apply {
                exercises.forEachIndexed { i, exercise ->
                    val done = finished.lastOrNull { it.body.asJsonObject.str("physicalExerciseId") == exercise.str("id") }
                    add(JsonObject().apply {
                        add("id", exercise.get("id"))
                        add("prePlanPatientId", prescription.get("id"))
                        add("physicalExerciseId", exercise.get("id"))
                        addProperty("order", i + 1)
                        add("instructions", exercise.get("instructions"))
                        add("exerciseStatus", JsonObject().apply {
                            addProperty("statusCode", if (done != null) "DONE" else "TODO")
                            addProperty("submissionDateTime", done?.at?.format(ISO_SECONDS))
                        })
                        add("exerciseItem", JsonObject().apply {
                            for (key in listOf("id", "code", "description", "image", "icon", "goal", "imageURL", "iconURL")) add(key, exercise.get(key))
                        })
                        add("parameters", exercise.get("parameters"))
                    })
                }
            })
            add("prePlanFormsExercise", JsonArray().apply {
                steps.filter { it.str("prescriptionTypeCode") == "QUESTIONNAIRES" }.forEach { form -> add(JsonObject().apply {
                    add("periodCode", form.get("pRePrescriptionPeriodCode"))
                    add("templateId", form.get("id"))
                    add("name", form.get("description"))
                    add("description", form.get("description"))
                    add("formTemplateContent", JsonArray().apply {
                        form.getAsJsonArray("questions").map { it.asJsonObject }.forEach { q -> add(JsonObject().apply {
                            add("id", q.get("id")); add("templateContentId", q.get("id")); add("templateId", form.get("id"))
                            add("description", q.get("defaultDescription")); add("dataType", q.get("responseKeyType"))
                            add("dropdownDomain", q.get("code")); add("order", q.get("order")); add("questionNumber", q.get("questionNumber"))
                            addProperty("required", true); addProperty("dependsOnContentValue", "")
                            add("responseKeyType", q.get("responseKeyType")); add("title", q.get("title")); addProperty("instruction", "")
                            add("answers", q.get("answers")); add("parentQuestionConditions", q.get("parentQuestionConditions"))
                            add("parentQuestionId", q.get("parentQuestionId"))
                        }) }
                    })
                }) }
            })
            add("prePlanMeasurementsExercise", JsonArray().apply {
                steps.filter { it.str("prescriptionTypeCode") == "BIOMETRIC_PARAMETER" }.forEach { step -> add(JsonObject().apply {
                    add("id", step.get("id"))
                    add("groupMeasurements", step.get("groupMeasurement"))
                    add("measurementSource", step.get("measurementSource"))
                    add("periodCode", step.get("pRePrescriptionPeriodCode"))
                    add("code", step.get("code"))
                    add("description", step.get("description"))
                    add("shortDescription", step.get("description"))
                }) }
            })
        }
    }

    companion object {
        const val SETTING = "apputente.server"

        private val PATIENT_IN_PATH = setOf(
            "getNotifications", "readNotification", "deleteNotification", "getLiveUrl", "pairDevice", "unpairDevice",
            "getPrograms", "getEducationlContents", "getDaily", "getPatientDetails", "startExercisePlan", "startExercise",
            "finishExercise", "finishExercisePlan", "submitQuestionnaire", "pushNotificationStatus"
        )

        private val ISO_SECONDS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
        private fun now() = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS)
        private fun digits(text: String?) = text.orEmpty().filter { it.isDigit() }
        private fun JsonObject.str(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString
        private fun JsonObject.obj(key: String): JsonObject? = get(key)?.takeIf { it.isJsonObject }?.asJsonObject

        /** Runs the server on its own: `careserver.CareServer [port]` (default 8080). */
        @JvmStatic
        fun main(args: Array<String>) {
            CareServer(args.firstOrNull()?.toInt() ?: 8080).start()
        }
    }
}
