/*
 * Shows a contact card for a notifier, with name, avatar, email and phone, all taken from intent
 * extras. onMAMCreate binds the views, copies the extras into fields and then writes those fields
 * to the views. Email and phone become tappable: email opens a mail app through ACTION_SENDTO, and
 * phone dials through ExternalIntentHelper.
 */
package com.talnero.helpdesk.ui.user.ticket.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import base.BaseActivity
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.talnero.helpdesk.R
import com.talnero.helpdesk.ui.common.view.UserAvatarView
import helper.ViewHelper
import intents.ExternalIntentHelper
import strings.StringHelper

class OcsContactCardActivity : BaseActivity() {
    private var unbinder: Unbinder? = null

    @BindView(R.id.vgRoot)
    lateinit var vgRoot: ViewGroup

    @BindView(R.id.emailTv)
    lateinit var emailTv: TextView

    @BindView(R.id.userNameTv)
    lateinit var userNameTv: TextView

    @BindView(R.id.phoneTv)
    lateinit var phoneTv: TextView

    @BindView(R.id.userAvatar)
    lateinit var userAvatar: UserAvatarView

    /**
     * These defaults show until the extras are read; avatarSubtitle is never reassigned in this
     * class.
     */
    private var notifierName: String = "-"
    private var avatarSubtitle: String = "-"
    private var notifierPhone: String? = null
    private var notifierEmail: String? = null

    override fun getToolbarId(): Int {
        return R.id.toolbar
    }

    override fun getRootView(): View {
        return vgRoot
    }

    private fun bindContent() {
        // The avatar gets the first space-separated word, so "Ana Maria Lee" gives "Ana"; a name
        // with no space is passed whole.
        val firstName = notifierName.split(" ")[0]
        userAvatar.setUserDetails(firstName, avatarSubtitle)
        ViewHelper.setText(userNameTv, notifierName)
        // When email or phone is null or empty, its view keeps its layout text and gets no click
        // listener.
        if (StringHelper.isNotEmpty(notifierEmail)) {
            ViewHelper.setText(emailTv, notifierEmail)
            emailTv.setOnClickListener { v: View ->
                ViewHelper.onViewClicked(v)
                sendEmail(
                    notifierEmail!!
                )
            }
        }

        if (StringHelper.isNotEmpty(notifierPhone)) {
            ViewHelper.setText(phoneTv, notifierPhone)
            phoneTv.setOnClickListener { v: View ->
                ViewHelper.onViewClicked(v)
                notifierPhone?.let {
                    dialPhone(it)
                }
            }
        }
    }

    private fun restoreFromBundle(bundle: Bundle?) {
        bundle?.let {
            // The name extra is required, and a missing one throws here; phone and email may be
            // null.
            notifierName = it.getString(NAME_KEY)!!
            notifierPhone = it.getString(PHONE_KEY)
            notifierEmail = it.getString(EMAIL_KEY)
        }
    }

    private fun dialPhone(phone: String) {
        ExternalIntentHelper.dial(phone, this, packageManager)
    }

    private fun sendEmail(email: String) {
        val intent = Intent(Intent.ACTION_SENDTO)
        // The mailto: data with ACTION_SENDTO limits handlers to email apps; the address goes in
        // EXTRA_EMAIL as a one-element array.
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))

        // If no app can handle the intent, the tap does nothing instead of throwing
        // ActivityNotFoundException.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }

    override fun onMAMCreate(savedInstanceState: Bundle?) {
        super.onMAMCreate(savedInstanceState)
        setContentView(R.layout.activity_ocs_contact_card)
        unbinder = ButterKnife.bind(this)

        restoreFromBundle(intent.extras)
        bindContent()
    }

    @OnClick(R.id.ibCancel)
    fun onCancelClicked() {
        finish()
    }

    companion object {
        private val ID_KEY = "EXTRA_KEY_OCS_NOTIFIER_ID"
        private val NAME_KEY = "EXTRA_KEY_OCS_NOTIFIER_NAME"
        private val PHONE_KEY = "EXTRA_KEY_OCS_NOTIFIER_PHONE"
        private val EMAIL_KEY = "EXTRA_KEY_OCS_NOTIFIER_EMAIL"

        /**
         * Phone and email may be null; the name must not be, since restoreFromBundle asserts it.
         */
        fun createIntent(
            context: Context,
            notifierId: String,
            notifierName: String,
            notifierPhone: String?,
            notifierEmail: String?
        ): Intent {
            return Intent(context, OcsContactCardActivity::class.java).apply {
                putExtra(ID_KEY, notifierId)
                putExtra(NAME_KEY, notifierName)
                putExtra(PHONE_KEY, notifierPhone)
                putExtra(EMAIL_KEY, notifierEmail)
            }
        }
    }
}
