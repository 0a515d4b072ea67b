/*
 * Shows one requester using two independent requests started in onMAMCreate. getRequester fills
 * the header text views. The requester profile and the requester fields are passed, with a lambda,
 * to w_2.C; the lambda converts them to the model and maps them into sections, which showDetails
 * draws as plain text views. Both subscriptions go into one CompositeDisposable, and either
 * failure shows an error message.
 */
package talnero.features.customer.ui.detail.view

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import Bl.w_2
import app.customer.details.CustomerDetailsMapper
import base.AppSchedulers
import base.BaseActivity
import com.talnero.helpdesk.R
import com.talnero.helpdesk.app.TalneRoApp
import customer.CustomerDetailArgs
import customerdetail.CustomerId
import customerdetails.CustomerDetails
import customermodel.CustomerItem
import disposable.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import language.FsPirateLanguage
import talnero.features.customer.data.model.toCustomer
import talnero.features.customer.data.model.toFormSections
import talnero.features.customer.domain.interactor.CustomerInteractor
import talnero.libraries.common.business.domain.date.usecase.FormatDateUseCase

/**
 * A requester's profile: name, email, job title and phone, read from the helpdesk, then the
 * requester form's sections with the requester's values.
 */
class Customer2DetailActivity : BaseActivity() {

    companion object {
        /**
         * The id travels as a Serializable extra under the key that onMAMCreate reads back, so the
         * two keys must match.
         */
        fun newIntent(context: Context, customerId: CustomerId): Intent =
            Intent(context, Customer2DetailActivity::class.java).putExtra("EXTRA_KEY_CUSTOMER_ID", customerId)

        /** The same screen, opened from a row that names the customer by its contact id. */
        fun getIntent(context: Context, args: CustomerDetailArgs): Intent = newIntent(context, CustomerId(args.contactId))
    }

    private val disposables = CompositeDisposable()

    override fun onMAMCreate(savedInstanceState: Bundle?) {
        super.onMAMCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_detail)
        // Throws when the screen was started without this extra, so open it only through newIntent
        // or getIntent.
        val customerId = intent.getSerializableExtra("EXTRA_KEY_CUSTOMER_ID") as CustomerId
        disposables.add(
            TalneRoApp.get(this).userComponent.requesterApi().getRequester(customerId.id).single()
                .compose(AppSchedulers.singleSchedulers<CustomerItem>())
                .subscribe({ showCustomer(it) }, { showErrorMessage(null, it.message, true) })
        )
        val component = TalneRoApp.get(this).userComponent
        // runBlocking in the lambda below holds the thread that runs it until the mapper's
        // suspending call returns. The mapper is given Dispatchers.Default, the agent's contact
        // privileges and a date formatter.
        val mapper = CustomerDetailsMapper(
            Dispatchers.Default, CustomerInteractor(component.userPrivilegeInteractor()), FsPirateLanguage(this), FormatDateUseCase()
        )
        disposables.add(
            w_2.C(component.requesterApi().getRequesterProfile(customerId.id), component.requesterApi().getRequesterFields()) { profile, fields ->
                runBlocking { mapper(CustomerDetailsMapper.Input(profile.toCustomer(), fields.toFormSections())) }
            }.single()
                .compose(AppSchedulers.singleSchedulers<CustomerDetails>())
                .subscribe({ showDetails(it) }, { showErrorMessage(null, it.message, true) })
        )
    }

    /**
     * Rebuilds the list from scratch on each call: one bold header per section, then one line per
     * field made from customer_detail_field with the field's label and value. Returns without
     * drawing if the layout has no container.
     */
    private fun showDetails(details: CustomerDetails) {
        val sections = findViewById<LinearLayout>(R.id.llCustomerDetailSections) ?: return
        sections.removeAllViews()
        for (section in details.fields) {
            sections.addView(TextView(this).apply { text = section.header; setTypeface(typeface, Typeface.BOLD) })
            for (field in section.fields) {
                sections.addView(TextView(this).apply { text = getString(R.string.customer_detail_field, field.label, field.value) })
            }
        }
    }

    /**
     * Each view is optional in the layout, and a missing one is skipped.
     */
    private fun showCustomer(customer: CustomerItem) {
        findViewById<TextView>(R.id.tvCustomerName)?.text = customer.name
        findViewById<TextView>(R.id.tvCustomerEmail)?.text = customer.email
        findViewById<TextView>(R.id.tvCustomerJobTitle)?.text = customer.jobTitle
        findViewById<TextView>(R.id.tvCustomerPhone)?.text = customer.phone
    }

    /**
     * clear disposes both subscriptions, so no late result reaches the views after destroy.
     */
    override fun onMAMDestroy() {
        disposables.clear()
        super.onMAMDestroy()
    }
}
