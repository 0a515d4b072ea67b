/*
 * Builds the time entry form off the main thread from the server's field list, the helpdesk's
 * agents and, when editing, the saved entry. Then it checks and sends what the agent filled in.
 * loadFormFields hands the view a name-to-field map in the mapper's order, and submit reads the
 * same map back. Submit stops at the first empty required field or badly formed time, and only
 * then adds or edits the entry.
 */
package timeentrypresenter

import Bl.w_2
import android.content.Context
import base.AppSchedulers
import base.BasePresenter
import com.talnero.helpdesk.R
import com.talnero.helpdesk.domain.user.interactor.UserInteractor
import customfield.CustomFormFieldModel
import screenmodels.AssetFilter
import formmodel.FormCheckboxFieldViewModel
import formmodel.FormFieldModel
import formmodel.FormNestedDateFieldConfig
import formmodel.FormTextFieldViewModel
import kotlinx.coroutines.runBlocking
import screenmodels.Module
import talnero.libraries.common.base.data.model.ModuleType
import talnero.libraries.common.business.domain.usecase.AgentsGroupsRelationUseCase
import talnero.libraries.core.domain.model.Result
import talnero.libraries.form.lib.data.model.FormFieldDomainModel2
import talnero.libraries.form.lib.data.model.FormFieldType
import talnero.libraries.timeentry.data.model.TimeEntry
import talnero.libraries.timeentry.data.repository.TimeEntryRepository
import talnero.libraries.timeentry.domain.helper.mapper.TimeEntryCreateFieldsMapper
import timeentryview.AddEditTimeEntryView

/**
 * The time entry form of a ticket or change: the helpdesk's time entry fields (the agent field
 * offers the helpdesk's agents), filled from the entry when one is edited. On submit the required
 * fields must be filled and the time spent must read hh:mm; then the entry is added or saved.
 */
class AddEditTimeEntryPresenter(
    userInteractor: UserInteractor,
    private val context: Context,
    private val repository: TimeEntryRepository,
    private val fieldsMapper: TimeEntryCreateFieldsMapper,
    private val agentsGroupsRelationUseCase: AgentsGroupsRelationUseCase,
    module: Module,
    private val moduleId: String,
    private val isAddTimeEntry: Boolean,
    private val timeEntryId: String?
) : BasePresenter<AddEditTimeEntryView>(userInteractor) {

    /**
     * Throws IllegalArgumentException while the presenter is built if no ModuleType has the same
     * name as the module.
     */
    private val moduleType = ModuleType.valueOf(module.name)

    fun loadFormFields() {
        view?.showProgress()
        disposables.add(call {
            // A failed agents lookup is thrown out of the block instead of giving the form an
            // empty agent list.
            val agents = when (val result = agentsGroupsRelationUseCase(AgentsGroupsRelationUseCase.AgentsGroupsRelationUseCaseParams())) {
                is Result.Success -> result.data.agentsMap.values.toList()
                is Result.Error -> throw result.exception
            }
            val fields = fieldsMapper(TimeEntryCreateFieldsMapper.Input(repository.getTimeEntryFields(), agents))
            // Only an edit reads the saved entry, so it needs timeEntryId, and moduleId must be
            // numeric.
            val entry = if (isAddTimeEntry) null else repository.getTimeEntryDetail(moduleType, moduleId.toLong(), timeEntryId!!.toLong())
            // On a repeated field name, associate keeps the last one.
            fields.associate { it.name to toFormField(it.name, it.label, it.required, it.fieldType, entry) }
        }.subscribe({ fields ->
            view?.hideProgress()
            // LinkedHashMap keeps the mapper's field order, which is the order the form shows.
            view?.onFormFieldsLoaded(LinkedHashMap(fields))
            view?.showDoneButton()
        }, {
            view?.hideProgress()
            view?.showGenericError()
        }))
    }

    private fun toFormField(name: String, label: String?, required: Boolean, type: FormFieldType, entry: TimeEntry?): FormFieldModel =
        when (type) {
            FormFieldType.Time -> CustomFormFieldModel(name, label, entry?.timeSpent, required)
            // A new entry starts billable: with no entry, the checkbox value is the text true.
            FormFieldType.Checkbox -> FormCheckboxFieldViewModel(name, name, label, (entry?.billable ?: true).toString(), "checkbox", required, true)
            is FormFieldType.DropDown -> FormNestedDateFieldConfig(name, name, label, entry?.agentId?.toString(), "dropdown", required, true,
                type.options.map { AssetFilter(it.label, it.value) })
            else -> FormTextFieldViewModel(name, name, label, if (name == "note") entry?.note else null, "text", required, true).apply {
                // Paragraph fields are text fields that show three to six lines. Only the field
                // named note is filled from the entry.
                if (type == FormFieldType.Paragraph) {
                    minLines = 3
                    maxLines = 6
                }
            }
        }

    fun onFormFieldValueChanged(formFieldModel: FormFieldModel) {
        // Editing a field drops the stale error kept on its model.
        formFieldModel.error = null
    }

    fun submit(formFields: Map<String, FormFieldModel>?) {
        val view = view ?: return
        if (formFields == null) {
            return
        }
        view.onClearErrors()
        // Fields are checked in map order and only the first failing one is reported. For example,
        // an empty required agent field is reported before a bad time further down.
        for ((name, field) in formFields) {
            val value = field.value?.trim().orEmpty()
            if (field.isRequired && value.isEmpty()) {
                view.onFieldError(name, context.getString(R.string.field_error))
                return
            }
            // An empty optional time passes, while a filled one must match TIME as a whole.
            if (field is CustomFormFieldModel && value.isNotEmpty() && !TIME.matches(value)) {
                view.onFieldError(name, context.getString(R.string.time_entry_time_format_error))
                return
            }
        }
        // Checkbox text becomes a Boolean, and other values go as trimmed text.
        val values = formFields.map { (name, field) ->
            FormFieldDomainModel2(name, if (field is FormCheckboxFieldViewModel) field.value.toBoolean() else field.value?.trim())
        }
        // The done button stays hidden while the request runs so it can't be sent twice; a failure
        // shows it again.
        view.hideDoneButton()
        view.showProgress()
        disposables.add(call {
            if (isAddTimeEntry) {
                repository.addTimeEntry(moduleType, moduleId.toLong(), values)
            } else {
                repository.editTimeEntry(moduleType, moduleId.toLong(), timeEntryId!!.toLong(), values)
            }
        }.subscribe({
            this.view?.onSaveSuccess(isAddTimeEntry)
        }, {
            this.view?.hideProgress()
            this.view?.showDoneButton()
            this.view?.onSubmitError()
        }))
    }

    /** Runs a repository call off the main thread; its result arrives on the main thread. */
    private fun <T : Any> call(block: suspend () -> T): io.reactivex.rxjava3.core.Single<T> =
        w_2.m { runBlocking { block() } }.single().compose(AppSchedulers.singleSchedulers())

    private companion object {
        // Hours of one to three digits and minutes 00 to 59: 1:30 and 120:05 pass, while 2:75 and
        // 1:5 fail.
        val TIME = Regex("\\d{1,3}:[0-5]\\d")
    }
}
