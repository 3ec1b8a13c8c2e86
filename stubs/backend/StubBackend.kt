/*
 * Part of the plain stand-in for the CashPay server, which can't be had here: the core. An okhttp3
 * mockwebserver on 127.0.0.1 whose Dispatcher matches each request against a route registry
 * (method + path pattern with {name} parts -> handler) and answers from the request and the
 * in-memory BackendState. Started once per class loader; tests call StubBackend.start(), which also
 * points the app at it through the system property cashpay.api.url, and reset() between tests.
 * Each area adds its routes in its own <Area>Routes.kt, registered below with one line.
 */
package stubs.backend

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.net.InetAddress
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/** Thrown by a handler to answer with an error status and the server's message. */
class StubError(val code: Int, message: String) : Exception(message)

/** One matched request as a handler sees it. */
class StubCall(val request: RecordedRequest, val params: Map<String, String>, val state: BackendState) {
    val method: String get() = request.method ?: "GET"
    val bodyText: String by lazy { request.body.readUtf8() }

    fun query(name: String): String? = request.requestUrl?.queryParameter(name)
    fun param(name: String): String = params[name] ?: throw StubError(400, "Paramètre manquant: $name")

    private val parsed: Map<String, Any?> by lazy {
        if (bodyText.isBlank()) emptyMap() else StubBackend.mapAdapter.fromJson(bodyText) ?: emptyMap()
    }

    /** The JSON body as a map (numbers as Double), parsed once; empty map for no body. */
    fun json(): Map<String, Any?> = parsed

    /** The JSON body read into a project DTO through its Moshi adapter. */
    fun <T> body(type: Class<T>): T =
        StubBackend.moshi.adapter(type).fromJson(bodyText) ?: throw StubError(400, "Corps de requête vide")

    fun string(name: String): String? = json()[name]?.toString()
    fun double(name: String): Double? = json()[name].let { (it as? Number)?.toDouble() ?: it?.toString()?.toDoubleOrNull() }

    /** The session token: "Authorization: Bearer <t>", else the token query parameter. */
    val token: String?
        get() = request.getHeader("Authorization")?.removePrefix("Bearer")?.trim()?.takeIf { it.isNotEmpty() }
            ?: query("token")

    val account: Account? get() = token?.let { state.accountForToken(it) }
    fun requireAccount(): Account = account ?: throw StubError(401, "Session expirée, veuillez vous reconnecter")
}

object StubBackend {
    const val PROPERTY = "cashpay.api.url"

    val moshi: Moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
    internal val mapAdapter = moshi.adapter<Map<String, Any?>>(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
    )

    val state = BackendState()

    private class Route(val method: String, val pattern: Regex, val names: List<String>, val handler: (StubCall) -> MockResponse)

    private val routes = mutableListOf<Route>()
    private var server: MockWebServer? = null

    init {
        // One line per area.
        NotificationRoutes.register(this)
        WalletRoutes.register(this)
        TransferRoutes.register(this)
        ProfileRoutes.register(this)
        RateRoutes.register(this)
        BannerRoutes.register(this)
        FundingRoutes.register(this)
        ClaimRoutes.register(this)
        CpkRoutes.register(this)
        ScanRoutes.register(this)
        DashboardRoutes.register(this)
        BillRoutes.register(this)
        AuthRoutes.register(this)
        CryptoRoutes.register(this)
        LoanRoutes.register(this)
        AgentRoutes.register(this)
    }

    /** Adds a route; pattern like "api/v1/wallet/{userId}" (no leading slash, no query). */
    fun route(method: String, pattern: String, handler: (StubCall) -> MockResponse) {
        val names = Regex("\\{(\\w+)\\}").findAll(pattern).map { it.groupValues[1] }.toList()
        val regex = Regex(pattern.trim('/').split(Regex("\\{\\w+\\}")).joinToString("([^/]+)") { Regex.escape(it) })
        synchronized(routes) { routes.add(Route(method.uppercase(), regex, names, handler)) }
    }

    /** Starts the server (once), sets cashpay.api.url to it and returns that URL. */
    @Synchronized
    fun start(): String {
        val s = server ?: MockWebServer().also {
            it.dispatcher = dispatcher
            it.start(InetAddress.getByName("127.0.0.1"), 0)
            server = it
        }
        val url = "http://127.0.0.1:${s.port}"
        System.setProperty(PROPERTY, url)
        return url
    }

    /** Clears and re-seeds the state (call between tests). */
    fun reset() = state.reset()

    /** JSON reply: a Map, a List or a project DTO, written with Moshi. */
    fun json(body: Any?, code: Int = 200): MockResponse {
        val text = when (body) {
            null -> "null"
            is Map<*, *>, is List<*> -> moshi.adapter(Any::class.java).toJson(body)
            else -> moshi.adapter(body.javaClass).toJson(body)
        }
        return MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(text)
    }

    /** Error reply in the server's shape: {"success":false,"error":msg,"message":msg}. */
    fun error(code: Int, message: String): MockResponse =
        json(mapOf("success" to false, "error" to message, "message" to message), code)

    private val dispatcher = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest): MockResponse {
            val path = (request.requestUrl?.encodedPath ?: request.path ?: "/").trim('/')
            val method = request.method ?: "GET"
            val found = synchronized(routes) {
                routes.firstNotNullOfOrNull { r ->
                    if (r.method != method) null
                    else r.pattern.matchEntire(path)?.let { m -> r to r.names.zip(m.groupValues.drop(1)).toMap() }
                }
            } ?: return error(404, "Route inconnue: $method /$path")
            return try {
                synchronized(state) { found.first.handler(StubCall(request, found.second, state)) }
            } catch (e: StubError) {
                error(e.code, e.message ?: "Erreur")
            } catch (e: Exception) {
                error(500, e.message ?: e.javaClass.simpleName)
            }
        }
    }
}
