package app.tasks2

import android.content.ContextWrapper
import android.graphics.SurfaceTexture
import android.net.Uri
import android.preference.PreferenceManager
import android.view.Choreographer
import androidx.lifecycle.ProcessLifecycleOwner
import callback.SessionCallback
import com.appodeal.consent.ump.f_2
import com.google.android.gms.internal.ads.et
import com.sun.net.httpserver.HttpServer
import executor.ExecutorTaskRunner
import io.appmetrica.analytics.impl.*
import io.appmetrica.analytics.plugins.PluginErrorDetails
import io.bidmachine.Debugger
import io.bidmachine.NetworkRegistry
import io.bidmachine.SessionManager
import io.bidmachine.b0_2
import io.bidmachine.q0_2
import io.bidmachine.u0_2
import io.sentry.*
import io.sentry.android.core.*
import io.sentry.android.replay.util.*
import io.sentry.cache.QueueSupplier
import io.sentry.ndk.NativeScope
import jobs.JobLauncher
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.*
import playback.PlaybackController
import player.*
import result.Failures
import scheduling.RunScheduler
import session.MediaSession
import startup.*
import state.MutableState
import video.SurfaceState
import java.io.File
import java.net.InetSocketAddress
import java.util.Date
import java.util.concurrent.*
import java.util.zip.GZIPInputStream

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
    @get:Rule val tmp = TemporaryFolder()
    private val ctx = RuntimeEnvironment.getApplication()
    private val opts = SentryOptions()

    private fun run(t: Any?, op: Int, p: Any?) = DispatchRunnable(t, op, p).run()
    private fun log() = ShadowLog.getLogsForTag("Sentry").map { it.msg.lines().take(2).joinToString("|") }

    @Test fun op0ReportsEndEvenOnThrow() {
        var ran = false
        val ends = mutableListOf<Boolean>()
        val done = object : TaskCompletion { override fun onTaskFinished() { ends += ran } }
        run(done, 0, Runnable { ran = true })
        val e = assertThrows(RuntimeException::class.java) { run(done, 0, Runnable { throw RuntimeException("x") }) }
        assertEquals("x", e.message)
        assertEquals(listOf(true, true), ends)
    }

    @Test fun op1SwapsSurface() {
        val players = listOf(VideoPlayer(), VideoPlayer())
        val state = SurfaceState()
        players.forEach { p -> state.surfaceListeners += SurfaceListener().apply { player = p } }
        run(state, 1, SurfaceTexture(0))
        val old = state.surface
        val tex = SurfaceTexture(1)
        run(state, 1, tex)
        assertSame(tex, state.surfaceTexture)
        assertTrue(state.surface.isValid && !old.isValid)
        players.forEach { assertSame(state.surface, it.surface) }
    }

    @Test fun op2PublishesSession() {
        val old = MediaSession()
        val c = PlaybackController().apply { context = ctx; state = MutableState(); session = old }
        run(c, 2, "file:///sdcard/a.mp4")
        assertTrue(c.session.callback.controller === c && c.session.snapshot() == c.state.value)
        c.state = null
        run(c, 2, "x")
        val kept = c.session
        assertNotSame(old, kept)
        c.state = object : MutableState() { override fun update(value: Any?) = throw RuntimeException() }
        run(c, 2, "x")
        assertSame(kept, c.session)
        assertEquals("Unknown error", c.errors.single().message)
        assertTrue(Failures.captured.last() is RuntimeException)
    }

    @Test fun op3SetsUriAndPrepares() {
        val c = PlaybackController()
        run(c, 3, Uri.EMPTY)
        val uri = Uri.parse("file:///a.mp4")
        c.session = MediaSession().apply { callback = SessionCallback(c) }
        run(c, 3, uri)
        assertTrue(c.session.uri == uri && c.session.prepared && c.errors.isEmpty())
        val bad = Uri.parse("mailto:x")
        c.session = MediaSession().apply { callback = SessionCallback(c) }
        repeat(2) { run(c, 3, bad); c.session.released.set(true) }
        c.session.released.set(false); c.session.callback = null
        run(c, 3, bad)
        assertTrue(c.session.uri == null && c.errors.single().message == "No data source")
    }

    @Test fun handlersGetTargetAndPayload() {
        val ps = listOf(PluginErrorDetails(), V_2(), listOf("a", "b"), xg(), Exception(), ctx, opts.logger)
        val j0 = J0_2(); val kb = Kb(); val jd = jd(); val ng = ng(); val x = ps[3] as xg; val sm = SessionManager(); val a2 = A_2()
        listOf(j0, kb, jd, ng, x, sm, a2).forEachIndexed { i, t -> run(t, listOf(4, 5, 6, 7, 8, 10, 16)[i], ps[i]) }
        assertEquals(ps, listOf(j0.details, kb.report, jd.values, ng.value, x.error, sm.context, a2.logger))
        assertThrows(ClassCastException::class.java) { run(ng, 4, ps[0]) }
        val client = e0_2(); run(y1_2().apply { options.shutdownTimeoutMillis = 2500 }, 11, client)
        DispatchRunnable(SentryOptions().apply { flushTimeoutMillis = 15500 }).run()
        assertEquals(listOf(2500L, 15500L), listOf(client.shutdownTimeoutMillis, z1_2.a.flushTimeoutMillis))
        val holder = io.sentry.android.core.a_2().apply { j.set(true) }
        run(holder, 14, io.sentry.transport.f_2().apply { value = x })
        assertTrue(holder.i === x && !holder.j.get())
        run(null, 21, L2_2().apply { b = "trace-1"; c = "span-1" })
        assertArrayEquals(arrayOf("trace-1", "span-1"), NativeScope.trace)
        val dir = tmp.newFolder("r", "s").apply { resolve("1").writeText("x") }.parentFile
        val cap = io.sentry.android.replay.capture.g_2(); run(dir, 22, cap)
        assertFalse(dir.exists()); assertEquals(-1, cap.segmentId)
    }

    @Test fun op9InitialisesSdk() {
        val bm = io.bidmachine.V_2().apply { A.consentSource = f_2() }
        val consents = u0_2.runs
        run(bm, 9, ctx)
        assertEquals(q0_2.i.toSet(), bm.k.values.keys)
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("late", "v").apply()
        assertEquals("v", bm.k.values["late"])
        assertTrue(bm.n.started.get())
        assertEquals(listOf(1, consents + 1, 1, 1), listOf(bm.n.runs, u0_2.runs, NetworkRegistry.registered, bm.finished))
        listOf(Debugger.context, bm.q.context, NetworkRegistry.context).forEach { assertSame(ctx, it) }
        val prefs = b0_2.w(ctx)
        val first = bm.z
        assertTrue(first > 0 && first == prefs.getLong("first_app_launch_ms", 0))
        assertEquals("Init Kt", ShadowLog.getLogsForTag("BidMachine").single().msg)
        val l = JobLauncher.launched.single()
        assertTrue(l[0] === StartupScope.scope && (l[1] as StartupTask).kind == 2 && l[2] == 3)
        run(bm, 9, ctx)
        assertTrue(bm.n.runs == 1 && bm.z == first && bm.finished == 2)
        val runner = b0_2.q() as ExecutorTaskRunner
        runner.executor = Executor { throw RejectedExecutionException() }
        prefs.edit().clear().apply()
        val bm2 = io.bidmachine.V_2().apply { A.consentSource = f_2(); z = 123 }
        run(bm2, 9, ctx)
        runner.executor = Executor(Runnable::run)
        assertTrue(bm2.n.started.get() && bm2.z == 123L && !prefs.contains("first_app_launch_ms"))
        assertEquals(listOf(0, 1), listOf(bm2.n.runs, bm2.finished))
    }

    @Test fun op13SendsEnvelopeToLoopbackOnly() {
        val bodies = mutableListOf<String>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/stream") {
            bodies += GZIPInputStream(it.requestBody).reader().readText(); it.sendResponseHeaders(200, -1); it.close()
        }
        server.start()
        val env = et()
        opts.spotlightConnectionUrl = "http://127.0.0.1:${server.address.port}/stream"
        run(SpotlightIntegration().apply { b = opts; c = opts.logger }, 13, env)
        server.stop(0)
        assertEquals(listOf("\"$env\""), bodies)
        run(SpotlightIntegration().apply { c = opts.logger }, 13, env)
        io.sentry.util.f_2.a = true
        run(SpotlightIntegration().apply { b = SentryOptions(); c = opts.logger }, 13, env)
        io.sentry.util.f_2.a = false
        assertEquals("http://10.0.2.2:8969/stream", SpotlightIntegration.url)
        assertEquals(1, SpotlightIntegration.closed)
        val m = "An exception occurred while creating the connection to spotlight.|java."
        assertEquals(listOf("Envelope sent to spotlight: 200", m + "lang.IllegalArgumentException: SentryOptions are required to send envelopes.",
            m + "io.IOException: Refused non-loopback host 10.0.2.2"), log())
    }

    @Test fun op15AndOp17() {
        val anr = AnrIntegration()
        val o = SentryAndroidOptions()
        run(anr, 15, o)
        anr.c = true
        run(anr, 15, SentryAndroidOptions())
        assertTrue(anr.options === o && anr.starts == 1 && !anr.d.lock.isLocked)
        val obs = AppState.LifecycleObserver()
        val reg = ProcessLifecycleOwner.j.g
        reg.observers.addAll(listOf(obs, "other"))
        run(null, 17, null)
        assertEquals(2, reg.observers.size)
        run(null, 17, obs)
        assertEquals(listOf("other"), reg.observers)
    }

    @Test fun op18FillsStorageSizes() {
        val primary = ctx.getExternalFilesDir(null)!!
        ShadowStatFs.registerStats(primary, 1_000_000, 500_000, 250_000)
        val ext = tmp.newFolder("ext")
        ShadowStatFs.registerStats(ext, 2000, 0, 1000)
        var dir: File? = primary
        var dirs: Array<File>? = arrayOf(primary)
        val w = object : ContextWrapper(ctx) {
            override fun getExternalFilesDir(type: String?) = dir
            override fun getExternalFilesDirs(type: String?) = dirs
        }
        val devs = List(3) { io.sentry.protocol.f_2() }
        val h = H_2().apply { a = w; b = opts }
        run(h, 18, devs[0])
        dirs = arrayOf(primary, ext)
        run(h, 18, devs[1])
        dir = null; dirs = null
        run(h, 18, devs[2])
        val big = listOf(4_096_000_000L, 1_024_000_000L)
        assertEquals(listOf(big + listOf(null, null), big + listOf(8_192_000L, 4_096_000L), listOf(null, null, null, null)),
            devs.map { listOf(it.r, it.s, it.t, it.u) })
        assertEquals(listOf("Not possible to read getExternalFilesDirs"), log())
    }

    @Test fun op19FetchesChoreographer() {
        val n = io.sentry.android.core.internal.util.n_2()
        Thread { run(n, 19, opts.logger) }.apply { start(); join() }
        assertNull(n.k)
        run(n, 19, opts.logger)
        assertSame(Choreographer.getInstance(), n.k)
        assertEquals(listOf("Error retrieving Choreographer instance. Slow and frozen frames will not be reported." +
            "|java.lang.IllegalStateException: The current thread must have a looper!"), log())
    }

    @Test fun op20AddsNativeBreadcrumb() {
        val crumb = io.sentry.f_2().apply { j = SentryLevel.ERROR; e = "m"; h = "c"; f = "t"; timestamp = Date(0); g_3["k"] = "v" }
        val scope = io.sentry.android.ndk.b_2().apply { a = opts }
        val sent = arrayOf<String?>("error", "m", "c", "t", "1970-01-01T00:00:00.000Z", "{\"k\":\"v\"}")
        run(scope, 20, crumb)
        assertArrayEquals(sent, NativeScope.breadcrumb)
        sent[0] = null; sent[5] = null
        crumb.j = null; crumb.g_3.clear()
        run(scope, 20, crumb)
        assertArrayEquals(sent, NativeScope.breadcrumb)
        crumb.g_3 = hashMapOf<String, Any>("k" to "v"); NativeScope.breadcrumb = null
        run(scope, 20, crumb)
        assertArrayEquals(sent, NativeScope.breadcrumb)
        assertTrue(log().single().startsWith("Breadcrumb data is not serializable.|java.lang.ClassCast"))
    }

    @Test fun ops23And27And24LogFailures() {
        var n = 0
        val replay = d_2().apply { c = opts }
        val q = QueueSupplier().apply { file = File(tmp.root, "crumbs") }
        val cache = io.sentry.cache.f_2().apply { a = opts; b = q }
        DispatchRunnable(Runnable { n++ }, replay).run()
        run(cache, 27, Runnable { n++ })
        val crumb = io.sentry.f_2()
        run(cache, 24, crumb)
        assertEquals(2, n)
        assertEquals(listOf(crumb.toString()), q.file.readLines())
        assertTrue(log().isEmpty())
        val boom = Runnable { throw IllegalStateException("boom") }
        DispatchRunnable(e_2("capture", boom), replay).run()
        DispatchRunnable(boom, replay).run()
        run(cache, 27, boom)
        cache.b = QueueSupplier().apply { file = File(tmp.root, "no/crumbs") }
        run(cache, 24, crumb)
        val ex = "|java.lang.IllegalStateException: boom"
        assertEquals(listOf("Failed to execute task capture$ex", "Failed to execute task $ex", "Serialization task failed$ex",
            "Failed to add breadcrumb to file queue|java.nio.file.NoSuchFileException: ${tmp.root}/no/crumbs"), log())
    }

    @Test fun ops25To28WriteScopeCache() {
        opts.cacheDirPath = tmp.root.path
        val cache = io.sentry.cache.f_2().apply { a = opts }
        run(cache, 25, io.sentry.protocol.v_2("0123456789abcdef0123456789abcdef"))
        run(cache, 26, "tx-1")
        run(cache, 28, io.sentry.protocol.c_2().apply { put("os", "android") })
        val dir = File(tmp.root, ".scope-cache")
        assertEquals(listOf("0123456789abcdef0123456789abcdef", "tx-1", "{os=android}"),
            listOf("replay", "transaction", "contexts").map { File(dir, "$it.json").readText() })
        run(cache, 26, null)
        assertFalse(File(dir, "transaction.json").exists())
    }

    @Test fun elseClearsFlagBeforePass() {
        val s = RunScheduler().apply { scheduled.set(true) }
        val seen = mutableListOf<Boolean>()
        run(s, 29, Runnable { seen += s.scheduled.getAndSet(true) })
        run(s, -1, null)
        assertEquals(listOf(false, false), seen + s.scheduled.get())
    }
}
