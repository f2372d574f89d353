/*
 * Robolectric tests for DispatchRunnable, built from a target, an op number and a parameter, which
 * on run performs that op on the target. Each test runs one or a few ops and checks target fields,
 * files under a temporary folder, or log lines under the Sentry tag, which log() trims to two
 * lines a message. Other constructors take only options, or a runnable plus a second object. Some
 * failures are expected in the log, others to reach the caller, as each test asserts.
 */
package app.tasks2

import android.content.ContextWrapper
import android.graphics.SurfaceTexture
import android.net.Uri
import android.preference.PreferenceManager
import android.view.Choreographer
import androidx.lifecycle.ProcessLifecycleOwner
import callback.SessionCallback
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
import io.sentry.android.replay.util.d_2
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
import java.util.concurrent.*
import java.util.zip.GZIPInputStream

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
    /**
     * Fresh temporary folder per test, used for cache files, queue files and a replay directory.
     */
    @get:Rule val tmp = TemporaryFolder()
    private val ctx = RuntimeEnvironment.getApplication()
    private val opts = SentryOptions()

    private fun run(t: Any?, op: Int, p: Any?) = DispatchRunnable(t, op, p).run()
    /**
     * Joins the first two lines of each message with |, here the text and the first line of the
     * exception.
     */
    private fun log() = ShadowLog.getLogsForTag("Sentry").map { it.msg.lines().take(2).joinToString("|") }

    @Test fun op0Task() {
        var ran = false
        val ends = mutableListOf<Boolean>()
        val done = object : TaskCompletion { override fun onTaskFinished() { ends += ran } }
        // Op 0 runs the runnable, then notifies the completion; a throwing runnable still
        // notifies, and its exception reaches the caller unchanged.
        run(done, 0, Runnable { ran = true })
        val x = RuntimeException()
        assertSame(x, assertThrows(Exception::class.java) { run(done, 0, Runnable { throw x }) })
        assertEquals(listOf(true, true), ends)
    }

    @Test fun op1Surface() {
        val state = SurfaceState()
        repeat(2) { state.surfaceListeners += SurfaceListener().apply { player = VideoPlayer() } }
        // Op 1 makes a surface from the texture and gives it to every listener's player.
        run(state, 1, SurfaceTexture(0))
        val old = state.surface
        assertTrue(state.surfaceListeners.all { it.player.surface === old })
        val tex = SurfaceTexture(1)
        // A new texture replaces the surface and releases the old one.
        run(state, 1, tex)
        assertTrue(state.surfaceTexture === tex && state.surface.isValid && !old.isValid)
        assertEquals(List(2) { state.surface }, state.surfaceListeners.map { it.player.surface })
    }

    @Test fun op2Session() {
        val old = MediaSession()
        val c = PlaybackController().apply { context = ctx; state = MutableState(); session = old }
        // Op 2 builds a new session wired to the controller, holding the state's value and the uri
        // string.
        run(c, 2, "a.mp4")
        assertTrue(c.session.callback.controller === c && c.session.snapshot() == c.state.value && "${c.session.uri}" == "a.mp4")
        c.state = null
        run(c, 2, "x")
        val kept = c.session
        c.state = object : MutableState() { override fun update(value: Any?) = throw RuntimeException() }
        run(c, 2, "x")
        // With state null a new session is still made; when the state update throws, the session
        // stays, the exception is captured and Unknown error is recorded.
        assertTrue(kept !== old && kept === c.session && Failures.captured.last() is RuntimeException)
        assertEquals("Unknown error", c.errors.single().message)
    }

    @Test fun op3Prepare() {
        val c = PlaybackController()
        // Op 3 with an empty uri on a fresh controller is only required not to throw.
        run(c, 3, Uri.EMPTY)
        val uri = Uri.parse("file:///a.mp4")
        c.session = MediaSession().apply { callback = SessionCallback(c) }
        run(c, 3, uri)
        assertTrue(c.session.uri == uri && c.session.prepared && c.errors.isEmpty())
        c.session = object : MediaSession() { override fun setDataSource(u: Uri) = throw RuntimeException() }
        c.session.callback = SessionCallback(c)
        // Two failing prepares, each followed by marking the session released, add no error; one
        // more run with released false and no callback leaves no uri and exactly one No data
        // source error.
        repeat(2) { run(c, 3, uri); c.session.released.set(true) }
        c.session.released.set(false); c.session.callback = null
        run(c, 3, uri)
        assertTrue(c.session.uri == null && c.errors.single().message == "No data source")
    }

    @Test fun handOvers() {
        val ps = listOf(PluginErrorDetails(), V_2(), listOf("a", "b"), xg(), Exception(), ctx, opts.logger)
        val j0 = J0_2(); val kb = Kb(); val jd = jd(); val ng = ng(); val x = ps[3] as xg; val sm = SessionManager(); val a2 = A_2()
        // Ops 4 to 8, 10 and 16 each store their parameter in one field of their target, checked
        // pairwise below.
        listOf(j0, kb, jd, ng, x, sm, a2).forEachIndexed { i, t -> run(t, listOf(4, 5, 6, 7, 8, 10, 16)[i], ps[i]) }
        assertEquals(ps, listOf(j0.details, kb.report, jd.values, ng.value, x.error, sm.context, a2.logger))
        // Op 11 copies the options' shutdown timeout onto the client; the options-only constructor
        // sets the flush timeout seen in z1_2.a.
        val client = e0_2(); run(y1_2().apply { options.shutdownTimeoutMillis = 2500 }, 11, client)
        DispatchRunnable(SentryOptions().apply { flushTimeoutMillis = 15500 }).run()
        assertEquals(listOf(2500L, 15500L), listOf(client.shutdownTimeoutMillis, z1_2.a.flushTimeoutMillis))
        val holder = io.sentry.android.core.a_2().apply { j.set(true) }
        run(holder, 14, io.sentry.transport.f_2().apply { value = x })
        run(null, 21, L2_2().apply { b = "t1"; c = "s1" })
        val dir = tmp.newFolder("r", "s").apply { resolve("1").writeText("x") }.parentFile
        val cap = io.sentry.android.replay.capture.g_2()
        run(dir, 22, cap)
        // After op 14 holder.i is x and j is false; op 22 deletes the replay directory with its
        // file and sets segmentId to -1.
        assertTrue(holder.i === x && !holder.j.get() && !dir.exists() && cap.segmentId == -1)
        // Op 21 with no target passes its two strings to NativeScope.trace in order.
        assertArrayEquals(arrayOf("t1", "s1"), NativeScope.trace)
    }

    @Test fun op9Init() {
        // These static counters outlive one test, so they are reset first.
        JobLauncher.launched.clear(); u0_2.runs = 0; NetworkRegistry.registered = 0
        val bm = io.bidmachine.V_2()
        run(bm, 9, ctx)
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("late", "v").apply()
        // Every q0_2.i key is held as null, and a preference written after init also reaches
        // k.values.
        assertEquals(q0_2.i.associateWith { null } + ("late" to "v"), bm.k.values)
        assertEquals(List(3) { ctx } + List(4) { 1 }, listOf(Debugger.context, bm.q.context, NetworkRegistry.context,
            bm.n.runs, u0_2.runs, NetworkRegistry.registered, bm.finished))
        val prefs = b0_2.w(ctx)
        val first = prefs.getLong("first_app_launch_ms", 0)
        assertEquals("Init Kt", ShadowLog.getLogsForTag("BidMachine").single().msg)
        val l = JobLauncher.launched.single()
        // The first launch time is saved and copied to z, and one job is launched on the startup
        // scope with a kind-2 task and 3.
        assertTrue(first > 0 && bm.z == first && l[0] === StartupScope.scope && (l[1] as StartupTask).kind == 2 && l[2] == 3)
        run(bm, 9, ctx)
        // A second run starts nothing new: runs stays 1, z is unchanged and only finished grows to
        // 2.
        assertTrue(bm.n.started.get() && bm.n.runs == 1 && bm.z == first && bm.finished == 2)
        val r = b0_2.q() as ExecutorTaskRunner
        // With an executor that rejects every task, a new instance keeps z 123, runs nothing and
        // writes no preference, yet finishes once.
        r.executor = Executor { throw RejectedExecutionException() }
        prefs.edit().clear().apply()
        val bm2 = io.bidmachine.V_2().apply { z = 123 }
        run(bm2, 9, ctx)
        // Puts back an executor that runs tasks on the caller for the shared runner.
        r.executor = Executor(Runnable::run)
        assertTrue(bm2.n.started.get() && bm2.n.runs == 0 && bm2.z == 123L && bm2.finished == 1 && prefs.all.isEmpty())
    }

    @Test fun op13Spotlight() {
        val bodies = mutableListOf<String>()
        // Local HTTP server on a free port; the handler gunzips the body op 13 posts.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply { start() }
        server.createContext("/stream") {
            bodies += GZIPInputStream(it.requestBody).reader().readText(); it.sendResponseHeaders(200, -1); it.close()
        }
        val env = et()
        opts.spotlightConnectionUrl = "http://127.0.0.1:${server.address.port}/stream"
        run(SpotlightIntegration().apply { b = opts; c = opts.logger }, 13, env)
        server.stop(0)
        // The body is the envelope's string form in quotes, and a 200 reply is logged.
        assertEquals(listOf("\"$env\""), bodies)
        // Without options, op 13 logs the IllegalArgumentException instead of throwing.
        run(SpotlightIntegration().apply { c = opts.logger }, 13, env)
        assertEquals(listOf("Envelope sent to spotlight: 200", "An exception occurred while creating the connection to spotlight.|" +
            "java.lang.IllegalArgumentException: SentryOptions are required to send envelopes."), log())
    }

    @Test fun op15And17() {
        val anr = AnrIntegration()
        val o = SentryAndroidOptions()
        run(anr, 15, o); anr.c = true; run(anr, 15, SentryAndroidOptions())
        // Op 15 keeps the first options; once c is set, a later call leaves them and the lock ends
        // unlocked.
        assertTrue(anr.options === o && !anr.d.lock.isLocked)
        val obs = AppState.LifecycleObserver()
        val reg = ProcessLifecycleOwner.j.g.observers.apply { clear() }
        reg.addAll(listOf(obs, "other"))
        // Op 17 removes the given observer from the process lifecycle registry; null removes
        // nothing.
        run(null, 17, null)
        assertEquals(2, reg.size)
        run(null, 17, obs)
        assertEquals(listOf("other"), reg)
    }

    @Test fun op18Storage() {
        val primary = ctx.getExternalFilesDir(null)!!
        // Robolectric's StatFs block size is 4096, so 1,000,000 blocks give 4,096,000,000 bytes
        // total and 250,000 available blocks give 1,024,000,000.
        ShadowStatFs.registerStats(primary, 1_000_000, 500_000, 250_000)
        val ext = tmp.newFolder("ext")
        ShadowStatFs.registerStats(ext, 2000, 0, 1000)
        var dir: File? = primary
        var dirs: Array<File>? = arrayOf(primary)
        val h = H_2().apply { b = opts; a = object : ContextWrapper(ctx) {
            override fun getExternalFilesDir(type: String?) = dir
            override fun getExternalFilesDirs(type: String?) = dirs
        } }
        val devs = List(3) { io.sentry.protocol.f_2() }
        run(h, 18, devs[0])
        dirs = arrayOf(primary, ext)
        // With a second dir, op 18 also fills the last two fields from it: 2000 blocks give
        // 8,192,000 and 1000 available give 4,096,000.
        run(h, 18, devs[1])
        dir = null; dirs = null
        // With both lookups null all four fields stay null and one read failure is logged.
        run(h, 18, devs[2])
        val big = "4096000000, 1024000000"
        assertEquals("[[$big, null, null], [$big, 8192000, 4096000], [null, null, null, null]]", "${devs.map { listOf(it.r, it.s, it.t, it.u) }}")
        assertEquals(listOf("Not possible to read getExternalFilesDirs"), log())
    }

    @Test fun op19Choreographer() {
        val n = io.sentry.android.core.internal.util.n_2()
        // Op 19 off the main thread gets no Choreographer and logs the error; on the test's main
        // thread it stores the instance.
        Thread { run(n, 19, opts.logger) }.apply { start(); join() }
        assertNull(n.k)
        run(n, 19, opts.logger)
        assertSame(Choreographer.getInstance(), n.k)
        assertTrue(log().single().startsWith("Error retrieving Choreographer instance. Slow and frozen frames will not be reported." +
            "|java.lang.IllegalStateException"))
    }

    @Test fun op20Breadcrumb() {
        val crumb = io.sentry.f_2().apply { j = SentryLevel.ERROR; e = "m"; h = "c"; f = "t"; timestamp.time = 0; g_3["k"] = "v" }
        val scope = io.sentry.android.ndk.b_2().apply { a = opts }
        val got = listOf({}, { crumb.j = null; crumb.g_3.clear() }, { crumb.g_3 = hashMapOf<String, Any>("k" to "v") }).map {
            it(); NativeScope.breadcrumb = null; run(scope, 20, crumb); NativeScope.breadcrumb.joinToString()
        }
        val t = "m, c, t, 1970-01-01T00:00:00.000Z"
        // Op 20 sends level, message, category, type, timestamp and data to the native scope; null
        // level and empty data give null, and a HashMap data map fails a cast that is logged, also
        // giving null.
        assertEquals(listOf("error, $t, {\"k\":\"v\"}", "null, $t, null", "null, $t, null"), got)
        assertTrue(log().single().startsWith("Breadcrumb data is not serializable.|java.lang.ClassCast"))
    }

    @Test fun ops23And24And27() {
        var n = 0
        val replay = d_2().apply { c = opts }
        val q = QueueSupplier().apply { file = tmp.newFile() }
        val cache = io.sentry.cache.f_2().apply { a = opts; b = q }
        // The runnable-plus-replay constructor and op 27 each run their runnable once; op 24
        // appends each breadcrumb as one JSON line to the queue file.
        DispatchRunnable(Runnable { n++ }, replay).run()
        run(cache, 27, Runnable { n++ })
        repeat(2) { run(cache, 24, io.sentry.f_2().apply { e = "m$it"; h = "c$it"; g_3["k"] = it }) }
        assertTrue(n == 2 && log().isEmpty() && List(2) { "m${it}c$it{\"k\":$it}" } ==
            q.file.readLines().map { org.json.JSONObject(it).run { "${get("message")}${get("category")}${get("data")}" } })
        val boom = Runnable { throw Error("boom") }
        // Errors thrown by these tasks are logged, with the task name when one is given, and do
        // not reach the test.
        DispatchRunnable(e_2("capture", boom), replay).run()
        DispatchRunnable(boom, replay).run()
        run(cache, 27, boom)
        // A queue file in a missing directory makes op 24 log a NoSuchFileException.
        cache.b = QueueSupplier().apply { file = File(tmp.root, "no/c") }
        run(cache, 24, io.sentry.f_2())
        val ex = "|java.lang.Error: boom"
        assertEquals(listOf("Failed to execute task capture$ex", "Failed to execute task $ex", "Serialization task failed$ex",
            "Failed to add breadcrumb to file queue|java.nio.file.NoSuchFileException: ${tmp.root}/no/c"), log())
    }

    @Test fun ops25To28ScopeCache() {
        opts.cacheDirPath = tmp.root.path
        val cache = io.sentry.cache.f_2().apply { a = opts }
        run(cache, 25, io.sentry.protocol.v_2("r-1"))
        run(cache, 26, "tx-1")
        run(cache, 28, io.sentry.protocol.c_2().apply { put("os", "android") })
        val dir = tmp.root.resolve(".scope-cache")
        // Ops 25, 26 and 28 write the replay id, transaction name and contexts to files under
        // .scope-cache in cacheDirPath.
        assertEquals(listOf("r-1", "tx-1", "{os=android}"),
            listOf("replay", "transaction", "contexts").map { dir.resolve("$it.json").readText() })
        // Op 26 with null deletes transaction.json.
        run(cache, 26, null)
        assertFalse(dir.resolve("transaction.json").exists())
    }

    @Test fun elsePass() {
        val s = RunScheduler().apply { scheduled.set(true) }
        val seen = mutableListOf<Boolean>()
        // Op 29 clears scheduled before running the runnable, which reads false and sets it true
        // again.
        run(s, 29, Runnable { seen += s.scheduled.getAndSet(true) })
        run(s, -1, null)
        // After op -1 scheduled is false again, and its null parameter is not run.
        assertEquals(listOf(false, false), seen + s.scheduled.get())
    }
}
