/*
 * Turns banner JSON into AppBanner values and shows them in three placements, each picked by its
 * placement string: an update strip, an inline card or carousel, and a modal popup. Each slot
 * calls rememberBanners on its own, which loads the list through BannerRepo for the installed
 * version code and recomposes once the list arrives. A tap goes through openBanner, which opens
 * the link and then posts the banner id from a background thread. The slots share the
 * "app_banners" preferences, which hold the skipped update version and the time each popup was
 * last shown. They also share BannerRepo.popupHandled, which limits popup queue building to once
 * per process.
 */
package com.example.ui.screens

import android.content.Context
import com.example.data.remote.ApiClient
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.widget.VideoView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.SystemUpdate
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import kotlinx.coroutines.delay
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/**
 * Mobile app banners.
 *
 *  - UpdateBannerSlot     → placement "update"
 *  - AgentBelowBannerSlot → placement "agent_below"
 *  - PopupBannerHost      → placement "popup", modal popup
 */

private const val BANNERS_URL = "https://backend.example/api/v1/banners"

// org.json: optString(key) returns the literal "null" when the JSON value is
// JSON null, which would surface as bogus text (e.g. title "null") in the UI.
// Guard with isNull so nullable API fields safely become "".
private fun JSONObject.optStringOrEmpty(k: String): String =
    if (isNull(k)) "" else optString(k)

/**
 * Throws if the text is not a JSON object. A missing or non-array "banners" key gives an empty
 * list. Absent numbers fall back to optInt's 0 for id and version_code, to 24 for repeat_hours,
 * and dismissible defaults to true.
 */
internal fun parseBanners(text: String): List<AppBanner> {
    // The result is presized to the element count, and order is kept as the server sent it, so
    // "first" and carousel order below follow the JSON order.
    val arr = JSONObject(text).optJSONArray("banners") ?: return emptyList()
    val out = ArrayList<AppBanner>(arr.length())
    for (i in 0 until arr.length()) {
        // getJSONObject throws if an element is not an object, which aborts the whole parse rather
        // than skipping that entry.
        val o = arr.getJSONObject(i)
        out.add(
            AppBanner(
                id = o.optInt("id"),
                placement = o.optStringOrEmpty("placement"),
                title = o.optStringOrEmpty("title"),
                message = o.optStringOrEmpty("message"),
                mediaType = o.optStringOrEmpty("media_type").ifBlank { "image" },
                imageUrl = o.optStringOrEmpty("image_url"),
                videoUrl = o.optStringOrEmpty("video_url"),
                linkUrl = o.optStringOrEmpty("link_url"),
                versionName = o.optStringOrEmpty("version_name"),
                versionCode = o.optInt("version_code"),
                forceUpdate = o.optBoolean("force_update"),
                dismissible = o.optBoolean("dismissible", true),
                repeatHours = o.optInt("repeat_hours", 24)
            )
        )
    }
    return out
}

/** Opens the banner link and posts the banner id back to the banners endpoint. */
private fun openBanner(context: Context, b: AppBanner) {
    // With no link, a tap does nothing at all, including the id post.
    if (b.linkUrl.isBlank()) return
    try {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. If no app can handle
        // the URI, the outer catch also skips the post.
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(b.linkUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        // The request runs off the calling thread because Android forbids network calls on the
        // main thread. For id 7 the body is {"id":7}.
        Thread {
            try {
                val c = (URL(ApiClient.serverUrl(BANNERS_URL)).openConnection() as HttpURLConnection).apply {
                    requestMethod = "POST"
                    doOutput = true
                    setRequestProperty("Content-Type", "application/json")
                }
                try {
                    c.outputStream.use { it.write("{\"id\":${b.id}}".toByteArray()) }
                    // Reading responseCode makes the request actually go out and waits for the reply;
                    // the value itself is discarded.
                    c.responseCode
                } finally {
                    c.disconnect()
                }
            } catch (e: Exception) {
            }
        }.start()
    } catch (e: Exception) {
    }
}

/**
 * One private file holds both the "upd_skip" int and the "popup_<id>" timestamps.
 */
internal fun prefs(context: Context): SharedPreferences =
    context.getSharedPreferences("app_banners", Context.MODE_PRIVATE)

/** Loads the banners through BannerRepo for the installed version code. */
@Composable
private fun rememberBanners(): List<AppBanner> {
    val context = LocalContext.current
    // Computed once per call site. It stays 0 if the package lookup throws.
    val version = remember {
        var code = 0
        try {
            val pi = context.packageManager.getPackageInfo(context.packageName, 0)
            // API 28 and later expose the version code as a long; older releases only have the
            // deprecated int field.
            code = if (Build.VERSION.SDK_INT >= 28) pi.longVersionCode.toInt() else @Suppress("DEPRECATION") pi.versionCode
        } catch (e: Exception) {
        }
        code
    }
    // The list is empty on the first composition, so every slot renders nothing until the load
    // finishes.
    var banners by remember { mutableStateOf<List<AppBanner>>(emptyList()) }
    // Keyed on Unit, so the load runs once each time the caller enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { banners = BannerRepo.get(context, version) }
    return banners
}

@Composable
private fun BannerMedia(b: AppBanner, modifier: Modifier, contentScale: ContentScale) {
    // A "video" banner with a blank videoUrl falls through to the image branch, so it shows
    // imageUrl instead.
    if (b.mediaType == "video" && b.videoUrl.isNotBlank()) {
        // Muted inline loop; playback stops when the view is released.
        AndroidView(
            modifier = modifier,
            factory = { ctx ->
                VideoView(ctx).apply {
                    setVideoURI(Uri.parse(b.videoUrl))
                    // Looping, muting and starting wait for the prepared callback because the
                    // MediaPlayer is not ready before it.
                    setOnPreparedListener { mp ->
                        mp.isLooping = true
                        mp.setVolume(0f, 0f)
                        start()
                    }
                    // Returning true marks the error as handled, so VideoView shows no error
                    // dialog and the area just stays blank.
                    setOnErrorListener { _, _, _ -> true } // swallow playback errors
                }
            },
            onRelease = { it.stopPlayback() }
        )
    } else {
        AsyncImage(
            model = b.imageUrl, contentDescription = b.title,
            modifier = modifier, contentScale = contentScale
        )
    }
}

/**
 * The bold green "Mettre à jour" label of the update strip, built once. The padding enlarges the
 * label's own area around the words.
 */
private val updateText: @Composable () -> Unit = {
    Text(
        "Mettre à jour",
        modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
        color = Color(0xFF16A34A),
        fontSize = 11.sp,
        fontWeight = FontWeight.Bold
    )
}

/** Banner for the first "update" placement; dismissible (per version code)
 *  unless it's flagged force_update. */
@Composable
fun UpdateBannerSlot() {
    val context = LocalContext.current
    // Only the first "update" banner in list order counts; the others are ignored.
    val b = rememberBanners().firstOrNull { it.placement == "update" } ?: return
    // Keyed on b.id so the dismissed flag is recomputed when a different banner arrives. Example:
    // "upd_skip" holds 42 and the banner's versionCode is 42, so it stays hidden; a banner with 43
    // shows again. A forced banner ignores the stored skip.
    var dismissed by remember(b.id) {
        mutableStateOf(!b.forceUpdate && prefs(context).getInt("upd_skip", -1) == b.versionCode)
    }
    if (dismissed) return

    // The whole strip opens the link, whether or not the "Mettre à jour" label is hit.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .clickable { openBanner(context, b) },
        shape = RoundedCornerShape(14.dp),
        color = Color(0xFF16A34A),
        shadowElevation = 2.dp
    ) {
        Row(Modifier.padding(horizontal = 14.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Filled.SystemUpdate, null, modifier = Modifier.size(26.dp), tint = Color.White)
            Spacer(Modifier.width(10.dp))
            Column(Modifier.weight(1f)) {
                // With a blank title and versionName "2.1", the heading reads "Mise à jour
                // disponible 2.1".
                val head = b.title.ifBlank { "Mise à jour disponible" } +
                    if (b.versionName.isNotBlank()) " ${b.versionName}" else ""
                Text(head, color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                if (b.message.isNotBlank()) {
                    Text(b.message, color = Color.White.copy(alpha = 0.92f), fontSize = 11.sp, maxLines = 2)
                }
            }
            Surface(shape = RoundedCornerShape(12.dp), color = Color.White, content = updateText)
            // Forced banners get no close icon, so they cannot be hidden from this strip.
            if (!b.forceUpdate) {
                Spacer(Modifier.width(6.dp))
                // The icon's own clickable takes the tap, so closing does not also open the link.
                // Storing versionCode hides this banner until one with another version code
                // arrives.
                Icon(
                    Icons.Filled.Close, "Plus tard",
                    modifier = Modifier
                        .size(20.dp)
                        .clickable { prefs(context).edit().putInt("upd_skip", b.versionCode).apply(); dismissed = true },
                    tint = Color.White
                )
            }
        }
    }
}

/** "agent_below" banner(s), full column width. ONE active → a static card.
 *  SEVERAL active → an auto-scrolling carousel that advances every 5s and loops. */
@Composable
fun AgentBelowBannerSlot() {
    val context = LocalContext.current
    // Filtering keeps the server order, which sets the carousel order.
    val list = rememberBanners().filter { it.placement == "agent_below" }
    if (list.isEmpty()) return

    Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp)) {
        // A single banner skips the pager, the timer and the dots.
        if (list.size == 1) {
            AgentBelowBannerSlotCard(context, list[0])
        } else {
            val pager = rememberPagerState(pageCount = { list.size })
            // Advance one page every 5s, wrapping back to the first slide
            // after the last.
            LaunchedEffect(list.size) {
                // The loop ends only when the effect leaves composition or list.size changes and
                // restarts it. Example: 3 slides on page 2 go to (2 + 1) % 3 = 0.
                while (true) {
                    delay(5_000)
                    pager.animateScrollToPage((pager.currentPage + 1) % list.size)
                }
            }
            HorizontalPager(
                state = pager,
                pageSpacing = 12.dp,
                verticalAlignment = Alignment.Top
            ) { page ->
                AgentBelowBannerSlotCard(context, list[page])
            }
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 6.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // One dot per slide; the current page's dot is larger and purple. It updates as
                // pager.currentPage changes from swipes or the timer.
                repeat(list.size) { i ->
                    val sel = i == pager.currentPage
                    Box(
                        Modifier
                            .padding(horizontal = 3.dp)
                            .size(if (sel) 8.dp else 6.dp)
                            .background(
                                if (sel) Color(0xFF7C3AED) else Color(0xFFCBC3D6),
                                CircleShape
                            )
                    )
                }
            }
        }
    }
}

@Composable
private fun AgentBelowBannerSlotCard(context: Context, b: AppBanner) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { openBanner(context, b) },
        shape = RoundedCornerShape(14.dp),
        color = Color.Transparent,
        shadowElevation = 2.dp
    ) {
        // Media fills the full width; video gets a 2:1 box, images keep their
        // natural height (ContentScale.FillWidth).
        val mod = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .let { if (b.mediaType == "video") it.aspectRatio(10f / 5f) else it }
        // FillWidth scales the image to the card width, and its height follows.
        BannerMedia(b, mod, ContentScale.FillWidth)
    }
}

/** Popup for placement "popup": a modal with the image/video, shown again
 *  after its repeat_hours (per banner). Renders nothing when there's none. */
@Composable
fun PopupBannerHost() {
    val context = LocalContext.current
    val all = rememberBanners()
    // Built once per process (BannerRepo.popupHandled); closing one popup
    // reveals the next queued one.
    var queue by remember { mutableStateOf<List<AppBanner>>(emptyList()) }
    // Rekeyed on `all`, so this first runs with the empty list and again once banners load. The
    // isNotEmpty check stops the empty first pass from setting the flag.
    LaunchedEffect(all) {
        if (queue.isEmpty() && !BannerRepo.popupHandled && all.isNotEmpty()) {
            val now = System.currentTimeMillis()
            queue = all.filter { it.placement == "popup" }.filter { b ->
                val last = prefs(context).getLong("popup_${b.id}", 0L)
                // A popup qualifies if never shown (0), or if repeatHours is positive and that
                // many hours have passed. Example: 24 hours and a last display 25 h ago give
                // 90,000,000 ms ≥ 86,400,000 ms, so it qualifies. A value of 0 or less means it
                // shows only once.
                last == 0L || (b.repeatHours > 0 && now - last >= b.repeatHours * 3_600_000L)
            }
            // Set even when nothing qualified, so no later host in this process builds a queue
            // again.
            BannerRepo.popupHandled = true
        }
    }

    var current by remember { mutableStateOf<AppBanner?>(null) }
    // Rekeyed on both values, so clearing current starts the next popup, and each one waits 1.5 s
    // first.
    LaunchedEffect(queue, current) {
        if (current == null && queue.isNotEmpty()) {
            delay(1500)
            val next = queue.first()
            queue = queue.drop(1)
            // The timestamp is written when the popup appears, not when it closes, so repeat_hours
            // counts from display time.
            prefs(context).edit().putLong("popup_${next.id}", System.currentTimeMillis()).apply()
            current = next
        }
    }

    // With nothing current, no dialog is composed.
    val b = current ?: return
    // Back presses and outside taps are ignored for non-dismissible popups; then only a tap on the
    // media closes it.
    Dialog(
        onDismissRequest = { if (b.dismissible) current = null },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // usePlatformDefaultWidth = false lets the 88% width apply instead of the platform's
        // dialog width.
        Box(Modifier.padding(24.dp).fillMaxWidth(0.88f), contentAlignment = Alignment.TopStart) {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(20.dp),
                color = Color.White
            ) {
                Column {
                    // Square media area; tapping it opens the link and closes the popup.
                    Box(
                        Modifier.fillMaxWidth().aspectRatio(1f).clickable { openBanner(context, b); current = null },
                        contentAlignment = Alignment.TopStart
                    ) {
                        BannerMedia(b, Modifier.fillMaxSize(), ContentScale.Crop)
                    }
                    // The text section is left out only when both title and message are blank.
                    if (b.title.isNotBlank() || b.message.isNotBlank()) {
                        Column(Modifier.padding(14.dp)) {
                            if (b.title.isNotBlank()) Text(
                                b.title,
                                color = Color(0xFF190A28),
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Bold
                            )
                            if (b.message.isNotBlank()) Text(
                                b.message,
                                color = Color(0xFF4B4558),
                                fontSize = 12.sp
                            )
                        }
                    }
                }
            }
            // This box comes after the Surface inside the outer Box, so it draws on top of the
            // card.
            if (b.dismissible) {
                // Close button overlaid on the card's top-end corner.
                Box(
                    Modifier
                        .align(Alignment.TopEnd)
                        .padding(8.dp)
                        .size(32.dp)
                        .background(Color.Black.copy(alpha = 0.55f), CircleShape)
                        .clickable { current = null },
                    contentAlignment = Alignment.Center
                ) {
                    Icon(Icons.Filled.Close, "Fermer", modifier = Modifier.size(20.dp), tint = Color.White)
                }
            }
        }
    }
}
