/*
 * Tests TaggedRunnable, a Runnable whose integer type picks which job runs against the target
 * object. Most cases go through run(type, target), and a few use constructors that take objects
 * instead of a type. Each test builds small fakes whose overridden hooks record into a list, runs
 * the job one or more times, and then checks changed state, log lines under specific tags, and
 * outside effects. The outside effects include file moves, HTTP requests, SQL rows and animations.
 * Repeating a job or running it with a missing piece is expected to do nothing more. The activity
 * is built lazily, so only view-based tests set it up, and the main looper is idled to advance
 * animations.
 */
package io.bidmachine

import android.animation.*
import android.app.Activity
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
import io.sentry.logger.BatchProcessor
import layout.LayoutWaiter
import loader.*
import mraid.*
import mraid.MraidViewState.*
import mraidutil.*
import mraidview.*
import mraidwidget.*
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowLog
import recycler.FastScroller
import room.*
import timerview.*
import java.io.File
import java.lang.ref.WeakReference
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class TaggedRunnableTest {
    @get:Rule val tmp = org.junit.rules.TemporaryFolder()
    private val act by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    private fun run(type: Int, target: Any) = TaggedRunnable(type, target).run()

    @Test
    fun destroyHeld() {
        var n = 0
        // The first run destroys once; the second, with a throwing Destroyable, logs the error
        // under Logger and clears u; the third finds u null and does nothing.
        val k = k_2().apply { u = Destroyable { n++ } }
        run(0, k); k.u = Destroyable { error("x") }
        run(0, k); run(0, k)
        assertEquals(listOf(1, null), listOf(n, k.u))
        assertEquals("x", ShadowLog.getLogsForTag("Logger").single().throwable.message)
    }

    @Test
    fun startInitLoading() {
        val got = mutableListOf<Any?>()
        val e = TaskExecutor.executor
        // Tasks are collected instead of run, and the original executor is put back right after
        // the runs.
        TaskExecutor.executor = Executor { got += it }
        val i = SdkInstance()
        TaggedRunnable(i).run()
        // An empty weak reference adds neither a task nor a tracker call.
        run(1, WeakReference<SdkInstance>(null))
        TaskExecutor.executor = e
        assertEquals(listOf(i, listOf(TrackEventType.InitLoading, null)), got.map { (it as InitLoadingTask).instance } + (i.eventTracker as DefaultEventTracker).started)
    }

    @Test
    fun movePreviousSession() {
        val f = File(tmp.root, "session.json").apply { writeText("S") }
        val cache = EnvelopeCache()
        val o = SentryOptions().apply { cacheDirPath = tmp.root.path; envelopeDiskCache = cache }
        // Moves session.json to previous_session.json and counts the cache's latch down to 0.
        run(2, o)
        assertFalse(f.exists())
        assertEquals("S", File(tmp.root, "previous_session.json").readText())
        assertEquals(0, cache.previousSessionLatch.count)
        // A disk cache that is not an EnvelopeCache, disabled tracking and a null cache dir each
        // leave the file in place; only the last two log a reason, and the split keeps each
        // message's first clause.
        f.writeText("T"); o.envelopeDiskCache = 1; run(2, o)
        o.isEnableAutoSessionTracking = false; run(2, o)
        o.cacheDirPath = null; run(2, o)
        assertTrue(f.exists())
        assertEquals(listOf("Session tracking is disabled", "Cache dir is not set"), ShadowLog.getLogsForTag("Sentry").map { it.msg.split(",")[0] })
    }

    @Test
    fun flushQueue() {
        val got = mutableListOf<Any>()
        val p = object : BatchProcessor() {
            override fun flushBatch() = super.flushBatch().also { got += "b" }
            override fun flush(flag: Boolean) = super.flush(flag).also { got += flag }
        }
        // Two runs over 250 queued items give three flushBatch calls and one flush(false), and
        // leave the queue empty.
        p.queue.addAll(1..250)
        run(3, p); run(3, p)
        assertEquals(listOf("b", "b", false, "b", 0), got + p.queue.size)
        val q = object : BatchProcessor() { override fun flush(flag: Boolean) = error("") }
        q.queue.addAll(1..150)
        // When flush throws, the exception escapes but flushLock is still released.
        assertThrows(IllegalStateException::class.java) { run(3, q) }
        assertFalse(BatchProcessor.flushLock.lock.isLocked)
    }

    @Test
    fun deliverResult() {
        val got = mutableListOf<Any?>()
        // Success delivers requestResult, Fail delivers errorResult, and a cancelled request
        // delivers nothing.
        val r = NetworkRequest().apply {
            callback = object : RequestCallback {
                override fun onSuccess(result: Any?) { got += result }
                override fun onFail(error: Any?) { got += "fail $error" }
            }
            currentState = RequestState.Success; requestResult = 1; errorResult = 2
        }
        run(4, r)
        r.currentState = RequestState.Fail; run(4, r)
        r.isCanceled = true; run(4, r)
        assertEquals(listOf(1, "fail 2"), got)
    }

    @Test
    fun fadeOut() {
        // The animator starts at its end value of 1, so the fade-out job must restart it toward 0.
        val a = ValueAnimator.ofFloat(0f, 1f).apply { end() }
        val s = FastScroller().apply { animationState = 2; showHideAnimator = a }
        var ends = 0
        val l = object : AnimatorListenerAdapter() { override fun onAnimationEnd(a: Animator) { ends++ } }
        val c = FadeOutController().apply { shown = true; view = View(act); content = 1; fadeListener = l }
        val h = FadeOutHelper().apply { shown = true; view = View(act); content = 1; fadeListener = l }
        val h2 = FadeOutHelper().apply { shown = true; view = View(act); fadeListener = l }
        act.setContentView(FrameLayout(act).apply { listOf(c.view, h.view, h2.view).forEach(::addView) })
        // Type 5 moves the scroller from state 2 to 3 and starts a 500 ms fade; types 10 and 20
        // mark their views hidden.
        run(5, s); run(10, c); run(20, h); run(20, h2)
        assertEquals(listOf(3, 1f, 500L), listOf(s.animationState, a.animatedValue, a.duration))
        assertFalse(c.shown || h.shown || h2.shown)
        // After 500 ms, the two views with content fade to alpha 0 and call the listener once
        // each; h2, which has no content, keeps alpha 1.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(listOf(0f, 0f, 0f, 1f, 2), listOf(a.animatedValue, c.view.alpha, h.view.alpha, h2.view.alpha, ends))
        // From state 0, type 5 leaves the scroller unchanged.
        s.animationState = 0; run(5, s)
        assertEquals(0, s.animationState)
    }

    @Test
    fun oneCallJobs() {
        val n = mutableListOf<Int>()
        run(6, object : StaggeredGridLayoutManager() { override fun checkForGaps() = n.add(6) })
        // Types 12 and 22 call check and also clear scheduled.
        val vc = object : ViewabilityChecker() { override fun check() { n += 12 } }.apply { scheduled = true }
        val vm = object : ViewabilityMonitor() { override fun check() { n += 22 } }.apply { scheduled = true }
        run(12, vc); run(22, vm)
        assertFalse(vc.scheduled || vm.scheduled)
        // This constructor pairs a Loader with a consent wrapper and calls its callback.
        TaggedRunnable(Loader(), f_2().apply { c = ConsentCallback { n += 13 } }).run()
        // Type 15 clicks the end icon view.
        run(15, TextInputLayout().apply { endLayout = EndCompoundLayout().apply { endIconView = View(act).apply { setOnClickListener { n += 15 } } } })
        assertEquals(listOf(6, 12, 22, 13, 15), n)
        val d = Dispatcher().apply { pendingValue = "X" }; run(14, d)
        assertEquals(listOf("X"), d.dispatched)
    }

    @Test
    fun loadMraid() {
        val v = MraidView(act).apply { source = "<p>" }
        val sr = Sr().apply { holder = ContentHolder().apply { content = v } }
        val av = MraidAdView().apply { source = "<p>" }
        val t = LoadTask().apply { holder = ContentHolder().apply { content = av } }
        // Type 7 loads the source into MraidView and sets an a_2 load callback aimed at it; type
        // 16 loads into the ad view.
        run(7, sr); run(16, t)
        assertEquals(listOf("<p>", "<p>", v), listOf(v.loadedSource, av.loadedSource, (v.loadCallback as a_2).target))
        // A destroyed view or an empty source makes the load job do nothing.
        v.loadedSource = null; v.destroyed.set(true); run(7, sr)
        av.loadedSource = null; av.source = ""; run(16, t)
        assertNull(v.loadedSource ?: av.loadedSource)
    }

    @Test
    fun presenterClose() {
        val web = View(act)
        val v = MraidView(act).apply { addView(View(act)); mraidViewState = RESIZED; mainController.webView = web }
        val p = MraidPresenter().apply { mraidView = v }
        // From RESIZED, the job removes the extra child, keeps the web view and returns to
        // DEFAULT.
        run(8, p)
        assertEquals(listOf(web, 1, DEFAULT), listOf(v.getChildAt(0), v.childCount, v.mraidViewState))
        var hidden = 0
        p.listener = MraidListener { hidden++ }
        // From DEFAULT, the view becomes HIDDEN and the listener runs once; with no listener the
        // view is still hidden.
        run(8, p); p.listener = null; v.mraidViewState = DEFAULT; run(8, p)
        assertEquals(listOf(HIDDEN, 1), listOf(v.mraidViewState, hidden))
        // The container has both a child and a parent, so the expanded close must detach and empty
        // it, clear the presenter's fields, restore orientation 1 and return to DEFAULT.
        val c = FrameLayout(act).apply { addView(View(act)); FrameLayout(act).addView(this) }
        p.expandedContainer = c; p.originalOrientation = 1
        v.mraidViewState = EXPANDED; run(8, p)
        assertNull(c.parent ?: c.getChildAt(0) ?: p.expandedContainer ?: p.originalOrientation)
        assertEquals(listOf(1, DEFAULT), listOf(act.requestedOrientation, v.mraidViewState))
    }

    @Test
    fun invalidationTracker() {
        // An in-memory database holds the modification log the tracker reads; rows 1 and 3 start
        // invalidated.
        val db = SQLiteDatabase.create(null)
        val table = "room_table_modification_log"
        db.execSQL("CREATE TABLE $table(table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)")
        db.execSQL("INSERT INTO $table VALUES (1,1),(2,0),(3,1)")
        fun invalid() = DatabaseUtils.queryNumEntries(db, table, "invalidated = 1")
        val t = InvalidationTracker(RoomDatabase(db))
        val r = TaggedRunnable(9, t)
        // The query returns the flagged ids and resets them, so a second call returns an empty
        // set.
        assertEquals(setOf(1, 3), r.queryInvalidatedTables())
        assertEquals(setOf<Int>(), r.queryInvalidatedTables())
        // Without a pending refresh, run leaves the flags alone; with one pending, an open
        // transaction still holds them at 3.
        db.execSQL("UPDATE $table SET invalidated = 1"); r.run()
        db.beginTransaction(); t.pendingRefresh.set(true); r.run(); assertEquals(3, invalid()); db.endTransaction()
        // In write-ahead mode, a pending refresh clears all flags and the pending flag.
        t.pendingRefresh.set(true); t.database.writeAheadLogging = true; r.run()
        assertEquals(listOf(false, 0L), listOf(t.pendingRefresh.get(), invalid()))
        db.execSQL("UPDATE $table SET invalidated = 1")
        t.pendingRefresh.set(true); t.database.writeAheadLogging = false; t.observerMap[1] = ObserverWrapper()
        // A registered ObserverWrapper makes run throw, yet the flags are already reset and no
        // read lock is left held.
        assertThrows(NullPointerException::class.java, r::run)
        assertEquals(0, invalid() + t.database.readWriteLock.readLockCount)
        // With the log table dropped, the failure is logged once under ROOM instead of thrown.
        db.execSQL("DROP TABLE $table"); t.pendingRefresh.set(true); r.run()
        assertEquals(1, ShadowLog.getLogsForTag("ROOM").size)
    }

    @Test
    fun closeCountdown() {
        val cc = mutableListOf<Any>()
        // Delays passed to postDelayed are recorded rather than scheduled.
        val sv = object : View(act) {
            var shown = true
            override fun isShown() = shown
            override fun postDelayed(action: Runnable, delay: Long) = cc.add(delay)
        }
        val p = object : MraidPresenter() { override fun close() = super.close().also { cc += "close" } }.apply {
            mraidView = MraidView(act); autoCloseEnabled = true; closeTime = 5f
        }
        val a = AdPresenter().apply { adView = MraidAdView(); autoCloseEnabled = true; closeTime = 5f }
        // With duration 5000 and elapsed 2496, one 16 ms tick gives 2512, which is 50.24% of 5000,
        // 2 whole seconds out of 5.
        val t = ProgressTimer().apply { duration = 5000; elapsed = 2496; view = sv; listener = TimerListener().apply { presenter = p } }
        fun s(c: Any?) { cc += (c as DefaultCloseControl).run { "${t.elapsed} $percent $elapsedSeconds $totalSeconds $finished" } }
        run(11, t); s(p.closeControl)
        // From 4990, the tick reaches 5000, so the presenter closes, the control shows 100%
        // finished and nothing is rescheduled.
        t.elapsed = 4990; run(11, t); s(p.closeControl)
        // With no close control, the tick still reschedules 16 ms.
        p.closeControl = null; run(11, t)
        t.listener = AdTimerListener().apply { presenter = a }
        t.elapsed = 2496; run(21, t)
        // While the view is not shown, the tick neither advances elapsed nor reschedules.
        sv.shown = false; run(21, t); s(a.closeControl)
        sv.shown = true; t.elapsed = 4990; run(21, t); s(a.closeControl)
        // With no close control and elapsed already at the end, the run posts nothing and marks
        // the ad view destroyed again.
        a.closeControl = null; a.adView.destroyed.set(false); run(21, t)
        val f = "5000 100.0 5 5 true"
        assertEquals("[16, 2512 50.24 2 5 false, close, $f, 16, 16, 2512 50.24 2 5 false, $f] true", "$cc ${a.adView.destroyed}")
    }

    @Test
    fun bridgeReady() {
        val v = MraidAdView().apply {
            placementType = "inline"; supportFlags = 5; position = Rect(0, 0, 320, 50); script = "var a=1;"
            bridge.metrics.screenSize = Rect(0, 0, 1080, 1920)
        }
        // The script order is placement type, supports, screen size, current position, the custom
        // script, then the ready event.
        run(17, v)
        // A zero supportFlags leaves out only the setSupports call.
        v.supportFlags = 0; run(17, v)
        val once = listOf("mraid.setPlacementType('inline');", "mraid.setSupports(5);", "mraid.setScreenSize(1080,1920);",
            "mraid.setCurrentPosition(0,0,320,50);", "var a=1;", "mraid.fireReadyEvent();")
        assertEquals(once + once.minus("mraid.setSupports(5);"), v.bridge.evaluated)
    }

    @Test
    fun readyWhenLaidOut() {
        var n = 0
        val a = View(act).apply { layout(0, 0, 10, 0) }
        val b = View(act)
        // b has not been laid out, so onReady waits for b's pre-draw pass, then runs once and is
        // dropped.
        val w = LayoutWaiter().apply { views = arrayOf(a, b); remaining = 2; onReady = Runnable { n++ } }
        run(18, w)
        assertEquals(0, n)
        b.viewTreeObserver.dispatchOnPreDraw()
        assertEquals(listOf(1, null), listOf(n, w.onReady))
        // Completing the countdown with onReady already null must not throw.
        w.views = arrayOf(a); w.remaining = 1; run(18, w)
        w.remaining = 1; w.onReady = Runnable { n++ }; run(18, w)
        assertEquals(listOf(0, 2, null), listOf(w.remaining, n, w.onReady))
    }

    @Test
    fun pingUrl() {
        val got = mutableListOf<String>()
        // A local server on a free port records each request's method and Connection header.
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        s.createContext("/") { got += it.requestMethod + it.requestHeaders["Connection"]; it.sendResponseHeaders(200, -1); it.close() }
        s.start()
        val url = "http://127.0.0.1:${s.address.port}/p"
        // Type 19 issues a GET with Connection: close and logs the response code under MraidLog.
        run(19, url); s.stop(0)
        assertEquals(listOf("GET[close]"), got)
        assertEquals("Response code: 200, for URL: $url", ShadowLog.getLogsForTag("MraidLog").last().msg)
        // A malformed URL is logged under Utils instead of thrown.
        run(19, "not a url")
        assertTrue(ShadowLog.getLogsForTag("Utils").single().msg.startsWith("not a url: no protocol"))
    }

    @Test
    fun countdownView() {
        val got = mutableListOf<Any>()
        val v = object : CountdownView(act) {
            override fun isShown() = true
            override fun postDelayed(action: Runnable, delay: Long) = got.add(delay)
        }
        val i = v.indicator as DefaultCountdownIndicator
        fun s() { got += "${i.percent} ${i.secondsLeft} ${v.finished}" }
        v.listener = CountdownListener { got += "done" }
        // With duration 3000, elapsed 1200 and closeDelay 1, the first run reschedules 50 ms
        // without finishing.
        v.timer.apply { duration = 3000; elapsed = 1200; closeDelay = 1f }
        run(23, v); s()
        // From 2950, the run calls the listener once and shows 100% with 0 seconds left.
        v.timer.elapsed = 2950; run(23, v); s()
        // The two runs after this add nothing to got; the view ends finished with elapsed still 0.
        v.timer.closeDelay = 0f; v.finished = false; run(23, v)
        v.indicator = null; v.timer.elapsed = 0; run(23, v)
        assertEquals("[50, 41 2 false, done, 100 0 true] 0 true", "$got ${v.timer.elapsed} ${v.finished}")
    }
}
