/*
 * Drives HiitTimer on Robolectric's paused main looper with a 2 s active time and a 1 s rest time.
 * It records each status change and tick, and checks the phase order, the open-ended set count,
 * and pause, resume and stop.
 */
package dev.randombits.intervaltimer

import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HiitTimerTest {
    private val events = mutableListOf<String>()
    private val updates = mutableListOf<Long>()

    // 2 s active, 1 s rest, after 5 s of prepare.
    private fun start(maxSets: Int) = object : HiitTimer(2, 1, maxSets) {
        override fun onUpdate(millisRemaining: Long) {
            updates += millisRemaining
        }

        override fun onStatusChange(status: TimerStatus, set: Int) {
            events += "$status $set"
        }

        override fun onComplete() {
            events += "complete"
        }
    }.apply { start() }

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun phasesRunInOrderUntilTheLastSetsActivePhaseEnds() {
        start(2)
        idle(10_000)
        assertEquals(listOf("PREPARE 0", "ACTIVE 1", "REST 1", "ACTIVE 2", "complete"), events)
        // Only the 5 s prepare phase passes 3000 ms left, and ticks 100 ms apart land exactly once
        // in this 99 ms window.
        assertEquals(1, updates.count { it in 2951..3049 })
        val ticks = updates.size
        idle(60_000)
        assertEquals(5, events.size)
        assertEquals(ticks, updates.size)
    }

    @Test
    fun noSetLimitRunsOn() {
        start(Int.MAX_VALUE)
        // Each set takes 3 s, so after 5 s of prepare and 100 full sets the 101st active phase has
        // just begun.
        idle(5000 + 100 * 3000L)
        assertEquals("ACTIVE 101", events.last())
    }

    @Test
    fun pauseKeepsTheTimeLeftResumeGoesOnAndStopEndsIt() {
        val timer = start(1)
        idle(1500)
        timer.pause()
        idle(60_000)
        // Paused 1.5 s into the 5 s prepare phase.
        assertEquals(3500L, updates.last())
        timer.resume()
        idle(3500)
        timer.stop()
        val ticks = updates.size
        idle(60_000)
        assertEquals(listOf("PREPARE 0", "ACTIVE 1"), events)
        assertEquals(ticks, updates.size)
    }
}
