/*
 * Shows the scenario automations the ticket repository returns and runs the one the user taps on
 * the ticket named in the launching ScenarioAutomationArgs. onMAMCreate reads the args, injects
 * the repository from a ticket-detail component keyed by SESSION_PREFIX plus the ticket id, loads
 * the list on the IO dispatcher and binds the names. A tap calls run, which executes the
 * automation off the main thread and, on success, returns RESULT_OK with EXTRA_RESULT_EXECUTED
 * true and finishes. onDestroy cancels the shared scope and releases the component under the same
 * key.
 */
package com.talnero.helpdesk.v2.ui.ticket.scenario.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.Toast
import baseui.BaseActivity
import com.talnero.helpdesk.R
import com.talnero.helpdesk.app.TalneRoApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import scenario.ScenarioAutomationArgs
import talnero.features.ticket.data.model.ScenarioAutomation
import talnero.features.ticket.data.repository.TicketRepository
import javax.inject.Inject

/**
 * The account's scenario automations; picking one runs it on the ticket and returns whether it
 * ran.
 */
class TicketScenarioAutomationActivity : BaseActivity() {

    @Inject
    lateinit var ticketRepository: TicketRepository

    private val scope = CoroutineScope(Dispatchers.Main)
    private lateinit var args: ScenarioAutomationArgs
    private var running = false

    override fun onMAMCreate(savedInstanceState: Bundle?) {
        super.onMAMCreate(savedInstanceState)
        // A missing or wrongly typed extra makes this cast throw, so the screen must be started
        // through createIntent.
        args = intent.getSerializableExtra(EXTRA_ARGS) as ScenarioAutomationArgs
        // For ticket 42 the key is "scenario-42"; onDestroy builds the same string to release it.
        TalneRoApp.getAppComponent(this)
            .getTicketDetailComponent(SESSION_PREFIX + args.ticketId, args.ticketId.toString())
            .scenarioComponentFactory().create().inject(this)
        val list = ListView(this).apply { id = R.id.ticket_scenario_list }
        setContentView(list)
        setTitle(R.string.ticket_scenario_title)
        scope.launch {
            val scenarios = try {
                @Suppress("UNCHECKED_CAST")
                withContext(Dispatchers.IO) { ticketRepository.getTicketScenarioAutomations() as List<ScenarioAutomation> }
            } catch (e: Exception) {
                Toast.makeText(this@TicketScenarioAutomationActivity, e.message, Toast.LENGTH_SHORT).show()
                // After a failed load the toast shows and the list stays empty, so there is
                // nothing to tap.
                emptyList()
            }
            list.adapter = ArrayAdapter(this@TicketScenarioAutomationActivity, android.R.layout.simple_list_item_1, scenarios.map { it.name })
            // position indexes the same scenarios list the names were mapped from, so each row
            // matches its automation.
            list.setOnItemClickListener { _, _, position, _ -> run(scenarios[position]) }
        }
    }

    private fun run(scenario: ScenarioAutomation) {
        // Ignores further taps while a run is in flight.
        if (running) return
        running = true
        scope.launch {
            val ran = try {
                withContext(Dispatchers.IO) { ticketRepository.executeScenarioAutomation(args.ticketId, scenario.id) }
                true
            } catch (e: Exception) {
                Toast.makeText(this@TicketScenarioAutomationActivity, e.message, Toast.LENGTH_SHORT).show()
                // Only a failure clears the flag so that another pick can run; success finishes
                // the screen with it still set.
                running = false
                false
            }
            if (ran) {
                setResult(RESULT_OK, Intent().putExtra(EXTRA_RESULT_EXECUTED, true))
                finish()
            }
        }
    }

    override fun onDestroy() {
        scope.cancel()
        // When the activity is destroyed without finishing, as on a configuration change, the
        // component is left in place.
        if (isFinishing) {
            TalneRoApp.getAppComponent(this).releaseTicketDetailComponent(SESSION_PREFIX + args.ticketId)
        }
        super.onDestroy()
    }

    companion object {
        const val EXTRA_ARGS = "EXTRA_KEY_SCENARIO_ARGS"
        const val EXTRA_RESULT_EXECUTED = "EXTRA_KEY_IS_SCENARIO_EXECUTED_SUCCESSFULLY"
        private const val SESSION_PREFIX = "scenario-"

        fun createIntent(context: Context, args: ScenarioAutomationArgs): Intent =
            Intent(context, TicketScenarioAutomationActivity::class.java).putExtra(EXTRA_ARGS, args)
    }
}
