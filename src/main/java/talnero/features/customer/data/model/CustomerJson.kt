/*
 * Builds the requester model and the requester form's sections from Gson trees the helpdesk
 * returns. The private readers text and flag treat a missing key and a JSON null the same way, and
 * toCustomer relies on that for its defaults. toFormSections keeps only fields whose type matches
 * a SearchQueryEvent constant.
 */
package talnero.features.customer.data.model

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import forms.FormFieldView
import forms.FormSection
import forms.SearchQueryEvent
import talnero.libraries.user.data.model.user.UserDetail

/**
 * Null for a missing key or a JSON null. asString also turns a number into its text, which is how
 * toCustomer reads the id.
 */
private fun JsonObject.text(name: String): String? = get(name)?.takeUnless { it.isJsonNull }?.asString

private fun JsonObject.flag(name: String): Boolean? = get(name)?.takeUnless { it.isJsonNull }?.asBoolean

/**
 * Null when the key is absent; each element is read with asString.
 */
private fun JsonObject.texts(name: String): List<String>? = getAsJsonArray(name)?.map { it.asString }

/** A requester's profile as the helpdesk sends it; a missing first or last name is taken from the name. */
fun JsonObject.toCustomer(): Customer {
    // A missing name becomes empty. From the name "A B C", the defaults below give first name A
    // and last name "B C"; a one-word name gives that word and an empty last name.
    val name = text("name").orEmpty()
    return Customer(
        id = text("id")!!.toLong(),
        name = name,
        active = flag("active") ?: true,
        avatarUrl = text("avatar_url"),
        primaryEmail = text("email").orEmpty(),
        secondaryEmails = texts("secondary_emails"),
        firstName = text("first_name") ?: name.substringBefore(' '),
        lastName = text("last_name") ?: name.substringAfter(' ', ""),
        jobTitle = text("job_title"),
        address = text("address"),
        locationName = text("location_name"),
        backgroundInformation = text("background_information"),
        mobilePhoneNumber = text("mobile_phone_number"),
        workPhoneNumber = text("phone"),
        timeZone = text("time_zone"),
        timeFormat = UserDetail.Format(text("time_format").orEmpty()),
        language = text("language"),
        vipUser = flag("vip_user"),
        departmentNames = texts("department_names").orEmpty(),
        reportingManagerName = text("reporting_manager_name"),
        canSeeAllTicketsFromAssociatedDepartments = flag("can_see_all_tickets_from_associated_departments"),
        canSeeAllChangesFromAssociatedDepartments = flag("can_see_all_changes_from_associated_departments"),
        customFields = getAsJsonObject("custom_fields")?.entrySet()?.filterNot { it.value.isJsonNull }?.associate { it.key to it.value.asString }
    )
}

/** The requester form's sections; a field of a kind the app does not know is left out. */
fun JsonArray.toFormSections(): List<FormSection> = map { section ->
    val json = section.asJsonObject
    // A missing title becomes an empty header.
    FormSection(json.text("title").orEmpty(), json.getAsJsonArray("fields").mapNotNull { field ->
        val f = field.asJsonObject
        // The type must equal a constant's name exactly, so a different case is dropped. A missing
        // default becomes false.
        SearchQueryEvent.values().firstOrNull { it.name == f.text("type") }?.let {
            FormFieldView(f.text("name").orEmpty(), f.text("label").orEmpty(), it, f.flag("default") ?: false)
        }
    })
}
