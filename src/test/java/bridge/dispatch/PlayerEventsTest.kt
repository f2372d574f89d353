/*
 * Robolectric tests that drive TaggedDispatcher.b with a set of event-type flags and check what it
 * leaves in the shared O4.i object iv and the player p. The recorded results include ended and
 * started sessions, delivered metric events, error codes, DRM and network types, format changes
 * and playback states. run registers the one event ev under every requested type and records how
 * many events were already delivered, so sent can look only at what the latest run added. Tests
 * change iv or p between runs, and later assertions depend on state left by earlier calls, so the
 * order of calls inside a test matters.
 */
package bridge.dispatch

import android.media.NotProvisionedException
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.net.ConnectivityManager
import android.net.ConnectivityManager.*
import android.net.NetworkInfo.DetailedState.CONNECTED
import android.util.SparseBooleanArray
import java.net.UnknownHostException
import java.util.UUID
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class PlayerEventsTest {
    /**
     * The same object is stored under every type, so assertSame can confirm the dispatcher passed
     * it through unchanged.
     */
    private val ev = O4.a_2("w", "p1")
    private val iv = O4.i().apply { a = RuntimeEnvironment.getApplication() }
    private val p = N4.E_2()
    /**
     * Size of iv.delivered just before the latest run; sent skips that many entries.
     */
    private var seen = 0

    /**
     * Builds the per-type event map and the flag set from the same list, so every flagged type has
     * an event; run() with no types passes an empty set.
     */
    private fun run(vararg types: Int) {
        val f = O4.f_2()
        val set = SparseBooleanArray()
        types.forEach { f.f.put(it, ev); set.put(it, true) }
        // Taken before dispatch, so only events added by this call are visible to sent.
        seen = iv.delivered.size
        TaggedDispatcher(f, 0, p).b(iv, G4.o_2(set))
    }

    /**
     * Returns the only newly delivered T, or null; singleOrNull also returns null if more than one
     * new item matches.
     */
    private inline fun <reified T> sent() = iv.delivered.drop(seen).singleOrNull { it is T } as T?

    private fun net(t: Int?): Int? {
        // A null type clears the active network; a non-null type installs a connected network of
        // that type before dispatching type 5.
        shadowOf(iv.a.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(t?.let { ShadowNetworkInfo.newInstance(CONNECTED, it, 0, true, true) })
        run(5)
        return sent<NetworkEvent>()?.networkType
    }

    @Test
    fun sessions() {
        val sm = iv.c
        sm.c["s1"] = O4.g_2("s1").apply { e = true }
        sm.f = "s1"
        iv.k = PlaybackMetrics.Builder()
        run(0)
        assertEquals(listOf("s1"), iv.ended)
        assertTrue(sm.c.isEmpty())
        assertNull(sm.f)
        assertSame(ev, sm.updated)
        assertEquals("w", sm.e)
        assertEquals(listOf("w", "p1"), iv.started.toList())
        assertTrue(iv.delivered.isEmpty())

        run(1011)
        assertSame(ev, sm.seen)
        assertEquals(1, iv.A)

        // Of these two sessions, only a has e set and a d other than ev's p1, and only k survives
        // run(11).
        sm.c["a"] = O4.g_2("a").apply { e = true; d = "p0" }
        sm.c["k"] = O4.g_2("k").apply { d = "p1" }
        sm.f = "a"
        run(11)
        assertEquals(setOf("k"), sm.c.keys)
        assertEquals(listOf("s1", "a"), iv.ended)
        assertNull(sm.f)
        // With f already null, another run(0) leaves k in the map.
        run(0)
        assertEquals(setOf("k"), sm.c.keys)
        sm.c["z"] = O4.g_2("z").apply { e = true }
        run(1028)
        assertTrue(sm.c.isEmpty())
        assertEquals(listOf("s1", "a", "z"), iv.ended)

        iv.o = N4.BasePlaybackException(1001, null)
        // With no types flagged, the pending error in iv.o is left in place.
        run()
        assertNotNull(iv.o)
    }

    @Test
    fun drmType() {
        // Installs one track selection whose format has a single scheme with the given UUID, runs
        // type 2 and reads drmType from a fresh builder, so no value carries over between calls.
        fun type(id: UUID, selected: Boolean = true): Int {
            iv.k = PlaybackMetrics.Builder()
            val fmt = G4.q_2().apply { s = G4.l_2(G4.SchemeData(id)) }
            p.tracks.a = listOf(G4.d0_2().apply { a = 1; e = booleanArrayOf(selected); b = G4.TrackGroup().apply { d = arrayOf(fmt) } })
            run(2)
            return iv.k.build().drmType
        }
        assertEquals(3, type(G4.f_2.d))
        assertEquals(2, type(G4.f_2.e))
        assertEquals(6, type(G4.f_2.c))
        // A UUID that matches none of the three constants gives 1, and an unselected track gives
        // 0.
        assertEquals(1, type(UUID.randomUUID()))
        assertEquals(0, type(G4.f_2.d, false))
        // A null builder and a null track entry must not make run(2) throw; nothing else is
        // checked.
        iv.k = null
        p.tracks.a = listOf(null)
        run(2)
    }

    @Test
    fun errors() {
        // Any cause that is not already a BasePlaybackException, null included, is wrapped with
        // code 5; after each run the pending error must be consumed and B set.
        fun err(c: Throwable?, code: Int, sub: Int = 0) {
            iv.o = c as? N4.BasePlaybackException ?: N4.BasePlaybackException(5, c)
            iv.B = false
            run(5)
            assertEquals(listOf(code, sub), sent<PlaybackErrorEvent>()!!.let { listOf(it.errorCode, it.subErrorCode) })
            assertNull(iv.o)
            assertTrue(iv.B)
        }
        err(N4.BasePlaybackException(1001, null), 20)
        err(L4.v_2(404), 5, 404)
        err(L4.C_2("x", UnknownHostException()), 6)
        err(L4.t_2(1, null), 4)
        // With no active network, the same C_2 without a cause is expected to give 3.
        net(null)
        err(L4.C_2("x", null), 3)
        err(S4.i(NotProvisionedException("x")), 24)
        err(N4.p(5, Exception(), 1, 3), 15)
        err(OutOfMemoryError(), 14)
        err(Exception(), 22)

        // A code-5 exception with no cause makes run throw; nothing is delivered and iv.o still
        // holds the same exception.
        val bad = N4.BasePlaybackException(5, null)
        iv.o = bad
        assertThrows(IllegalStateException::class.java) { run(5) }
        assertEquals(seen, iv.delivered.size)
        assertSame(bad, iv.o)
    }

    @Test
    fun formats() {
        val audio = G4.q_2()
        iv.s = G4.q_2()
        iv.p = B2.i(0, null, 4, G4.q_2())
        iv.q = B2.i(0, null, 4, audio)
        // With type 1 marked selected, run(2) records one change per pending format and moves
        // audio from q into t, while p stays set.
        p.tracks.selectedTypes += 1
        run(2)
        assertEquals(listOf(listOf(1, null, 0), listOf(0, audio, 1)), iv.changes)
        assertNull(iv.s)
        assertSame(audio, iv.t)
        assertNull(iv.q)
        assertTrue(iv.p != null)
    }

    @Test
    fun networkAndState() {
        // The first wifi report stores 2 in n; repeating the same network sends no event.
        assertEquals(2, net(TYPE_WIFI))
        assertEquals(2, iv.n)
        assertNull(net(TYPE_WIFI))
        assertEquals(9, net(null))
        assertEquals(3, net(TYPE_ETHERNET))
        assertEquals(0, net(TYPE_MOBILE))

        // Runs one type (5 by default) and returns the state of the newly sent PlaybackStateEvent,
        // or null.
        fun state(type: Int = 5) = run(type).let { sent<PlaybackStateEvent>()?.state }
        p.state = 3
        p.playWhenReady = true
        assertEquals(3, state())
        assertEquals(3, iv.m)
        assertTrue(iv.B)
        // With the player unchanged, a second run sends nothing and leaves B false.
        iv.B = false
        assertNull(state())
        assertFalse(iv.B)
        p.state = 2
        p.playWhenReady = false
        assertEquals(7, state())
        // v alone moves the expected state from 7 to 5 for the same player state.
        iv.v = true
        assertEquals(5, state())
        p.state = 3
        // A non-null i0.f with state 3 leads the type-10 run to report 13.
        p.i0.f = "failed"
        assertEquals(13, state(10))
    }
}
