/*
 * Builds the settings screen straight into the mainFrame view and swaps it for a TimerFragment
 * when Begin is pressed, passing the three values kept in settings; backToSettings undoes the
 * swap. One SoundPool loads two sounds at creation and plays or stops them through the internal
 * methods. It keeps the beep's stream ID so that cancelAlarm can stop that stream.
 */
package dev.randombits.intervaltimer

import android.media.SoundPool
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity

/**
 * Shows the settings screen in R.id.mainFrame, and the [TimerFragment] in its place while a
 * workout runs.
 */
class MainActivity : FragmentActivity() {
    // Active time and rest time in seconds, then the set count (0: no set limit).
    private val settings = intArrayOf(20, 10, 8)

    private val soundPool = SoundPool.Builder().build()
    private var beep = 0
    private var hit = 0
    private var beepStream = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_main)
        beep = soundPool.load(this, R.raw.threesecbeep, 1)
        hit = soundPool.load(this, R.raw.hit, 1)
        // On recreation super.onCreate may restore a fragment into mainFrame, and backToSettings
        // removes it, so a running workout does not survive rotation.
        backToSettings()
    }

    internal fun backToSettings() {
        supportFragmentManager.findFragmentById(R.id.mainFrame)?.let {
            // Removing synchronously, even after state is saved, empties the frame before the
            // settings views are inflated into it.
            supportFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss()
        }
        val frame = findViewById<ViewGroup>(R.id.mainFrame)
        layoutInflater.inflate(R.layout.fragment_settings, frame)
        bind(0, R.id.activeTime, R.id.activeTime_less, R.id.activeTime_more, 1)
        bind(1, R.id.restTime, R.id.restTime_less, R.id.restTime_more, 1)
        bind(2, R.id.setsCount, R.id.sets_less, R.id.sets_more, 0)
        findViewById<View>(R.id.beginBtn).setOnClickListener {
            frame.removeAllViews()
            supportFragmentManager.beginTransaction()
                .add(R.id.mainFrame, TimerFragment.newInstance(settings[0], settings[1], settings[2]))
                .commit()
        }
    }

    // Shows settings[index] in valueId; lessId and moreId step it by one, down to floor at least.
    private fun bind(index: Int, valueId: Int, lessId: Int, moreId: Int, floor: Int) {
        val valueView = findViewById<TextView>(valueId)
        fun step(by: Int) {
            // Clamps at floor: an active time of 20 pressed less 25 times stops at 1.
            settings[index] = maxOf(floor, settings[index] + by)
            valueView.text = settings[index].toString()
        }
        // Shows the current value without changing it.
        step(0)
        findViewById<View>(lessId).setOnClickListener { step(-1) }
        findViewById<View>(moreId).setOnClickListener { step(1) }
    }

    internal fun soundAlarm() {
        beepStream = soundPool.play(beep, 1f, 1f, 1, 0, 1f)
    }

    internal fun cancelAlarm() = soundPool.stop(beepStream)

    internal fun soundEnd() {
        soundPool.play(hit, 1f, 1f, 1, 0, 1f)
    }
}
