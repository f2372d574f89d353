package io.bidmachine

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.appodeal.ads.adapters.yandex.a_2
import com.appodeal.consent.ump.f_2
import com.google.android.gms.internal.ads.Sr
import com.google.android.material.textfield.*
import com.sun.net.httpserver.HttpServer
import core.*
import dispatch.Dispatcher
import io.sentry.SentryOptions
import io.sentry.cache.EnvelopeCache
import io.sentry.logger.b_2
import layout.LayoutWaiter
import loader.*
import mraid.*
import mraid.MraidViewState.*
import mraidutil.*
import mraidview.*
import mraidwidget.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import recycler.FastScroller
import room.*
import timerview.*
import java.io.File
import java.lang.ref.WeakReference
import java.net.InetSocketAddress
import java.nio.file.Files
import java.time.Duration
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class TaggedRunnableTest {
    private val act by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    private fun run(type: Int, target: Any) = TaggedRunnable(type, target).run()

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    class ShownView(c: Context) : View(c) {
        var shown = true
        val posts = mutableListOf<Long>()
        override fun isShown() = shown
        override fun postDelayed(action: Runnable, delay: Long) = posts.add(delay)
    }

    @Test
    fun destroyHeldObject() {
        var n = 0
        val k = k_2().apply { u = Destroyable { n++ } }
        run(0, k)
        assertEquals(1, n)
        assertNull(k.u)
        k.u = Destroyable { error("x") }
        run(0, k)
        run(0, k)
        assertNull(k.u)
        assertEquals("x", ShadowLog.getLogsForTag("Logger").single().throwable.message)
    }

    @Test
    fun startInitLoading() {
        val events = mutableListOf<Any?>()
        val tasks = mutableListOf<Runnable>()
        TaskExecutor.executor = Executor { tasks += it }
        val i = t0_2().apply { c = EventTracker { t, p -> events.add(listOf(t, p)) } }
        TaggedRunnable(i).run()
        TaggedRunnable(1, WeakReference<t0_2>(null)).run()
        assertEquals(listOf(listOf(TrackEventType.InitLoading, null)), events)
        assertSame(i, (tasks.single() as s0_2).instance)
    }

    @Test
    fun movePreviousSession() {
        val dir = Files.createTempDirectory("s").toFile()
        File(dir, "session.json").writeText("S")
        val cache = EnvelopeCache()
        val o = SentryOptions().apply { cacheDirPath = dir.path; envelopeDiskCache = cache }
        run(2, o)
        assertFalse(File(dir, "session.json").exists())
        assertEquals("S", File(dir, "previous_session.json").readText())
        assertEquals(0, cache.previousSessionLatch.count)
        o.cacheDirPath = null
        run(2, o)
        assertEquals("Cache dir is not set, not moving the previous session.", ShadowLog.getLogsForTag("Sentry").single().msg)
    }

    @Test
    fun flushQueue() {
        val calls = mutableListOf<Any>()
        val p = object : b_2() {
            override fun b() = super.b().also { calls += "b" }
            override fun c(flag: Boolean) = super.c(flag).also { calls += flag }
        }
        repeat(250) { p.c.add(it) }
        run(3, p)
        run(3, p)
        assertEquals(listOf("b", "b", false, "b"), calls)
        assertTrue(p.c.isEmpty())
        val q = object : b_2() { override fun c(flag: Boolean) = error("boom") }
        repeat(150) { q.c.add(it) }
        assertThrows(IllegalStateException::class.java) { run(3, q) }
        assertFalse(b_2.f.lock.isLocked)
    }

    @Test
    fun deliverResult() {
        val got = mutableListOf<Any?>()
        val r = NetworkRequest().apply {
            callback = object : RequestCallback {
                override fun onSuccess(result: Any?) { got += "ok" to result }
                override fun onFail(error: Any?) { got += "fail" to error }
            }
            currentState = RequestState.Success; requestResult = 1; errorResult = 2
        }
        run(4, r)
        r.currentState = RequestState.Fail
        run(4, r)
        r.isCanceled = true
        run(4, r)
        r.callback = null
        run(4, r)
        assertEquals(listOf("ok" to 1, "fail" to 2), got)
    }

    @Test
    fun fadeOutScroller() {
        val a = ValueAnimator.ofFloat(0f, 1f).apply { end() }
        val s = FastScroller().apply { animationState = 2; showHideAnimator = a }
        run(5, s)
        assertEquals(3, s.animationState)
        assertEquals(1f, a.animatedValue)
        idle(500)
        assertEquals(0f, a.animatedValue)
        s.animationState = 0
        run(5, s)
        assertEquals(0, s.animationState)
    }

    @Test
    fun oneCallJobs() {
        var n = 0
        run(6, object : StaggeredGridLayoutManager() { override fun checkForGaps() = (++n > 0) })
        val vc = object : ViewabilityChecker() { override fun check() { n += if (scheduled) 1 else 9 } }
        val vm = object : ViewabilityMonitor() { override fun check() { n += if (scheduled) 1 else 9 } }
        vc.scheduled = true
        vm.scheduled = true
        run(12, vc)
        run(22, vm)
        assertFalse(vc.scheduled || vm.scheduled)
        TaggedRunnable(Loader(), f_2().apply { c = m0_2 { n++ } }).run()
        run(15, TextInputLayout().apply { d = EndCompoundLayout().apply { h = View(act).apply { setOnClickListener { n++ } } } })
        assertEquals(5, n)
        val d = Dispatcher().apply { pendingValue = "X" }
        run(14, d)
        assertEquals(listOf("X"), d.dispatched)
    }

    @Test
    fun loadMraidSource() {
        val v = MraidView(act).apply { source = "<html>" }
        val sr = Sr().apply { d = ContentHolder().apply { content = v } }
        run(7, sr)
        assertEquals("<html>", v.loadedSource)
        assertSame(v, (v.loadCallback as a_2).target)
        val av = MraidAdView().apply { source = "<html>" }
        val t = LoadTask().apply { holder = ContentHolder().apply { content = av } }
        run(16, t)
        assertEquals("<html>", av.loadedSource)
        v.loadedSource = null
        v.destroyed.set(true)
        av.loadedSource = null
        av.source = ""
        run(7, sr)
        run(16, t)
        assertNull(v.loadedSource ?: av.loadedSource)
    }

    @Test
    fun presenterCloseStep() {
        val v = MraidView(act)
        val web = View(act)
        v.mainController.webView = web
        v.addView(View(act))
        v.mraidViewState = RESIZED
        val p = MraidPresenter().apply { mraidView = v }
        run(8, p)
        assertSame(web, v.getChildAt(0))
        assertEquals(1, v.childCount)
        run(8, p)
        assertEquals(HIDDEN, v.mraidViewState)
        var hidden = 0
        p.listener = MraidListener { hidden++ }
        v.mraidViewState = DEFAULT
        run(8, p)
        assertEquals(HIDDEN, v.mraidViewState)
        assertEquals(1, hidden)
        val c = FrameLayout(act).apply { addView(View(act)) }
        FrameLayout(act).addView(c)
        p.expandedContainer = c
        p.originalOrientation = 1
        v.mraidViewState = EXPANDED
        run(8, p)
        assertEquals(0, c.childCount)
        assertNull(c.parent ?: p.expandedContainer ?: p.originalOrientation)
        assertEquals(1, act.requestedOrientation)
        assertEquals(DEFAULT, v.mraidViewState)
    }

    @Test
    fun refreshInvalidationTracker() {
        val db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE room_table_modification_log(table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)")
        db.execSQL("INSERT INTO room_table_modification_log VALUES (1,1),(2,0),(3,1)")
        fun invalid() = DatabaseUtils.longForQuery(db, "SELECT count(*) FROM room_table_modification_log WHERE invalidated = 1", null)
        val t = InvalidationTracker(RoomDatabase(db))
        assertEquals(setOf(1, 3), TaggedRunnable(9, t).queryInvalidatedTables())
        assertEquals(0, invalid())
        assertEquals(setOf<Int>(), TaggedRunnable(9, t).queryInvalidatedTables())
        db.execSQL("UPDATE room_table_modification_log SET invalidated = 1")
        run(9, t)
        assertEquals(3, invalid())
        t.pendingRefresh.set(true)
        t.database.writeAheadLogging = true
        run(9, t)
        assertFalse(t.pendingRefresh.get())
        assertEquals(0, invalid())
        db.execSQL("UPDATE room_table_modification_log SET invalidated = 1")
        t.pendingRefresh.set(true)
        t.observerMap[1] = ObserverWrapper()
        assertThrows(NullPointerException::class.java) { run(9, t) }
        assertEquals(0, invalid())
        assertEquals(0, t.database.readWriteLock.readLockCount)
    }

    @Test
    fun fadeOutView() {
        var ends = 0
        val l = object : AnimatorListenerAdapter() { override fun onAnimationEnd(a: Animator) { ends++ } }
        val root = FrameLayout(act)
        act.setContentView(root)
        val c = FadeOutController().apply { shown = true; view = View(act); content = 1; fadeListener = l }
        val h = FadeOutHelper().apply { shown = true; view = View(act); content = 1; fadeListener = l }
        val h2 = FadeOutHelper().apply { shown = true; view = View(act); fadeListener = l }
        listOf(c.view, h.view, h2.view).forEach { root.addView(it) }
        run(10, c)
        run(20, h)
        run(20, h2)
        assertFalse(c.shown || h.shown || h2.shown)
        idle(400)
        assertEquals(0f, c.view.alpha + h.view.alpha)
        assertEquals(1f, h2.view.alpha)
        assertEquals(2, ends)
    }

    @Test
    fun closeCountdownTick() {
        val cc = mutableListOf<Any>()
        val ctl = object : CloseControl {
            override fun setProgress(p: Float, e: Int, t: Int) { cc.add(listOf(p, e, t)) }
            override fun onCountdownFinished() { cc += "fin" }
        }
        val v = MraidView(act)
        val p = MraidPresenter().apply { mraidView = v; closeControl = ctl; autoCloseEnabled = true; closeTime = 5f }
        val sv = ShownView(act)
        val timer = ProgressTimer().apply { duration = 5000; elapsed = 2496; view = sv; listener = TimerListener().apply { presenter = p } }
        run(11, timer)
        assertEquals(2512, timer.elapsed)
        assertEquals(listOf(listOf(50.24f, 2, 5)), cc)
        assertEquals(listOf(16L), sv.posts)
        timer.elapsed = 4990
        run(11, timer)
        assertEquals("fin", cc.last())
        assertTrue(v.closed.get())
        val av = MraidAdView()
        timer.listener = AdTimerListener().apply { presenter = AdPresenter().apply { adView = av; autoCloseEnabled = true; closeTime = 5f } }
        timer.elapsed = 2496
        run(21, timer)
        assertEquals(2512, timer.elapsed)
        sv.shown = false
        run(21, timer)
        assertEquals(2512, timer.elapsed)
        assertEquals(listOf(16L, 16L, 16L), sv.posts)
        timer.elapsed = 5000
        run(21, timer)
        assertTrue(av.destroyed.get())
        assertEquals(3, cc.size)
    }

    @Test
    fun bridgeReady() {
        val v = MraidAdView().apply {
            placementType = "inline"; supportFlags = 5; position = Rect(0, 0, 320, 50); script = "var a=1;"
            bridge.metrics.screenSize = Rect(0, 0, 1080, 1920)
        }
        run(17, v)
        v.supportFlags = 0
        run(17, v)
        val once = listOf("mraid.setPlacementType('inline');", "mraid.setSupports(5);", "mraid.setScreenSize(1080,1920);",
            "mraid.setCurrentPosition(0,0,320,50);", "var a=1;", "mraid.fireReadyEvent();")
        assertEquals(once + once.minus("mraid.setSupports(5);"), v.bridge.evaluated)
    }

    @Test
    fun readyWhenLaidOut() {
        var n = 0
        val a = View(act).apply { layout(0, 0, 10, 0) }
        val b = View(act)
        val w = LayoutWaiter().apply { views = arrayOf(a, b); remaining = 2; onReady = Runnable { n++ } }
        run(18, w)
        assertEquals(0, n)
        b.viewTreeObserver.dispatchOnPreDraw()
        assertEquals(1, n)
        assertNull(w.onReady)
        w.views = arrayOf(a)
        w.remaining = 1
        w.onReady = Runnable { n++ }
        run(18, w)
        w.remaining = 1
        run(18, w)
        assertEquals(2, n)
        assertEquals(0, w.remaining)
    }

    @Test
    fun pingUrl() {
        val heads = mutableListOf<String>()
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        s.createContext("/") { heads += it.requestMethod + " " + it.requestHeaders.getFirst("Connection"); it.sendResponseHeaders(200, -1); it.close() }
        s.start()
        val url = "http://127.0.0.1:${s.address.port}/p"
        try { run(19, url) } finally { s.stop(0) }
        assertEquals(listOf("GET close"), heads)
        assertEquals("Response code: 200, for URL: $url", ShadowLog.getLogsForTag("MraidLog").last().msg)
        run(19, "not a url")
        val e = "java.net.MalformedURLException: no protocol: not a url"
        assertEquals("not a url: no protocol: not a url: $e", ShadowLog.getLogsForTag("Utils").single().msg)
    }

    @Test
    fun countdownViewTick() {
        val calls = mutableListOf<Any>()
        val v = object : CountdownView(act) {
            override fun isShown() = true
            override fun postDelayed(action: Runnable, delay: Long) = calls.add(delay)
        }
        v.indicator = CountdownIndicator { p, s -> calls.add(listOf(p, s)) }
        v.listener = CountdownListener { calls += "done" }
        v.timer.apply { duration = 3000; elapsed = 1200; closeDelay = 1f }
        run(23, v)
        assertEquals(1250L, v.timer.elapsed)
        assertEquals(listOf(listOf(41, 2), 50L), calls)
        v.timer.elapsed = 2950
        run(23, v)
        assertTrue(v.finished)
        assertEquals(listOf(listOf(41, 2), 50L, listOf(100, 0), "done"), calls)
        v.indicator = null
        v.timer.elapsed = 0
        run(23, v)
        assertEquals(0L, v.timer.elapsed)
        assertEquals(4, calls.size)
    }
}
