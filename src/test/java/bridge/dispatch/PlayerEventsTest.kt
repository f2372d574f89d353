package bridge.dispatch

import android.media.NotProvisionedException
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.util.SparseBooleanArray
import java.net.UnknownHostException
import java.util.UUID
import java.util.concurrent.Executor
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PlayerEventsTest {
    private val ev = O4.a_2("w", "p1")
    private val queued = mutableListOf<E.m_2>()
    private val iv = O4.i().apply { a = RuntimeEnvironment.getApplication(); b = Executor { queued += it as E.m_2 } }
    private val p = N4.E_2()

    private fun run(vararg types: Int) {
        val f = O4.f_2()
        val set = SparseBooleanArray()
        types.forEach { f.f.put(it, ev); set.put(it, true) }
        queued.clear()
        TaggedDispatcher(f, 0, p).b(iv, G4.o_2(set))
    }

    private fun sent(kind: Int) = queued.singleOrNull { it.b == kind }?.c

    @Test
    fun sessions() {
        val told = mutableListOf<String>()
        val sm = iv.c
        sm.d = O4.SessionListener { _, id -> told += id }
        sm.c["s1"] = O4.g_2("s1").apply { e = true }
        sm.f = "s1"
        iv.k = PlaybackMetrics.Builder()
        run(0)
        assertEquals(listOf("s1"), told)
        assertTrue(sm.c.isEmpty())
        assertNull(sm.f)
        assertSame(ev, sm.updated)
        assertEquals("w", sm.e)
        assertEquals(listOf("w", "p1"), iv.started.toList())
        assertTrue(queued.isEmpty())

        run(1011)
        assertSame(ev, sm.seen)
        assertEquals(1, iv.A)

        sm.c["a"] = O4.g_2("a").apply { e = true; d = "p0" }
        sm.c["k"] = O4.g_2("k").apply { d = "p1" }
        sm.f = "a"
        run(11)
        assertEquals(setOf("k"), sm.c.keys)
        assertEquals(listOf("s1", "a"), told)
        assertNull(sm.f)
        run(0)
        assertEquals(setOf("k"), sm.c.keys)
        sm.d = null
        run(1028)
        assertTrue(sm.c.isEmpty())

        iv.o = N4.BasePlaybackException(1001, null)
        run()
        assertTrue(iv.o != null)
    }

    @Test
    fun drmType() {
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
        assertEquals(1, type(UUID.randomUUID()))
        assertEquals(0, type(G4.f_2.d, false))
        iv.k = null
        p.tracks.a = listOf(null)
        run(2)
    }

    @Test
    fun errors() {
        fun err(o: N4.BasePlaybackException, net: Int = 0): List<Int> {
            J4.v_2.a(iv.a).c = net
            iv.o = o
            iv.B = false
            run(5)
            val e = sent(11) as PlaybackErrorEvent
            assertNull(iv.o)
            assertTrue(iv.B)
            return listOf(e.errorCode, e.subErrorCode)
        }
        fun cause(c: Throwable) = N4.BasePlaybackException(5, c)
        assertEquals(listOf(20, 0), err(N4.BasePlaybackException(1001, null)))
        assertEquals(listOf(5, 404), err(cause(L4.v_2(404))))
        assertEquals(listOf(6, 0), err(cause(L4.C_2("x", UnknownHostException()))))
        assertEquals(listOf(4, 0), err(cause(L4.t_2(1, null))))
        assertEquals(listOf(3, 0), err(cause(L4.C_2("x", null)), 1))
        assertEquals(listOf(24, 0), err(cause(S4.i(NotProvisionedException("x")))))
        assertEquals(listOf(15, 0), err(N4.p(5, Exception(), 1, 3)))
        assertEquals(listOf(14, 0), err(cause(OutOfMemoryError())))
        assertEquals(listOf(22, 0), err(cause(Exception())))

        val bad = N4.BasePlaybackException(5, null)
        iv.o = bad
        assertThrows(IllegalStateException::class.java) { run(5) }
        assertTrue(queued.isEmpty())
        assertSame(bad, iv.o)
    }

    @Test
    fun formats() {
        val video = G4.q_2()
        val audio = G4.q_2()
        iv.s = video
        iv.p = B2.i(0, null, 4, G4.q_2())
        iv.q = B2.i(0, null, 4, audio)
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
        fun net(v: Int): Int? {
            J4.v_2.a(iv.a).c = v
            run(5)
            return (sent(7) as NetworkEvent?)?.networkType
        }
        assertEquals(2, net(2))
        assertEquals(2, iv.n)
        assertNull(net(2))
        assertEquals(1, net(6))
        assertEquals(7, net(10))

        fun state(type: Int = 5): Int? {
            run(type)
            return (sent(10) as PlaybackStateEvent?)?.state
        }
        p.state = 3
        p.playWhenReady = true
        assertEquals(3, state())
        assertEquals(3, iv.m)
        assertTrue(iv.B)
        iv.B = false
        assertNull(state())
        assertFalse(iv.B)
        p.state = 2
        p.playWhenReady = false
        assertEquals(7, state())
        iv.v = true
        assertEquals(5, state())
        p.state = 3
        p.i0.f = "failed"
        assertEquals(13, state(10))
    }
}
