/*
 * Runs one of many unrelated jobs, chosen by the integer type, on the object held in target; run()
 * casts target to the type that branch expects, so a mismatched pair throws ClassCastException.
 * The two secondary constructors fix the pairing for types 13 and 1, and every other type is
 * paired with its target by the primary constructor. Types 11, 21 and the default branch
 * reschedule themselves by posting this same instance again, and type 18 registers itself as a
 * pre-draw callback, so one object can run many times. queryInvalidatedTables is a helper for type
 * 9 and also needs an InvalidationTracker target.
 */
package io.bidmachine

import android.animation.ValueAnimator
import android.app.Activity
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.appodeal.consent.ump.f_2
import com.google.android.gms.internal.ads.Sr
import com.google.android.material.textfield.TextInputLayout
import core.Logger
import core.NetworkRequest
import core.RequestState
import core.TaskExecutor
import dispatch.Dispatcher
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.cache.EnvelopeCache
import layout.LayoutWaiter
import loader.LoadTask
import loader.Loader
import mraid.ContentHolder
import mraid.MraidPresenter
import mraid.MraidView
import mraid.MraidViewState
import mraid.TimerListener
import mraidutil.FadeOutHelper
import mraidutil.MraidLog
import mraidutil.ViewabilityMonitor
import mraidview.AdPresenter
import mraidview.AdTimerListener
import mraidview.MraidAdView
import mraidwidget.FadeOutController
import mraidwidget.ProgressTimer
import mraidwidget.ViewHelper
import mraidwidget.ViewabilityChecker
import recycler.FastScroller
import room.InvalidationTracker
import sql.SqlQuery
import timerview.CountdownView
import ui.Views
import java.io.File
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.locks.Lock
import kotlin.math.ceil
import kotlin.math.min

/**
 * Runnable whose behaviour is selected by [type]; [target] is the object it acts on.
 */
class TaggedRunnable(
    @JvmField val type: Int,
    @JvmField val target: Any,
) : Runnable {

    /**
     * The loader argument is not stored; only the task becomes the target, with type 13.
     */
    constructor(
        loader: Loader,
        consentTask: f_2,
    ) : this(type = 13, target = consentTask)

    /**
     * The instance is held through a WeakReference, so a queued runnable does not keep it
     * reachable; type 1 does nothing if it has been collected.
     */
    constructor(
        instance: SdkInstance,
    ) : this(type = 1, target = WeakReference(instance))

    /**
     * Collects the first column of every log row flagged invalidated = 1 into a set, so duplicate
     * IDs collapse, and then runs the tracker's cleanupStatement. Type 9 calls this while holding
     * the read lock, and in write-ahead-logging mode it calls it inside a transaction.
     */
    fun queryInvalidatedTables(): HashSet<Int> {
        val tableIds = HashSet<Int>()
        val cursor: Cursor =
            (target as InvalidationTracker).database.query(SqlQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", 15))
        try {
            while (cursor.moveToNext()) {
                tableIds.add(cursor.getInt(0))
            }
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            cursor.close()
        }
        // The cleanup statement runs only when at least one ID was read, so an empty result issues
        // no write.
        if (!tableIds.isEmpty()) {
            (target as InvalidationTracker).cleanupStatement.executeUpdateDelete()
        }
        return tableIds
    }

    override fun run() {
        // Declared outside the when so the finally block of type 19 can disconnect it; every other
        // branch leaves it null.
        var connection: HttpURLConnection? = null
        when (type) {
            0 -> {
                val holder = target as k_2
                try {
                    holder.u?.onDestroy()
                } catch (e: Throwable) {
                    // A failing onDestroy is only logged, and u is still cleared below, so a later
                    // run sees null and does not call onDestroy on the same object again.
                    Logger.log(e)
                }
                holder.u = null
            }

            1 -> {
                val instance = (target as WeakReference<*>).get() as SdkInstance?
                if (instance != null) {
                    // The start of InitLoading is recorded before the task is handed to
                    // TaskExecutor.
                    instance.eventTracker.eventStart(TrackEventType.InitLoading, null)
                    TaskExecutor.execute(InitLoadingTask(instance))
                }
            }

            2 -> {
                val options = target as SentryOptions
                val cacheDirPath = options.cacheDirPath
                // Three outcomes: with no cache dir, an INFO log; with auto session tracking off,
                // a DEBUG log; otherwise, only when the disk cache is an EnvelopeCache, both files
                // inside cacheDirPath are passed to movePreviousSession and previousSessionLatch
                // is counted down.
                if (cacheDirPath == null) {
                    options.logger.log(SentryLevel.INFO, "Cache dir is not set, not moving the previous session.")
                } else if (!options.isEnableAutoSessionTracking) {
                    options.logger.log(SentryLevel.DEBUG, "Session tracking is disabled, bailing from previous session mover.")
                } else {
                    val envelopeDiskCache = options.envelopeDiskCache
                    if (envelopeDiskCache is EnvelopeCache) {
                        val sessionFile = File(cacheDirPath, "session.json")
                        val previousSessionFile = File(cacheDirPath, "previous_session.json")
                        envelopeDiskCache.movePreviousSession(sessionFile, previousSessionFile)
                        envelopeDiskCache.previousSessionLatch.countDown()
                    }
                }
            }

            3 -> {
                val processor = target as io.sentry.logger.BatchProcessor
                // flushBatch() is called repeatedly while the queue still holds 100 or more entries.
                // Whatever remains, fewer than 100, is flushed once by flush(false).
                do {
                    processor.flushBatch()
                } while (processor.queue.size >= 100)
                // The token is closed on both paths; if flush throws, a failure from close is
                // attached to that error as suppressed and the original error is rethrown.
                val token = io.sentry.logger.BatchProcessor.flushLock.b()
                try {
                    if (!processor.queue.isEmpty()) {
                        processor.flush(false)
                    }
                } catch (e: Throwable) {
                    try {
                        token.close()
                    } catch (closeError: Throwable) {
                        e.addSuppressed(closeError)
                    }
                    throw e
                }
                token.close()
            }

            4 -> {
                val request = target as NetworkRequest
                NetworkRequest.`_access$100`(request)
                // The callback fires only when one is set and the request is not canceled: Success
                // passes requestResult to onSuccess, and any other state passes errorResult to
                // onFail.
                if (request.callback != null && !request.isCanceled) {
                    if (request.currentState == RequestState.Success) {
                        request.callback.onSuccess(request.requestResult)
                    } else {
                        request.callback.onFail(request.errorResult)
                    }
                }
            }

            5 -> {
                val scroller = target as FastScroller
                val state = scroller.animationState
                val animator: ValueAnimator = scroller.showHideAnimator
                // State 1 cancels the running animator first, state 2 goes straight on, and any
                // other state returns with the animator untouched.
                if (state != 1) {
                    if (state != 2) {
                        return
                    }
                } else {
                    animator.cancel()
                }
                scroller.animationState = 3
                // Starting from the current animated value lets a hide that interrupts a show
                // continue from where it is, so a value of 0.6 animates from 0.6 to 0 over 500 ms.
                animator.setFloatValues(animator.animatedValue as Float, 0.0f)
                animator.duration = 500
                animator.start()
            }

            6 -> {
                val layoutManager = target as StaggeredGridLayoutManager
                layoutManager.checkForGaps()
            }

            7 -> {
                val view = (((target as Sr).holder as ContentHolder).content as MraidView)
                // The load is skipped once the view is destroyed or when source is null or empty.
                if (!view.destroyed.get()) {
                    val source = view.source
                    if (!TextUtils.isEmpty(source)) {
                        view.load(source, com.appodeal.ads.adapters.yandex.a_2(19, view))
                    }
                }
            }

            8 -> {
                val presenter = target as MraidPresenter
                val mraidViewState = presenter.mraidView.mraidViewState
                val mraidView = presenter.mraidView
                // RESIZED puts the web view back into mraidView and returns to DEFAULT; EXPANDED
                // tears down the expanded container, restores orientation and collapses; any other
                // state hides the view only if it is hideable.
                if (mraidViewState == MraidViewState.RESIZED) {
                    val webView = mraidView.mainController.webView
                    try {
                        mraidView.removeAllViews()
                    } catch (e: Throwable) {
                    }
                    try {
                        Views.detach(webView)
                        mraidView.addView(webView, -1)
                    } catch (e: Throwable) {
                    }
                    // This is reached even when removing or re-adding the views failed, because
                    // both try blocks swallow their exceptions.
                    mraidView.setViewState(MraidViewState.DEFAULT)
                } else if (mraidViewState == MraidViewState.EXPANDED) {
                    val container: ViewGroup? = presenter.expandedContainer
                    if (container != null) {
                        container.removeAllViews()
                        ViewHelper.removeFromParent(container)
                    }
                    presenter.expandedContainer = null
                    val activity: Activity? = presenter.findActivity()
                    if (activity != null) {
                        val orientation: Int? = presenter.originalOrientation
                        if (orientation != null) {
                            activity.requestedOrientation = orientation
                            // Cleared after use, so the saved orientation is applied only once.
                            presenter.originalOrientation = null
                        }
                    }
                    mraidView.collapse()
                } else if (mraidView.isHideable()) {
                    mraidView.setViewState(MraidViewState.HIDDEN)
                    val listener = presenter.listener
                    if (listener != null) {
                        listener.onHidden()
                    }
                }
            }

            9 -> {
                val tracker = target as InvalidationTracker
                // The read lock is held for the checks and the query, and the finally block
                // releases it on every path, including the early returns.
                val lock: Lock = tracker.database.readWriteLock.readLock()
                var tableIds: Set<Int>? = null
                lock.lock()
                try {
                    if (!tracker.ensureInitialization()) {
                        return
                    }
                    // The flag is consumed atomically, so when several runs are queued for one
                    // pending refresh, only one passes this point.
                    if (!tracker.pendingRefresh.compareAndSet(true, false)) {
                        return
                    }
                    // When a transaction is already open on the writable database the run returns,
                    // and by then pendingRefresh has already been cleared.
                    if (tracker.database.openHelper.getWritableDatabase().delegate.inTransaction()) {
                        return
                    }
                    val database = tracker.database
                    // In write-ahead-logging mode the read and the cleanup run in one explicit
                    // transaction; endTransaction in finally commits only if
                    // setTransactionSuccessful was reached.
                    if (database.writeAheadLogging) {
                        val writableDatabase = database.openHelper.getWritableDatabase()
                        writableDatabase.beginTransaction()
                        try {
                            tableIds = queryInvalidatedTables()
                            writableDatabase.setTransactionSuccessful()
                        } finally {
                            writableDatabase.endTransaction()
                        }
                    } else {
                        tableIds = queryInvalidatedTables()
                    }
                } catch (e: IllegalStateException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                } catch (e: SQLiteException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                } finally {
                    lock.unlock()
                }
                if (tableIds != null && !tableIds.isEmpty()) {
                    synchronized(tracker.observerMap) {
                        val iterator = tracker.observerMap.iterator()
                        if (iterator.hasNext()) {
                            iterator.next().value
                            throw NullPointerException()
                        }
                    }
                }
            }

            10 -> {
                val controller: FadeOutController = target as FadeOutController
                // shown is cleared whether or not the fade starts; the 400 ms fade to alpha 0
                // needs both a view and content, and withLayer renders through a hardware layer
                // while it runs.
                controller.shown = false
                val view = controller.view
                if (view != null && controller.content != null) {
                    view.animate().alpha(0.0f).setDuration(400).setListener(controller.fadeListener).withLayer()
                }
            }

            11 -> {
                val timer = target as ProgressTimer
                // Each 16 ms tick adds 16 ms only while the view is shown, capped at duration.
                // With duration 5000 and elapsed 4990, elapsed becomes 5000, percent 100 and
                // seconds 5 of 5, and the timer then finishes instead of reposting. While the view
                // is hidden, elapsed stays the same and the timer keeps reposting, so it pauses.
                var elapsed = timer.elapsed
                if (timer.view.isShown) {
                    elapsed = min(timer.duration, elapsed + 16L)
                    timer.elapsed = elapsed
                    val duration = timer.duration
                    val percent = elapsed * 100.0f / duration
                    val listener = timer.listener as TimerListener
                    val totalSeconds = (duration / 1000).toInt()
                    val elapsedSeconds = (elapsed / 1000).toInt()
                    val closeControl = listener.presenter.closeControl
                    if (closeControl != null) {
                        closeControl.setProgress(percent, elapsedSeconds, totalSeconds)
                    }
                }
                if (elapsed >= timer.duration) {
                    val presenter = (timer.listener as TimerListener).presenter
                    val closeControl = presenter.closeControl
                    if (closeControl != null) {
                        closeControl.onCountdownFinished()
                    }
                    // Auto-close needs the view not already closed, autoCloseEnabled and a
                    // positive closeTime; the countdown-finished call above happens in every case.
                    if (!presenter.mraidView.closed.get() && presenter.autoCloseEnabled && presenter.closeTime > 0.0f) {
                        presenter.close()
                    }
                } else {
                    // The same instance is reposted, so its state carries over through
                    // timer.elapsed rather than through this object.
                    timer.view.postDelayed(this, 16)
                }
            }

            12 -> {
                val checker: ViewabilityChecker = target as ViewabilityChecker
                checker.check()
                // scheduled is reset only after check() returns.
                checker.scheduled = false
            }

            13 -> {
                val callback = (target as f_2).c as ConsentCallback
                callback.c()
            }

            14 -> {
                val dispatcher = target as Dispatcher
                // pendingValue is read when the runnable executes, not when it was posted.
                dispatcher.dispatch(dispatcher.pendingValue)
            }

            15 -> {
                val endIconView = (target as TextInputLayout).endLayout.endIconView
                // jumpDrawablesToCurrentState skips the state-change animation that the click
                // would otherwise leave running on the icon's drawables.
                endIconView.performClick()
                endIconView.jumpDrawablesToCurrentState()
            }

            16 -> {
                // This mirrors type 7 for MraidAdView under LoadTask: nothing loads after destroy
                // or with an empty source.
                val view = (((target as LoadTask).holder as ContentHolder).content as MraidAdView)
                if (!view.destroyed.get()) {
                    val source = view.source
                    if (!TextUtils.isEmpty(source)) {
                        view.load(source)
                    }
                }
            }

            17 -> {
                val view = (target as MraidAdView)
                // The bridge is configured with placement, supports (sent only when the flags are
                // nonzero), screen size and position before the view's script runs, and the ready
                // event is fired last, after all of these.
                val placementType = view.placementType
                val bridge = view.bridge
                bridge.setPlacementType(placementType)
                val supportFlags = view.supportFlags
                if (supportFlags != 0) {
                    bridge.setSupports(supportFlags)
                }
                bridge.setScreenSize(bridge.metrics.screenSize)
                bridge.setCurrentPosition(view.position)
                bridge.evaluate(view.script)
                bridge.evaluate("mraid.fireReadyEvent();")
            }

            18 -> {
                val waiter = target as LayoutWaiter
                for (view in waiter.views) {
                    // A view counts as laid out when either dimension is positive. A zero-size
                    // view gets a pre-draw listener that carries this runnable. Each laid-out view
                    // decrements remaining, and onReady runs once, when remaining reaches 0, after
                    // which it is cleared.
                    if (view.height <= 0 && view.width <= 0) {
                        view.viewTreeObserver.addOnPreDrawListener(
                            io.sentry.android.replay.A_2(view, 1, this)
                        )
                    } else if (--waiter.remaining == 0) {
                        val onReady = waiter.onReady
                        if (onReady != null) {
                            onReady.run()
                            waiter.onReady = null
                        }
                    }
                }
            }

            19 -> {
                val urlString = target as String
                try {
                    MraidLog.debug("Connection to URL: %s", urlString)
                    val url = URL(urlString)
                    // setFollowRedirects is static in HttpURLConnection, so it changes the default
                    // for every connection created afterwards in the process, not just this one.
                    HttpURLConnection.setFollowRedirects(true)
                    connection = url.openConnection() as HttpURLConnection
                    // 5000 ms bounds only connecting; Connection: close asks the server not to
                    // keep the socket open.
                    connection.connectTimeout = 5000
                    connection.setRequestProperty("Connection", "close")
                    connection.requestMethod = "GET"
                    // Reading responseCode sends the request; the body is never read. Failures are
                    // logged at INFO and not rethrown, and the connection is always
                    // disconnected.
                    MraidLog.debug("Response code: %d, for URL: %s", connection.responseCode, urlString)
                } catch (e: Exception) {
                    MraidLog.logger.log(
                        Log.INFO,
                        "Utils",
                        "%s: %s: %s",
                        urlString,
                        e.message,
                        e.toString()
                    )
                } finally {
                    if (connection != null) {
                        try {
                            connection.disconnect()
                        } catch (e: Exception) {
                        }
                    }
                }
            }

            20 -> {
                val helper = target as FadeOutHelper
                // This is the same fade as type 10, applied to FadeOutHelper.
                helper.shown = false
                val view = helper.view
                if (view != null && helper.content != null) {
                    view.animate().alpha(0.0f).setDuration(400).setListener(helper.fadeListener).withLayer()
                }
            }

            21 -> {
                val timer = target as ProgressTimer
                // This matches type 11 tick for tick; it differs only in the listener and
                // presenter types and in checking adView.destroyed instead of closed before
                // auto-closing.
                var elapsed = timer.elapsed
                if (timer.view.isShown) {
                    elapsed = min(timer.duration, elapsed + 16L)
                    timer.elapsed = elapsed
                    val duration = timer.duration
                    val percent = elapsed * 100.0f / duration
                    val listener = timer.listener as AdTimerListener
                    val totalSeconds = (duration / 1000).toInt()
                    val elapsedSeconds = (elapsed / 1000).toInt()
                    val closeControl = listener.presenter.closeControl
                    if (closeControl != null) {
                        closeControl.setProgress(percent, elapsedSeconds, totalSeconds)
                    }
                }
                if (elapsed >= timer.duration) {
                    val presenter: AdPresenter = (timer.listener as AdTimerListener).presenter
                    val closeControl = presenter.closeControl
                    if (closeControl != null) {
                        closeControl.onCountdownFinished()
                    }
                    if (!presenter.adView.destroyed.get() && presenter.autoCloseEnabled) {
                        if (presenter.closeTime > 0.0f) {
                            presenter.close()
                        }
                    }
                } else {
                    timer.view.postDelayed(this, 16)
                }
            }

            22 -> {
                val monitor = target as ViewabilityMonitor
                monitor.check()
                monitor.scheduled = false
            }

            else -> {
                // Any type not listed above, negatives included, lands here. Without an indicator
                // nothing runs and nothing is reposted, so the ticking stops.
                val countdownView = target as CountdownView
                if (countdownView.indicator != null) {
                    val timer = countdownView.timer
                    var elapsed = timer.elapsed
                    if (countdownView.isShown) {
                        // Unlike types 11 and 21, elapsed is not capped at duration. With duration
                        // 3000, elapsed 1000 becomes 1050, giving 35 percent and ceil(1950 /
                        // 1000.0) = 2 seconds left. With duration 1020, elapsed 1000 becomes 1050
                        // and the percent shown is 102.
                        elapsed += 50
                        timer.elapsed = elapsed
                        val indicator = countdownView.indicator
                        val duration = timer.duration
                        indicator.setCountdown((100L * elapsed / duration).toInt(), ceil(((duration - elapsed) / 1000.0)).toInt())
                    }
                    if (elapsed >= timer.duration) {
                        countdownView.finish()
                        // finish() always runs once the time is up, but onComplete is called only
                        // when closeDelay is positive and a listener is set.
                        if (timer.closeDelay > 0.0f) {
                            val listener = countdownView.listener
                            listener?.onComplete()
                        }
                    } else {
                        countdownView.postDelayed(this, 50)
                    }
                }
            }
        }
    }
}
