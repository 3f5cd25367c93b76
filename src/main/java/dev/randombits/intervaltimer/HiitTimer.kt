/*
 * Runs a workout as a chain of Android CountDownTimers, one per phase. phase stores the status and
 * set, tells the subclass, then starts a countdown whose onFinish reads those same fields to pick
 * the next phase. Each tick saves the time left for resume.
 */
package dev.randombits.intervaltimer

import android.os.CountDownTimer

private const val PREPARE_SECONDS = 5
private const val TICK_MILLIS = 100L

/**
 * Counts down a prepare phase, then an active and a rest phase for each set; the workout is over
 * after the active phase of set [maxSets]. Times are in whole seconds.
 */
abstract class HiitTimer(private val activeTime: Int, private val restTime: Int, private val maxSets: Int) {
    private var status = TimerStatus.PREPARE
    private var set = 0
    private var millisLeft = 0L
    private var countDown: CountDownTimer? = null

    abstract fun onUpdate(millisRemaining: Long)
    abstract fun onStatusChange(status: TimerStatus, set: Int)
    abstract fun onComplete()

    fun start() = phase(TimerStatus.PREPARE, 0, PREPARE_SECONDS)

    fun pause() {
        countDown?.cancel()
    }

    /**
     * Starts over from the last tick's value, which can exceed the true time left by up to one
     * tick.
     */
    fun resume() = countDown(millisLeft)

    fun stop() = pause()

    private fun phase(status: TimerStatus, set: Int, seconds: Int) {
        this.status = status
        this.set = set
        onStatusChange(status, set)
        countDown(seconds * 1000L)
    }

    private fun countDown(millis: Long) {
        countDown = object : CountDownTimer(millis, TICK_MILLIS) {
            override fun onTick(millisUntilFinished: Long) {
                millisLeft = millisUntilFinished
                onUpdate(millisUntilFinished)
            }

            override fun onFinish() = when {
                // PREPARE and REST both lead to the next set's ACTIVE phase. With maxSets 2 the
                // run is PREPARE 0, ACTIVE 1, REST 1, ACTIVE 2, then onComplete.
                status != TimerStatus.ACTIVE -> phase(TimerStatus.ACTIVE, set + 1, activeTime)
                set < maxSets -> phase(TimerStatus.REST, set, restTime)
                else -> onComplete()
            }
        }.start()
    }
}
