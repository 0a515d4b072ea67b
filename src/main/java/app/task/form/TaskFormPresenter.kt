/*
 * Loads a task's edit form and submits the edited values back for one task in one module.
 * loadTaskForm combines the task fields, agent-group relations and task properties into one
 * TaskFieldsApiModel, converts it to a map of form field models, adjusts that map and renders it.
 * validateFormFields checks the rendered fields and, only when every field is valid, sends the
 * update through submitTaskUpdate. Each step that touches the UI first casts view to SettingsView
 * and returns silently if that fails. Both load and update resolve the module type from
 * getModuleTypeString and do nothing when it cannot be mapped.
 */
package app.task.form

import Bl.w_2
import android.content.Context
import app.ui.list.SettingsView
import base.BasePresenter
import base.RxSchedulerHelper
import com.talnero.helpdesk.R
import com.talnero.helpdesk.domain.common.interactor.FSCommonInteractor
import com.talnero.helpdesk.domain.task.interactor.TaskInteractor
import com.talnero.helpdesk.domain.task.model.v2.TaskApiModel
import com.talnero.helpdesk.domain.task.model.v2.TaskFieldsApiModel
import com.talnero.helpdesk.domain.user.interactor.UserInteractor
import com.talnero.helpdesk.v2.domain.base.extension.invokeRX
import formconverter.TaskFormFieldConverter
import formmodel.FormFieldModel
import formmodel.FormNestedDateFieldConfig
import talnero.libraries.common.business.domain.model.AgentsGroupsRelationModel
import talnero.libraries.common.business.domain.usecase.AgentsGroupsRelationUseCase
import mapper.ModuleTypeMapper
import model.AssetFilter
import screenmodels.Module
import validation.RequiredFieldError

/**
 * Keeps taskDisplayId, agentsGroupsRelationUseCase and the private helpers here; every other
 * dependency goes to BaseTaskFormPresenter.
 */
class TaskFormPresenter(
    userInteractor: UserInteractor,
    fsCommonInteractor: FSCommonInteractor,
    private val agentsGroupsRelationUseCase: AgentsGroupsRelationUseCase,
    module: Module,
    moduleDisplayId: String,
    private val taskDisplayId: String,
    moduleTypeString: String?,
    context: Context,
    taskInteractor: TaskInteractor,
    taskFormFieldConverter: TaskFormFieldConverter
) : BaseTaskFormPresenter(
    userInteractor, fsCommonInteractor, module, moduleDisplayId, moduleTypeString,
    context, taskInteractor, taskFormFieldConverter
) {
    /**
     * Both guards return before showUpdating, so an unmapped module type shows no updating
     * indicator.
     */
    private fun submitTaskUpdate(updatedFields: List<Any>) {
        val view = view as? SettingsView ?: return
        val moduleType = ModuleTypeMapper.toModuleType(getModuleTypeString()) ?: return
        // Each result path, success or failure, calls hideUpdating to clear this indicator.
        view.showUpdating()
        compositeDisposable.c(
            taskInteractor.updateTask(moduleType.moduleString, getModuleDisplayId(), taskDisplayId, updatedFields)
                .d(RxSchedulerHelper.applySchedulers())
                .v(
                    { onTaskUpdated(it) },
                    { onTaskUpdateFailed(it) }
                )
        )
    }

    private fun onTaskUpdated(task: TaskApiModel) {
        showUpdateSuccess(task)
    }

    private fun onTaskUpdateFailed(error: Throwable) {
        showUpdateError(error)
    }

    /**
     * A successful update leaves the form disabled.
     */
    private fun showUpdateSuccess(task: TaskApiModel) {
        val view = view as? SettingsView ?: return
        view.hideUpdating()
        view.setFormEnabled(false)
    }

    /**
     * Shows the localized update error and also passes the throwable to showError as a Message, so
     * a failure can be reported twice.
     */
    private fun showUpdateError(error: Throwable) {
        val view = view as? SettingsView ?: return
        view.hideUpdating()
        view.showMessage(context.getString(R.string.service_requests_update_request_error))
        showError(error, BasePresenter.ErrorDisplayType.Message)
    }

    /**
     * Applies fields, then task properties, then agent groups, in that order; task may be null.
     * The same fields instance it received is returned.
     */
    private fun combineTaskData(
        fields: TaskFieldsApiModel,
        agents: AgentsGroupsRelationModel,
        task: TaskApiModel?
    ): TaskFieldsApiModel {
        applyTaskFields(fields)
        applyTaskProperties(task)
        applyAgentGroups(agents)
        return fields
    }

    private fun convertTaskFields(fields: TaskFieldsApiModel) =
        taskFormFieldConverter.convert(
            TaskFormFieldConverter.TaskFormConvertParams(fields, getModule(), getModuleId())
        )

    /**
     * Runs defaults, overrides, the deactivated-owner step and visibility in that order. The map
     * is changed in place and then returned; the map that addDeactivatedOwner returns is ignored.
     */
    private fun applyFormTransforms(formFields: Map<String, FormFieldModel>): Map<String, FormFieldModel> {
        applyFieldDefaults(formFields)
        applyFieldOverrides(formFields)
        addDeactivatedOwner(formFields)
        applyFieldVisibility(formFields)
        return formFields
    }

    private fun displayFormFields(formFields: Map<String, FormFieldModel>) {
        renderFormFields(formFields)
    }

    private fun onLoadFailed(error: Throwable) {
        showLoadError(error)
    }

    /**
     * Hides loading before the error is shown as a View error, so the loading state does not stay
     * up after a failure.
     */
    private fun showLoadError(error: Throwable) {
        val view = view as? SettingsView ?: return
        view.hideLoading()
        showError(error, BasePresenter.ErrorDisplayType.View)
    }

    /**
     * Adds the currently selected owner to the owner options when that agent is deactivated.
     */
    private fun addDeactivatedOwner(formFields: Map<String, FormFieldModel>): Map<String, FormFieldModel> {
        // The field stored under "owner_id" must be a FormNestedDateFieldConfig, otherwise the
        // cast throws.
        if (formFields.containsKey("owner_id")) {
            val ownerField = formFields["owner_id"] as FormNestedDateFieldConfig
            val options = ownerField.items
            val selectedOwnerId = ownerField.selectedId
            // A non-null result means the selected owner is a deactivated agent, who would
            // otherwise be missing from the option list.
            val deactivatedAgent = userInteractor.getDeactivatedAgentFromDB(selectedOwnerId)
            if (deactivatedAgent != null) {
                // Formats the inactive_user string with the agent's name and the localized
                // "deactivated" word as its two arguments.
                val text = String.format(
                    context.getString(R.string.inactive_user),
                    deactivatedAgent.name,
                    context.getString(R.string.deactivated)
                )
                // Adds the deactivated owner's id as an option so the picker can still show the
                // current selection.
                options.add(AssetFilter(text, deactivatedAgent.id))
            }
            ownerField.items = options
        }
        return formFields
    }

    /**
     * Hides loading and shows the fields container before rendering, so the fields do not appear
     * under a loading indicator.
     */
    private fun renderFormFields(formFields: Map<String, FormFieldModel>) {
        val view = view as? SettingsView ?: return
        view.hideLoading()
        view.showFields()
        view.renderFields(formFields)
    }

    /**
     * Clears earlier errors, then walks the map in its iteration order. A required-field error and
     * any other failure each get their own message. Only a fully valid map is turned into update
     * fields and submitted.
     */
    override fun validateFormFields(formFields: Map<String, FormFieldModel>) {
        val view = view as? SettingsView ?: return
        view.showValidating()
        resetFormErrors()
        // Stops at the first invalid field and shows its error
        for ((key, field) in formFields) {
            if (!field.isValid) {
                if (field.error is RequiredFieldError) {
                    view.setFieldError(key, context.getString(R.string.field_error))
                } else {
                    view.setFieldError(key, context.getString(R.string.invalid_field_error))
                }
                return
            }
        }
        submitTaskUpdate(toUpdateFields(formFields))
    }

    /**
     * A successful load reaches renderFormFields and a failed one reaches showLoadError. Both
     * paths hide the loading indicator shown here.
     */
    override fun loadTaskForm() {
        val view = view as? SettingsView ?: return
        val moduleType = ModuleTypeMapper.toModuleType(getModuleTypeString()) ?: return
        view.showLoading()
        // Clears errors left from an earlier load before the new form arrives.
        view.clearErrors()
        // Zips task fields, agent groups and task properties, then converts them into form field models
        compositeDisposable.c(
            w_2.B(
                taskInteractor.getTaskFields(moduleType),
                agentsGroupsRelationUseCase.invokeRX(AgentsGroupsRelationUseCase.AgentsGroupsRelationUseCaseParams(false)),
                taskInteractor.getTaskProperties(moduleType.moduleString, getModuleDisplayId(), taskDisplayId)
            ) { fields: TaskFieldsApiModel, agents: AgentsGroupsRelationModel, task: TaskApiModel? ->
                combineTaskData(fields, agents, task)
            }
                .k { convertTaskFields(it) }
                .p { applyFormTransforms(it) }
                .d(RxSchedulerHelper.applySchedulers())
                .v(
                    { displayFormFields(it) },
                    { onLoadFailed(it) }
                )
        )
    }
}
