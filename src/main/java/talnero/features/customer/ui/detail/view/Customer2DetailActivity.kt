package talnero.features.customer.ui.detail.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import base.BaseActivity
import customer.CustomerDetailArgs

/**
 * A customer's detail screen. Only the opening that the asset rows use is here: it shows the
 * customer it was opened for; the profile itself is the requesters section's.
 */
class Customer2DetailActivity : BaseActivity() {

    override fun onMAMCreate(savedInstanceState: Bundle?) {
        super.onMAMCreate(savedInstanceState)
        val args = intent.getSerializableExtra(EXTRA_ARGS) as CustomerDetailArgs?
        setContentView(TextView(this).apply { text = args?.contactId })
    }

    companion object {
        private const val EXTRA_ARGS = "EXTRA_ARGS"

        fun getIntent(context: Context, args: CustomerDetailArgs): Intent =
            Intent(context, Customer2DetailActivity::class.java).putExtra(EXTRA_ARGS, args)
    }
}
