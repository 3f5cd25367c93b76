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

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    // Starts the manifest's launcher activity, as Android does.
    private val activity = RuntimeEnvironment.getApplication().run {
        val intent = packageManager.getLaunchIntentForPackage(packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<MainActivity>
        Robolectric.buildActivity(launcher, intent).setup().get()
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun click(id: Int, times: Int = 1) {
        repeat(times) { activity.findViewById<View>(id).performClick() }
        idle()
    }

    private fun played(sound: Int): Boolean {
        val soundPool = activity.javaClass.getDeclaredField("soundPool").apply { isAccessible = true }
        return shadowOf(soundPool.get(activity) as SoundPool).wasResourcePlayed(sound)
    }

    private val screenKeptOn get() = activity.window.attributes.flags and FLAG_KEEP_SCREEN_ON != 0

    @Test
    fun opensOnTheSettingsScreen() {
        for (id in listOf(R.id.activeTimeLabel, R.id.activeTime_less, R.id.activeTime_more, R.id.restTimeLabel,
                R.id.restTime_less, R.id.restTime_more, R.id.setsLabel, R.id.sets_less, R.id.sets_more, R.id.beginBtn)) {
            assertTrue(activity.findViewById<View>(id).isShown)
        }
        assertEquals(listOf("20", "10", "8"), listOf(text(R.id.activeTime), text(R.id.restTime), text(R.id.setsCount)))
    }

    @Test
    fun lessAndMoreStepTheValuesDownToTheirFloors() {
        click(R.id.activeTime_less, 25)
        click(R.id.restTime_more)
        click(R.id.sets_less, 10)
        assertEquals(listOf("1", "11", "0"), listOf(text(R.id.activeTime), text(R.id.restTime), text(R.id.setsCount)))
        click(R.id.activeTime_more)
        click(R.id.restTime_less, 20)
        click(R.id.sets_more)
        assertEquals(listOf("2", "1", "1"), listOf(text(R.id.activeTime), text(R.id.restTime), text(R.id.setsCount)))
    }

    @Test
    fun aWorkoutRunsItsPhasesAndComesBackToSettings() {
        click(R.id.activeTime_less, 16)
        click(R.id.restTime_less, 6)
        click(R.id.sets_less, 6)
        click(R.id.beginBtn)
        assertEquals(listOf("PREPARE", "5"), listOf(text(R.id.status), text(R.id.timeLeft)))
        assertTrue(screenKeptOn)
        idle(2000)
        assertTrue(played(R.raw.threesecbeep))
        idle(3000)
        assertEquals(listOf("ACTIVE", "4", "Set 1"), listOf(text(R.id.status), text(R.id.timeLeft), text(R.id.setCount)))
        assertEquals(activity.getColor(R.color.activeBg), activity.findViewById<TextView>(R.id.status).currentTextColor)
        idle(4000)
        assertEquals(listOf("REST", "4", "Set 1"), listOf(text(R.id.status), text(R.id.timeLeft), text(R.id.setCount)))
        idle(4000)
        assertEquals(listOf("ACTIVE", "Set 2"), listOf(text(R.id.status), text(R.id.setCount)))
        assertFalse(played(R.raw.hit))
        idle(4000)
        assertTrue(played(R.raw.hit))
        assertEquals("4", text(R.id.activeTime))
        assertFalse(screenKeptOn)
    }

    @Test
    fun pauseFreezesTheCountdownAndResumeGoesOn() {
        click(R.id.beginBtn)
        idle(1000)
        click(R.id.pauseBtn)
        idle(10_000)
        assertEquals(listOf("PREPARE", "4"), listOf(text(R.id.status), text(R.id.timeLeft)))
        assertFalse(played(R.raw.threesecbeep))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.pauseBtn).visibility)
        click(R.id.resumeBtn)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.resumeBtn).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.pauseBtn).visibility)
        idle(1000)
        assertEquals("3", text(R.id.timeLeft))
        assertTrue(played(R.raw.threesecbeep))
    }

    @Test
    fun stopBringsTheSettingsBackAtOnce() {
        click(R.id.sets_more)
        click(R.id.beginBtn)
        idle(1000)
        click(R.id.stopBtn)
        assertEquals("9", text(R.id.setsCount))
        assertFalse(screenKeptOn)
        idle(60_000)
        assertTrue(activity.findViewById<View>(R.id.beginBtn).isShown)
    }
}
