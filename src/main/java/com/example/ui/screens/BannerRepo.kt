/*
 * Supplies the banner list through three tiers: an in-memory copy, a preferences-backed disk copy
 * tied to the installed version code, and a conditional HTTP request. Each call runs under a mutex
 * on the IO dispatcher, so only one fetch at a time reads or writes the shared cache state.
 * Network or parse failures fall back to the stored body, or to an empty list.
 */
package com.example.ui.screens

import android.content.Context
import com.example.data.remote.ApiClient
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object BannerRepo {
  /**
   * Ten minutes in milliseconds (600,000); an entry stored at time t stays fresh until t +
   * 599,999.
   */
  private const val TTL_MS = 10 * 60_000L
  // Serializes fetches so concurrent callers don't start parallel network calls.
  private val lock = Mutex()
  /**
   * Holds the last parsed list and when it was stored. It is set on a disk-cache hit or a 200
   * response, but not on the 304 or fallback paths, so those paths repeat the disk lookup on the
   * next call.
   */
  @Volatile private var memory: List<AppBanner>? = null
  @Volatile private var memoryAt: Long = 0L

  @Volatile var popupHandled: Boolean = false

  suspend fun get(context: Context, versionCode: Int): List<AppBanner> {
    lock.withLock {
    return withContext(Dispatchers.IO) {
      val now = System.currentTimeMillis()
      // 1) In-memory still fresh -> return it (no network at all).
      memory?.let { if (now - memoryAt < TTL_MS) return@withContext it }

      val p = prefs(context)
      val cachedBody = p.getString("cache_body", null)
      val cachedAt = p.getLong("cache_at", 0L)

      // 2) Disk cache valid for 10 min AND built for the SAME installed versionCode -> reuse it.
      if (cachedBody != null && now - cachedAt < TTL_MS && p.getInt("cache_vc", -1) == versionCode) {
        val list = try {
          parseBanners(cachedBody).also { memory = it; memoryAt = now }
        } catch (_: Exception) { emptyList() }
        return@withContext list
      }

      // 3) Otherwise revalidate with the SERVER (ETag -> 304 keeps it cheap).
      var result: List<AppBanner> = emptyList()
      try {
        val conn = (URL(ApiClient.serverUrl("https://banners.example/api/v1/banners?platform=android&version_code=$versionCode")).openConnection() as HttpURLConnection)
        conn.connectTimeout = 6000; conn.readTimeout = 6000
        val etag = p.getString("cache_etag", null)
        // Sent only when a body is stored too, so a 304 answer can be built from that body.
        if (etag != null && cachedBody != null) conn.setRequestProperty("If-None-Match", etag)
        try {
          when (conn.responseCode) {
            200 -> {
              val body = InputStreamReader(conn.inputStream, Charsets.UTF_8).buffered().use { it.readText() }
              p.edit().putString("cache_body", body).putString("cache_etag", conn.getHeaderField("ETag"))
                .putLong("cache_at", now).putInt("cache_vc", versionCode).apply()
              result = parseBanners(body)
              memory = result; memoryAt = now
            }
            304 -> { p.edit().putLong("cache_at", now).apply(); result = (cachedBody?.let { parseBanners(it) }) ?: emptyList() }
            else -> result = cachedBody?.let { parseBanners(it) } ?: emptyList()
          }
        } finally { conn.disconnect() }
      } catch (_: Exception) {
        // A second parse failure here is caught too, so these errors end in an empty list.
        result = try { cachedBody?.let { parseBanners(it) } ?: emptyList() } catch (_: Exception) { emptyList() }
      }
      result
    }
    }
  }
}
