package bridge.dispatch

import G4.S_2
import G4.d0_2

import J4.e_2
import J4.l_2
import J4.m_2

import L4.C_2
import L4.q_2
import L4.t_2
import L4.u_2
import L4.v_2

import N4.p

import O4.f_2
import O4.g_2

import P4.r_2

import W4.n_2

import Z4.A_2
import Z4.E_2
import Z4.K_2

import actions.FileAction

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.media.DeniedByServerException
import android.media.MediaCodec
import android.media.MediaDrm
import android.media.MediaDrmResetException
import android.media.NotProvisionedException
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.os.Environment
import android.os.SystemClock
import android.system.ErrnoException
import android.system.OsConstants
import android.util.SparseArray

import com.appodeal.consent.ConsentForm
import com.appodeal.consent.ConsentManager
import com.appodeal.consent.OnConsentFormDismissedListener
import com.appodeal.consent.OnConsentFormLoadSuccessListener
import com.explorestack.protobuf.MessageOrBuilder
import com.yandex.div.core.expression.local.ExpressionsRuntimeProvider
import com.yandex.div.core.view2.BindingContext
import com.yandex.div.core.view2.divs.tabs.DivTabsBinder
import com.yandex.div.core.view2.errors.ErrorCollector
import com.yandex.div.evaluable.StoredValueProvider
import com.yandex.div.internal.widget.tabs.TabTitlesLayoutView

import dialogs.ActionClickListener

import entries.FileEntryAdapter

import h5.o_2

import io.bidmachine.AdRequest
import io.bidmachine.ApiRequest
import io.bidmachine.BidMachine
import io.bidmachine.BidMachineAd
import io.bidmachine.I0_2
import io.bidmachine.NetworkAdUnit
import io.bidmachine.NetworkConfig
import io.bidmachine.k_2
import io.sentry.B0_2
import io.sentry.H2_2
import io.sentry.ILogger
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.Z
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.w_2
import io.sentry.k0
import io.sentry.q1_2
import io.sentry.s1_2
import io.sentry.v0_2
import io.sentry.v1_2

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.URLConnection
import java.net.UnknownHostException
import java.util.Objects
import java.util.UUID

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job

import org.json.JSONObject

import peworld.launcher.DownloadActivity
import peworld.launcher.MenuActivity
import peworld.launcher.R

/**
 * Shared callback holder: [tag] selects which behaviour the captured [first] and [second] values take part in.
 */
class TaggedDispatcher(
  @JvmField val first: Any?,
  @JvmField val tag: Int,
  @JvmField val second: Any?,
) :
  V6.b_2,
  l_2,
  m_2,
  o_2,
  e_2,
  OnConsentFormLoadSuccessListener,
  StoredValueProvider,
  v0_2,
  s1_2,
  v1_2,
  io.sentry.util.c_2,
  q1_2,
  s.i,
  TabTitlesLayoutView.OnScrollChangedListener {

  /**
   * Tag 5 forwards to the listener in obj, using fields of the holder in first and the value in
   * second. Every other tag writes the ANR marker file from the timestamp carried by obj.
   */
  override fun accept(obj: Any?) {
    when (tag) {
      5 -> {
        val listener = obj as K_2
        val info = first as B2.i
        listener.i(info.c, info.d as E_2, second as A_2)
      }
      else -> {
        val anrInfo = obj as w_2
        val cache: io.sentry.cache.c_2 = first as io.sentry.android.core.cache.a_2
        val timestamp: Long? = anrInfo.e
        // The logger of the options in second is used only for this debug line. The cache's own
        // options supply the directory and the error logging below.
        val logger: ILogger = (second as SentryAndroidOptions).logger
        val level = SentryLevel.DEBUG
        logger.log(level, "Writing last reported ANR marker with timestamp %d", timestamp)
        val options: SentryOptions = cache.b
        val cacheDirPath = options.cacheDirPath
        // With no cache directory, only a debug message is logged and no file is touched.
        if (cacheDirPath == null) {
          options.logger.log(level, "Cache dir path is null, the ANR marker will not be written")
        } else {
          // The file name is fixed, so each call replaces the previous marker. FileOutputStream
          // without append truncates an existing file.
          val file = File(cacheDirPath, "last_anr_report")
          try {
            // use closes the stream even when write fails. Any Throwable is logged at ERROR and
            // not rethrown, so a failed write never reaches the caller.
            FileOutputStream(file).use { stream ->
              stream.write(timestamp.toString().toByteArray(io.sentry.cache.c_2.j))
              stream.flush()
            }
          } catch (e: Throwable) {
            options.logger.log(SentryLevel.ERROR, "Error writing the ANR marker to the disk", e)
          }
        }
      }
    }
  }

  /**
   * Handles one batch of event types for the player in second. It updates iVar's per-track, error,
   * network and playback-state fields and posts metrics events through iVar.b.
   */
  override fun b(obj: Any?, events: G4.o_2) {
    val collector = first as f_2
    val owner = second as S_2
    val iVar = obj as O4.i
    val eventTimes = collector.f
    // Each event type's entry is copied from collector.f into a local SparseArray before any
    // handling. All later lookups in this call read this snapshot.
    val capturedFrame = SparseArray<O4.a_2>(events.a.size())
    for (i in 0 until events.a.size()) {
      val type = events.a(i)
      val session = eventTimes.get(type) as O4.a_2
      capturedFrame.append(type, session)
    }

    // An empty batch skips everything below, including the network and playback-state checks.
    if (events.a.size() != 0) {
      for (i in 0 until events.a.size()) {
        val type = events.a(i)
        val session = capturedFrame.get(type)!!

        // Types 0 and 11 prune iVar.c's map under its lock. Every other type is passed straight to
        // iVar.c.e.
        when (type) {
          0 -> {
            val policy = iVar.c
            synchronized(policy) {
              policy.d.javaClass
              val previous = policy.e
              policy.e = session.b

              val activeList = policy.c.values.iterator()
              while (activeList.hasNext()) {
                val override = activeList.next() as g_2
                // An entry stays only when b(previous, new) is true and a(session) is false. Every
                // other entry is removed, and only entries with e set notify the listener in
                // policy.d.
                if (override.b(previous, policy.e) && !override.a(session)) {
                  continue
                }
                activeList.remove()

                if (override.e) {
                  if (override.a == policy.f) {
                    // The entry matching policy.f goes through policy.a before the listener is
                    // told about it.
                    policy.a(override)
                  }
                  policy.d.d(session, override.a)
                }
              }
              // Runs after pruning, so it only sees the entries that remain.
              policy.d(session)
            }
          }
          11 -> {
            val policy = iVar.c
            val suppressed = iVar.l
            synchronized(policy) {
              policy.d.javaClass
              // Read once before the loop, so every entry in this pass sees the same l value.
              val notSuppressed = suppressed == 0
              val active = policy.c.values.iterator()
              while (active.hasNext()) {
                val override = active.next() as g_2
                // Here the only test is a(session). Entries for which it returns false stay in the
                // map.
                if (override.a(session)) {
                  active.remove()
                  if (override.e) {
                    val isPrimary = override.a == policy.f
                    if (notSuppressed && isPrimary) {
                      override.f
                    }
                    if (isPrimary) {
                      policy.a(override)
                    }
                    policy.d.d(session, override.a)
                  }
                }
              }
              policy.d(session)
            }
          }
          else -> {
            iVar.c.e(session)
          }
        }
      }

      // One clock reading is shared by every event built below, so their times since creation
      // agree.
      val now = SystemClock.elapsedRealtime()
      if (events.a.get(0)) {
        val session = capturedFrame.get(0)!!
        // Runs only for a type-0 event while the metrics builder k exists.
        if (iVar.k != null) {
          iVar.c(session.b, session.d)
        }
      }

      // The track search is skipped when no type-2 event arrived or k is null.
      if (events.a.get(2) && iVar.k != null) {
        val it = (owner as N4.E_2).h1().a.listIterator(0)
        var drmInitData: G4.l_2? = null
        // First DRM data found on a selected track of any group
        searchLoop@ while (it.hasNext()) {
          val groups = it.next() as d0_2
          var trackIdx = 0
          // Only tracks flagged in groups.e count. The first non-null s found ends both loops.
          while (trackIdx < groups.a) {
            if (groups.e[trackIdx]) {
              val result = groups.b.d[trackIdx].s
              if (result != null) {
                drmInitData = result
                break@searchLoop
              }
            }
            trackIdx++
          }
        }

        if (drmInitData != null) {
          val mBuilder = iVar.k as PlaybackMetrics.Builder
          var drmType = PlaybackMetrics.DRM_TYPE_OTHER
          // Schemes are checked in the order of drmInitData.b and the first match wins. If no
          // scheme matches, drmType stays DRM_TYPE_OTHER.
          for (s in 0 until drmInitData.e) {
            val drm: UUID = drmInitData.b[s].c
            if (drm == G4.f_2.d) {
              drmType = PlaybackMetrics.DRM_TYPE_WIDEVINE_L1
              break
            } else if (drm == G4.f_2.e) {
              drmType = PlaybackMetrics.DRM_TYPE_PLAY_READY
              break
            } else if (drm == G4.f_2.c) {
              drmType = PlaybackMetrics.DRM_TYPE_CLEARKEY
              break
            }
          }
          // The DRM type is set only when some selected track carried DRM data; otherwise the
          // builder is left unchanged.
          mBuilder.setDrmType(drmType)
        }
      }

      if (events.a.get(1011)) {
        // Counts type-1011 events across calls.
        iVar.A++
      }

      // A pending error in o is turned into a code/sub-code pair, posted once, then cleared below.
      val error = iVar.o
      if (error != null) {
        // Used only when the cause is u_2 or G4.K_2, choosing code 10 over 11.
        val caughtOnReady = iVar.w == 4
        val errorCode = error.b
        val errorInfo: B6.o_2
        // Error code 1001 gives (20, 0) whatever the cause is.
        if (errorCode == 1001) {
          errorInfo = B6.o_2(20, 0)
        } else {
          val isRendererError: Boolean
          val formatSupport: Int
          // Only a p error supplies the renderer flag and format support. Any other error gets
          // false and 0, so the renderer branches below cannot match.
          if (error is p) {
            isRendererError = error.d == 1
            formatSupport = error.h
          } else {
            isRendererError = false
            formatSupport = 0
          }

          // For any code other than 1001, a null cause makes checkNotNull throw here.
          val sourceException = checkNotNull(error.cause)
          if (sourceException is IOException) {
            // A v_2 carries its own sub-code in e.
            if (sourceException is v_2) {
              errorInfo = B6.o_2(5, sourceException.e)
            } else if (sourceException !is u_2 && sourceException !is G4.K_2) {
              val isContentTypeError = sourceException is t_2
              if (!isContentTypeError && sourceException !is C_2) {
                // Code 1002 wins over the cause types checked after it.
                if (errorCode == 1002) {
                  errorInfo = B6.o_2(21, 0)
                } else if (sourceException is S4.i) {
                  val drmCause = checkNotNull(sourceException.cause)
                  if (drmCause is MediaDrm.MediaDrmStateException) {
                    // The diagnostic text is turned into a number by J4.E_2.w, and J4.E_2.v maps
                    // that number to a bucket. For example, bucket 6004 gives sub-type 25 with the
                    // diagnostic number as sub-code, and any bucket not listed gives 27.
                    val diagnostics = J4.E_2.w(drmCause.diagnosticInfo)
                    val subType = when (J4.E_2.v(diagnostics)) {
                      6002 -> 24
                      6003 -> 28
                      6004 -> 25
                      6005 -> 26
                      else -> 27
                    }
                    errorInfo = B6.o_2(subType, diagnostics)
                  } else if (J4.E_2.a >= 23 && drmCause is MediaDrmResetException) {
                    errorInfo = B6.o_2(27, 0)
                  } else if (drmCause is NotProvisionedException) {
                    errorInfo = B6.o_2(24, 0)
                  } else if (drmCause is DeniedByServerException) {
                    errorInfo = B6.o_2(29, 0)
                  } else if (drmCause is S4.A_2) {
                    errorInfo = B6.o_2(23, 0)
                  } else if (drmCause is S4.f_2) {
                    errorInfo = B6.o_2(28, 0)
                  } else {
                    errorInfo = B6.o_2(30, 0)
                  }
                } else if (sourceException is q_2 && sourceException.cause is FileNotFoundException) {
                  val fileCause = checkNotNull(sourceException.cause)
                  val errnoCause = fileCause.cause
                  if (errnoCause is ErrnoException && errnoCause.errno == OsConstants.EACCES) {
                    errorInfo = B6.o_2(32, 0)
                  } else {
                    errorInfo = B6.o_2(31, 0)
                  }
                } else {
                  errorInfo = B6.o_2(9, 0)
                }
              } else if (J4.v_2.a(iVar.a).b() == 1) {
                errorInfo = B6.o_2(3, 0)
              } else {
                val networkCause = sourceException.cause
                // The network cause is one level down, under sourceException.
                if (networkCause is UnknownHostException) {
                  errorInfo = B6.o_2(6, 0)
                } else if (networkCause is SocketTimeoutException) {
                  errorInfo = B6.o_2(7, 0)
                } else if (sourceException is t_2 && sourceException.d == 1) {
                  errorInfo = B6.o_2(4, 0)
                } else {
                  errorInfo = B6.o_2(8, 0)
                }
              }
            } else {
              errorInfo = B6.o_2(if (caughtOnReady) 10 else 11, 0)
            }
          } else if (isRendererError && (formatSupport == 0 || formatSupport == 1)) {
            errorInfo = B6.o_2(35, 0)
          } else if (isRendererError && formatSupport == 3) {
            errorInfo = B6.o_2(15, 0)
          } else if (isRendererError && formatSupport == 2) {
            errorInfo = B6.o_2(23, 0)
          } else if (sourceException is W4.p) {
            errorInfo = B6.o_2(13, J4.E_2.w(sourceException.e))
          } else if (sourceException is n_2) {
            errorInfo = B6.o_2(14, sourceException.b)
          } else if (sourceException is OutOfMemoryError) {
            // Shares code 14 with n_2 but has no sub-code.
            errorInfo = B6.o_2(14, 0)
          } else if (sourceException is P4.p) {
            errorInfo = B6.o_2(17, sourceException.b)
          } else if (sourceException is r_2) {
            errorInfo = B6.o_2(18, sourceException.b)
          } else if (sourceException is MediaCodec.CryptoException) {
            // The crypto error code both selects the sub-type through J4.E_2.v and is reported as
            // the sub-code.
            val codes = sourceException.errorCode
            val subType = when (J4.E_2.v(codes)) {
              6002 -> 24
              6003 -> 28
              6004 -> 25
              6005 -> 26
              else -> 27
            }
            errorInfo = B6.o_2(subType, codes)
          } else {
            // Any cause not matched above gets code 22.
            errorInfo = B6.o_2(22, 0)
          }
        }

        // Times in every event are measured from iVar.e, the same base used by the network and
        // state events.
        val errorEvent: PlaybackErrorEvent = PlaybackErrorEvent.Builder()
          .setTimeSinceCreatedMillis(now - iVar.e)
          .setErrorCode(errorInfo.a)
          .setSubErrorCode(errorInfo.b)
          .setException(error)
          .build()
        // The event is not sent inline. It is wrapped by E.m_2 with selector 11 and run on the
        // executor iVar.b.
        iVar.b.execute(E.m_2(iVar, 11, errorEvent))
        // o is cleared after posting, so the same error is never reported twice.
        iVar.B = true
        iVar.o = null
      }

      // When the current tracks include at least one of video, audio or text, each kind now
      // missing has its stored format cleared and reported with a null format. When none of the
      // three is present, the stored formats are left as they are.
      if (events.a.get(2)) {
        val tracks = (owner as N4.E_2).h1()
        val hasVideo = tracks.b(2)
        val hasAudio = tracks.b(1)
        val hasText = tracks.b(3)
        if (hasVideo || hasAudio || hasText) {
          if (!hasVideo && !Objects.equals(iVar.s, null)) {
            val reason = if (iVar.s == null) 1 else 0
            iVar.s = null
            // Channel numbers: 1 is video (field s), 0 is audio (field t), 2 is text (field u).
            // The same mapping is used for the pending selections below.
            iVar.e(1, now, null, reason)
          }
          if (!hasAudio && !Objects.equals(iVar.t, null)) {
            val reason = if (iVar.t == null) 1 else 0
            iVar.t = null
            iVar.e(0, now, null, reason)
          }
          if (!hasText && !Objects.equals(iVar.u, null)) {
            val reason = if (iVar.u == null) 1 else 0
            iVar.u = null
            iVar.e(2, now, null, reason)
          }
        }
      }

      // The pending video selection is applied only when iVar.a accepts it and its w is not -1.
      // Otherwise p stays pending for a later batch.
      if (iVar.a(iVar.p)) {
        val pendingEntity = iVar.p
        val selectionOverride = pendingEntity.d as G4.q_2
        if (selectionOverride.w != -1) {
          val num = pendingEntity.c
          if (!Objects.equals(iVar.s, selectionOverride)) {
            // The first format on a channel with reason 0 is reported with reason 1. For example,
            // s null and c 0 gives 1, while s set and c 3 gives 3.
            val reason = if (iVar.s == null && num == 0) 1 else num
            iVar.s = selectionOverride
            iVar.e(1, now, selectionOverride, reason)
          }
          // p is cleared even when the format equals the stored one, so a repeated format sends no
          // event.
          iVar.p = null
        }
      }

      // Audio and text have no w check. An accepted pending value is always consumed.
      if (iVar.a(iVar.q)) {
        val pendingEntity = iVar.q
        val selectionOverride = pendingEntity.d as G4.q_2
        val num = pendingEntity.c
        if (!Objects.equals(iVar.t, selectionOverride)) {
          val reason = if (iVar.t == null && num == 0) 1 else num
          iVar.t = selectionOverride
          iVar.e(0, now, selectionOverride, reason)
        }
        iVar.q = null
      }

      if (iVar.a(iVar.r)) {
        val pendingEntity = iVar.r
        val selectionOverride = pendingEntity.d as G4.q_2
        val num = pendingEntity.c
        if (!Objects.equals(iVar.u, selectionOverride)) {
          val reason = if (iVar.u == null && num == 0) 1 else num
          iVar.u = selectionOverride
          iVar.e(2, now, selectionOverride, reason)
        }
        iVar.r = null
      }

      // Types 6 and 8, and any value not listed, map to NETWORK_TYPE_OTHER. The event below is sent only when the
      // mapped value changes.
      val networkType = when (J4.v_2.a(iVar.a).b()) {
        0 -> NetworkEvent.NETWORK_TYPE_UNKNOWN
        1 -> NetworkEvent.NETWORK_TYPE_OFFLINE
        2 -> NetworkEvent.NETWORK_TYPE_WIFI
        3 -> NetworkEvent.NETWORK_TYPE_2G
        4 -> NetworkEvent.NETWORK_TYPE_3G
        5 -> NetworkEvent.NETWORK_TYPE_4G
        7 -> NetworkEvent.NETWORK_TYPE_ETHERNET
        9 -> NetworkEvent.NETWORK_TYPE_5G_SA
        10 -> NetworkEvent.NETWORK_TYPE_5G_NSA
        else -> NetworkEvent.NETWORK_TYPE_OTHER
      }

      // The network event is sent only when the mapped type differs from the last one in n.
      if (networkType != iVar.n) {
        iVar.n = networkType
        val networkEvent: NetworkEvent = NetworkEvent.Builder()
          .setNetworkType(networkType)
          .setTimeSinceCreatedMillis(now - iVar.e)
          .build()
        iVar.b.execute(E.m_2(iVar, 7, networkEvent))
      }

      val player = owner as N4.E_2
      // The seeking flag v survives only while the player state is 2.
      if (player.l1() != 2) {
        iVar.v = false
      }

      // G1 is called before each read of i0.
      player.G1()
      // x is cleared whenever i0.f is null. It is set only by a type-10 event while f is non-null;
      // otherwise it keeps its old value.
      if (player.i0.f == null) {
        iVar.x = false
      } else if (events.a.get(10)) {
        iVar.x = true
      }

      val playbackState = player.l1()
      // Precedence runs v, then x, then the player state. For example, state 2 with m still 0
      // gives JOINING_FOREGROUND, and state 1 with m 0 keeps NOT_STARTED.
      val result = if (iVar.v) {
        PlaybackStateEvent.STATE_SEEKING
      } else if (iVar.x) {
        PlaybackStateEvent.STATE_FAILED
      } else if (playbackState == 4) {
        PlaybackStateEvent.STATE_ENDED
      } else if (playbackState == 2) {
        val streamPlaybackState = iVar.m
        if (streamPlaybackState != PlaybackStateEvent.STATE_NOT_STARTED &&
          streamPlaybackState != PlaybackStateEvent.STATE_JOINING_FOREGROUND &&
          streamPlaybackState != PlaybackStateEvent.STATE_STOPPED
        ) {
          // While in state 2 after playback has begun, k1 false gives PAUSED_BUFFERING. With k1
          // true, i0.n chooses between BUFFERING and SUPPRESSED_BUFFERING.
          if (!player.k1()) {
            PlaybackStateEvent.STATE_PAUSED_BUFFERING
          } else {
            player.G1()
            if (player.i0.n == 0) PlaybackStateEvent.STATE_BUFFERING else PlaybackStateEvent.STATE_SUPPRESSED_BUFFERING
          }
        } else {
          PlaybackStateEvent.STATE_JOINING_FOREGROUND
        }
      } else if (playbackState != 3) {
        // States other than 1 through 4 keep the current m.
        if (playbackState == 1 && iVar.m != PlaybackStateEvent.STATE_NOT_STARTED) PlaybackStateEvent.STATE_STOPPED else iVar.m
      } else if (!player.k1()) {
        PlaybackStateEvent.STATE_PAUSED
      } else {
        player.G1()
        if (player.i0.n != 0) PlaybackStateEvent.STATE_SUPPRESSED else PlaybackStateEvent.STATE_PLAYING
      }

      // A state change also sets B and posts the event through the same executor path.
      if (iVar.m != result) {
        iVar.m = result
        iVar.B = true
        val stateEvent: PlaybackStateEvent = PlaybackStateEvent.Builder()
          .setState(iVar.m)
          .setTimeSinceCreatedMillis(now - iVar.e)
          .build()
        iVar.b.execute(E.m_2(iVar, 10, stateEvent))
      }

      // A type-1028 event empties iVar.c's map under its lock. The entry keyed by f first goes
      // through a, then every entry is removed, and those with e set notify the listener d with
      // the captured session.
      if (events.a.get(1028)) {
        val sessionManager = iVar.c
        val releasedSession = capturedFrame.get(1028)!!
        synchronized(sessionManager) {
          val currentId = sessionManager.f
          if (currentId != null) {
            val current = sessionManager.c.get(currentId) as g_2
            sessionManager.a(current)
          }
          val sessions = sessionManager.c.values.iterator()
          while (sessions.hasNext()) {
            val sessionChild = sessions.next() as g_2
            sessions.remove()
            if (sessionChild.e) {
              val listener = sessionManager.d
              if (listener != null) {
                listener.d(releasedSession, sessionChild.a)
              }
            }
          }
        }
      }
    }
  }

  /**
   * Fills the entry from the scope in first and the options in second, then sets e to false. A
   * later call with the same entry returns at the first check and writes nothing.
   */
  override fun f(request: J4.b_2) {
    val transitEntry = request.g as io.sentry.c_2
    if (!transitEntry.e) {
      return
    }
    val scope = first as Z
    val propagationContext = scope.G()
    val replayId = scope.E()
    transitEntry.b("sentry-trace_id", (propagationContext.c as io.sentry.protocol.v_2).toString())
    val options = second as SentryOptions
    transitEntry.b("sentry-public_key", options.retrieveParsedDsn().b)
    transitEntry.b("sentry-release", options.release)
    transitEntry.b("sentry-environment", options.environment)
    // The replay id is written only when it differs from io.sentry.protocol.v_2.c.
    if (!io.sentry.protocol.v_2.c.equals(replayId)) {
      transitEntry.b("sentry-replay_id", replayId.toString())
    }
    // Transaction and sampled keys are passed null, and c is reset while e is still true.
    transitEntry.b("sentry-transaction", null)
    if (transitEntry.e) {
      transitEntry.c = null
    }
    transitEntry.b("sentry-sampled", null)
    transitEntry.e = false
  }

  /**
   * Registers a completion handler built from the task and the deferred, then returns second
   * without waiting for the deferred.
   */
  override fun g(task: s.h): Any? {
    val deferred: Job = first as Deferred<*>
    deferred.invokeOnCompletion(I6.o_2(task, 4, deferred))
    return second
  }

  /**
   * Each tag builds a message or delegates a call using first and second. Every tag not listed
   * falls to the header-bidding message, and a mismatched tag fails with ClassCastException at the
   * casts.
   */
  override fun get(): Any? {
    when (tag) {
      13 -> {
        return ApiRequest.a(first as Throwable, second as URLConnection)
      }
      0 -> {
        // The two values are joined by their toString, as in "Downgrade detected: A -> B".
        return "Downgrade detected: ${first as S6.a_2} -> ${second as S6.a_2}"
      }
      6 -> {
        val request = first as b4.C_2
        val reason = second as String
        return "(" + request.d + ") onWaterfallRequestFail - " + reason
      }
      3 -> {
        val adUnit = first as NetworkAdUnit
        val requestParams = second as W3.m_2
        return String.format(
          "reserveGAMAd (networkAdUnitId - %s, %s)",
          adUnit.id,
          requestParams
        )
      }
      10 -> {
        return AdRequest.a(first as String, second as Double)
      }
      11 -> {
        return AdRequest.d(first as NetworkConfig, second as String)
      }
      12 -> {
        val process = first as io.bidmachine.i
        val activeReference = second as k_2
        // Joins process.l and the reference's toString into a single message.
        return "processClosed (" + process.l + ") - " + activeReference
      }
      14 -> {
        @Suppress("UNCHECKED_CAST")
        return BidMachine.c(first as String, second as List<Nothing>)
      }
      15 -> {
        return BidMachineAd.e(first as BidMachineAd, second as String)
      }
      16 -> {
        val json: JSONObject = I0_2.b(second as MessageOrBuilder)
        return String.format("[%s] %s", first as String, json)
      }
      else -> {
        val unit = first as m4.e_2
        val task = second as T6.a_2
        return "" + unit.d + " (" + unit.e + ") - Header bidding collect fail - " + task
      }
    }
  }

  /**
   * Returns one element. When the renderer's factory accepts the format, E5.i wraps the object the
   * factory creates; otherwise Z4.q_2 is built from the format.
   */
  override fun h(): Array<h5.l_2> {
    val renderer = first as Z4.r_2
    val factory = renderer.c
    val curFormat = this.second as G4.q_2
    return arrayOf<h5.l_2>(if (factory.a(curFormat)) E5.i(renderer.c.u(curFormat), null) else Z4.q_2(curFormat))
  }

  /**
   * Every branch compares by identity (===) and calls B on the Z in second only when it is the
   * same instance. The tag picks which object the instance is compared with.
   */
  override fun i(it: k0) {
    when (tag) {
      18 -> {
        if (it === first as H2_2) {
          val tagged = second as Z
          tagged.B()
        }
      }
      19 -> {
        if (it === first as k0) {
          val tagged = second as Z
          tagged.B()
        }
      }
      else -> {
        // The default branch compares against field f of the gesture object, not the object
        // itself.
        if (it === (first as io.sentry.android.core.internal.gestures.f_2).f) {
          val tagged = second as Z
          tagged.B()
        }
      }
    }
  }

  /**
   * Stores a pending selection on the listener. The periodId check below leaves the listener
   * untouched when the session has no id.
   */
  override fun invoke(out: Any?) {
    val metricsListener = out as O4.i
    val session = first as O4.a_2
    val periodId = session.d
    if (periodId == null) {
      return
    }
    val reference = second as A_2
    val format = reference.c
    format.javaClass

    // The stored entry carries the value from metricsListener.c.c for this session and period,
    // together with the format.
    val generation = metricsListener.c.c(session.b, periodId)

    val tableRef = B2.i(reference.d, generation, 4, format)
    // Values 0 and 2 fill p, which is applied as the video channel. 1 fills q for audio and 3
    // fills r for text; any other value stores nothing.
    when (reference.b) {
      0, 2 -> {
        metricsListener.p = tableRef
      }
      1 -> {
        metricsListener.q = tableRef
      }
      3 -> {
        metricsListener.r = tableRef
      }
    }
  }

  /**
   * The result is the id with every dash removed. For example, "12-34" gives "1234".
   */
  override fun j(): Any? {
    (first as io.sentry.protocol.v_2).javaClass

    val id = this.second as String
    // The short all-zero form expands to the full nil UUID before dashes are stripped
    return (if (id == "0000-0000") "00000000-0000-0000-0000-000000000000" else id)
      .replace("-", "")
  }

  /**
   * Tries G, then D, then J on the same reader, falling back to the next on any Exception. A
   * failure in J propagates to the caller.
   */
  override fun k(): Any? {
    val reader = second as B0_2
    (first as b5.c_2).javaClass

    return try {
      (reader.c as io.sentry.vendor.gson.stream.a_2).G()
    } catch (e: Exception) {
      try {
        (reader.c as io.sentry.vendor.gson.stream.a_2).D()
      } catch (e2: Exception) {
        (reader.c as io.sentry.vendor.gson.stream.a_2).J()
      }
    }
  }

  /**
   * Registers with the scope an A0.j_2 built from the tracer in first, this scope, the k0 in
   * second and selector 8.
   */
  override fun l(scope: Z) {
    val tracer = first as io.sentry.android.core.internal.gestures.f_2
    scope.O(A0.j_2(tracer, scope, second as k0, 8))
  }

  override fun m(name: kotlin.String): kotlin.Any? {
    val provider = first as ExpressionsRuntimeProvider
    val errorCollector = second as ErrorCollector
    return ExpressionsRuntimeProvider.a(provider, errorCollector, name)
  }

  /**
   * Tag 27 shows the file action dialog on DownloadActivity. Every other tag opens the selected
   * entry on MenuActivity by its name.
   */
  override fun onItemSelected(position: Int) {
    val listSource = second
    val host = first
    when (tag) {
      27 -> {
        val activity = host as DownloadActivity

        val adapter = listSource as FileEntryAdapter
        val targetName = adapter.items[position].fileName
        val parentPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString()
        // The path is the public Downloads directory joined to the item's fileName with "/".
        val fullPath = parentPath + "/" + targetName

        val dialogHelper = activity.dialogHelper
        val action = FileAction(activity, fullPath, targetName, parentPath, adapter, position)

        dialogHelper.javaClass
        // The extension keeps the dot, so "map.zip" gives ".zip"; a name without a dot has none.
        val extractionDot = targetName.lastIndexOf(".")
        val targetExtension = if (extractionDot < 0) "" else targetName.substring(extractionDot)

        val context = dialogHelper.context
        val builder = AlertDialog.Builder(context, R.style.FileDialogTheme)

        builder.setTitle("Что будем делать")
        builder.setMessage("Файл " + targetName)

        // The same FileAction gets mode 0 on the negative button and mode 1 on the positive one,
        // and both receive the extension.
        val deleteListener = ActionClickListener(action, targetExtension, 0)
        builder.setNegativeButton("Удалить", deleteListener)

        // The comparison is exact, so ".ZIP" gets the other label.
        val buttonLabel = if (targetExtension == ".zip") "Распаковать" else "Установить"
        val openListener = ActionClickListener(action, targetExtension, 1)

        builder.setPositiveButton(buttonLabel, openListener)

        val dialog: Dialog = builder.create()
        // Animations are set before show so they apply when the dialog first appears.
        dialog.window!!.setWindowAnimations(R.style.FileDialogAnimation)
        dialog.show()
      }
      else -> {
        val mainActivity = host as MenuActivity
        // This branch reads the item's name, while the download branch reads fileName.
        mainActivity.openEntry((listSource as FileEntryAdapter).items[position].name)
      }
    }
  }

  override fun o() {
    DivTabsBinder.c(first as DivTabsBinder, second as BindingContext)
  }

  /**
   * Passes the loaded form, which may be null, on with the activity in first and the dismiss
   * listener in second.
   */
  override fun onConsentFormLoadSuccess(p0: ConsentForm?) {
    ConsentManager.a(first as Activity, second as OnConsentFormDismissedListener, p0)
  }
}
