/*
 * Runs one interval workout on screen: it builds a HiitTimer from the active time, rest time and
 * set count in the fragment arguments, and routes the timer's callbacks into three text views and
 * the hosting MainActivity. onCreate reads the arguments before onCreateView unwraps them to build
 * and start the timer. The screen stays on only between onResume and onPause. The pause, resume
 * and stop buttons all drive the one shared timer, and both completion and stop return to the
 * activity's settings screen.
 */
package dev.randombits.intervaltimer

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * A simple [Fragment] subclass.
 * Use the [TimerFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class TimerFragment : Fragment() {
    private var activeTime: Int? = null
    private var restTime: Int? = null
    /**
     * Stays Int.MAX_VALUE when the arguments hold no positive set count.
     */
    private var maxSets: Int = Int.MAX_VALUE

    private var timer: HiitTimer? = null

    internal var mainActivity: MainActivity? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException under any other activity; every later mainActivity!! call
        // relies on this assignment.
        mainActivity = context as MainActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            activeTime = it.getInt(ARG_ACTIVE)
            restTime = it.getInt(ARG_REST)
            val sets = it.getInt(ARG_SETS, Int.MAX_VALUE)
            // Example: sets 0 or -3 becomes Int.MAX_VALUE, while sets 5 stays 5.
            maxSets = if (sets > 0) {
                sets
            } else {
                Int.MAX_VALUE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Keeps the display awake only while the fragment is resumed; onPause clears the flag.
        mainActivity!!.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onPause() {
        super.onPause()
        mainActivity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the timer created in onCreateView when its views are torn down.
        timer!!.stop()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment

        val view = inflater.inflate(R.layout.fragment_timer, container, false)

        val timeLeftView = view.findViewById<TextView>(R.id.timeLeft)
        val statusTextView = view.findViewById<TextView>(R.id.status)
        val setCountView = view.findViewById<TextView>(R.id.setCount)

        // Both times are unwrapped here, so a fragment created without arguments (not via
        // newInstance) throws at this point.
        timer = object : HiitTimer(activeTime!!, restTime!!, maxSets) {
            override fun onUpdate(millisRemaining: Long) {
                // Rounds up to whole seconds: 2001 ms shows 3, 2000 ms shows 2, and 1 ms shows 1.
                timeLeftView.text = ((millisRemaining + 999) / 1000).toString()

                // 3 second warning, sounded when the remaining time falls within a small window around 3000ms.
                if (millisRemaining in 2951..3049) {
                    mainActivity!!.soundAlarm()
                }
            }

            override fun onStatusChange(status: TimerStatus, set: Int) {
                if (status == TimerStatus.ACTIVE) {
                    statusTextView.setTextColor(resources.getColor(R.color.activeBg))
                    statusTextView.text = getString(R.string.activeTime_label).uppercase()
                } else if (status == TimerStatus.REST) {
                    statusTextView.setTextColor(resources.getColor(R.color.restBg))
                    statusTextView.text = getString(R.string.restTime_label).uppercase()
                } else {
                    // Any status other than ACTIVE or REST, which here means PREPARE, uses the
                    // plain text colour.
                    statusTextView.setTextColor(resources.getColor(R.color.text))
                    statusTextView.text = getString(R.string.prepareTime_label).uppercase()
                }
                // A set number of 0 or less leaves the previous set text unchanged.
                if (set > 0) {
                    setCountView.text = getString(R.string.setCount, set)
                }
            }

            override fun onComplete() {
                // Navigates back to settings first, then plays the end sound.
                mainActivity!!.backToSettings()
                mainActivity!!.soundEnd()
            }
        }

        // Counting begins as soon as the view is built, with no separate start step.
        timer!!.start()

        view.findViewById<View>(R.id.pauseBtn).setOnClickListener {
            pauseTimer()
        }
        view.findViewById<View>(R.id.resumeBtn).setOnClickListener {
            resumeTimer()
        }
        view.findViewById<View>(R.id.stopBtn).setOnClickListener {
            stopTimer()
        }

        return view
    }

    private fun pauseTimer() {
        timer!!.pause()
        mainActivity!!.cancelAlarm()
        // Shows resume and hides pause, so only one of the two buttons is visible at a time.
        requireView().findViewById<View>(R.id.resumeBtn).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.pauseBtn).visibility = View.GONE
    }

    private fun resumeTimer() {
        requireView().findViewById<View>(R.id.resumeBtn).visibility = View.GONE
        requireView().findViewById<View>(R.id.pauseBtn).visibility = View.VISIBLE
        // Swaps the buttons back before resuming the timer.
        timer!!.resume()
    }

    private fun stopTimer() {
        timer!!.stop()
        mainActivity!!.backToSettings()
    }

    companion object {
        @JvmStatic
        fun newInstance(active: Int, rest: Int, sets: Int): TimerFragment {
            return TimerFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_ACTIVE, active)
                    putInt(ARG_REST, rest)
                    putInt(ARG_SETS, sets)
                }
            }
        }

    }
}

/**
 * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them.
 */
private const val ARG_ACTIVE = "active"
private const val ARG_REST = "rest"
private const val ARG_SETS = "sets"
