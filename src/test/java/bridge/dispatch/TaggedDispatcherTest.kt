/*
 * Tests for the separate entry points of TaggedDispatcher, each built as (first, tag, second). The
 * tag picks which pairing of the two held objects a call acts on. In each case the test checks how
 * the two held values end up in callbacks, log lines, files, trace headers, returned strings or
 * fields of the objects passed in. Some helpers rebuild the dispatcher on every call, while others
 * share a mutable object such as scope or entry across calls. In those cases later assertions
 * depend on what earlier calls left behind.
 */
package bridge.dispatch

import android.app.Activity
import com.appodeal.consent.ConsentForm
import com.appodeal.consent.ConsentManager
import com.appodeal.consent.OnConsentFormDismissedListener
import com.explorestack.protobuf.MessageOrBuilder
import com.yandex.div.core.expression.local.ExpressionsRuntimeProvider
import com.yandex.div.core.view2.BindingContext
import com.yandex.div.core.view2.divs.tabs.DivTabsBinder
import com.yandex.div.core.view2.errors.ErrorCollector
import io.sentry.H2_2
import io.sentry.SentryOptions
import io.sentry.Z
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.internal.gestures.f_2 as Tracer
import io.sentry.protocol.v_2
import java.io.File
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class TaggedDispatcherTest {
    @get:Rule val tmp = TemporaryFolder()

    @Test
    fun accept() {
        val calls = mutableListOf<Any?>()
        val period = Z4.E_2()
        val data = Z4.A_2(0, null, 0)
        // The callback gets the int held by B2.i, then its period, then the dispatcher's second
        // argument, in that order.
        TaggedDispatcher(B2.i(3, null, 0, period), 5, data).accept(Z4.K_2 { w, pid, d -> calls.addAll(listOf(w, pid, d)) })
        assertEquals(listOf(3, period, data), calls)

        val dir = tmp.root
        // Clears the shadow log, writes a marker with timestamp e to the given cache path and
        // returns every message logged under the Sentry tag, joined by "|".
        fun anr(path: String?): String {
            ShadowLog.clear()
            val o = SentryAndroidOptions().apply { cacheDirPath = path }
            TaggedDispatcher(io.sentry.android.core.cache.a_2(o), 0, o).accept(io.sentry.android.core.w_2().apply { e = 1700000000000L })
            return ShadowLog.getLogsForTag("Sentry").joinToString("|") { it.msg }
        }
        assertEquals("Writing last reported ANR marker with timestamp 1700000000000", anr(dir.path))
        assertEquals("1700000000000", File(dir, "last_anr_report").readText())
        // A null cache path ends the log with a skip message instead of a write.
        assertTrue(anr(null).endsWith("|Cache dir path is null, the ANR marker will not be written"))
        // A missing subdirectory makes the write fail and log an error, and the directory is not
        // created.
        assertTrue(anr(dir.path + "/none").contains("|Error writing the ANR marker to the disk\n"))
        assertFalse(File(dir, "none").exists())
    }

    @Test
    fun loadAndTracing() {
        val iv = O4.i()
        val fmt = G4.q_2()
        // The kind passed to A_2 decides which slot of iv is filled: 1 fills q with A_2's third
        // argument, the period and fmt, 3 fills r, and 2 fills p.
        fun load(kind: Int, period: Any?) = TaggedDispatcher(O4.a_2("w", period), 0, Z4.A_2(kind, fmt, 2)).invoke(iv)
        load(1, "p1")
        assertEquals(listOf(2, "p1", fmt), listOf(iv.q.c, iv.q.b, iv.q.d))
        load(3, "p1")
        assertSame(fmt, iv.r.d)
        // Kind 0 with a null period and kind 5 leave p empty, which the later kind-2 call then
        // fills.
        load(0, null)
        load(5, "p1")
        assertNull(iv.p)
        load(2, "p1")
        assertSame(fmt, iv.p.d)

        val entry = io.sentry.c_2().apply { c = 1 }
        val scope = Z().apply { context = J4.b_2().apply { c = v_2("abc") }; replayId = v_2("r1") }
        val options = SentryOptions().apply { dsn = "https://key@h/1"; release = "1.0"; environment = "prod" }
        // Builds a fresh dispatcher over the shared scope and options and fills the trace entry
        // held in g.
        fun fill(e: io.sentry.c_2) = TaggedDispatcher(scope, 0, options).f(J4.b_2().apply { g = e })
        fill(entry)
        val keys = listOf("trace_id", "public_key", "release", "environment", "replay_id", "transaction", "sampled")
        // Keys come out in a fixed order, and transaction and sampled are present even though
        // their values are null.
        assertEquals(keys.map { "sentry-$it" }, entry.a.keys.toList())
        assertEquals(listOf("abc", "key", "1.0", "prod", "r1", null, null), entry.a.values.toList())
        // Filling also clears c on the entry, which was set to 1 before.
        assertFalse(entry.e)
        assertNull(entry.c)
        // After the first fill, a changed release does not replace the value already stored on the
        // entry.
        options.release = "2.0"
        fill(entry)
        assertEquals("1.0", entry.a["sentry-release"])
        val fresh = io.sentry.c_2()
        // With v_2.c as the replay id, the replay key is left out entirely rather than stored.
        scope.replayId = v_2.c
        fill(fresh)
        assertFalse("sentry-replay_id" in fresh.a)
    }

    @Test
    fun completion() {
        val deferred = CompletableDeferred<String>()
        val task = s.h()
        // g returns the second constructor argument at once and completes the task only when the
        // deferred completes, passing on its result.
        assertEquals("x", TaggedDispatcher(deferred, 0, "x").g(task))
        assertFalse(task.done)
        deferred.complete("r")
        assertTrue(task.done)
        assertEquals("r", task.result)
    }

    @Test
    fun messages() {
        // Each tag formats its two arguments into a different message.
        fun get(tag: Int, a: Any?, b: Any?) = TaggedDispatcher(a, tag, b).get()
        assertEquals("Downgrade detected: A -> B", get(0, S6.a_2("A"), S6.a_2("B")))
        assertEquals("reserveGAMAd (networkAdUnitId - u1, m)", get(3, io.bidmachine.NetworkAdUnit("u1"), W3.m_2("m")))
        assertEquals("(w) onWaterfallRequestFail - r", get(6, b4.C_2().apply { d = "w" }, "r"))
        val held = io.bidmachine.k_2()
        assertEquals("processClosed (p) - $held", get(12, io.bidmachine.i().apply { l = "p" }, held))
        // The toString output is embedded unchanged after the bracketed tag.
        val msg = object : MessageOrBuilder {
            override fun toString() = "{\"a\":1}"
        }
        assertEquals("[t] {\"a\":1}", get(16, "t", msg))
        assertEquals("n (e) - Header bidding collect fail - t", get(99, m4.e_2().apply { d = "n"; e = "e" }, T6.a_2("t")))
    }

    @Test
    fun components() {
        val factory = Z4.FormatFactory()
        val fmt = G4.q_2()
        val renderer = Z4.r_2().apply { c = factory }
        // While fmt is not among the factory's supported formats, h yields a single Z4.q_2
        // wrapping fmt.
        assertSame(fmt, (TaggedDispatcher(renderer, 0, fmt).h().single() as Z4.q_2).a)
        factory.supported += fmt
        // Once fmt is supported, h yields an E5.i built from factory.u(fmt) with a null b.
        val built = TaggedDispatcher(renderer, 0, fmt).h().single() as E5.i
        assertEquals(factory.u(fmt), built.a)
        assertNull(built.b)

        val id = v_2.c
        assertEquals("0".repeat(32), TaggedDispatcher(id, 0, "0000-0000").j())
        // Dashes are dropped from the second argument.
        assertEquals("abcd", TaggedDispatcher(id, 0, "ab-cd").j())

        // Wraps a value in a reader and reads it back; strings, doubles and booleans return as
        // they are, while a list fails with ClassCastException.
        fun read(v: Any?) = TaggedDispatcher(b5.c_2(), 0, io.sentry.B0_2().apply { c = io.sentry.vendor.gson.stream.a_2(v) }).k()
        assertEquals("s", read("s"))
        assertEquals(1.5, read(1.5))
        assertEquals(true, read(true))
        assertThrows(ClassCastException::class.java) { read(listOf(1)) }
    }

    @Test
    fun scopeAndCallbacks() {
        val t = H2_2()
        val scope = Z()
        val tracer = Tracer().apply { f = t }
        // For each tag, a non-matching first object leaves the transaction in place and the
        // matching one clears it; for tag 0 the match is a tracer whose f is t.
        for ((tag, first) in listOf(18 to t, 19 to t, 0 to tracer)) {
            scope.transaction = t
            TaggedDispatcher(if (tag == 0) Tracer() else H2_2(), tag, scope).i(t)
            assertSame(t, scope.transaction)
            TaggedDispatcher(first, tag, scope).i(t)
            assertNull(scope.transaction)
        }

        TaggedDispatcher(tracer, 0, t).l(scope)
        // l installs an A0.j_2 on the scope that captures the tracer, the scope, t and 8.
        val cb = scope.callback as A0.j_2
        assertEquals(listOf(tracer, scope, t, 8), listOf(cb.a, cb.b, cb.c, cb.d))

        val provider = ExpressionsRuntimeProvider().apply { values["v"] = 5 }
        // m looks up the name in the provider's values.
        assertEquals(5, TaggedDispatcher(provider, 0, ErrorCollector()).m("v"))

        val binder = DivTabsBinder()
        val ctx = BindingContext()
        TaggedDispatcher(binder, 0, ctx).o()
        // o passes the binding context to the binder exactly once.
        assertEquals(listOf(ctx), binder.scrolls)

        val activity = Activity()
        val listener = object : OnConsentFormDismissedListener {}
        val form = ConsentForm()
        TaggedDispatcher(activity, 0, listener).onConsentFormLoadSuccess(form)
        assertEquals(listOf(activity, listener, form), ConsentManager.shown.toList())
        // A null form is still forwarded, as a null third entry.
        TaggedDispatcher(activity, 0, listener).onConsentFormLoadSuccess(null)
        assertNull(ConsentManager.shown[2])
    }
}
