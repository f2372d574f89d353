/*
 * Robolectric tests for TaskDispatcher, built from a kind number and a target and, when run,
 * acting on that target by kind. Most tests call run(kind, target) and then check target fields,
 * the shared list s or log lines; callbacks append to s across steps of one test. A few
 * constructors take typed targets without a kind. Some failures are expected in the ErrorReporter
 * log, others to reach the caller, as each test asserts.
 */
package app.tasks

import I0.*
import android.graphics.*
import android.graphics.drawable.BitmapDrawable
import android.media.AudioManager
import android.os.Process
import android.view.*
import android.view.WindowManager.LayoutParams.*
import android.view.animation.AnimationUtils.currentAnimationTimeMillis
import android.webkit.WebView
import android.widget.*
import androidx.lifecycle.z_2
import androidx.work.*
import androidx.work.impl.workers.*
import appset.AppSetIdHelper
import autoscroll.*
import cleanup.CleanupWorker
import com.appodeal.ads.adapters.iab.vast.unified.*
import com.google.android.material.bottomsheet.BottomSheetBehavior
import consent.*
import countdown.*
import disposal.*
import dragging.DragHelper
import imageloading.ImageLoadTask
import io.bidmachine.*
import io.bidmachine.nativead.view.VideoPlayerActivity
import java.lang.ref.*
import java.util.ArrayDeque
import java.util.concurrent.*
import menu.MenuImpl
import metadata.*
import omtracking.*
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.*
import org.robolectric.shadows.*
import playback.*
import publisher.WebViewPublisher
import registry.AdRegistry
import sheet.BottomSheetHolder
import subscriptions.Handle
import taptarget.*
import taskrunner.*

class Delegate(c: android.content.Context, val p: Any?) : DelegateWorker { override fun startWork() = p as WorkFuture }

@org.junit.runner.RunWith(RobolectricTestRunner::class)
class TaskDispatcherTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new test instance per test method, so each test starts with an empty list.
     */
    private val s = mutableListOf<Any?>()

    /**
     * Builds a dispatcher for one kind and target and runs it on the calling thread.
     */
    private fun run(kind: Int, target: Any?) = TaskDispatcher(kind, target).run()

    /**
     * Defaults to the ErrorReporter tag, where these tests expect caught dispatcher failures.
     */
    private fun logs(tag: String = "ErrorReporter") = ShadowLog.getLogsForTag(tag)

    private fun bitmap() = BitmapDrawable(app.resources, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))

    private fun activity() = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()

    @Test
    fun callsTargetAction() {
        // The VastAdLoader constructor calls the AdLoadedListener set on the target.
        TaskDispatcher(VastAdLoader(), b_2().apply { a = AdLoadedListener { s += "loaded" } }).run()
        // Kind 2 sets the pager's scroll state to 0 and then populates it, in that order.
        run(2, object : pager.PagerView() {
            override fun setScrollState(state: Int) { s += state }
            override fun populate() { s += "populate" }
        })
        run(9, refresh.Refresher { s += "refresh" })
        run(23, dispatch.Dispatchable { s += "dispatch" })
        val result = AdResult(0, "ok")
        // Kind 12 hands the stored AdResult to the continuation.
        run(12, com.appodeal.ads.j0_2(result, 0, continuation.FutureContinuation { s += it }))
        run(18, Runnable { s += 18 })
        assertEquals(listOf("loaded", 0, "populate", "refresh", "dispatch", result, 18), s)
        // The runs above leave exactly one line under Logger and the calling thread at background
        // priority.
        assertEquals("[UMP] OnConsentInfoUpdateSuccessListener", logs("Logger").single().msg)
        assertEquals(Process.THREAD_PRIORITY_BACKGROUND, Process.getThreadPriority(Process.myTid()))
        // Kind 1 starts the renderer with its own payload object.
        val t = render.RendererTask().apply { payload = "P"; run(1, this) }
        assertSame(t.payload, t.started)
        // Kind 16 resets a DragHelper's state from 1 to 0.
        assertEquals(0, DragHelper().apply { state = 1; run(16, this) }.state)
        // Kind 21 leaves the target as the only listener of h.d.
        val h = com.bumptech.glide.o_2().apply { d = com.bumptech.glide.RequestLifecycle(); run(21, this) }
        assertSame(h, h.d.listeners.single())
    }

    @Test
    fun activatesOmSdkOnce() {
        val om = omsdk.OmSdkSession.instance.apply { activated = false }
        AdRegistry.factory = null; AdTelemetry.tracker.flushes = 0
        run(3, app)
        // The first kind-3 run activates the session, marks the registry ready and sets its
        // factory.
        assertTrue(om.activated && AdRegistry.ready.get() && AdRegistry.factory != null)
        AdRegistry.ready.set(false); run(3, app)
        // With the session already active, a second run leaves ready false and flushes is 1
        // afterwards.
        assertEquals(false to 1, AdRegistry.ready.get() to AdTelemetry.tracker.flushes)
        // A String target fails a cast; the ClassCastException is logged, not thrown, and ready
        // stays false.
        om.activated = false; run(3, "x")
        assertTrue(logs().single().throwable is ClassCastException && !AdRegistry.ready.get())
    }

    @Test
    fun countsDown() {
        // Duration 5000 ms with 1200 elapsed: one kind-4 run adds 50 to reach 1250, so the
        // indicator shows 1250/5000 = 25 percent and 3750 ms rounds up to 4 seconds left.
        val v = ProgressView(app).apply {
            listener = CompletionListener { s += "done" }
            state.apply { duration = 5000; elapsed = 1200; amount = 1f }
        }
        val i = v.indicator
        activity().setContentView(v)
        run(4, v)
        assertEquals(listOf<Any>(1250L, 25, 4), listOf(v.state.elapsed, i.percent, i.secondsLeft))
        v.state.elapsed = 4950
        // The run posts its next tick; idling 50 ms fires it, taking 4950 to 5000, so the
        // indicator shows 100 percent, 0 seconds and the listener fires once.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        assertEquals(listOf(100, 0, "done"), listOf(i.percent, i.secondsLeft) + s)
        v.apply { finished = false; state.amount = 0f }; run(4, v)
        v.indicator = null; run(4, v)
        // The runs with amount 0 and then without an indicator move elapsed only to 5050 and call
        // the listener no more.
        assertTrue(v.finished && v.state.elapsed == 5050L && s.size == 1)
    }

    @Test
    fun placesTapTarget() {
        val t = TapTarget().apply { icon = bitmap(); bounds = Rect(100, 100, 140, 140) }
        val v = TapTargetView(app).apply { circleRadius = 44; outerPadding = 10; useBitmap = true; target = t }
        val r = TapTargetRequest().apply { view = v; target = t; context = app; alignBottom = true }
        r.boundingParent = View(app).apply { layout(0, 0, 9, 999) }
        // Kind 5 copies the target bounds, sets outer radius 77, clips at the bounding parent's
        // bottom 999 and starts the animation with the icon bitmap.
        run(5, r)
        assertEquals(t.bounds, v.targetBounds)
        assertEquals(77 to 999, v.outerRadius to v.clipBottom)
        assertTrue(v.animator.isStarted && v.animating && v.iconBitmap != null)
        r.limitToScreen = true; run(5, r)
        // With limitToScreen the clip moves to the display height.
        assertEquals(app.resources.displayMetrics.heightPixels, v.clipBottom)
        t.bounds = null
        // Without target bounds kind 5 throws IllegalStateException to the caller.
        assertThrows(IllegalStateException::class.java) { run(5, r) }
    }

    @Test
    fun expiresAppSetId() {
        val prefs = AppSetIdHelper.getSharedPreferences(app)
        // Last-used times of 1 and 391 days ago, and -1; only the 391-day case removes both stored
        // keys.
        for (days in listOf(1L, 391L, -1L)) {
            prefs.edit().putString("app_set_id", "id").putLong("app_set_id_last_used_time",
                if (days < 0) -1 else System.currentTimeMillis() - days * 86_400_000L).commit()
            run(6, AppSetIdHelper().apply { context = app })
            assertEquals(if (days == 391L) 0 else 2, prefs.all.size)
        }
    }

    @Test
    fun pushesVolume() {
        val audio = app.getSystemService(AudioManager::class.java)!!
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0)
        val web = WebView(app)
        VolumeState.instance.sessions.apply { clear() } += adsession.AdSession().apply {
            publisher = WebViewPublisher().apply { webView = web; sessionId = "s1" }
        }
        val m = volume.VolumeMonitor().apply { audioManager = audio }
        // Music volume 7 reaches the tracker as 7/15, and the same value goes to the session's web
        // view with its id.
        run(7, m)
        assertEquals(listOf(7 / 15f, 7 / 15f, VolumeState.instance),
            listOf(m.tracker.volume, m.lastVolume.get(), m.tracker.state))
        assertEquals("setDeviceVolume(0.46666667,\"s1\")", Shadows.shadowOf(web).lastEvaluatedJavascript)
        // After other script runs, a second kind-7 run with the same volume evaluates nothing new,
        // so repeats are skipped.
        web.evaluateJavascript("-", null); run(7, m)
        assertEquals("-", Shadows.shadowOf(web).lastEvaluatedJavascript)
    }

    @Test
    fun scrollsOneFrame() {
        val list = object : ListView(app) {
            override fun onTouchEvent(e: MotionEvent) = s.add(e.action)
            override fun scrollListBy(y: Int) { s += y }
            override fun canScrollList(direction: Int) = true
        }
        // One frame: the pending cancel sends ACTION_CANCEL to the target view first, then the
        // list scrolls by 12, needsCancel clears and lastTime becomes now.
        val h = FlingHolder().apply { animating = true; needsCancel = true; targetView = list; listView = list }
        h.scroller = object : FlingScroller() { override fun computeDelta(now: Long) = 0.25f }
        h.scroller.apply { velocity = 1f; lastTime = currentAnimationTimeMillis() - 16 }
        run(8, h)
        assertEquals(listOf(MotionEvent.ACTION_CANCEL, 12), s)
        assertEquals(false to currentAnimationTimeMillis(), h.needsCancel to h.scroller.lastTime)
        // With animating false, kind 8 does nothing.
        h.animating = false; run(8, h)
        assertEquals(2, s.size)
    }

    @Test
    fun delegatesWork() {
        val specs = m_2.W(app).e.n().specs
        val f = WorkFuture()
        val name = Delegate::class.java.name
        // Each call builds a worker, optionally stores a WorkSpec whose constraints are met or
        // not, runs kind 10 and returns the worker.
        fun work(name: String, params: Any?, met: Boolean?, unmet: Boolean = false) = ConstraintTrackingWorker().apply {
            inputData.values["androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME"] = name
            applicationContext = app
            b = params
            d = unmet
            if (met != null) specs[id.toString()] = WorkSpec(id.toString(), met)
            run(10, this)
        }
        val w = work(name, f, true)
        // Met constraints with a known delegate leave the result pending; unmet constraints, an
        // unknown or empty class name, a missing spec or a non-future parameter each settle it at
        // once, with the class named in the list.
        assertEquals(listOf(null, "l_2", "k_2", "k_2", "k_2", "l_2", "k_2"), listOf(w, work(name, f, false),
            work("no.Such", f, true), work(name, f, null), work(name, "x", true), work(name, "x", true, true),
            work("", f, true)).map { it.e.result?.javaClass?.simpleName })
        // Completing the delegate's future and flushing the background executor copies the value
        // into the worker's own result.
        f.set(s)
        (w.backgroundExecutor as ExecutorService).submit {}.get()
        assertSame(s, w.e.result)
        val log = logs(ConstraintTrackingWorker.g)
        assertEquals("Constraints met for delegate $name", log[0].msg)
        // The first log line names the delegate when constraints are met; the last one, at ERROR
        // level, comes from the empty class name.
        assertEquals("No worker to delegate to." to android.util.Log.ERROR, log.last().let { it.msg to it.type })
    }

    @Test
    fun updatesViews() {
        val web = WebView(app)
        // The publisher-only constructor destroys the web view.
        TaskDispatcher(WebViewPublisher().apply { webView = web }).run()
        assertTrue(Shadows.shadowOf(web).wasDestroyCalled())
        val loader = WebViewAdLoader().apply { pending.set(AdRequestCallback { s += it }) }
        // Two runs of kind 11 deliver a single timeout result with code 4, so the pending callback
        // is called only once.
        repeat(2) { run(11, loader) }
        assertEquals(4 to "Web view timed out.", (s.single() as AdResult).let { it.code to it.message })
        val image = ImageView(app)
        val d = bitmap()
        run(14, ImageLoadTask().apply { imageViewRef = WeakReference(image); drawable = d })
        // A task with no drawable leaves the image as it was and logs the invalid-target message.
        run(14, ImageLoadTask().apply { imageViewRef = WeakReference(image) })
        assertSame(d, image.drawable)
        assertEquals("Target ImageView or Bitmap is invalid", logs().single().msg)
        val window = Robolectric.buildActivity(VideoPlayerActivity::class.java).setup().get().window
        window.addFlags(FLAG_KEEP_SCREEN_ON or FLAG_FULLSCREEN)
        run(15, window.context)
        // Kind 15 on the player window clears KEEP_SCREEN_ON and keeps FULLSCREEN; the application
        // context then fails a cast that is logged.
        assertEquals(FLAG_FULLSCREEN, window.attributes.flags and (FLAG_KEEP_SCREEN_ON or FLAG_FULLSCREEN))
        run(15, app)
        assertTrue(logs().last().throwable is ClassCastException)
    }

    @Test
    fun drainsCleanupQueues() {
        val w = CleanupWorker().apply { queue = ArrayDeque<Any?>() }
        val h = DebugMetaHolder().apply { debugMeta = DebugMeta().apply { worker = w } }
        // Kind 17 puts one DebugMetaEntry into the worker's current slot.
        run(17, h)
        val entry = w.current as queueing.DebugMetaEntry
        assertTrue(entry.meta === h.debugMeta && entry.owner === w)
        run(17, h)
        // A second run queues one more entry and leaves current unchanged.
        assertEquals(entry to 1, w.current to (w.queue as ArrayDeque<*>).size)
        val q = ReferenceQueue<Any>()
        val c = CleanupWorker().apply { queue = q }
        // Kind 19 waits on the reference queue in its own thread, moves each enqueued reference
        // into cleaned and keeps waiting until interrupted.
        val t = Thread(TaskDispatcher(19, c)).apply { isDaemon = true; start() }
        val ref = references.ResourceReference(Any(), q).apply { enqueue() }
        assertSame(ref, c.cleaned.poll(5, TimeUnit.SECONDS))
        assertTrue(t.isAlive && c.cleaned.isEmpty())
        t.interrupt(); t.join(5000)
        assertFalse(t.isAlive)
    }

    @Test
    fun settlesHolders() {
        val value = z_2().apply { f = "V" }
        // Kind 20 moves f into value and leaves f set to z_2.k.
        run(20, value)
        assertTrue(value.value == "V" && value.f === z_2.k)
        val sheet = BottomSheetBehavior<View>().apply { M = DragHelper().apply { state = 2; frames = 2 }; L = BottomSheetBehavior.STATE_SETTLING }
        val h = BottomSheetHolder().apply { pending = true; state = 4; this.sheet = sheet }
        // While the drag helper is still settling, the first kind-22 run keeps pending set.
        run(22, h)
        assertTrue(h.pending)
        // The next run sets the sheet to the holder's state 4 and clears pending.
        run(22, h)
        assertEquals(false to 4, h.pending to sheet.L)
        // With pending clear, a further run leaves L at 3.
        sheet.L = 3; run(22, h)
        assertEquals(3, sheet.L)
    }

    @Test
    fun releasesOnce() {
        var calls = 0
        val d = DisposableHolder().apply { subscription = Disposable { calls++ } }
        val h = handles.Holder().apply { handle = Handle { calls++ } }
        val p = PlayerHolder().apply { player = Player { calls++ } }
        // Kinds 26, 27 and 28 each release once and null their field, so six runs make 3 calls.
        repeat(2) { run(26, d); run(27, h); run(28, p) }
        assertEquals(3, calls)
        assertTrue(d.subscription == null && h.handle == null && p.player == null)
        d.subscription = Disposable { error("") }; h.handle = Handle { error("") }; p.player = Player { error("") }
        // With releases that throw, kinds 26 and 27 log and keep their field; kind 28 lets the
        // error through and also keeps its field.
        run(26, d); run(27, h)
        assertTrue(runCatching { run(28, p) }.isFailure && logs().size == 2)
        assertTrue(d.subscription != null && h.handle != null && p.player != null)
    }

    @Test
    fun drainsTaskQueue() {
        val q = TaskQueue()
        for (name in listOf("T1", "bad", "T2")) q.tasks += object : Task() {
            override fun run() { s += name; check(name != "bad") }
        }.also { it.queue = q }
        // Kind 24 runs the queued tasks in order; the failing task's exception reaches the caller,
        // yet T2 still runs on the backend executor, seen once that is shut down and drained.
        assertThrows(IllegalStateException::class.java) { run(24, q) }
        q.backend.c.apply { shutdown(); awaitTermination(5, TimeUnit.SECONDS) }
        assertEquals(listOf("T1", "bad", "T2"), s)
    }

    @Test
    fun rebuildsMenu() {
        val act = activity()
        val md = actionbar.MenuDelegate(act, object : Window.Callback by act {
            override fun onCreatePanelMenu(id: Int, menu: Menu): Boolean {
                s += (menu as MenuImpl).paused
                menu.add("item")
                return s.size < 3
            }
            override fun onPreparePanel(id: Int, view: View?, menu: Menu) = s.add(view)
        })
        val menu = md.menu as MenuImpl
        // The first kind-25 rebuild runs with the menu paused, adds one item and prepares the
        // panel with a null view.
        run(25, md)
        assertEquals(listOf(true, null) to 1, s to menu.size())
        // The second, whose create callback returns false, skips prepare and leaves the menu empty
        // and unpaused.
        run(25, md)
        assertEquals(listOf(true, null, true), s)
        assertTrue(menu.size() == 0 && !menu.paused)
    }

    @Test
    fun completesAdRequest() {
        q_2.a().responses["P"] = "S"
        val a = AdRequest().apply { adRequestParameters = "P" }
        val b = AdRequest().apply { adRequestParameters = "Q" }
        // Kind 29 fills in the response for parameters found in the q_2 store; unknown parameters
        // get the shared unknown error and the request is canceled.
        run(29, a); run(29, b)
        assertEquals("S", a.response)
        assertTrue(b.error === errors.Errors.unknown && b.canceled)
    }
}
