package app.tasks

import I0.*
import actionbar.MenuDelegate
import adsession.AdSession
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.media.AudioManager
import android.os.Looper
import android.os.Process
import android.util.Log
import android.view.*
import android.view.WindowManager.LayoutParams.*
import android.view.animation.AnimationUtils
import android.webkit.WebView
import android.widget.*
import androidx.lifecycle.z_2
import androidx.work.impl.workers.*
import appset.AppSetIdHelper
import autoscroll.*
import cleanup.CleanupWorker
import com.appodeal.ads.adapters.iab.vast.unified.*
import com.appodeal.ads.j0_2
import com.bumptech.glide.RequestLifecycle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import consent.*
import continuation.FutureContinuation
import countdown.*
import dispatch.Dispatchable
import disposal.*
import dragging.DragHelper
import handles.Holder
import imageloading.ImageLoadTask
import io.bidmachine.AdRequest
import io.bidmachine.nativead.view.VideoPlayerActivity
import java.lang.ref.*
import java.time.Duration
import java.util.concurrent.*
import java.util.logging.*
import menu.MenuImpl
import metadata.*
import omsdk.OmSdkSession
import omtracking.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import pager.PagerView
import playback.*
import publisher.WebViewPublisher
import queueing.DebugMetaEntry
import references.ResourceReference
import refresh.Refresher
import registry.AdRegistry
import render.RendererTask
import sheet.BottomSheetHolder
import subscriptions.Handle
import taptarget.*
import taskrunner.*
import volume.VolumeMonitor

class Delegate(c: Context, val p: Any?) : DelegateWorker {
    override fun startWork() = p as WorkFuture
}

@RunWith(RobolectricTestRunner::class)
class TaskDispatcherTest {
    private val app = getApplication()

    private fun run(kind: Int, target: Any?) = TaskDispatcher(kind, target).run()

    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag)

    private fun activity() = buildActivity(Activity::class.java).setup().get()

    @Test
    fun callsTargetAction() {
        val seen = mutableListOf<Any?>()
        TaskDispatcher(VastAdLoader(), b_2().apply { a = AdLoadedListener { seen += "loaded" } }).run()
        run(2, object : PagerView() {
            override fun setScrollState(state: Int) { seen += state }
            override fun populate() { seen += "populate" }
        })
        run(9, Refresher { seen += "refresh" })
        run(23, Dispatchable { seen += "dispatch" })
        val result = AdResult(0, "ok")
        run(12, j0_2(result, 0, FutureContinuation { seen += it }))
        run(18, Runnable { seen += Thread.currentThread() })
        assertEquals(listOf("loaded", 0, "populate", "refresh", "dispatch", result, Thread.currentThread()), seen)
        assertEquals("[UMP] OnConsentInfoUpdateSuccessListener", logs("Logger").single().msg)
        assertEquals(Process.THREAD_PRIORITY_BACKGROUND, Process.getThreadPriority(Process.myTid()))
        val task = RendererTask().apply { payload = "P" }
        run(1, task)
        assertSame(task.payload, task.started)
        val drag = DragHelper().apply { state = 1 }
        run(16, drag)
        assertFalse(drag.isDragging())
        val holder = com.bumptech.glide.o_2().apply { d = RequestLifecycle() }
        run(21, holder)
        assertSame(holder, holder.d.listeners.single())
    }

    @Test
    fun activatesOmSdkOnce() {
        OmSdkSession.instance.activated = false
        AdRegistry.ready.set(false)
        AdTelemetry.tracker = TelemetryTracker()
        run(3, app)
        assertTrue(OmSdkSession.instance.activated && AdRegistry.ready.get())
        assertEquals(1, AdTelemetry.tracker.flushes)
        val factory = AdRegistry.factory
        assertNotNull(factory)
        run(3, app)
        assertEquals(1, AdTelemetry.tracker.flushes)
        assertSame(factory, AdRegistry.factory)
        assertTrue(logs("ErrorReporter").isEmpty())
        OmSdkSession.instance.activated = false
        AdRegistry.ready.set(false)
        run(3, "not a context")
        assertTrue(logs("ErrorReporter").single().throwable is ClassCastException)
        assertFalse(AdRegistry.ready.get())
    }

    @Test
    fun countsDown() {
        val seen = mutableListOf<Any>()
        val view = ProgressView(app).apply {
            indicator = ProgressIndicator { p, s -> seen += p to s }
            listener = CompletionListener { seen += "done" }
            state.duration = 5000
            state.elapsed = 1200
            state.amount = 1f
        }
        activity().setContentView(view)
        run(4, view)
        assertEquals(listOf(1250L, 25 to 4), listOf(view.state.elapsed, seen.single()))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertEquals(1300L, view.state.elapsed)
        view.state.elapsed = 4950
        run(4, view)
        assertEquals(listOf(100 to 0, "done"), seen.drop(2))
        assertTrue(view.finished)
        view.state.amount = 0f
        run(4, view)
        assertEquals(5, seen.size)
        val hidden = ProgressView(app).apply { state.duration = 5000; state.elapsed = 4950 }
        run(4, hidden)
        hidden.indicator = ProgressIndicator { _, _ -> }
        run(4, hidden)
        assertEquals(4950L, hidden.state.elapsed)
        assertFalse(hidden.finished)
    }

    @Test
    fun placesTapTarget() {
        val act = activity()
        val view = TapTargetView(act).apply {
            circleRadius = 44
            outerPadding = 10
            useBitmap = true
            target = TapTarget().apply {
                bounds = Rect(100, 100, 140, 140)
                icon = BitmapDrawable(act.resources, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
            }
        }
        act.setContentView(view)
        val request = TapTargetRequest().apply {
            this.view = view
            target = view.target
            context = app
            boundingParent = view
            limitToScreen = true
        }
        run(5, request)
        val loc = IntArray(2).also(view::getLocationOnScreen)
        assertEquals(Rect(100, 100, 140, 140).apply { offset(-loc[0], -loc[1]) }, view.targetBounds)
        assertTrue(view.clipTop >= 0 && view.clipBottom <= app.resources.displayMetrics.heightPixels)
        // text 20x20 from the centre gives 28, the 48 square gives 67, plus padding 10
        assertEquals(77, view.outerRadius)
        assertTrue(view.animator.isStarted && view.animating && !view.dismissed)
        val bitmap = view.iconBitmap
        run(5, request)
        assertSame(bitmap, view.iconBitmap)
        request.target.bounds = null
        assertThrows(IllegalStateException::class.java) { run(5, request) }
    }

    @Test
    fun expiresAppSetId() {
        val prefs = AppSetIdHelper.getSharedPreferences(app)
        val helper = AppSetIdHelper().apply { context = app }
        fun usedDaysAgo(days: Long) = prefs.edit().putString("app_set_id", "id")
            .putLong("app_set_id_last_used_time", System.currentTimeMillis() - days * 86_400_000L).commit()
        usedDaysAgo(1)
        run(6, helper)
        assertEquals(2, prefs.all.size)
        usedDaysAgo(391)
        run(6, helper)
        assertTrue(prefs.all.isEmpty())
        prefs.edit().putString("app_set_id", "id").commit()
        run(6, helper)
        assertTrue(prefs.contains("app_set_id"))
    }

    @Test
    fun pushesVolume() {
        val audio = app.getSystemService(AudioManager::class.java)!!
        shadowOf(audio).setStreamMaxVolume(15)
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0)
        val web = WebView(app)
        VolumeState.instance.sessions.add(AdSession().apply {
            publisher = WebViewPublisher().apply { webView = web; sessionId = "s1" }
        })
        val monitor = VolumeMonitor().apply { audioManager = audio; lastVolume.set(0f) }
        run(7, monitor)
        assertEquals(listOf(7 / 15f, 7 / 15f), listOf(monitor.tracker.volume, monitor.lastVolume.get()))
        assertSame(VolumeState.instance, monitor.tracker.state)
        assertEquals("setDeviceVolume(0.46666667,\"s1\")", shadowOf(web).lastEvaluatedJavascript)
        monitor.tracker.volume = 0f
        run(7, monitor)
        assertEquals(0f, monitor.tracker.volume)
    }

    @Test
    fun scrollsOneFrame() {
        val calls = mutableListOf<Any>()
        val list = object : ListView(app) {
            override fun onTouchEvent(e: MotionEvent) = calls.add(e.action)
            override fun scrollListBy(y: Int) { calls += y }
            override fun canScrollList(direction: Int) = true
        }
        val holder = FlingHolder().apply {
            animating = true
            needsCancel = true
            targetView = list
            listView = list
            scroller = object : FlingScroller() { override fun computeDelta(now: Long) = 0.25f }
            scroller.velocity = 1f
            scroller.lastTime = AnimationUtils.currentAnimationTimeMillis() - 16
        }
        run(8, holder)
        assertEquals(listOf(MotionEvent.ACTION_CANCEL, 12), calls)
        assertFalse(holder.needsCancel)
        assertEquals(AnimationUtils.currentAnimationTimeMillis(), holder.scroller.lastTime)
        holder.animating = false
        run(8, holder)
        assertEquals(2, calls.size)
    }

    @Test
    fun delegatesWork() {
        val specs = m_2.W(app).e.n().specs
        val future = WorkFuture()
        val executor = Executor { it.run() }
        val name = Delegate::class.java.name
        fun work(name: String, params: Any?, met: Boolean?, unmet: Boolean = false) = ConstraintTrackingWorker().apply {
            inputData.values["androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME"] = name
            applicationContext = app
            b = params
            backgroundExecutor = executor
            d = unmet
            specs.clear()
            if (met != null) specs[id.toString()] = WorkSpec(id.toString(), met)
            run(10, this)
        }.e.result
        assertNull(work(name, future, true))
        assertTrue(future.listener is com.google.android.gms.internal.ads.XF && future.executor === executor)
        assertTrue(work(name, future, false) is androidx.work.l_2)
        assertTrue(work("no.Such", future, true) is androidx.work.k_2)
        assertTrue(work(name, future, null) is androidx.work.k_2)
        assertTrue(work(name, "throws", true) is androidx.work.k_2)
        assertTrue(work(name, "throws", true, true) is androidx.work.l_2)
        assertTrue(work("", future, true) is androidx.work.k_2)
        val log = logs(ConstraintTrackingWorker.g).map { it.type to it.msg }
        assertEquals(listOf(
            Log.DEBUG to "Constraints met for delegate $name",
            Log.DEBUG to "Constraints not met for delegate $name. Requesting retry.",
            Log.DEBUG to "No worker to delegate to."), log.take(3))
        assertEquals(listOf(
            Log.DEBUG to "Delegated worker $name threw exception in startWork.",
            Log.DEBUG to "Constraints were unmet, Retrying.",
            Log.ERROR to "No worker to delegate to."), log.takeLast(3))
    }

    @Test
    fun failsTimedOutLoad() {
        val failed = mutableListOf<AdResult>()
        val loader = WebViewAdLoader().apply { pending.set(AdRequestCallback { failed += it }) }
        run(11, loader)
        run(11, loader)
        assertEquals(4 to "Web view timed out.", failed.single().let { it.code to it.message })
        assertNull(loader.pending.get())
    }

    @Test
    fun updatesViews() {
        val web = WebView(app)
        TaskDispatcher(WebViewPublisher().apply { webView = web }).run()
        assertTrue(shadowOf(web).wasDestroyCalled())
        val image = ImageView(app)
        val drawable = BitmapDrawable(app.resources, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        run(14, ImageLoadTask().apply { imageViewRef = WeakReference(image); this.drawable = drawable })
        run(14, ImageLoadTask().apply { imageViewRef = WeakReference(image) })
        assertSame(drawable, image.drawable)
        assertEquals("Target ImageView or Bitmap is invalid", logs("ErrorReporter").single().msg)
        val player = buildActivity(VideoPlayerActivity::class.java).setup().get()
        player.window.addFlags(FLAG_KEEP_SCREEN_ON or FLAG_FULLSCREEN)
        run(15, player)
        assertEquals(FLAG_FULLSCREEN, player.window.attributes.flags and (FLAG_KEEP_SCREEN_ON or FLAG_FULLSCREEN))
        run(15, app)
        assertTrue(logs("ErrorReporter").last().throwable is ClassCastException)
    }

    @Test
    fun drainsCleanupQueues() {
        val worker = CleanupWorker().apply { queue = java.util.ArrayDeque<Any?>() }
        val holder = DebugMetaHolder().apply { debugMeta = DebugMeta().apply { d = worker } }
        run(17, holder)
        val entry = worker.current as DebugMetaEntry
        assertTrue(entry.meta === holder.debugMeta && entry.owner === worker)
        run(17, holder)
        assertSame(entry, worker.current)
        assertEquals(1, (worker.queue as java.util.ArrayDeque<*>).size)
        val queue = ReferenceQueue<Any>()
        val cleaner = CleanupWorker().apply { this.queue = queue }
        val thread = Thread(TaskDispatcher(19, cleaner)).apply { isDaemon = true; setUncaughtExceptionHandler { _, _ -> }; start() }
        val ref = ResourceReference(Any(), queue).apply { enqueue() }
        assertSame(ref, cleaner.cleaned.poll(5, TimeUnit.SECONDS))
        thread.interrupt()
        Thread.sleep(50)
        assertTrue(thread.isAlive && cleaner.cleaned.isEmpty())
        // a reference of another type fails the cast and ends the loop
        WeakReference(Any(), queue).enqueue()
        thread.join(5000)
        assertFalse(thread.isAlive)
    }

    @Test
    fun settlesHolders() {
        val value = z_2().apply { f = "V" }
        run(20, value)
        assertTrue(value.value == "V" && value.f === z_2.k)
        val sheet = BottomSheetBehavior<View>().apply { M = DragHelper().apply { state = 1 } }
        val holder = BottomSheetHolder().apply { pending = true; state = 4; this.sheet = sheet }
        run(22, holder)
        assertTrue(holder.pending)
        sheet.M = null
        sheet.L = BottomSheetBehavior.STATE_SETTLING
        run(22, holder)
        assertEquals(listOf(false, 4), listOf(holder.pending, sheet.L))
        sheet.L = 3
        run(22, holder)
        assertEquals(3, sheet.L)
    }

    @Test
    fun releasesOnce() {
        var calls = 0
        val subscription = DisposableHolder().apply { subscription = Disposable { calls++ } }
        val handle = Holder().apply { this.handle = Handle { calls++ } }
        val player = PlayerHolder().apply { this.player = Player { calls++ } }
        for (i in 0..1) {
            run(26, subscription)
            run(27, handle)
            run(28, player)
        }
        assertEquals(3, calls)
        assertTrue(subscription.subscription == null && handle.handle == null && player.player == null)
        val failing = Holder().apply { this.handle = Handle { error("close") } }
        run(27, failing)
        run(26, DisposableHolder().apply { this.subscription = Disposable { error("dispose") } })
        assertNotNull(failing.handle)
        assertEquals(listOf("close", "dispose"), logs("ErrorReporter").map { it.throwable.message })
        assertThrows(IllegalStateException::class.java) { run(28, PlayerHolder().apply { this.player = Player { error("release") } }) }
    }

    @Test
    fun drainsTaskQueue() {
        val ran = mutableListOf<String>()
        val records = mutableListOf<String>()
        val queue = TaskQueue()
        fun task(name: String) = object : Task() {
            override fun run() { ran += name; check(name != "bad") }
            override fun toString() = name
        }.also { it.queue = queue; queue.tasks += it }
        task("T1")
        task("T2")
        run(24, queue)
        assertEquals(listOf("T1", "T2"), ran)
        val handler = object : Handler() {
            override fun publish(record: LogRecord) { records += record.message.substringAfter(" ") }
            override fun flush() {}
            override fun close() {}
        }
        TaskQueue.logger.level = Level.FINE
        TaskQueue.logger.addHandler(handler)
        val pool = ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, LinkedBlockingQueue())
        queue.backend.c = pool
        task("bad")
        task("T3")
        assertThrows(IllegalStateException::class.java) { run(24, queue) }
        pool.shutdown()
        pool.awaitTermination(5, TimeUnit.SECONDS)
        TaskQueue.logger.removeHandler(handler)
        assertEquals(listOf("T1", "T2", "bad", "T3"), ran)
        assertEquals(listOf("bad: starting", "bad: failed a run in", "T3: starting", "T3: finished run in"),
            records.map { it.substringBefore(" in ") + if (" in " in it) " in" else "" })
    }

    @Test
    fun rebuildsMenu() {
        val act = activity()
        val seen = mutableListOf<Any?>()
        var create = true
        val callback = object : Window.Callback by act {
            override fun onCreatePanelMenu(id: Int, menu: Menu): Boolean {
                seen += (menu as MenuImpl).paused
                menu.add("item")
                return create
            }
            override fun onPreparePanel(id: Int, view: View?, menu: Menu) = seen.add(view)
        }
        val delegate = MenuDelegate(act, callback)
        val menu = delegate.menu as MenuImpl
        run(25, delegate)
        assertEquals(listOf(true, null), seen)
        assertEquals(1, menu.size())
        create = false
        run(25, delegate)
        assertEquals(listOf(true, null, true), seen)
        assertTrue(menu.size() == 0 && !menu.paused)
    }

    @Test
    fun completesAdRequest() {
        io.bidmachine.q_2.a().responses["P"] = "S"
        val found = AdRequest().apply { adRequestParameters = "P" }
        val missing = AdRequest().apply { adRequestParameters = "Q" }
        run(29, found)
        run(29, missing)
        assertEquals("S", found.response)
        assertTrue(missing.error === errors.Errors.unknown && missing.canceled)
    }
}
