/*
 * Runs one of many unrelated deferred jobs, picked by the integer kind fixed at construction,
 * against a single target object that each branch casts to the type it needs. The two secondary
 * constructors fix the kind for two cases: 0 for the adapter passed with a VastAdLoader, and 13
 * for a publisher's WebView. Some branches post this same instance again: the progress tick, the
 * fling step and the task-queue drain. So kind and target must stay valid across repeated runs. A
 * target of the wrong type for its kind fails with ClassCastException at the cast, and any kind
 * outside 0 to 28 falls to the final ad request branch.
 */
package app.tasks

import actionbar.MenuDelegate
import adsession.AdSession
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.media.AudioManager
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.webkit.WebView
import android.widget.ImageView
import androidx.lifecycle.z_2
import androidx.work.impl.workers.ConstraintTrackingWorker
import applog.AppLog
import appset.AppSetIdHelper
import autoscroll.FlingHolder
import cleanup.CleanupWorker
import com.google.android.gms.common.util.DefaultClock
import com.google.android.material.bottomsheet.BottomSheetBehavior
import consent.AdError
import consent.AdRequestCallback
import consent.AdResult
import consent.WebViewAdLoader
import constraints.ConstraintsTracker
import continuation.FutureContinuation
import countdown.ProgressView
import dispatch.Dispatchable
import disposal.DisposableHolder
import dragging.DragHelper
import errors.Errors
import handles.Holder
import I0.m_2
import imageloading.ImageLoadTask
import io.bidmachine.AdRequest
import io.bidmachine.nativead.view.VideoPlayerActivity
import java.lang.ref.ReferenceQueue
import java.util.ArrayDeque
import java.util.Collections
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level
import kotlin.math.ceil
import logging.Logger
import menu.MenuImpl
import metadata.DebugMetaHolder
import omsdk.OmSdkSession
import omtracking.AdTelemetry
import omtracking.JsBridge
import omtracking.VolumeState
import pager.PagerView
import playback.PlayerHolder
import publisher.WebViewPublisher
import queueing.DebugMetaEntry
import references.ResourceReference
import refresh.Refresher
import registry.AdRegistry
import render.RendererTask
import reporting.ErrorReporter
import session.SessionFactory
import sheet.BottomSheetHolder
import subscriptions.Handle
import taptarget.TapTargetRequest
import taptarget.TapTargetView
import tasklog.TaskLogger
import taskrunner.TaskQueue
import volume.VolumeMonitor

class TaskDispatcher(
    val kind: Int,
    val target: Any?
) : Runnable {

    /**
     * Kind 0 keeps only the adapter. run() casts it back and calls onAdLoaded on the object held
     * in its a field.
     */
    constructor(loader: VastAdLoader, adapter: com.appodeal.ads.adapters.iab.vast.unified.b_2) : this(0, adapter)

    /**
     * Kind 13 keeps only the publisher's WebView, so running this instance destroys that WebView.
     * Like other WebView calls, it belongs on the thread that created the view.
     */
    constructor(publisher: WebViewPublisher) : this(13, publisher.webView)

    /**
     * Each branch casts target again on every run and keeps no state of its own, so anything
     * carried between runs lives in the target objects.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val listener = (target as com.appodeal.ads.adapters.iab.vast.unified.b_2).a

                listener.onAdLoaded()
            }
            1 -> {
                val task = target as RendererTask

                task.start(task.payload)

            }
            // The pager is set to scroll state 0 before populate(), so the populate pass runs with
            // that state already in place.
            2 -> {
                val pager = target as PagerView

                pager.setScrollState(0)
                pager.populate()

            }
            // Activation runs at most once, because the body is skipped when the instance is
            // already activated. Any exception, including the check below, goes to
            // ErrorReporter.report and does not leave run().
            3 -> {
                val session = OmSdkSession.instance
                runCatching {
                    if (!session.activated) {
                        OmSdkSession.activate(target as Context)

                        // If activate did not set the flag, check throws IllegalStateException.
                        // runCatching passes it on, and the registry keeps its old factory and
                        // ready value.
                        check(session.activated) { "Method called before OM SDK activation" }

                        AdTelemetry.tracker.flush()
                        val applicationName = "Appodeal"
                        AppLog.warn(applicationName, "Name is null or empty")
                        val applicationVersion = "1.5.5"

                        AppLog.warn(applicationVersion, "Version is null or empty")

                        // The factory is assigned before ready is set to true, so code that waits
                        // on ready finds the factory already in place.
                        AdRegistry.factory = SessionFactory()

                        AdRegistry.ready.set(true)
                    }
                }.onFailure(ErrorReporter::report)
            }
            // A countdown tick that posts itself every 50 ms until elapsed reaches duration.
            4 -> {
                val progressView = target as ProgressView

                // With no indicator the chain stops at once: there is no repost, no finish() and
                // no listener call.
                if (progressView.indicator != null) {
                    val state = progressView.state

                    // Time only advances while the view is shown. A hidden view keeps posting
                    // every 50 ms without making progress.
                    if (progressView.isShown) {
                        state.elapsed += 50
                        // Example: with duration 5000 and elapsed 1200, the percent is
                        // 100*1200/5000 = 24 and the seconds left are ceil(3800/1000.0) = 4.
                        progressView.indicator.setProgress(
                            (100 * state.elapsed / state.duration).toInt(),
                            ceil((state.duration - state.elapsed) / 1000.0).toInt()
                        )
                    }

                    // Once elapsed reaches duration, finish() runs, and the listener's onComplete
                    // fires only when amount is above zero.
                    if (state.elapsed < state.duration) {
                        progressView.postDelayed(this, 50L)
                    } else {
                        progressView.finish()

                        if (state.amount > 0.0f) {
                            val listener = progressView.listener
                            listener?.onComplete()
                        }
                    }
                }

            }
            // Lays out a tap-target highlight. It copies the target's screen bounds into the
            // view's own coordinates, works out the vertical clip range, prepares the tinted icon
            // bitmap and sizes the outer circle, then starts the reveal animation once.
            5 -> {
                val loc = IntArray(2)

                val request = target as TapTargetRequest
                val clipToBounds = request.view.targetBounds
                // This throws while the target has not reported bounds, so it must run after the
                // target is laid out.
                val bounds =
                    request.target.bounds ?: throw IllegalStateException("Requesting bounds that are not set! Make sure your target is ready")
                clipToBounds.set(bounds)

                val tapTargetView = request.view
                tapTargetView.getLocationOnScreen(loc)
                // Subtracting the view's screen position moves the bounds into view coordinates.
                // For example, a left edge at screen x 300 with the view at x 40 becomes 260.
                tapTargetView.targetBounds.offset(-loc[0], -loc[1])


                val drawingView = request.boundingParent

                // clipTop and clipBottom are recomputed only when there is a bounding parent;
                // otherwise they keep whatever values they had before.
                if (drawingView != null) {
                    val windowManager =
                        request.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val displayMetrics = DisplayMetrics()
                    windowManager.defaultDisplay.getMetrics(displayMetrics)
                    val measureRect = Rect()
                    drawingView.getWindowVisibleDisplayFrame(measureRect)

                    val loc2 = IntArray(2)
                    drawingView.getLocationInWindow(loc2)

                    // alignTop and alignBottom replace the visible frame's edges with the parent's
                    // own top and bottom, taken from its position in the window.
                    if (request.alignTop) {
                        measureRect.top = loc2[1]
                    }
                    if (request.alignBottom) {
                        measureRect.bottom = loc2[1] + drawingView.height
                    }

                    // limitToScreen clamps the range to the display. For example, a frame from -20
                    // to 2000 on a 1920-pixel-high display becomes 0 to 1920.
                    if (request.limitToScreen) {
                        tapTargetView.clipTop = Math.max(0, measureRect.top)
                        tapTargetView.clipBottom = Math.min(measureRect.bottom, displayMetrics.heightPixels)
                    } else {
                        tapTargetView.clipTop = measureRect.top
                        tapTargetView.clipBottom = measureRect.bottom
                    }

                }

                val icon = tapTargetView.target.icon
                // The bitmap is drawn only when none exists yet and is then reused. With useBitmap
                // off or no icon, it is dropped.
                if (!tapTargetView.useBitmap || icon == null) {
                    tapTargetView.iconBitmap = null
                } else {
                    if (tapTargetView.iconBitmap == null) {
                        tapTargetView.iconBitmap = Bitmap.createBitmap(
                            icon.intrinsicWidth, icon.intrinsicHeight, Bitmap.Config.ARGB_8888
                        )
                        val canvas = Canvas(tapTargetView.iconBitmap)
                        // The tint filter is set only for this one draw and cleared right after,
                        // so the drawable itself stays untinted.
                        icon.colorFilter =
                            PorterDuffColorFilter(tapTargetView.tintPaint.getColor(), PorterDuff.Mode.SRC_ATOP)
                        icon.draw(canvas)
                        icon.colorFilter = null
                    }
                }
                tapTargetView.requestFocus()

                // Both results are stored on the view first, because the radius math below reads
                // them back from there.
                tapTargetView.textBounds = tapTargetView.getTextBounds()
                tapTargetView.outerCenter = tapTargetView.getOuterCircleCenterPoint()

                val outerCenterX = tapTargetView.outerCenter[0]
                val outerCenterY = tapTargetView.outerCenter[1]
                val textRect = tapTargetView.textBounds
                val targetBounds: Rect = tapTargetView.targetBounds
                val centerX = targetBounds.centerX()
                val centerY = targetBounds.centerY()
                // The target circle grows by 10% and is truncated. For example, radius 44 becomes
                // 48 (from 48.4), giving a 96-pixel square around the target center.
                val expandedRadius = (tapTargetView.circleRadius * 1.1f).toInt()
                val expandedTarget = Rect(centerX, centerY, centerX, centerY)
                expandedTarget.inset(-expandedRadius, -expandedRadius)

                val textRadius = TapTargetView.measure(textRect, outerCenterX, outerCenterY)

                val targetRadius = TapTargetView.measure(expandedTarget, outerCenterX, outerCenterY)

                // The outer circle must reach whichever lies farther from its center, the text
                // block or the enlarged target, plus outerPadding.
                tapTargetView.outerRadius = Math.max(textRadius, targetRadius) + tapTargetView.outerPadding
                // The animating flag stops a repeated layout pass from restarting the animator or
                // clearing dismissed again.
                if (!tapTargetView.animating) {
                    tapTargetView.dismissed = false
                    tapTargetView.animator.start()
                    tapTargetView.animating = true
                }

            }
            6 -> {
                // Clears the stored app set ID once its expiry, counted from the last-use time,
                // has passed. With no last-use time stored (-1), nothing is removed.
                val helper = target as AppSetIdHelper

                val context = helper.context as Context
                val lastUsedTimestampInMs = AppSetIdHelper.getSharedPreferences(context)
                    .getLong("app_set_id_last_used_time", -1)

                // the app set ID expires 390 days after its last use
                val expirationTimestamp = if (lastUsedTimestampInMs != -1L) {
                    lastUsedTimestampInMs + 33696000000L
                } else {
                    -1L
                }

                // The ID is removed through AppSetIdHelper.getSharedPreferences and the time
                // through the preferences named app_set_id_storage. commit() writes synchronously
                // and returns false on failure, and each failure is only logged.
                if (expirationTimestamp != -1L && DefaultClock.getInstance().currentTimeMillis() > expirationTimestamp) {
                    val context = helper.context as Context

                    if (!AppSetIdHelper.getSharedPreferences(context).edit().remove("app_set_id").commit()) {
                        Log.e(
                            "AppSet", "Failed to clear app set ID generated for App " + context.packageName
                        )
                    }

                    if (!context.getSharedPreferences(
                            "app_set_id_storage", Context.MODE_PRIVATE
                        ).edit().remove("app_set_id_last_used_time").commit()
                    ) {
                        Log.e(
                            "AppSet", "Failed to clear app set ID last used time for App " + context.packageName
                        )
                    }
                }
            }
            7 -> {
                // Works out the music stream volume as a fraction from 0 to 1 and pushes it to
                // every ad session's web view, but only when it has changed.
                val monitor = target as VolumeMonitor

                val streamVolume = monitor.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                val maxStreamVolume = monitor.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

                var fraction = 0.0f
                // A zero maximum or zero current volume leaves the fraction at 0 and avoids
                // dividing by zero. For example, 7 of 15 gives about 0.467.
                if (maxStreamVolume > 0 && streamVolume > 0) {
                    fraction = streamVolume / maxStreamVolume.toFloat()
                    if (fraction > 1) {
                        fraction = 1.0f
                    }
                }
                // The new fraction is stored and the previous one returned in one call, so a
                // volume that has not changed sends nothing.
                val old = monitor.lastVolume.getAndSet(fraction) as Float
                if (old != fraction) {
                    val volumeStateTracker = monitor.tracker
                    volumeStateTracker.volume = fraction
                    // The tracker's state is filled from the VolumeState instance the first time a
                    // change arrives.
                    if (volumeStateTracker.state == null) {
                        volumeStateTracker.state = VolumeState.instance
                    }
                    // The loop walks a read-only view of the sessions. Each one gets
                    // setDeviceVolume with the fraction and its own session ID through the
                    // JsBridge.
                    for (session in Collections.unmodifiableCollection(volumeStateTracker.state.sessions)) {
                        val publisher = (session as AdSession).publisher
                        JsBridge.instance.callFunction(
                            publisher.getWebView(),
                            "setDeviceVolume",
                            (java.lang.Float.valueOf(fraction)),
                            publisher.sessionId
                        )
                    }
                }
            }
            8 -> {
                // One animation frame of a fling-style list scroll. It posts itself again on the
                // target view for as long as it continues.
                val flingHolder = target as FlingHolder
                // Once animating is false, the chain of reposts ends here and the scroller state
                // is left as it is.
                if (!flingHolder.animating) {
                    return
                }
                // needsReset restarts the scroller's clock: start and last time become now, and
                // the stop time is unset (-1).
                if (flingHolder.needsReset) {
                    flingHolder.needsReset = false
                    val v = flingHolder.scroller
                    v.startTime = AnimationUtils.currentAnimationTimeMillis()
                    v.lastTime = v.startTime
                    v.stopTime = -1L
                    v.stopValue = 0.5f
                }
                if (flingHolder.scroller.stopTime > 0 && (AnimationUtils.currentAnimationTimeMillis() > flingHolder.scroller.stopTime + flingHolder.scroller.rampDownDuration) || !flingHolder.isFinished()) {
                    flingHolder.animating = false
                    return
                }
                // A single synthetic ACTION_CANCEL makes the target view end any touch sequence in
                // progress before the list is moved by code.
                if (flingHolder.needsCancel) {
                    flingHolder.needsCancel = false
                    val now = SystemClock.uptimeMillis()
                    val e = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0)
                    flingHolder.targetView.onTouchEvent(e)
                    e.recycle()
                }
                val v = flingHolder.scroller
                // A lastTime of 0 means the scroller was never started. The reset above sets it,
                // so this throws only when no reset has ever run.
                if (v.lastTime == 0L) {
                    throw RuntimeException("Cannot compute scroll delta before calling start()")
                }
                val currentAnimationTimeMillis: Long = AnimationUtils.currentAnimationTimeMillis()
                val t = v.computeDelta(currentAnimationTimeMillis)
                val currentTimeInterval = currentAnimationTimeMillis - v.lastTime

                v.lastTime = currentAnimationTimeMillis
                // The factor -4t²+4t is 0 at t 0 and t 1 and peaks at 1 when t is 0.5. For
                // example, a 16 ms frame at t 0.25 gives 16*0.75 = 12, which is then scaled by
                // velocity.
                var y = currentTimeInterval * (-4.0f * t * t + 4.0f * t)

                // The conversion to Int truncates toward zero, so a small velocity can give a
                // 0-pixel step while the chain continues.
                val slingshotDy: Int = (y * v.velocity).toInt()

                flingHolder.listView.scrollListBy(slingshotDy)
                flingHolder.targetView.postOnAnimation(this)
            }
            9 -> {
                val refresher = target as Refresher

                refresher.refresh()
            }
            10 -> {
                // Builds the delegate worker named in the input data, checks that its work spec
                // exists and its constraints hold, then starts it. Each early exit passes a new
                // k_2 to worker.e.i, while the branches logged as a retry pass l_2.
                val worker = target as ConstraintTrackingWorker

                val delegateClassName =
                    worker.inputData.b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")

                // TextUtils.isEmpty treats both null and empty as no class name.
                if (TextUtils.isEmpty(delegateClassName)) {
                    androidx.work.o_2.e()
                        .d(ConstraintTrackingWorker.g, "No worker to delegate to.")
                    val result = androidx.work.k_2()
                    worker.e.i(result)
                } else {
                    worker.f = worker.workerFactory.a(
                        worker.applicationContext,
                        delegateClassName,
                        worker.b
                    )

                    // A null from the factory is handled the same way as an empty name.
                    if (worker.f == null) {
                        androidx.work.o_2.e().b(
                            ConstraintTrackingWorker.g,
                            "No worker to delegate to."
                        )
                        val result = androidx.work.k_2()
                        worker.e.i(result)
                    } else {
                        val workDatabase = m_2.W(worker.applicationContext)
                            .e

                        // The work spec is looked up by the worker's id string. When none is
                        // found, the run ends with k_2 and nothing is logged.
                        val workSpec = workDatabase.n().l(worker.id.toString())

                        if (workSpec == null) {
                            val result = androidx.work.k_2()
                            worker.e.i(result)
                        } else {
                            val tracker = ConstraintsTracker(
                                worker.applicationContext,
                                worker.taskExecutor,
                                worker
                            )
                            // The tracker gets only this one spec, so the check below covers this
                            // worker's id alone.
                            tracker.replace(Collections.singletonList(workSpec))

                            if (!tracker.areAllConstraintsMet(worker.id.toString())) {
                                androidx.work.o_2.e().b(
                                    ConstraintTrackingWorker.g,
                                    "Constraints not met for delegate " +
                                        delegateClassName +
                                        ". Requesting retry."
                                )
                                val result = androidx.work.l_2()
                                worker.e.i(result)
                            } else {
                                androidx.work.o_2.e().b(
                                    ConstraintTrackingWorker.g,
                                    "Constraints met for delegate " +
                                        delegateClassName
                                )
                                // startWork is called synchronously. Completion of its future is
                                // handled by the XF listener on the background executor.
                                try {
                                    val innerFuture =
                                        worker.f.startWork()

                                    innerFuture.addListener(
                                        com.google.android.gms.internal.ads.XF(
                                            worker,
                                            innerFuture,
                                            21,
                                            false
                                        ),
                                        worker.backgroundExecutor
                                    )
                                } catch (throwable: Throwable) {
                                    androidx.work.o_2.e().b(
                                        ConstraintTrackingWorker.g,
                                        "Delegated worker " +
                                            delegateClassName +
                                            " threw exception in startWork.",
                                        throwable
                                    )
                                    // Synchronized on worker.c, the d flag decides between k_2 and
                                    // the l_2 result that is logged as a retry.
                                    synchronized(worker.c) {
                                        if (!worker.d) {
                                            val result = androidx.work.k_2()
                                            worker.e.i(result)
                                        } else {
                                            androidx.work.o_2.e().b(
                                                ConstraintTrackingWorker.g,
                                                "Constraints were unmet, Retrying."
                                            )
                                            val result = androidx.work.l_2()
                                            worker.e.i(result)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
            11 -> {
                // The pending callback is taken and cleared in one step, so it fails with error 4
                // at most once, and a later run finds null and does nothing.
                val timeout = AdError(4, "Web view timed out.")

                val callback = (target as WebViewAdLoader).pending.getAndSet(null) as AdRequestCallback?
                callback?.fail(timeout.toResult())
            }
            12 -> {

                // Logs the consent success, then resumes the continuation held in d with the
                // result held in c.
                val listener = target as com.appodeal.ads.j0_2
                Logger.log("[UMP] OnConsentInfoUpdateSuccessListener", null)

                val consent = listener.c as AdResult
                (listener.d as FutureContinuation).resumeWith(consent)
            }
            13 -> {
                (target as WebView).destroy()
            }
            14 -> {
                val loadTask = target as ImageLoadTask

                // The ImageView sits behind a reference that may already be cleared. A cleared
                // view or a missing drawable only logs an error.
                val imageView = loadTask.imageViewRef.get()
                val drawable = loadTask.drawable
                if (imageView == null || drawable == null) {
                    ErrorReporter.logError("Target ImageView or Bitmap is invalid")
                } else {
                    imageView.setImageDrawable(drawable)
                }
            }
            15 -> {
                try {
                    val player = target as VideoPlayerActivity
                    // Clearing FLAG_KEEP_SCREEN_ON lets the screen turn off again. Any exception
                    // goes to ErrorReporter and is not rethrown.
                    player.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                } catch (e: Exception) {
                    ErrorReporter.report(e)
                }
            }
            16 -> {
                (target as DragHelper).settle(0)

            }
            17 -> {
                // Appends a new entry owned by the cleanup worker to its queue, and starts drain()
                // only when current is null. Otherwise the entry waits in the queue.
                val debugMeta = (target as DebugMetaHolder).debugMeta
                val cleanupWorker = debugMeta.worker
                val entry = DebugMetaEntry(debugMeta)
                entry.owner = cleanupWorker
                (cleanupWorker.queue as ArrayDeque<Any?>).add(entry)

                if (cleanupWorker.current == null) {
                    cleanupWorker.drain()
                }
            }
            18 -> {
                // The calling thread's priority is lowered before the wrapped runnable runs and is
                // not restored afterwards.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
                (target as Runnable).run()
            }
            19 -> {
                // Runs for the life of the thread, handing each ResourceReference taken from the
                // queue to enqueueCleanup.
                val cleanupWorker = target as CleanupWorker

                while (true) {
                    try {

                        // remove() blocks until a reference is placed on the queue; an interrupt
                        // re-asserts the thread's interrupt flag and ends the loop.
                        val rawResource = (cleanupWorker.queue as ReferenceQueue<*>).remove() as ResourceReference
                        cleanupWorker.enqueueCleanup(rawResource)
                    } catch (interruptedException: InterruptedException) {

                        Thread.currentThread().interrupt()
                        break

                    }
                }
            }
            20 -> {


                var value: Any? = null
                // Under the lock, the value is taken out of f and z_2.k is left in its place. It
                // is passed to e only after the lock is released, so e runs without holding it.
                val lock: Any = (target as z_2).a
                synchronized(lock) {
                    value = target.f
                    target.f = z_2.k
                }
                target.e(value)
            }
            21 -> {

                val glideRequestHolder = target as com.bumptech.glide.o_2
                glideRequestHolder.d.e(glideRequestHolder)
            }
            22 -> {


                val action = target as BottomSheetHolder
                // pending is cleared on every run, whichever branch follows.
                action.pending = false
                val bottomSheetBehavior = action.sheet as BottomSheetBehavior<View?>
                val viewDragHelper: DragHelper? = bottomSheetBehavior.M
                // While the drag helper still settles, the holder settles again; otherwise the behavior is
                // moved to the target state only while it is still settling.
                if (viewDragHelper != null && viewDragHelper.continueSettling(true)) {
                    action.settle(action.state)
                } else if (bottomSheetBehavior.L == BottomSheetBehavior.STATE_SETTLING) {
                    bottomSheetBehavior.J(action.state)
                }
            }
            23 -> {
                (target as Dispatchable).dispatch()
            }
            24 -> {


                // Drains the task queue one task at a time until poll returns null. Only the poll
                // is synchronized, so tasks run without the queue lock held.
                while (true) {
                    val queue = target as TaskQueue
                    val task = synchronized(queue) {
                        queue.poll()
                    }
                    if (task == null) break
                    val taskQueue = task.queue
                    val logger = TaskQueue.logger
                    // FINE logging is checked once per task. t1 stays -1 when logging is off and
                    // is read only when loggable is true.
                    val loggable = logger.isLoggable(Level.FINE)
                    val t1: Long = if (loggable) {
                        val now = System.nanoTime()
                        TaskLogger.log(task, taskQueue, "starting")
                        now
                    } else {
                        -1L
                    }
                    try {
                        TaskQueue.execute(queue, task)
                    } catch (throwable: Throwable) {
                        try {
                            // keep the queue draining on another thread before rethrowing
                            val backend = queue.backend
                            (backend.c as ThreadPoolExecutor).execute(this)
                            // The throwable still propagates after this instance is resubmitted,
                            // ending the loop on this thread. The finally block logs the failure
                            // before it leaves.
                            throw throwable
                        } finally {
                            if (loggable) {
                                val now = System.nanoTime()
                                TaskLogger.log(
                                    task,
                                    taskQueue,
                                    "failed a run in " + TaskLogger.formatNanos(now - t1)
                                )
                            }
                        }
                    }
                    // This is reached only on success, so each task logs either "finished" or
                    // "failed", never both.
                    if (loggable) {
                        val now = System.nanoTime()
                        TaskLogger.log(
                            task,
                            taskQueue,
                            "finished run in " + TaskLogger.formatNanos(now - t1)
                        )
                    }
                }
            }
            25 -> {
                // Rebuilds the options panel menu. It clears the menu, lets the window callback
                // create and prepare it, and empties it again if either call returns false.
                val delegate = target as MenuDelegate

                val callback = delegate.windowCallback
                val menu = delegate.createMenu()

                val menuImpl = menu as? MenuImpl
                // Updates are paused for the rebuild and resumed in finally, so an exception from
                // the callback still resumes them.
                menuImpl?.pauseUpdates()
                try {
                    menu.clear()
                    if (!callback.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu) ||
                        !callback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)
                    ) {
                        menu.clear()
                    }
                } finally {
                    menuImpl?.resumeUpdates()
                }
            }
            26 -> {
                // Disposes the subscription and clears the field, so a repeat run finds null. If
                // dispose throws, the field keeps its value and the error is reported.
                runCatching {
                    val holder = target as DisposableHolder

                    val subscription = holder.subscription
                    if (subscription != null) {
                        subscription.dispose()
                        holder.subscription = null
                    }
                }.onFailure(ErrorReporter::report)
            }
            27 -> {
                runCatching {
                    // Closes the handle and clears the field, so a repeat run does nothing. A
                    // throwing close leaves the handle set and is reported.
                    val holder = target as Holder

                    val handle = holder.handle as Handle?
                    if (handle != null) {
                        handle.close()
                        holder.handle = null
                    }
                }.onFailure(ErrorReporter::report)
            }
            28 -> {
                // There is no runCatching here, so an exception from release escapes run() and the
                // field stays set.
                val holder = target as PlayerHolder
                val player = holder.player
                if (player != null) {
                    player.release()
                    holder.player = null
                }
            }
            else -> {


                // Any kind not matched above ends here. A stored response for the request's
                // parameters is processed as success; without one, the request fails with
                // Errors.unknown and is cancelled.
                val registry = io.bidmachine.q_2.a()
                val adRequest = target as AdRequest
                val response = registry.getResponse(adRequest.adRequestParameters)
                if (response != null) {
                    adRequest.processApiRequestSuccess(response)
                } else {
                    adRequest.processApiRequestFail(Errors.unknown, false)
                    adRequest.cancel()
                }
            }
        }
    }
}
