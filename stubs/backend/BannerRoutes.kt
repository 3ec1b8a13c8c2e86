/*
 * Part of the plain stand-in for the CashPay server, which can't be had here: the app banners.
 * GET lists the banners for the installed version code (an update banner only for older
 * versions), with an ETag so a revalidation answers 304; POST counts a banner tap.
 */
package stubs.backend

import okhttp3.mockwebserver.MockResponse

object BannerRoutes {
    class Banner(val id: Int, val placement: String, val title: String, val message: String,
                 val linkUrl: String = "", val versionCode: Int = 0, var taps: Int = 0)

    class Banners(val latestVersionCode: Int = 2, val list: MutableList<Banner> = mutableListOf(
        Banner(1, "home", "Envoyez sans frais cachés", "Transferts CashPay vers tout portefeuille"),
        Banner(2, "update", "Nouvelle version", "Mettez à jour CashPay", "https://backend.example/download", 2),
    ))

    fun banners(state: BackendState) = state.area("banners") { Banners() }

    fun register(b: StubBackend) {
        b.route("GET", "api/v1/banners") { c ->
            val data = banners(c.state)
            val installed = c.query("version_code")?.toIntOrNull() ?: 0
            val shown = data.list.filter { it.placement != "update" || installed < it.versionCode }
            val etag = "\"" + shown.joinToString("-") { "${it.id}" } + "\""
            if (c.request.getHeader("If-None-Match") == etag) return@route MockResponse().setResponseCode(304)
            b.json(mapOf("banners" to shown.map {
                mapOf("id" to it.id, "placement" to it.placement, "title" to it.title, "message" to it.message,
                    "media_type" to "image", "link_url" to it.linkUrl, "version_name" to if (it.versionCode > 0) "${it.versionCode}.0" else "",
                    "version_code" to it.versionCode, "force_update" to false, "dismissible" to true, "repeat_hours" to 24)
            })).setHeader("ETag", etag)
        }
        b.route("POST", "api/v1/banners") { c ->
            val id = c.double("id")?.toInt()
            val banner = banners(c.state).list.firstOrNull { it.id == id } ?: throw StubError(404, "Bannière inconnue")
            banner.taps++
            b.json(mapOf("success" to true, "id" to banner.id, "taps" to banner.taps))
        }
    }
}
