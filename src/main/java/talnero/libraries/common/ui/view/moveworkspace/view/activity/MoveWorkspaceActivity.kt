/*
 * Shows the signed-in user's workspaces that are active and differ from the record's current one
 * as plain text rows, and returns the tapped workspace's id to the caller. Callers build the
 * intent with createIntent and read the result under KEY_RESULT. Injection has to run before
 * userInteractor is read in onMAMCreate.
 */
package talnero.libraries.common.ui.view.moveworkspace.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import com.talnero.helpdesk.R
import com.talnero.helpdesk.app.TalneRoApp
import com.talnero.helpdesk.domain.user.interactor.UserInteractor
import javax.inject.Inject
import talnero.libraries.user.data.model.account.Workspace
import workspace.MoveWorkspaceArgs
import workspace.MoveWorkspaceResult

/**
 * Lists the active workspaces a ticket or change can move to (all but its own, where known); the
 * tapped one goes back to the record's page under KEY_RESULT, which moves the record.
 */
class MoveWorkspaceActivity : BaseActivity() {
    @Inject
    lateinit var userInteractor: UserInteractor

    override fun getToolbarId(): Int = R.id.toolbar

    override fun onMAMCreate(savedInstanceState: Bundle?) {
        super.onMAMCreate(savedInstanceState)
        setContentView(R.layout.activity_move_workspace)
        TalneRoApp.get(this).userComponent().moveWorkspaceComponentFactory().create().inject(this)
        // Without args the current id is null, so the id check passes for every workspace and all
        // active ones are listed.
        val args = intent.getParcelableExtra<MoveWorkspaceArgs>(KEY_ARGS)
        val workspaces = userInteractor.workspaces.filter {
            it.state == Workspace.State.ACTIVE && it.id != args?.currentWorkspaceId
        }
        // The layout must contain move_workspace_list, else the non-null assertion throws.
        val list = findViewById<RecyclerView>(R.id.move_workspace_list)!!
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // Each row is a bare TextView with 24 pixels of padding on every side.
            override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(24, 24, 24, 24) }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val workspace = workspaces[position]
                (holder.itemView as TextView).text = workspace.name
                holder.itemView.setOnClickListener { onWorkspaceChosen(workspace) }
            }

            override fun getItemCount(): Int = workspaces.size
        }
    }

    private fun onWorkspaceChosen(workspace: Workspace) {
        // Only the workspace id is filled in; the result's other two fields are null, and the
        // activity closes right after.
        setResult(Activity.RESULT_OK, Intent().putExtra(KEY_RESULT, MoveWorkspaceResult(workspace.id.toLong(), null, null)))
        finish()
    }

    companion object {
        /**
         * Private, so args can only be put by createIntent; KEY_RESULT is public for the caller
         * reading the result.
         */
        private const val KEY_ARGS = "KEY_ARGS"
        const val KEY_RESULT = "KEY_RESULT"

        fun createIntent(context: Context, args: MoveWorkspaceArgs): Intent =
            Intent(context, MoveWorkspaceActivity::class.java).putExtra(KEY_ARGS, args)
    }
}
