package com.talnero.helpdesk.ui.user.task.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import l3.Module

/**
 * The tasks tab of a record's page. Only what the change page calls is here so far: the tab's
 * place, its record, whether tasks may be edited, and the add-task request.
 */
class ModuleTaskListFragment : Fragment() {
    var addTaskRequested: Boolean = false
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    fun onAddTaskClicked() {
        addTaskRequested = true
    }

    companion object {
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
