/*
 * Robolectric tests that build JsonWriter with different constructor arguments and exercise a
 * separate group of its methods in each test: JSON text, codec listing, banner callbacks, URL
 * handling, payload sending, bitmap compression, object-graph serialization, varint reading, item
 * storage, hashing, block transform and toString. Each test passes fakes or shadows in and checks
 * what they hold afterwards. Log checks read ShadowLog by tag, so a match can come from any
 * earlier call in the same test.
 */
package app.serialization

import android.graphics.Bitmap
import android.media.MediaFormat
import android.util.Base64
import android.view.View
import banner.BannerAd
import com.appodeal.ads.LoadingError
import com.appodeal.ads.ShowError
import com.appodeal.ads.unified.UnifiedBannerCallback
import com.google.android.gms.internal.ads.Ir
import com.google.android.gms.internal.ads.Iw
import com.google.android.gms.internal.ads.Mx
import com.google.android.gms.internal.ads.Mz
import com.google.android.gms.internal.ads.U_2
import com.google.android.gms.internal.ads.W4_2
import com.google.android.gms.internal.ads.Xw
import com.google.android.gms.internal.ads.Z3_2
import com.google.android.gms.internal.ads.Z4_2
import com.google.android.gms.internal.ads.ly
import com.google.android.gms.internal.ads.ny
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetBehavior
import decode.DecodeOptions
import errors.AdError
import extractor.VarintReader
import io.sentry.android.core.AndroidLogger
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.GregorianCalendar
import java.util.UUID
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaCodecList
import request.RequestSource
import resource.BitmapResource

@RunWith(RobolectricTestRunner::class)
class JsonWriterTest {
    enum class Color { RED }

    /**
     * A Node whose next points back to itself is the cyclic case in serializeValue.
     */
    class Node {
        var next: Node? = null
    }

    class Bean {
        val s = "x"
        val i = 3
        val list = listOf(1, "a")
        val map = mapOf("k" to null)
        /**
         * UUID(0, 1) formats as all zero digits except a final 1, as asserted below.
         */
        val id = UUID(0, 1)
        /**
         * GregorianCalendar months are zero-based; only the year key is checked later.
         */
        val cal = GregorianCalendar(2020, 0, 2)
        val color = Color.RED
        @Transient val skipped = 9

        companion object {
            val shared = 1
        }
    }

    /**
     * True if any log line under the Sentry tag equals msg exactly.
     */
    private fun logged(msg: String) = ShadowLog.getLogsForTag("Sentry").any { it.msg == msg }

    @Test
    fun writesJsonText() {
        val w = JsonWriter(0, 7, CharArray(1))
        w.writeQuoted("a\"b\n\u0001")
        w.writeChar(',')
        w.writeLong(42)
        w.write("")
        assertEquals("\"a\\\"b\\n\\u0001\",42", w.toString())
    }

    @Test
    fun listsCodecs() {
        val caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 64, 64)).setColorFormats(intArrayOf(21))
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c.avc").setCapabilities(caps.build()).build())
        // Reuses the same capabilities builder with tunneled playback required, so the second
        // codec differs from the first only in that feature.
        val tunneled = caps.setRequiredFeatures(arrayOf("tunneled-playback")).build()
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c.tun").setCapabilities(tunneled).build())
        fun names(w: JsonWriter) = (0 until w.getCodecCount()).map { w.getCodecInfoAt(it).name }
        // With the first constructor flag false only the plain codec is listed; with it true both
        // are listed and listsSecureDecoders reports true.
        assertEquals(listOf("c.avc"), names(JsonWriter(false, false, false)))
        val all = JsonWriter(true, false, false)
        assertEquals(listOf("c.avc", "c.tun"), names(all))
        assertTrue(all.listsSecureDecoders())
    }

    @Test
    fun forwardsBannerEvents() {
        val cb = UnifiedBannerCallback()
        val ad = BannerAd(mapOf("network" to "bm", "price" to 1.5))
        // Size codes 1, 2 and 3 give callback heights 50, 250 and 90 after onAdLoaded.
        for ((size, h) in listOf(1 to 50, 2 to 250, 3 to 90)) {
            JsonWriter(size, 0, cb).onAdLoaded(ad)
            assertEquals(h, cb.height)
        }
        // The callback keeps the loaded ad and a revenue object built from the ad's price of 1.5,
        // and that same object is also its data.
        assertSame(ad, cb.ad)
        assertEquals(1.5, cb.revenue.revenue, 0.0)
        assertSame(cb.revenue, cb.data)
        val w = JsonWriter(1, 0, cb)
        // A load failure is printed as message then code, and code 103 maps to
        // LoadingError.NoFill.
        w.onAdLoadFailed(ad, AdError(103, "no fill"))
        assertEquals("no fill 103", cb.printed)
        assertEquals(LoadingError.NoFill, cb.loadError)
        // A show failure becomes an ErrorOnCallback carrying the message and code unchanged.
        w.onAdShowFailed(ad, AdError(7, "gone"))
        assertTrue(cb.showError is ShowError.NetworkShowError.ErrorOnCallback)
        assertEquals("gone 7", cb.showError.message + " " + cb.showError.code)
        w.onAdClicked(ad)
        w.onAdExpired(ad)
        w.onAdImpression(ad)
        // Click and expiry are each counted once; the impression call is only required not to
        // throw.
        assertEquals(listOf(1, 1), listOf(cb.clicks, cb.expired))
        // With size code 0, onAdLoaded throws NullPointerException.
        assertThrows(NullPointerException::class.java) { JsonWriter(0, 0, cb).onAdLoaded(ad) }
    }

    @Test
    fun pingsOrBuffersUrl() {
        val xw = Xw().apply { a = Iw(); c = ny(); e = Mx(); d = ly().apply { a = Ir() }; b = Xw.Owner().apply { b = "o" } }
        val w = JsonWriter(xw, 7)
        // While xw.a.i0 is false, zzb pings the URL directly.
        w.zzb("http://127.0.0.1/p")
        assertEquals(listOf("http://127.0.0.1/p"), xw.c.pinged)
        xw.a.i0 = true
        // Once xw.a.i0 is true, zzb records one Z3_2 event with the constructor's 7, the owner
        // string and the URL, and pings nothing more.
        w.zzb("u2")
        val e = xw.d.a.events.single() as Z3_2
        assertEquals(listOf<Any>(7, "o", "u2"), listOf(e.kind, e.b, e.url))
        assertEquals(1, xw.c.pinged.size)
        // zza logs the throwable under the Ads tag with this fixed message.
        w.zza(IOException("x"))
        assertTrue(ShadowLog.getLogsForTag("Ads").any {
            it.msg == "BufferingUrlPinger.attributionReportingManager" && it.throwable is IOException
        })
    }

    @Test
    fun sendsPayloadAndSetsSheetState() {
        val out = ByteArrayOutputStream()
        val mz = Mz(out)
        val w = JsonWriter(5, 0, W4_2(Z4_2(byteArrayOf(1, 2))))
        // then returns false for a task that carries an exception and writes nothing; for a task
        // without one it writes the wrapped bytes and sets code to the first constructor argument,
        // 5.
        assertFalse(w.then(Task(mz, Exception())))
        assertEquals(0, out.size())
        assertTrue(w.then(Task(mz, null)))
        assertArrayEquals(byteArrayOf(1, 2), out.toByteArray())
        assertEquals(5, mz.code)

        val sheet = BottomSheetBehavior<View>()
        // perform returns true and sets the sheet's L to the first constructor argument, 3.
        assertTrue(JsonWriter(3, 0, sheet).perform(View(RuntimeEnvironment.getApplication())))
        assertEquals(3, sheet.L)
    }

    @Test
    fun compressesBitmapAndSnapshotsRequest() {
        val bmp = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        // convert compresses to JPEG at quality 100 and recycles the source bitmap; the expected
        // bytes come from compressing a fresh blank 4x4 bitmap the same way.
        val res = JsonWriter(20, 0.toByte()).convert(BitmapResource(bmp), DecodeOptions())
        val bytes = res.get() as ByteArray
        val jpeg = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, it) }
        assertArrayEquals(jpeg.toByteArray(), bytes)
        assertTrue(bmp.isRecycled)

        // createSnapshot copies the source's params and sets retries to 2.
        val b = JsonWriter(RequestSource(mapOf("k" to 1))).createSnapshot()
        assertEquals(mapOf("k" to 1), b.params)
        assertEquals(2, b.config.retries)
    }

    @Test
    fun serializesObjectGraph() {
        val log = AndroidLogger()
        val w = JsonWriter(5, 19)
        // serializeValue turns Bean's instance fields into a map: lists and maps keep their
        // elements, the UUID becomes its string, the calendar a map with a year key, and the enum
        // its name.
        val m = w.serializeValue(log, Bean()) as Map<*, *>
        assertEquals(setOf("s", "i", "list", "map", "id", "cal", "color"), m.keys)
        assertEquals(listOf(1, "a"), m["list"])
        assertEquals(mapOf("k" to null), m["map"])
        assertEquals("00000000-0000-0000-0000-000000000001", m["id"])
        assertEquals(2020, (m["cal"] as Map<*, *>)["year"])
        assertEquals(listOf("x", 3, "RED"), listOf(m["s"], m["i"], m["color"]))
        assertNull(w.serializeValue(log, null))

        // On meeting a node it is already inside, serialization stores that node's toString() and
        // logs the cyclic-reference message.
        val loop = Node().apply { next = this }
        assertEquals(mapOf("next" to loop.toString()), w.serializeValue(log, loop))
        assertTrue(logged("Cyclic reference detected. Calling toString() on object."))
        val inner = Node()
        // With the first argument 1 instead of 5, the nested node is past the depth limit, so its
        // toString() is stored and the max-depth message is logged.
        assertEquals(mapOf("next" to inner.toString()), JsonWriter(1, 19).serializeValue(log, Node().apply { next = inner }))
        assertTrue(logged("Max depth exceeded. Calling toString() on object."))
    }

    @Test
    fun readsVarintsAndKeepsItems() {
        val v = JsonWriter(22, 0.toByte())
        // Kind 22 reads 1 from a single 0x81 byte and Long.MIN_VALUE from a zero byte; count is 1
        // after both calls.
        assertEquals(1L, v.readVarint(VarintReader(byteArrayOf(0x81.toByte()))))
        assertEquals(Long.MIN_VALUE, v.readVarint(VarintReader(byteArrayOf(0))))
        assertEquals(1, v.count)
        val e = JsonWriter(0, 0.toByte())
        val input = U_2(byteArrayOf(0x40, 2, 0x20, 0, 1))
        // Kind 0 reads two values, 2 then 1, from this five-byte input, and count ends at 5; a
        // lone zero byte again gives Long.MIN_VALUE.
        assertEquals(2L, e.readElementVarint(input))
        assertEquals(1L, e.readElementVarint(input))
        assertEquals(5, e.count)
        assertEquals(Long.MIN_VALUE, e.readElementVarint(U_2(byteArrayOf(0))))

        val k = JsonWriter(21, 0.toByte())
        // addIfRoom keeps at most 256 items, so the 257th call is dropped and slot 255 holds 255.
        repeat(257) { k.addIfRoom(it) }
        assertEquals(256, k.count)
        assertEquals(255, (k.data as Array<*>)[255])
    }

    @Test
    fun hashesText() {
        val text = arrayListOf("The quick brown fox jumps over the lazy dog", "short line")
        // The hash decodes to 20 bytes with first argument 10 and to 8 bytes with 2; other text
        // gives another hash and an empty list gives an empty string.
        val a = JsonWriter(10, 0).computeHashBase64(text)
        assertEquals(20, Base64.decode(a, Base64.URL_SAFE).size)
        assertNotEquals(a, JsonWriter(10, 0).computeHashBase64(arrayListOf("other words here")))
        assertEquals(8, Base64.decode(JsonWriter(2, 0).computeHashBase64(text), Base64.URL_SAFE).size)
        assertEquals("", JsonWriter(10, 0).computeHashBase64(arrayListOf()))
    }

    @Test
    fun encryptsBlockAndNamesBrands() {
        // Transforms a zeroed 8-byte block in place; two keys with the same words in reverse order
        // must give different output.
        fun enc(key: IntArray) = ByteArray(8).also { JsonWriter(5, 11, key).transformBlock(6, it) }
        assertFalse(enc(intArrayOf(1, 2, 3, 4)).contentEquals(enc(intArrayOf(4, 3, 2, 1))))
        // A one-word key is rejected at construction with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { JsonWriter(5, 11, intArrayOf(1)) }

        // The major and compatible brand ints print as four-letter codes, as the expected string
        // shows; a null compatible array prints as an empty list.
        assertEquals(
            "UnsupportedBrands{major=isom, compatible=[mp41, avc1]}",
            JsonWriter(0x69736f6d, 10, intArrayOf(0x6d703431, 0x61766331)).toString()
        )
        assertEquals("UnsupportedBrands{major=isom, compatible=[]}", JsonWriter(0x69736f6d, 10, null).toString())
        // The three-boolean construction keeps the default Object toString.
        assertTrue(JsonWriter(false, false, false).toString().startsWith("app.serialization.JsonWriter@"))
    }
}
