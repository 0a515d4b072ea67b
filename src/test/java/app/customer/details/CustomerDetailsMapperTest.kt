/*
 * Drives the contact details mapper with a signed-in seeded agent and a hand-built contact, and
 * compares the section headers and value strings it yields. A second test checks that JSON parsing
 * drops a custom field whose value is null.
 */
package app.customer.details

import com.google.gson.JsonParser
import com.talnero.helpdesk.app.TalneRoApp
import com.talnero.helpdesk.ui.user.asset.SeededAgent
import forms.FormFieldView
import forms.FormSection
import forms.SearchQueryEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import language.FsPirateLanguage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import talnero.features.customer.data.model.Customer
import talnero.features.customer.data.model.toCustomer
import talnero.features.customer.domain.interactor.CustomerInteractor
import talnero.libraries.common.business.domain.date.usecase.FormatDateUseCase
import talnero.libraries.user.data.model.user.UserDetail

/** How a contact's values read on their page: flags, dates, blanks, and fields that resolve to nothing. */
@RunWith(RobolectricTestRunner::class)
class CustomerDetailsMapperTest {

    @Test
    fun valuesReadAsTheyShowAndUnresolvedFieldsAreLeftOut() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        SeededAgent.signIntoApp(app)
        // Dispatchers.Unconfined starts the mapper's coroutine work on the calling thread, so
        // runBlocking gets the result without another dispatcher.
        val mapper = CustomerDetailsMapper(
            Dispatchers.Unconfined, CustomerInteractor(TalneRoApp.get(app).userComponent.userPrivilegeInteractor()),
            FsPirateLanguage(app), FormatDateUseCase()
        )
        // The last argument is the custom field map that the CUSTOM_ fields below read by name:
        // laptop and badge hold flag text, started holds an ISO instant, and desk holds a blank.
        val customer = Customer(
            7, "Sam Lee", true, null, "sam@example.com", null, "Sam", "Lee", null, null, null, null, null, null, null,
            UserDetail.Format(""), null, null, emptyList(), null, null, null,
            mapOf("laptop" to "true", "badge" to "false", "started" to "2024-05-01T09:30:00Z", "desk" to "")
        )
        // Uses the name as both the field key and the label, so each field looks up the custom map
        // entry under that same name.
        fun field(name: String, type: SearchQueryEvent, default: Boolean = false) = FormFieldView(name, name, type, default)
        val details = mapper(
            CustomerDetailsMapper.Input(
                customer, listOf(
                    FormSection(
                        "Profile", listOf(
                            field("laptop", SearchQueryEvent.CUSTOM_CHECKBOX), field("badge", SearchQueryEvent.CUSTOM_CHECKBOX),
                            field("started", SearchQueryEvent.CUSTOM_DATE), field("desk", SearchQueryEvent.CUSTOM_TEXT),
                            field("vip", SearchQueryEvent.VIP_USER, true), field("department", SearchQueryEvent.DEPARTMENT, true),
                            field("job", SearchQueryEvent.JOB_TITLE, true), null
                        )
                    ),
                    // A default field of a custom kind resolves to nothing: its section is left out.
                    FormSection("Other", listOf(field("odd", SearchQueryEvent.CUSTOM_TEXT, true)))
                )
            )
        )
        assertEquals(listOf("Profile"), details.fields.map { it.header })
        // Profile has eight entries, one of them null, which gives seven values. true reads Yes,
        // false reads No, and the instant becomes a formatted date. The blank desk and the
        // unfilled department and job each show a dash, and vip shows No.
        assertEquals(
            listOf("Yes", "No", "Wed 01 May 2024 9:30 AM", "-", "No", "-", "-"),
            details.fields[0].fields.map { it.value }
        )
    }

    @Test
    fun aCustomFieldSentWithoutAValueIsLeftOutOfTheProfile() {
        // The id arrives as a string and desk arrives as JSON null; the parsed map keeps badge
        // alone.
        val json = JsonParser.parseString("""{"id": "7", "name": "Sam Lee", "custom_fields": {"desk": null, "badge": "x"}}""").asJsonObject
        assertEquals(mapOf("badge" to "x"), json.toCustomer().customFields)
    }
}
