/*
 * Lists the signed-in agent's shift events, fetched in onCreate. onCreate injects the API through
 * the account component and wires the list's empty view. It then subscribes to getShiftEvents on
 * the IO scheduler and observes on a scheduler that posts to the main looper, so the views are
 * only touched on the UI thread. On success the list gets one text row per shift; on failure the
 * list stays empty and the empty view shows the unreachable-server text. The subscription is held
 * in a CompositeDisposable that onDestroy clears.
 */
package talnero.features.oncall.ui.shiftevents.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.talnero.helpdesk.R
import com.talnero.helpdesk.app.TalneRoApp
import com.talnero.helpdesk.data.oncall.ShiftEventsApi
import dateutils.toDisplayDateTime
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

/** Home's on-call section: the signed-in agent's coming on-call shifts, one row each. */
class ShiftEventsActivity : AppCompatActivity() {

    @Inject
    lateinit var shiftEventsApi: ShiftEventsApi

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shift_events)
        setTitle(R.string.shift_events_title)
        // Injection has to happen before the subscribe below, which reads the lateinit
        // shiftEventsApi.
        TalneRoApp.from(this).userComponent.accountComponentFactory().create().inject(this)
        val rows = requireViewById<ListView>(R.id.lv_shift_events)
        val empty = requireViewById<TextView>(R.id.tv_shift_events_empty)
        rows.emptyView = empty
        val mainThread = Schedulers.from { Handler(Looper.getMainLooper()).post(it) }
        disposables.add(shiftEventsApi.getShiftEvents().subscribeOn(Schedulers.io()).observeOn(mainThread).subscribe({ shifts ->
            empty.setText(R.string.shift_events_empty)
            rows.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, android.R.id.text1, shifts.map { "${it.scheduleName}: ${it.startsAt?.toDisplayDateTime()} - ${it.endsAt?.toDisplayDateTime()}" })
        }, {
            empty.setText(R.string.server_unreachable)
        }))
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, ShiftEventsActivity::class.java)
    }
}
