package talnero.features.customer.ui.detail.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import base.AppSchedulers
import base.BaseActivity
import com.talnero.helpdesk.R
import com.talnero.helpdesk.app.TalneRoApp
import customer.CustomerDetailArgs
import customerdetail.CustomerId
import customermodel.CustomerItem
import disposable.CompositeDisposable

/** A requester's profile: name, email, job title and phone, read from the helpdesk. */
class Customer2DetailActivity : BaseActivity() {

    companion object {
        fun newIntent(context: Context, customerId: CustomerId): Intent =
            Intent(context, Customer2DetailActivity::class.java).putExtra("EXTRA_KEY_CUSTOMER_ID", customerId)

        /** The same screen, opened from a row that names the customer by its contact id. */
        fun getIntent(context: Context, args: CustomerDetailArgs): Intent = newIntent(context, CustomerId(args.contactId))
    }

    private val disposables = CompositeDisposable()

    override fun onMAMCreate(savedInstanceState: Bundle?) {
        super.onMAMCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_detail)
        val customerId = intent.getSerializableExtra("EXTRA_KEY_CUSTOMER_ID") as CustomerId
        disposables.add(
            TalneRoApp.get(this).userComponent.requesterApi().getRequester(customerId.id).single()
                .compose(AppSchedulers.singleSchedulers<CustomerItem>())
                .subscribe({ showCustomer(it) }, { showErrorMessage(null, it.message, true) })
        )
    }

    private fun showCustomer(customer: CustomerItem) {
        findViewById<TextView>(R.id.tvCustomerName)?.text = customer.name
        findViewById<TextView>(R.id.tvCustomerEmail)?.text = customer.email
        findViewById<TextView>(R.id.tvCustomerJobTitle)?.text = customer.jobTitle
        findViewById<TextView>(R.id.tvCustomerPhone)?.text = customer.phone
    }

    override fun onMAMDestroy() {
        disposables.clear()
        super.onMAMDestroy()
    }
}
