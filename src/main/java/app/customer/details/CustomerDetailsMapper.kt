/*
 * Turns a Customer and a list of form sections into a CustomerDetails screen model, running on the
 * given coroutine dispatcher. map hands off to buildDetails, which asks the interactor which tabs
 * and which delete or restore actions to offer, then walks each form section. Default fields are
 * read from Customer properties, and other fields come from the customer's custom-field map, keyed
 * by field name. Missing values show as "-" and booleans show as localized yes/no. Fields whose
 * type has no mapping are dropped, and so are sections left with no fields.
 */
package app.customer.details

import actions.ActionItem
import approvals.ApprovalGroupKey
import common.CommonStrings
import customerdetails.CustomerDetails
import customerdetails.DeleteRestoreAction
import customerdetails.DetailField
import customerdetails.DetailSection
import customerdetails.Tab
import customerdetails.TabTitles
import dateutils.DateFormat
import dateutils.parseUtcDateToZonedDateTime
import forms.FormFieldView
import forms.FormSection
import forms.SearchQueryEvent
import talnero.features.customer.data.model.Customer
import talnero.features.customer.domain.interactor.CustomerInteractor
import talnero.libraries.common.business.domain.date.model.FSDate
import talnero.libraries.common.business.domain.date.model.FSFormat
import talnero.libraries.common.business.domain.date.usecase.FormatDateUseCase
import talnero.libraries.core.ui.mapper.CoroutineMapper
import kotlinx.coroutines.CoroutineDispatcher
import language.FsPirateLanguage
import resources.IconRes
import resources.StringRes

/**
 * The dispatcher goes only to CoroutineMapper; the other three dependencies supply permission
 * checks, localized strings and date formatting.
 */
class CustomerDetailsMapper(
    dispatcher: CoroutineDispatcher,
    private val customerInteractor: CustomerInteractor,
    private val fsPirateLanguage: FsPirateLanguage,
    private val formatDateUseCase: FormatDateUseCase
) : CoroutineMapper<CustomerDetailsMapper.Input, CustomerDetails>(dispatcher) {

    /**
     * The order of sections in fields, and of fields inside each section, is the order of the
     * output.
     */
    data class Input(
        val customer: Customer,
        val fields: List<FormSection>
    )

    override suspend fun map(input: Input): CustomerDetails = with(input) {
        buildDetails(customer, fields)
    }

    // region Formatting Helpers

    private fun formatYesNo(value: Boolean?): String = if (value == true) {
        // Only true gives yes; both false and null show no.
        fsPirateLanguage.getString(CommonStrings.yes)
    } else {
        fsPirateLanguage.getString(CommonStrings.no)
    }

    /**
     * Only null becomes "-"; an empty string passes through unchanged, which is why callers turn
     * empty strings into null with ifEmpty first.
     */
    private fun orDash(value: String?): String = value ?: "-"

    // endregion

    // region Field Resolution

    private suspend fun resolveCustomField(
        fieldType: SearchQueryEvent,
        name: String,
        customer: Customer
    ): String? {
        // rawValue is null when customFields is null or has no entry for this name; each branch
        // below turns that into "-" or no.
        val rawValue = customer.customFields?.get(name)
        // Returning null for a type not handled here makes buildSections leave the field out.
        return when (fieldType) {
            // For these text-like types, both a missing key and "" show as "-".
            SearchQueryEvent.CUSTOM_TEXT,
            SearchQueryEvent.CUSTOM_NUMBER,
            SearchQueryEvent.CUSTOM_URL,
            SearchQueryEvent.CUSTOM_DROPDOWN,
            SearchQueryEvent.CUSTOM_PARAGRAPH,
            SearchQueryEvent.CUSTOM_PHONE_NUMBER,
            SearchQueryEvent.CUSTOM_DECIMAL -> rawValue.orEmpty().ifEmpty { "-" }

            // Only the exact string "true" counts as checked, so "TRUE", "1" or a missing key all
            // show no.
            SearchQueryEvent.CUSTOM_CHECKBOX -> formatYesNo(rawValue == "true")

            // The raw value is parsed as an ISO date-time in UTC and formatted with the weekday,
            // date and 12-hour time; a null formatter result also falls back to "-".
            SearchQueryEvent.CUSTOM_DATE -> if (rawValue != null) {
                formatDateUseCase.invoke(
                    FormatDateUseCase.Parameter(
                        FSDate.FSZonedDateTime(rawValue.parseUtcDateToZonedDateTime(DateFormat.ISO_DATE_TIME_FORMAT)),
                        FSFormat.EEE_dd_MMM_yyyy_h_mm_a
                    )
                ) ?: "-"
            } else {
                "-"
            }

            else -> null
        }
    }

    /**
     * Maps built-in field types to Customer properties; any unlisted type returns null, so the
     * field is omitted.
     */
    private fun resolveFieldValue(
        fieldType: SearchQueryEvent,
        customer: Customer
    ): String? = when (fieldType) {
        // These properties are read as non-null strings, so ifEmpty turns "" into null and lets
        // orDash show "-".
        SearchQueryEvent.EMAIL -> orDash(customer.primaryEmail.ifEmpty { null })
        SearchQueryEvent.FIRST_NAME -> orDash(customer.firstName.ifEmpty { null })
        SearchQueryEvent.LAST_NAME -> orDash(customer.lastName.ifEmpty { null })
        SearchQueryEvent.JOB_TITLE -> orDash(customer.jobTitle)
        SearchQueryEvent.ADDRESS -> orDash(customer.address)
        SearchQueryEvent.LOCATION -> orDash(customer.locationName)
        SearchQueryEvent.DESCRIPTION -> orDash(customer.backgroundInformation)
        SearchQueryEvent.MOBILE_PHONE -> orDash(customer.mobilePhoneNumber)
        SearchQueryEvent.WORK_PHONE -> orDash(customer.workPhoneNumber)
        SearchQueryEvent.TIME_ZONE -> orDash(customer.timeZone)
        SearchQueryEvent.TIME_FORMAT -> orDash(customer.timeFormat.value.ifEmpty { null })
        SearchQueryEvent.LANGUAGE -> orDash(customer.language)
        SearchQueryEvent.VIP_USER -> formatYesNo(customer.vipUser)
        // joinToString separates with ", ", so ["IT", "HR"] becomes "IT, HR"; an empty list joins
        // to "" and shows "-".
        SearchQueryEvent.DEPARTMENT -> orDash(customer.departmentNames.joinToString().ifEmpty { null })
        SearchQueryEvent.REPORTING_MANAGER -> orDash(customer.reportingManagerName)
        SearchQueryEvent.DEPARTMENT_HEAD -> formatYesNo(customer.canSeeAllTicketsFromAssociatedDepartments)
        SearchQueryEvent.DEFAULT_CHANGE_DEPARTMENT_HEAD -> formatYesNo(customer.canSeeAllChangesFromAssociatedDepartments)
        else -> null
    }

    // endregion

    // region Builders

    private suspend fun buildDeleteRestoreActions(
        active: Boolean,
        contactId: Long
    ): List<ActionItem> = buildList {
        // Without delete permission in at least one workspace the list stays empty.
        if (customerInteractor.canDeleteContactForAtleastOneWorkspace()) {
            // An active contact gets Delete and an inactive one gets Restore, never both, and each
            // action carries the contact id.
            if (active) {
                add(
                    ActionItem(
                        title = "Delete",
                        iconKey = ApprovalGroupKey.Icon(IconRes.delete),
                        tintAttr = StringRes.delete,
                        action = DeleteRestoreAction.Delete(contactId)
                    )
                )
            } else {
                add(
                    ActionItem(
                        title = "Restore",
                        iconKey = ApprovalGroupKey.Icon(IconRes.restore),
                        tintAttr = StringRes.restore,
                        action = DeleteRestoreAction.Restore(contactId)
                    )
                )
            }
        }
    }

    /**
     * Profile and Tickets always come first, in that order; Assets is added third only with CI
     * view permission, and each label is localized from its type.
     */
    private suspend fun buildTabs(): List<Tab> = buildList {
        add(Tab.Type.PROFILE)
        add(Tab.Type.TICKETS)
        if (customerInteractor.canViewCiForAtleastOneWorkspace()) {
            add(Tab.Type.ASSETS)
        }
    }.map { tabType ->
        Tab(
            type = tabType,
            label = fsPirateLanguage.getString(TabTitles.titleRes(tabType))
        )
    }

    private suspend fun buildSections(
        customer: Customer,
        fields: List<FormSection>
    ): List<DetailSection> = buildList {
        fields.forEach { formSection: FormSection ->
            val sectionFields: List<DetailField> = buildList {
                formSection.fields.forEach { field: FormFieldView? ->
                    if (field == null) return@forEach

                    // isDefault chooses between reading a Customer property and looking the field
                    // name up in customFields.
                    val value: String? = if (field.isDefault) {
                        resolveFieldValue(field.type, customer)
                    } else {
                        resolveCustomField(field.type, field.name, customer)
                    }

                    // A null value means the type is unsupported for that source, so no row is
                    // added.
                    if (value != null) {
                        add(DetailField(field.label, value, field.type))

                        // Special handling for email: add secondary emails field
                        if (field.type == SearchQueryEvent.EMAIL) {
                            // A null or empty list shows "-", and ["one", "two"] becomes "one,
                            // two".
                            val secondaryEmailValue = customer.secondaryEmails?.joinToString()
                                .orEmpty()
                                .ifEmpty { "-" }
                            add(
                                DetailField(
                                    label = fsPirateLanguage.getString(IconRes.secondaryEmails),
                                    value = secondaryEmailValue,
                                    fieldType = SearchQueryEvent.EMAIL
                                )
                            )
                        }
                    }
                }
            }

            // Sections whose fields all resolved to null are left out entirely.
            if (sectionFields.isNotEmpty()) {
                add(DetailSection(header = formSection.title, fields = sectionFields))
            }
        }
    }

    private suspend fun buildDetails(
        customer: Customer,
        fields: List<FormSection>
    ): CustomerDetails {
        val contactId = customer.id
        val tabs = buildTabs()
        // customer.active decides whether Delete or Restore is offered.
        val deleteRestoreActions = buildDeleteRestoreActions(customer.active, customer.id)
        // Sections are built here, after the tabs and actions have been computed.
        return CustomerDetails(
            contactId = contactId,
            name = customer.name,
            primaryEmail = customer.primaryEmail,
            avatarUrl = customer.avatarUrl,
            fields = buildSections(customer, fields),
            tabs = tabs,
            deleteRestoreActions = deleteRestoreActions
        )
    }

    // endregion
}
