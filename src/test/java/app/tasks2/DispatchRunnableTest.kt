package app.tasks2

import android.content.ContextWrapper
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.Looper
import android.preference.PreferenceManager
import android.util.Log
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
import io.sentry.android.core.internal.util.n_2
import io.sentry.android.replay.capture.g_2
import io.sentry.android.replay.util.d_2
import io.sentry.android.replay.util.e_2
import io.sentry.cache.QueueSupplier
import io.sentry.ndk.NativeScope
import io.sentry.protocol.c_2
import jobs.JobLauncher
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowStatFs
import playback.PlaybackController
import player.SurfaceListener
import player.VideoPlayer
import result.Failures
import scheduling.RunScheduler
import session.MediaSession
import startup.StartupScope
import startup.StartupTask
import state.MutableState
import video.SurfaceState
import java.io.File
import java.net.InetSocketAddress
import java.util.Date
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.zip.GZIPInputStream

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
    @get:Rule val tmp = TemporaryFolder()
    private val ctx = RuntimeEnvironment.getApplication()
    private val opts = SentryOptions()

    private fun run(t: Any?, op: Int, p: Any?) = DispatchRunnable(t, op, p).run()
    private fun log() = ShadowLog.getLogsForTag("Sentry").map { it.msg }

    @Test fun op0ReportsEndEvenOnThrow() {
        var ran = false
        val ends = mutableListOf<Boolean>()
        val done = object : TaskCompletion { override fun onTaskFinished() { ends += ran } }
        run(done, 0, Runnable { ran = true })
        assertEquals(listOf(true), ends)
        val e = assertThrows(RuntimeException::class.java) { run(done, 0, Runnable { throw RuntimeException("x") }) }
        assertEquals("x", e.message)
        assertEquals(2, ends.size)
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
        val s = c.session
        assertNotSame(old, s)
        assertSame(c, s.callback.controller)
        assertEquals(s.snapshot(), c.state.value)
        c.state = null
        run(c, 2, "x")
        assertNotSame(s, c.session)
        val kept = c.session
        c.state = object : MutableState() { override fun update(value: Any?) = throw RuntimeException() }
        run(c, 2, "x")
        assertSame(kept, c.session)
        assertEquals("Unknown error", c.errors.single().message)
        assertTrue(Failures.captured.last() is RuntimeException)
    }

    @Test fun op3SetsUriAndPrepares() {
        val c = PlaybackController()
        run(c, 3, Uri.EMPTY)
        val s = MediaSession().apply { callback = SessionCallback(c) }
        c.session = s
        val uri = Uri.parse("file:///a.mp4")
        run(c, 3, uri)
        assertEquals(uri, s.uri)
        assertTrue(s.prepared && c.errors.isEmpty())
        val bad = Uri.parse("mailto:x")
        c.session = MediaSession().apply { callback = SessionCallback(c) }
        run(c, 3, bad)
        assertNull(c.session.uri)
        assertEquals("No data source", c.errors.single().message)
        c.session.released.set(true)
        run(c, 3, bad)
        c.session = MediaSession()
        run(c, 3, bad)
        assertEquals(1, c.errors.size)
    }

    @Test fun handlersGetTargetAndPayload() {
        val d = PluginErrorDetails(); val j0 = J0_2(); run(j0, 4, d); assertSame(d, j0.details)
        val v = V_2(); val kb = Kb(); run(kb, 5, v); assertSame(v, kb.report)
        val l = listOf("a", "b"); val jd = jd(); run(jd, 6, l); assertSame(l, jd.values)
        val x = xg(); val ng = ng(); run(ng, 7, x); assertSame(x, ng.value)
        val e = Exception(); run(x, 8, e); assertSame(e, x.error)
        val sm = SessionManager(); run(sm, 10, ctx); assertSame(ctx, sm.context)
        val lg = AndroidLogger(); val a2 = A_2(); run(a2, 16, lg); assertSame(lg, a2.logger)
        assertThrows(ClassCastException::class.java) { run(ng, 4, d) }
        val hub = y1_2().apply { options.shutdownTimeoutMillis = 2500 }
        val client = e0_2(); run(hub, 11, client); assertEquals(2500L, client.shutdownTimeoutMillis)
        DispatchRunnable(SentryOptions().apply { flushTimeoutMillis = 15500 }).run()
        assertEquals(15500L, z1_2.a.flushTimeoutMillis)
        val holder = io.sentry.android.core.a_2().apply { j.set(true) }
        run(holder, 14, io.sentry.transport.f_2().apply { value = x })
        assertSame(x, holder.i); assertFalse(holder.j.get())
        run(null, 21, L2_2().apply { b = "trace-1"; c = "span-1" })
        assertArrayEquals(arrayOf("trace-1", "span-1"), NativeScope.trace)
        val dir = tmp.newFolder("replay"); File(dir, "s").mkdir(); File(dir, "s/1").writeText("x")
        val cap = g_2(); run(dir, 22, cap)
        assertFalse(dir.exists()); assertEquals(-1, cap.segmentId)
    }

    @Test fun op9InitialisesSdk() {
        val bm = io.bidmachine.V_2().apply { A.consentSource = f_2() }
        val consents = u0_2.runs
        run(bm, 9, ctx)
        assertSame(ctx, Debugger.context)
        assertEquals(q0_2.i.toSet(), bm.k.values.keys)
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("late", "v").apply()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("v", bm.k.values["late"])
        assertTrue(bm.n.started.get()); assertEquals(1, bm.n.runs)
        assertEquals(consents + 1, u0_2.runs); assertTrue(bm.A.tasks.isEmpty())
        val prefs = b0_2.w(ctx)
        val first = bm.z
        assertTrue(first > 0); assertEquals(first, prefs.getLong("first_app_launch_ms", 0))
        assertSame(ctx, bm.q.context); assertSame(ctx, NetworkRegistry.context); assertEquals(1, NetworkRegistry.registered)
        assertEquals(1, bm.finished)
        assertTrue(ShadowLog.getLogsForTag("BidMachine").any { it.type == Log.DEBUG && it.msg == "Init Kt" })
        val l = JobLauncher.launched.single()
        assertSame(StartupScope.scope, l[0]); assertEquals(2, (l[1] as StartupTask).kind); assertEquals(3, l[2])
        run(bm, 9, ctx)
        assertEquals(1, bm.n.runs); assertEquals(first, bm.z); assertEquals(2, bm.finished)
        val runner = b0_2.q() as ExecutorTaskRunner
        runner.executor = Executor { throw RejectedExecutionException() }
        prefs.edit().clear().apply()
        val bm2 = io.bidmachine.V_2().apply { A.consentSource = f_2(); z = 123 }
        run(bm2, 9, ctx)
        runner.executor = Executor(Runnable::run)
        assertTrue(bm2.n.started.get()); assertEquals(0, bm2.n.runs)
        assertEquals(123L, bm2.z); assertEquals(1, bm2.finished); assertFalse(prefs.contains("first_app_launch_ms"))
    }

    @Test fun op13SendsEnvelopeToLoopbackOnly() {
        val bodies = mutableListOf<String>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/stream") { x ->
            bodies += GZIPInputStream(x.requestBody).reader().readText(); x.sendResponseHeaders(200, -1); x.close()
        }
        server.start()
        val env = et()
        try {
            opts.spotlightConnectionUrl = "http://127.0.0.1:${server.address.port}/stream"
            run(SpotlightIntegration().apply { b = opts; c = AndroidLogger() }, 13, env)
        } finally {
            server.stop(0)
        }
        assertEquals(listOf(JSONObject.quote(env.toString())), bodies)
        assertEquals(listOf("Envelope sent to spotlight: 200"), log())
        assertEquals(1, SpotlightIntegration.closed)
        ShadowLog.clear()
        run(SpotlightIntegration().apply { c = AndroidLogger() }, 13, env)
        assertTrue(log().single().startsWith("An exception occurred while creating the connection to spotlight.\n" +
            "java.lang.IllegalArgumentException: SentryOptions are required to send envelopes."))
        io.sentry.util.f_2.a = true
        run(SpotlightIntegration().apply { b = SentryOptions(); c = AndroidLogger() }, 13, env)
        io.sentry.util.f_2.a = false
        assertEquals("http://10.0.2.2:8969/stream", SpotlightIntegration.url)
        assertEquals(1, SpotlightIntegration.closed)
    }

    @Test fun op15AndOp17() {
        val anr = AnrIntegration()
        run(anr, 15, SentryAndroidOptions())
        assertNotNull(anr.options); assertFalse(anr.d.lock.isLocked)
        anr.c = true
        run(anr, 15, SentryAndroidOptions())
        assertEquals(1, anr.starts); assertFalse(anr.d.lock.isLocked)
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
        run(H_2().apply { a = w; b = opts }, 18, devs[0])
        dirs = arrayOf(primary, ext)
        run(H_2().apply { a = w; b = opts }, 18, devs[1])
        dir = null; dirs = null
        run(H_2().apply { a = w; b = opts }, 18, devs[2])
        val sizes = devs.map { listOf(it.r, it.s, it.t, it.u) }
        assertEquals(listOf(listOf(4_096_000_000L, 1_024_000_000L, null, null),
            listOf(4_096_000_000L, 1_024_000_000L, 8_192_000L, 4_096_000L), listOf(null, null, null, null)), sizes)
        assertEquals(listOf("Not possible to read getExternalFilesDirs"), log())
    }

    @Test fun op19FetchesChoreographer() {
        val n = n_2()
        val t = Thread { run(n, 19, AndroidLogger()) }
        t.start(); t.join()
        assertNull(n.k)
        assertTrue(log().single().startsWith("Error retrieving Choreographer instance. Slow and frozen frames will not be reported.\n" +
            "java.lang.IllegalStateException"))
        run(n, 19, AndroidLogger())
        assertSame(Choreographer.getInstance(), n.k)
    }

    @Test fun op20AddsNativeBreadcrumb() {
        val crumb = io.sentry.f_2().apply { j = SentryLevel.ERROR; e = "m"; h = "c"; f = "t"; timestamp = Date(0); g_3["k"] = "v" }
        val scope = io.sentry.android.ndk.b_2().apply { a = opts }
        val time = "1970-01-01T00:00:00.000Z"
        run(scope, 20, crumb)
        assertArrayEquals(arrayOf("error", "m", "c", "t", time, "{\"k\":\"v\"}"), NativeScope.breadcrumb)
        crumb.j = null; crumb.g_3.clear()
        run(scope, 20, crumb)
        assertArrayEquals(arrayOf(null, "m", "c", "t", time, null), NativeScope.breadcrumb)
        assertTrue(log().isEmpty())
        crumb.g_3 = hashMapOf<String, Any>("k" to "v"); NativeScope.breadcrumb = null
        run(scope, 20, crumb)
        assertArrayEquals(arrayOf(null, "m", "c", "t", time, null), NativeScope.breadcrumb)
        assertTrue(log().single().startsWith("Breadcrumb data is not serializable.\njava.lang.ClassCastException"))
    }

    @Test fun ops23And27LogFailures() {
        var n = 0
        val replay = d_2().apply { c = opts }
        val cache = io.sentry.cache.f_2().apply { a = opts }
        DispatchRunnable(Runnable { n++ }, replay).run()
        run(cache, 27, Runnable { n++ })
        assertEquals(2, n); assertTrue(log().isEmpty())
        val boom = Runnable { throw IllegalStateException("boom") }
        DispatchRunnable(e_2("capture", boom), replay).run()
        DispatchRunnable(boom, replay).run()
        run(cache, 27, boom)
        assertEquals(listOf("Failed to execute task capture", "Failed to execute task ", "Serialization task failed"),
            log().map { it.substringBefore("\njava.lang.IllegalStateException: boom") })
    }

    @Test fun op24QueuesBreadcrumb() {
        val q = QueueSupplier().apply { file = File(tmp.root, "crumbs") }
        val crumb = io.sentry.f_2()
        run(io.sentry.cache.f_2().apply { a = opts; b = q }, 24, crumb)
        assertEquals(listOf(crumb.toString()), q.file.readLines())
        val bad = QueueSupplier().apply { file = File(tmp.root, "no/crumbs") }
        run(io.sentry.cache.f_2().apply { a = opts; b = bad }, 24, crumb)
        assertTrue(log().single().startsWith("Failed to add breadcrumb to file queue\njava.nio.file.NoSuchFileException"))
    }

    @Test fun ops25To28WriteScopeCache() {
        opts.cacheDirPath = tmp.root.path
        val cache = io.sentry.cache.f_2().apply { a = opts }
        val id = io.sentry.protocol.v_2("0123456789abcdef0123456789abcdef")
        run(cache, 25, id)
        run(cache, 26, "tx-1")
        run(cache, 28, c_2().apply { put("os", "android") })
        val dir = File(tmp.root, ".scope-cache")
        assertEquals(listOf(id.toString(), "tx-1", "{os=android}"),
            listOf("replay", "transaction", "contexts").map { File(dir, "$it.json").readText() })
        run(cache, 26, null)
        assertFalse(File(dir, "transaction.json").exists())
    }

    @Test fun elseClearsFlagBeforePass() {
        val s = RunScheduler().apply { scheduled.set(true) }
        val seen = mutableListOf<Boolean>()
        run(s, 29, Runnable { seen += s.scheduled.get(); s.scheduled.set(true) })
        assertEquals(listOf(false), seen)
        run(s, -1, null)
        assertFalse(s.scheduled.get())
    }
}
