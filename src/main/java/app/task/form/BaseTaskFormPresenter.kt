package app.task.form

import android.content.Context
import app.ui.list.SettingsView
import base.AppSchedulers
import base.BasePresenter
import com.google.gson.JsonObject
import com.talnero.helpdesk.R
import com.talnero.helpdesk.domain.common.interactor.FSCommonInteractor
import com.talnero.helpdesk.domain.task.interactor.TaskInteractor
import com.talnero.helpdesk.domain.task.model.v2.TaskFieldsApiModel
import com.talnero.helpdesk.domain.user.interactor.UserInteractor
import formconverter.TaskFormFieldConverter
import formmodel.FormFieldModel
import screenmodels.AssetFilter
import formmodel.FormNestedDateFieldConfig
import screenmodels.Module
import talnero.libraries.common.business.domain.model.AgentsGroupsRelationModel
import validation.RequiredFieldError
import ui.contract.settings.TaskCreatePresenter

/**
 * The task form of a ticket or change: the helpdesk's task fields, filled from the task when one
 * is edited (editTaskId). Saving checks the required fields, then creates the task or sends the
 * changed values.
 */
open class BaseTaskFormPresenter @JvmOverloads constructor(
    userInteractor: UserInteractor,
    protected val fsCommonInteractor: FSCommonInteractor,
    private val module: Module,
    private val moduleDisplayId: String,
    private val moduleTypeString: String?,
    protected val context: Context,
    protected val taskInteractor: TaskInteractor,
    protected val taskFormFieldConverter: TaskFormFieldConverter,
    private val editTaskId: String? = null
) : BasePresenter<SettingsView>(userInteractor), TaskCreatePresenter {

    fun getModule() = module

    fun getModuleDisplayId() = moduleDisplayId

    fun getModuleId() = moduleDisplayId

    fun getModuleTypeString() = moduleTypeString ?: module.type

    override fun attachView(view: SettingsView) = super.attachView(view)

    override fun detachView() = super.detachView()

    override fun fetchFormFields() = loadTaskForm()

    open fun loadTaskForm() {
        val view = view ?: return
        view.showProgress()
        compositeDisposable.add(taskInteractor.getTaskFields()
            .k { taskFormFieldConverter.convert(TaskFormFieldConverter.TaskFormConvertParams(it, module, moduleDisplayId)) }
            .k { fields -> editTaskId?.let { id -> taskInteractor.getTasks(module.type, moduleDisplayId).p { fill(fields, it.first { task -> task.id == id }) } } ?: Bl.w_2.o(fields) }
            .single().compose(AppSchedulers.singleSchedulers())
            .subscribe({ fields ->
                this.view?.hideProgress()
                this.view?.showFormFields(fields)
                this.view?.showDoneButton()
            }, {
                this.view?.hideProgress()
                showError(it, BasePresenter.ErrorDisplayType.Message)
            }))
    }

    private fun fill(fields: Map<String, FormFieldModel>, task: task.Task): Map<String, FormFieldModel> {
        fields["title"]?.value = task.title
        fields["description"]?.value = task.description
        fields["status"]?.value = task.status.toString()
        return fields
    }

    override fun onFieldValueChanged(field: FormFieldModel, workspaceId: String?) {
        field.error = null
    }

    /** Marks each required field left empty as not valid, with a RequiredFieldError, then checks and saves the form. */
    override fun saveTaskForm(fields: Map<String, FormFieldModel>) {
        for (field in fields.values) {
            val missing = field.isRequired && field.value.isNullOrBlank()
            field.isValid = !missing
            field.error = if (missing) RequiredFieldError() else null
        }
        validateFormFields(fields)
    }

    private var taskFields: TaskFieldsApiModel? = null
    private var task: task.Task? = null
    private var agentsGroups: AgentsGroupsRelationModel? = null

    /** The helpdesk's description of the task form, for the fields' defaults. */
    protected fun applyTaskFields(fields: TaskFieldsApiModel) {
        taskFields = fields
    }

    /** The task being edited, for the fields' values (null: none). */
    protected fun applyTaskProperties(task: task.Task?) {
        this.task = task
    }

    /** The agents and groups, for the owner and group choices. */
    protected fun applyAgentGroups(agents: AgentsGroupsRelationModel) {
        agentsGroups = agents
    }

    /** Each field starts on the task's value; a drop-down the task leaves empty, on its first choice. */
    protected fun applyFieldDefaults(fields: Map<String, FormFieldModel>) {
        for ((name, field) in fields) {
            val fromTask = task?.let {
                when (name) {
                    "title" -> it.title
                    "description" -> it.description
                    "status" -> it.status.toString()
                    "owner_id" -> it.ownerId
                    "due_date" -> it.dueDate
                    else -> null
                }
            }
            field.value = fromTask ?: field.value
                ?: taskFields?.fields?.firstOrNull { it.name == name }?.choices?.firstOrNull()?.value
        }
    }

    /** The owner and group fields choose among the helpdesk's agents and groups. */
    protected fun applyFieldOverrides(fields: Map<String, FormFieldModel>) {
        val relation = agentsGroups ?: return
        (fields["owner_id"] as? FormNestedDateFieldConfig)?.items =
            relation.agentsMap.values.map { AssetFilter(it.name, it.id.toString()) }.toMutableList()
        (fields["group_id"] as? FormNestedDateFieldConfig)?.items =
            relation.groupsMap.values.map { AssetFilter(it.name, it.id.toString()) }.toMutableList()
    }

    /** A drop-down with nothing to choose stays hidden. */
    protected fun applyFieldVisibility(fields: Map<String, FormFieldModel>) {
        for (field in fields.values) {
            if (field is FormNestedDateFieldConfig) {
                field.isHidden = field.items.isNullOrEmpty()
            }
        }
    }

    protected fun resetFormErrors() {
        view?.clearFieldErrors()
    }

    /** The values the form sends for a task's update. */
    protected fun toUpdateFields(fields: Map<String, FormFieldModel>): List<Any> = fields.values.flatMap { it.toDomainModels() }

    /** Shows the error of the first required field left empty; saves when there is none. */
    open fun validateFormFields(formFields: Map<String, FormFieldModel>) {
        val view = view ?: return
        view.clearFieldErrors()
        for ((name, field) in formFields) {
            if (field.isRequired && field.value.isNullOrBlank()) {
                view.setFieldError(name, context.getString(R.string.field_error))
                return
            }
        }
        val body = JsonObject()
        for ((name, field) in formFields) {
            field.value?.let { body.addProperty(name, it.trim()) }
        }
        view.hideDoneButton()
        view.showProgress()
        val save = if (editTaskId == null) taskInteractor.createTask(module.type, moduleDisplayId, body)
        else taskInteractor.updateTask(module.type, moduleDisplayId, editTaskId, body)
        compositeDisposable.add(save.single().compose(AppSchedulers.singleSchedulers())
            .subscribe({
                this.view?.finishWithResult(editTaskId == null)
            }, {
                this.view?.hideProgress()
                this.view?.showDoneButton()
                showError(it, BasePresenter.ErrorDisplayType.Message)
            }))
    }

    override fun showFields(fields: MutableMap<Any?, Any?>?) {
        @Suppress("UNCHECKED_CAST")
        view?.showFormFields(fields as Map<String, FormFieldModel>)
    }

    override fun save() {
        view?.collectFormValues()?.let { saveTaskForm(it) }
    }

    override fun submitField(field: FormFieldModel, value: String?) = onFieldValueChanged(field, value)
}
