/*
 * Drives the launcher activity through Robolectric, clicking the settings buttons and advancing
 * the main looper. It checks the shown values, the timer screen's texts and colour, the
 * keep-screen-on flag, and which sounds were played or stopped. A shadow of SoundPool is
 * registered so that stop calls are recorded as well. The activity's private soundPool field is
 * read by reflection to reach that shadow.
 */
package dev.randombits.intervaltimer

import android.media.SoundPool
import android.os.Looper
import android.view.View
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import android.widget.TextView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSoundPool

// Robolectric's SoundPool keeps what played; this one keeps what was stopped too.
@Implements(SoundPool::class)
class StoppingSoundPool : ShadowSoundPool() {
    val stopped = mutableListOf<Int>()

    @Implementation
    fun stop(streamID: Int) {
        // Records the stream ID instead of stopping anything, so tests can assert which stream was
        // stopped.
        stopped += streamID
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StoppingSoundPool::class])
class MainActivityTest {
    // Starts the manifest's launcher activity, as Android does.
    private val controller = RuntimeEnvironment.getApplication().run {
        // The package's launch intent names the activity class, which is loaded by name and cast
        // so that setup runs it through create, start and resume.
        val intent = packageManager.getLaunchIntentForPackage(packageName)!!
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<MainActivity>, intent).setup()
    }
    private val activity = controller.get()

    private fun texts(vararg ids: Int) = ids.map { activity.findViewById<TextView>(it).text.toString() }

    private fun shown(id: Int) = activity.findViewById<View>(id).isShown

    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun click(id: Int, times: Int = 1) {
        repeat(times) { activity.findViewById<View>(id).performClick() }
        idle()
    }

    /**
     * Shadow.extract returns the StoppingSoundPool registered in Config for this instance.
     */
    private val soundPool: StoppingSoundPool = Shadow.extract(activity.javaClass.getDeclaredField("soundPool")
        .apply { isAccessible = true }.get(activity))

    private fun played(sound: Int) = soundPool.wasResourcePlayed(sound)

    private fun screenKeptOn() = activity.window.attributes.flags and FLAG_KEEP_SCREEN_ON != 0

    @Test
    fun opensOnTheSettingsScreen() {
        assertTrue(listOf(R.id.activeTimeLabel, R.id.activeTime_less, R.id.activeTime_more, R.id.restTimeLabel,
            R.id.restTime_less, R.id.restTime_more, R.id.setsLabel, R.id.sets_less, R.id.sets_more, R.id.beginBtn)
            .all(::shown))
        assertEquals(listOf("20", "10", "8"), texts(R.id.activeTime, R.id.restTime, R.id.setsCount))
    }

    @Test
    fun lessAndMoreStepTheValuesDownToTheirFloors() {
        // From 20, 25 presses stop at the floor of 1. From 8, ten presses of sets_less stop at 0.
        // Rest goes from 10 to 11.
        click(R.id.activeTime_less, 25)
        click(R.id.restTime_more)
        click(R.id.sets_less, 10)
        assertEquals(listOf("1", "11", "0"), texts(R.id.activeTime, R.id.restTime, R.id.setsCount))
        click(R.id.activeTime_more)
        click(R.id.restTime_less, 20)
        assertEquals(listOf("2", "1"), texts(R.id.activeTime, R.id.restTime))
    }

    @Test
    fun aWorkoutRunsItsPhasesAndComesBackToSettings() {
        // Leaves 4 s active, 4 s rest and 2 sets.
        click(R.id.activeTime_less, 16)
        click(R.id.restTime_less, 6)
        click(R.id.sets_less, 6)
        click(R.id.beginBtn)
        assertEquals(listOf("PREPARE", "5"), texts(R.id.status, R.id.timeLeft))
        assertTrue(screenKeptOn())
        // Two seconds into the 5 s prepare phase, 3 s are left, when the beep is expected.
        idle(2000)
        assertTrue(played(R.raw.threesecbeep))
        idle(3000)
        assertEquals(listOf("ACTIVE", "4", "Set 1"), texts(R.id.status, R.id.timeLeft, R.id.setCount))
        assertEquals(activity.getColor(R.color.activeBg), activity.findViewById<TextView>(R.id.status).currentTextColor)
        idle(4000)
        assertEquals(listOf("REST", "4", "Set 1"), texts(R.id.status, R.id.timeLeft, R.id.setCount))
        idle(4000)
        assertEquals(listOf("ACTIVE", "Set 2"), texts(R.id.status, R.id.setCount))
        assertFalse(played(R.raw.hit))
        // The second set's active phase ends here, 17 s in. This should play hit and bring back
        // the settings screen with the active time still at 4.
        idle(4000)
        assertTrue(played(R.raw.hit))
        assertEquals(listOf("4"), texts(R.id.activeTime))
        assertFalse(screenKeptOn())
    }

    @Test
    fun pauseFreezesTheCountdownAndResumeGoesOn() {
        click(R.id.beginBtn)
        idle(2000)
        click(R.id.pauseBtn)
        // Pausing is expected to stop stream 1, the beep's stream, played at 3 s left.
        assertEquals(listOf(1), soundPool.stopped)
        idle(10_000)
        // Frozen at 3 despite 10 s of idling.
        assertEquals(listOf("3"), texts(R.id.timeLeft))
        assertFalse(shown(R.id.pauseBtn))
        click(R.id.resumeBtn)
        assertTrue(shown(R.id.pauseBtn) && !shown(R.id.resumeBtn))
        idle(1000)
        assertEquals(listOf("2"), texts(R.id.timeLeft))
    }

    @Test
    fun stopBringsTheSettingsBackAtOnce() {
        click(R.id.sets_more)
        click(R.id.beginBtn)
        click(R.id.stopBtn)
        idle(60_000)
        // The raised set count, 8 + 1, is still shown after stopping.
        assertEquals(listOf("9"), texts(R.id.setsCount))
        assertFalse(screenKeptOn())
    }

    @Test
    fun rotatingEndsTheRunningWorkout() {
        click(R.id.beginBtn)
        // Recreating the activity mid-prepare means that 60 s later the 3 s beep must not have
        // played.
        controller.recreate()
        idle(60_000)
        assertFalse(played(R.raw.threesecbeep))
    }
}
