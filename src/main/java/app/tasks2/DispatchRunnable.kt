/*
 * Packs many small deferred actions into one Runnable type, so a single class can be posted to
 * executors or schedulers. Each instance carries a target, an integer opcode and a payload. run()
 * casts target and payload to the types that opcode expects, then acts on them. The cases cover
 * video surface swapping, media session creation and preparation, ad SDK start-up, and
 * crash-reporting work such as storage metrics, native breadcrumbs, scope caching and envelope
 * delivery. No case checks types before casting, so a wrong target or payload for an opcode throws
 * ClassCastException inside run(), and every opcode outside 0 to 28 reaches the scheduler branch.
 */
package app.tasks2

import android.content.Context
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.StatFs
import android.preference.PreferenceManager
import android.view.Choreographer
import android.view.Surface

import androidx.lifecycle.ProcessLifecycleOwner

import com.google.android.gms.internal.ads.et

import io.appmetrica.analytics.impl.J0_2
import io.appmetrica.analytics.impl.Kb
import io.appmetrica.analytics.impl.V_2
import io.appmetrica.analytics.impl.jd
import io.appmetrica.analytics.impl.mg
import io.appmetrica.analytics.impl.ng
import io.appmetrica.analytics.impl.xg
import io.appmetrica.analytics.plugins.PluginErrorDetails
import io.bidmachine.Debugger
import io.bidmachine.NetworkRegistry
import io.bidmachine.SessionManager
import io.bidmachine.b0_2
import io.bidmachine.q0_2
import io.bidmachine.u0_2
import io.sentry.ILogger
import io.sentry.L2_2
import io.sentry.SentryOptions
import io.sentry.SpotlightIntegration
import io.sentry.android.core.AnrIntegration
import io.sentry.android.core.AppState
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.SentryLevel
import io.sentry.e0_2
import io.sentry.ndk.NativeScope
import io.sentry.y1_2
import io.sentry.z1_2

import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.GZIPOutputStream

import callback.SessionCallback
import consent.ConsentQueue
import errors.PlaybackError
import executor.ExecutorTaskRunner
import jobs.JobLauncher
import loader.SessionFactory
import logging.Logs
import playback.PlaybackController
import player.SurfaceListener
import prefs.PrefsUtil
import result.Failures
import scheduling.RunScheduler
import startup.StartupScope
import startup.StartupTask
import video.SurfaceState

// Runs one of several deferred actions; the opcode selects the action and how target and payload are used.
class DispatchRunnable(val target: Any?, val opcode: Int, val payload: Any?) : Runnable {
    /**
     * Fixes the target to z1_2.a and the opcode to 12, so run() casts that target to
     * io.sentry.b0_2 and calls d with these options' flush timeout.
     */
    constructor(options: SentryOptions) : this(z1_2.a, 12, options)
    /**
     * The argument order is swapped here: the executor becomes the target and the runnable becomes
     * the payload, which is what case 23 casts and runs.
     */
    constructor(runnable: Runnable, executor: io.sentry.android.replay.util.d_2) : this(executor, 23, runnable)

    /**
     * No branch writes to this object's own fields; every effect goes to the target, the payload
     * or the calls made on them.
     */
    override fun run() {
        when (opcode) {
            0 -> {
                val task = payload as Runnable
                val completion = target as TaskCompletion
                try {
                    // The finally block makes onTaskFinished run even when the task throws, so the
                    // completion is never left waiting; the exception still propagates afterwards.
                    task.run()
                } finally {
                    completion.onTaskFinished()
                }
            }
            1 -> {
                val surfaceState = target as SurfaceState
                // The old texture and surface are captured before being replaced so they can be
                // released at the end, after every player has been moved to the new surface rather
                // than left bound to a released one.
                val tmpOldTexture = surfaceState.surfaceTexture
                val tmpOldSurface = surfaceState.surface
                val surfaceTexture = payload as SurfaceTexture
                val surface = Surface(surfaceTexture)
                surfaceState.surfaceTexture = surfaceTexture
                surfaceState.surface = surface
                // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
                // on other threads during the loop neither throw nor change this pass.
                for (listener in surfaceState.surfaceListeners as CopyOnWriteArrayList<SurfaceListener>) {
                    listener.player.setVideoSurface(surface)
                }
                tmpOldTexture?.release()
                tmpOldSurface?.release()
            }
            2 -> {
                val uriString = payload as String
                val controller = target as PlaybackController
                try {
                    // The new session is stored on the controller only after its callback and
                    // state snapshot are set. If any step throws, controller.session keeps its old
                    // value, and the error goes to Failures and onError, using "Unknown error"
                    // when the throwable has no message.
                    val source = SessionFactory.create(controller.context, uriString)
                    source.callback = SessionCallback(controller)
                    controller.state?.update(source.snapshot())
                    controller.session = source
                } catch (e: Throwable) {
                    Failures.capture(e)
                    controller.onError(PlaybackError(e.message ?: "Unknown error"))
                }
            }
            3 -> {
                val controller = target as PlaybackController
                val data = payload as Uri
                try {
                    // Nothing happens when no session exists yet, for example when case 2 has not
                    // run or failed before assigning one.
                    val source = controller.session
                    if (source != null) {
                        try {
                            // The uri is recorded only after setDataSource returns normally, and
                            // prepare is attempted either way.
                            source.setDataSource(data)
                            source.uri = data
                        } catch (_: Exception) {
                        }
                        try {
                            source.prepare()
                        } catch (e: Exception) {
                            val error = PlaybackError(e.message ?: "Unknown error")
                            // A prepare failure is reported through the session's own callback,
                            // and only while the session is not released, so a released session
                            // produces no late error.
                            if (!source.released.get()) {
                                val videoPlaybackCallback = source.callback
                                if (videoPlaybackCallback != null) videoPlaybackCallback.controller.onError(error)
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // This outer catch takes any throwable the inner handlers let through, such as
                    // one raised from the callback path, and reports it the same way as case 2.
                    Failures.capture(e)
                    controller.onError(PlaybackError(e.message ?: "Unknown error"))
                }
            }
            4 -> {
                // Cases 4 to 8 only cast target and payload and forward them to a static helper on
                // the named class; this class adds no logic of its own there.
                val pluginErrorDetails = payload as PluginErrorDetails
                val reporter = target as J0_2
                J0_2.a(reporter, pluginErrorDetails)
            }
            5 -> {
                val crashReport = payload as V_2
                val dataProvider = target as Kb
                Kb.a(dataProvider, crashReport)
            }
            6 -> {
                val identifiers = payload as List<String>
                val identifierProvider = target as jd
                jd.a(identifierProvider, identifiers)
            }
            7 -> {
                val state = payload as xg
                val protobufStateStorage = target as ng
                mg.a(protobufStateStorage, state)
            }
            8 -> {
                val e = payload as Throwable
                val activityDelegate = target as xg
                ng.b(activityDelegate, e)
            }
            9 -> {
                val context = payload as Context
                val bidMachine = target as io.bidmachine.V_2
                // The whole start-up sequence shares one try, so a failure at any step skips every
                // later step and is only logged.
                try {
                    Debugger.setup(context)
                    val protectedRequestManager = bidMachine.k
                    val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
                    // The listener is registered before the loop, so later preference changes
                    // reach it. The loop then feeds it the current values of the first seven keys
                    // in q0_2.i, giving it a starting state.
                    defaultSharedPreferences.registerOnSharedPreferenceChangeListener(protectedRequestManager.a)
                    val keys = q0_2.i
                    for (index in 0 until 7) {
                        protectedRequestManager.a(defaultSharedPreferences, keys[index])
                    }
                    val postTask = bidMachine.n
                    // compareAndSet from false to true lets only the first caller submit the post
                    // task, even if this case runs repeatedly or on several threads. Errors from
                    // execute are discarded.
                    if ((postTask.started as AtomicBoolean).compareAndSet(false, true)) {
                        val runner = b0_2.q() as ExecutorTaskRunner
                        val task = io.bidmachine.z_2(0, context, postTask)
                        try {
                            runner.executor.execute(task)
                        } catch (_: Throwable) {
                        }
                    }
                    val consentQueue: ConsentQueue = bidMachine.A
                    val consentSource = consentQueue.consentSource as com.appodeal.consent.ump.f_2
                    consentQueue.enqueue(u0_2(consentSource, 0))
                    // A z of 0 means no first-launch time is loaded. A stored 0 likewise means
                    // none was saved, so the current time is written once and returned unchanged
                    // on every later launch. Example: the first run stores the current millis, and
                    // a later run reads that same value back.
                    if (bidMachine.z == 0L) {
                        val preferences = b0_2.w(context)
                        var firstLaunchMs = PrefsUtil.getLong(preferences, "first_app_launch_ms", 0L)
                        if (firstLaunchMs == 0L) {
                            firstLaunchMs = System.currentTimeMillis()
                            PrefsUtil.putLong(preferences, "first_app_launch_ms", firstLaunchMs)
                        }
                        bidMachine.z = firstLaunchMs
                    }
                    bidMachine.q.initialize(context)
                    // Core networks are registered before the asynchronous initialization that
                    // follows.
                    NetworkRegistry.registerCoreNetworks()
                    NetworkRegistry.initializeNetworksAsync(context, null)
                    bidMachine.c()
                    // The consent work enqueued above is flushed only here, after c() and network
                    // setup have run.
                    bidMachine.A.flush()
                    Logs.debug("BidMachine", "Init Kt")
                    JobLauncher.launch(StartupScope.scope, null, null, StartupTask(2, null), 3)
                } catch (e: Throwable) {
                    Logs.error(e)
                }
            }
            10 -> {
                SessionManager.a(target as SessionManager, payload as Context)
            }
            11 -> {
                val shutdownTimeoutMillis = (target as y1_2).g().shutdownTimeoutMillis
                (payload as e0_2).w(shutdownTimeoutMillis)
            }
            12 -> {
                val flushTimeoutMillis = (payload as SentryOptions).flushTimeoutMillis
                (target as io.sentry.b0_2).d(flushTimeoutMillis)
            }
            13 -> {
                val envelope = payload as et
                val spotlight = target as SpotlightIntegration
                try {
                    // Missing options raise IllegalArgumentException, which the outer catch logs
                    // as a connection error.
                    val options = spotlight.b
                        ?: throw IllegalArgumentException("SentryOptions are required to send envelopes.")
                    // When no connection URL is configured, one of two defaults is chosen by the
                    // io.sentry.util.f_2.a flag.
                    val connection = SpotlightIntegration.c(
                        options.spotlightConnectionUrl
                            ?: if (io.sentry.util.f_2.a) "http://10.0.2.2:8969/stream" else "http://localhost:8969/stream"
                    )
                    try {
                        // The envelope is serialized through gzip directly into the connection's
                        // output stream. use closes both streams even when serialization fails.
                        connection.outputStream.use { outputStream ->
                            GZIPOutputStream(outputStream).use { stream ->
                                options.serializer.b(envelope, stream)
                            }
                        }
                    } catch (e: Throwable) {
                        spotlight.c.log(SentryLevel.ERROR, "An exception occurred while submitting the envelope to the Sentry server.", e)
                    } finally {
                        // The finally block reads the response code for the debug log and hands
                        // the connection to SpotlightIntegration.b, whether or not writing
                        // succeeded.
                        val responseCode = connection.responseCode
                        spotlight.c.log(SentryLevel.DEBUG, "Envelope sent to spotlight: %d", responseCode)
                        SpotlightIntegration.b(connection)
                    }
                } catch (e: Exception) {
                    spotlight.c.log(SentryLevel.ERROR, "An exception occurred while creating the connection to spotlight.", e)
                }
            }
            14 -> {
                val provider = payload as io.sentry.transport.f_2
                val holder = target as io.sentry.android.core.a_2
                // Field i is assigned from the provider before flag j is set to false.
                holder.i = provider.c()
                holder.j.set(false)
            }
            15 -> {
                val options = payload as SentryAndroidOptions
                val anrIntegration = target as AnrIntegration
                // The check of c and the call to b both happen while the resource from d.b() is
                // held; use closes it even if b throws.
                anrIntegration.d.b().use {
                    if (!anrIntegration.c) anrIntegration.b(options)
                }
            }
            16 -> {
                (target as io.sentry.android.core.A_2).c(payload as ILogger)
            }
            17 -> {
                // A null observer is accepted and does nothing; otherwise it is removed from
                // ProcessLifecycleOwner.j.g.
                val ref = payload as AppState.LifecycleObserver?
                ref?.let { ProcessLifecycleOwner.j.g.removeObserver(it) }
            }
            18 -> {
                val deviceInfoProvider = target as io.sentry.android.core.H_2
                val context = deviceInfoProvider.a
                val filesDir = context.getExternalFilesDir(null)
                val device = payload as io.sentry.protocol.f_2
                val options = deviceInfoProvider.b
                // Fields r and s are left untouched when getExternalFilesDir returns null, as it
                // does when shared storage is unavailable.
                if (filesDir != null) {
                    val statFs = StatFs(filesDir.path)
                    // Total bytes are block count times block size; for example, 1,000,000 blocks
                    // of 4096 bytes give 4,096,000,000. Any failure is logged and stores null
                    // instead.
                    device.r = try {
                        val blockSize = statFs.blockSizeLong
                        statFs.blockCountLong * blockSize
                    } catch (t: Throwable) {
                        options.logger.log(SentryLevel.ERROR, "Error getting total internal storage amount.", t)
                        null
                    }
                    // availableBlocksLong counts only the blocks available to the app, so this can
                    // be lower than the free space reported for the whole volume.
                    device.s = try {
                        val blockSize = statFs.blockSizeLong
                        statFs.availableBlocksLong * blockSize
                    } catch (t: Throwable) {
                        options.logger.log(SentryLevel.ERROR, "Error getting unused internal storage amount.", t)
                        null
                    }
                }

                var additionalFilesDir: StatFs? = null
                try {
                    val allExternalFilesDirs = context.getExternalFilesDirs(null)
                    val additionalStorage = if (allExternalFilesDirs != null) {
                        val primaryExternalPath = filesDir?.absolutePath
                        // Takes the first non-null directory whose path does not contain the
                        // primary path, treating it as secondary storage. If the primary path is
                        // null or empty, the first non-null entry qualifies. Example: entries
                        // /a/files and /b/files with primary /a/files yield /b/files.
                        allExternalFilesDirs.firstOrNull { file ->
                            file != null && (primaryExternalPath.isNullOrEmpty() || !file.absolutePath.contains(primaryExternalPath))
                        }
                    } else {
                        options.logger.log(SentryLevel.INFO, "Not possible to read getExternalFilesDirs")
                        null
                    }
                    // No match leaves this null. Any exception, including one from the StatFs
                    // constructor, is logged at INFO and also leaves it null, so t and u are then
                    // not set.
                    additionalFilesDir = additionalStorage?.path?.let { StatFs(it) }
                } catch (t: Throwable) {
                    options.logger.log(SentryLevel.INFO, "Not possible to read external files directory")
                    additionalFilesDir = null
                }

                if (additionalFilesDir != null) {
                    // This uses the same block arithmetic as the primary storage, applied to the
                    // secondary volume's StatFs.
                    device.t = try {
                        val blockSize = additionalFilesDir.blockSizeLong
                        additionalFilesDir.blockCountLong * blockSize
                    } catch (t: Throwable) {
                        options.logger.log(SentryLevel.ERROR, "Error getting total external storage amount.", t)
                        null
                    }
                    device.u = try {
                        val blockSize = additionalFilesDir.blockSizeLong
                        additionalFilesDir.availableBlocksLong * blockSize
                    } catch (t: Throwable) {
                        options.logger.log(SentryLevel.ERROR, "Error getting unused external storage amount.", t)
                        null
                    }
                }
            }
            19 -> {
                val logger = payload as ILogger
                val choreographer = target as io.sentry.android.core.internal.util.n_2
                try {
                    // Choreographer.getInstance needs a Looper on the calling thread, so this case
                    // must run on such a thread. On failure k keeps its previous value and only
                    // the logged error remains.
                    choreographer.k = Choreographer.getInstance()
                } catch (t: Throwable) {
                    logger.log(SentryLevel.ERROR, "Error retrieving Choreographer instance. Slow and frozen frames will not be reported.", t)
                }
            }
            20 -> {
                val scopeObserver = target as io.sentry.android.ndk.b_2
                val options = scopeObserver.a
                val breadcrumb = payload as io.sentry.f_2
                // A missing level gives null rather than a name, and names are lowercased before
                // being passed to native code.
                val level = breadcrumb.j?.name?.lowercase()
                val time = io.sentry.config.a_2.v0(breadcrumb.c())

                var additionalData: String? = null
                try {
                    val data = breadcrumb.g_3
                    // Data is serialized only when the map is non-empty, so an empty map sends
                    // null. A serialization failure is logged, and the breadcrumb is still added
                    // with null data.
                    if (!data.isEmpty()) {
                        additionalData = options.serializer.a(data as ConcurrentHashMap<String, Any>)
                    }
                } catch (e: Throwable) {
                    options.logger.log(
                        SentryLevel.ERROR,
                        e,
                        "Breadcrumb data is not serializable."
                    )
                }
                NativeScope.nativeAddBreadcrumb(
                    level, breadcrumb.e, breadcrumb.h, breadcrumb.f, time, additionalData
                )
            }
            21 -> {
                val traceContext = payload as L2_2
                // Both trace ids are passed to native code as their string forms.
                NativeScope.nativeSetTrace(traceContext.b.toString(), traceContext.c.toString())
            }
            22 -> {
                io.sentry.config.a_2.W(target as File)
                (payload as io.sentry.android.replay.capture.g_2).k(-1)
            }
            23 -> {
                val runnable = payload as Runnable
                // Throwables from the task are logged, not rethrown, so the executor thread
                // carries on. The task label appears only when runnable is an e_2; otherwise it is
                // empty.
                try {
                    runnable.run()
                } catch (e: Throwable) {
                    (target as io.sentry.android.replay.util.d_2).c.logger.log(
                        SentryLevel.ERROR,
                        "Failed to execute task ${if (runnable is io.sentry.android.replay.util.e_2) runnable.b else ""}",
                        e
                    )
                }
            }
            24 -> {
                val crumb = payload as io.sentry.f_2
                val scopeCache = target as io.sentry.cache.f_2
                try {
                    (scopeCache.b.a() as io.sentry.cache.tape.e_2).p(crumb)
                } catch (e: IOException) {
                    // Only IOException is caught here; any other throwable from the queue escapes
                    // run().
                    scopeCache.a.logger.log(SentryLevel.ERROR, "Failed to add breadcrumb to file queue", e)
                }
            }
            25 -> {
                val replayId = payload as io.sentry.protocol.v_2
                val scopeCache = target as io.sentry.cache.f_2
                // This case and case 28 write their payload under .scope-cache, as replay.json and
                // contexts.json, through the same helper used for transaction names.
                io.sentry.cache.a_2.d(scopeCache.a, replayId, ".scope-cache", "replay.json")
            }
            26 -> {
                val scopeCache = target as io.sentry.cache.f_2
                val transaction = payload as String?
                if (transaction == null) {
                    scopeCache.a("transaction.json")
                } else {
                    io.sentry.cache.a_2.d(scopeCache.a, transaction, ".scope-cache", "transaction.json")
                }
            }
            27 -> {
                val runnable = payload as Runnable
                val scopeCache = target as io.sentry.cache.f_2
                try {
                    runnable.run()
                } catch (e: Throwable) {
                    // As in case 23, a failing task is logged and not rethrown.
                    scopeCache.a.logger.log(SentryLevel.ERROR, "Serialization task failed", e)
                }
            }
            28 -> {
                val contexts = payload as io.sentry.protocol.c_2
                val scopeCache = target as io.sentry.cache.f_2
                io.sentry.cache.a_2.d(scopeCache.a, contexts, ".scope-cache", "contexts.json")
            }
            else -> {
                val scheduler = target as RunScheduler
                // The scheduled flag is cleared before the runnable runs, so a request made during
                // or after the run can schedule again. A null payload only clears the flag.
                scheduler.scheduled.set(false)
                (payload as Runnable?)?.run()
            }
        }
    }
}
