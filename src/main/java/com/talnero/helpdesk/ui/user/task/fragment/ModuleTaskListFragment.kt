/*
 * Hosts the task list of one module record, building its own ModuleTaskListPresenter from the
 * fragment arguments and acting as that presenter's ListDetailView. The view is a RecyclerView
 * with an empty-state text laid over it in a FrameLayout. Taps and the add action go to the
 * presenter, which calls back openTaskDetail or openTaskCreate, and both screens are started for a
 * result. onActivityResult passes an OK result to the presenter according to its request code, and
 * the presenter decides what to reload or announce.
 */
package com.talnero.helpdesk.ui.user.task.fragment

import moduletasks.ModuleTaskListPresenter
import moduletasks.ListDetailView
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talnero.helpdesk.R
import com.talnero.helpdesk.app.TalneRoApp
import com.talnero.helpdesk.ui.user.task.activity.TaskCreateEditActivity
import com.talnero.helpdesk.ui.user.task.activity.TaskDetailActivity
import com.talnero.helpdesk.ui.user.task.adapter.TaskListAdapter
import screenmodels.AssetFilter
import screenmodels.Module
import task.Task

/**
 * The tasks tab of a record's page: the record's tasks, a tap opens one, and the page's add-task
 * action opens the task form; the list loads again after either changes a task.
 */
class ModuleTaskListFragment : Fragment(), ListDetailView {
    var addTaskRequested: Boolean = false
        private set

    private lateinit var presenter: ModuleTaskListPresenter
    private lateinit var adapter: TaskListAdapter
    private lateinit var emptyView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when the fragment was made without arguments, so create it
        // through newInstance.
        val args = requireArguments()
        val user = TalneRoApp.get(requireContext()).userComponent
        // Reads the arguments that newInstance writes; ARG_TASK_EDITABLE is passed negated, so
        // taskEditable true reaches the presenter as false, and a missing boolean reads as false.
        presenter = ModuleTaskListPresenter(requireContext(), user.tasksUserInteractor(), user.tasksTaskInteractor(),
            args.getParcelable("ARG_MODULE"), args.getString("ARG_DISPLAY_ID"), args.getString("ARG_WORKSPACE_ID"),
            !args.getBoolean("ARG_TASK_EDITABLE"), args.getBoolean("ARG_CAN_EDIT"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(inflater.context)
        val list = RecyclerView(inflater.context)
        list.layoutManager = LinearLayoutManager(inflater.context)
        adapter = TaskListAdapter(inflater.context, ArrayList())
        // The listener looks up the item at the tapped position; a null item there is skipped
        // instead of reaching the presenter.
        adapter.setOnItemClickListener { _, _, position -> adapter.getItem(position)?.let { presenter.onTaskSelected(it) } }
        list.adapter = adapter
        // Added after the list, so the text draws on top of it inside the FrameLayout.
        emptyView = TextView(inflater.context).apply { setText(R.string.task_add_empty_header) }
        root.addView(list)
        root.addView(emptyView)
        // Attached before loadTasks so the first results have a view to reach.
        presenter.attachView(this)
        presenter.loadTasks()
        return root
    }

    override fun onDestroyView() {
        // Detached before the views go away so late results do not touch them.
        presenter.detachView()
        super.onDestroyView()
    }

    fun onAddTaskClicked() {
        // The flag is set before the presenter runs, so a host reading it during or after the call
        // sees true.
        addTaskRequested = true
        presenter.onAddTaskClicked()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Canceled results and results without data are ignored, so the presenter hears only of
        // screens that returned OK with extras.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                // A missing extra reads as false for the flag and null for the message.
                REQUEST_TASK_DETAIL -> presenter.onTaskUpdated(data.getBooleanExtra("EXTRA_KEY_IS_TASK_UPDATED", false), data.getStringExtra("EXTRA_KEY_MESSAGE"))
                REQUEST_TASK_CREATE -> presenter.onTaskCreated(data.getBooleanExtra("EXTRA_KEY_IS_CREATE_OR_EDIT_TASK_SUCCESS", false))
            }
        }
    }

    override fun showTasks(tasks: List<Task>) {
        adapter.addItems(tasks)
        emptyView.visibility = View.GONE
    }

    override fun showDetail() = adapter.clear()

    override fun hideDetail() {}

    override fun showAddTaskButton() {}

    override fun showEmptyView() {
        emptyView.visibility = View.VISIBLE
    }

    override fun showProgress() {}

    /**
     * Presenter messages appear as short toasts.
     */
    override fun showSnackbar(message: String) = Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()

    override fun showFilterName(name: String) {}

    override fun onFilterOptions(filters: List<AssetFilter>) {}

    /**
     * Started with REQUEST_TASK_DETAIL; the detail screen's result carries
     * EXTRA_KEY_IS_TASK_UPDATED and EXTRA_KEY_MESSAGE, which onActivityResult reads.
     */
    override fun openTaskDetail(module: Module, moduleDisplayId: String, taskId: String, taskName: String, actionType: String) =
        startActivityForResult(TaskDetailActivity.getStartIntent(requireContext(), module, moduleDisplayId, taskId, taskName, actionType, false),
            REQUEST_TASK_DETAIL)

    override fun openTaskCreate(module: Module, moduleItemId: String, moduleWorkspaceId: String?) =
        startActivityForResult(TaskCreateEditActivity.newCreateIntent(requireContext(), module, moduleItemId, moduleWorkspaceId), REQUEST_TASK_CREATE)

    override fun finishWithResult(isTaskUpdated: Boolean, isAllTasksClear: Boolean) {}

    companion object {
        /**
         * The two codes only need to differ so onActivityResult can tell the detail screen's
         * result from the create screen's.
         */
        private const val REQUEST_TASK_DETAIL = 1001
        private const val REQUEST_TASK_CREATE = 1002

        @JvmStatic
        fun newInstance(module: Module, displayId: String, workspaceId: String?, taskEditable: Boolean, canEdit: Boolean) =
            ModuleTaskListFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("ARG_MODULE", module)
                    putString("ARG_DISPLAY_ID", displayId)
                    putString("ARG_WORKSPACE_ID", workspaceId)
                    putBoolean("ARG_TASK_EDITABLE", taskEditable)
                    putBoolean("ARG_CAN_EDIT", canEdit)
                }
            }
    }
}
