/*
 * Opens the add-requester screen by itself after sign-in and saves twice, reading the finished
 * screen's result as the form that started it would. The first save uses an invalid email and must
 * leave the screen open with an error on the email field. The second save must finish with
 * RESULT_OK and an ApprovalTypeOption that carries the typed name and email plus an id.
 */
package com.talnero.helpdesk.ui.user.customer;

import static com.talnero.helpdesk.ui.user.asset.SeededAgent.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;
import com.talnero.helpdesk.ui.user.customer.activity.AddNewCustomerActivity;

import approval.ApprovalTypeOption;
import helpdeskserver.HelpdeskServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Adding a requester from a form's requester field, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AddNewCustomerTest {

    @Test
    public void addsTheRequesterAndHandsItBackToTheForm() throws Exception {
        // Resetting first keeps requesters added by other runs out of the HelpdeskServer data.
        HelpdeskServer.reset();
        SeededAgent.signIntoApp(RuntimeEnvironment.getApplication());
        AddNewCustomerActivity screen = Robolectric.buildActivity(AddNewCustomerActivity.class,
                AddNewCustomerActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        EditText name = screen.findViewById(R.id.et_add_customer_name);
        EditText email = screen.findViewById(R.id.et_add_customer_email);

        // An invalid email stays on the screen with the field's error.
        name.setText("Casey Newhire");
        email.setText("casey");
        screen.findViewById(R.id.b_add_customer_save).performClick();
        // The error is checked right after the click, with no wait, so the invalid email is
        // rejected on the screen itself.
        assertNotNull(email.getError());
        assertFalse(screen.isFinishing());

        email.setText("casey.newhire@example.com");
        screen.findViewById(R.id.b_add_customer_save).performClick();
        // The valid save finishes the screen only later, so the test waits instead of checking at
        // once.
        await(screen::isFinishing);
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        ApprovalTypeOption customer = shadow.getResultIntent().getParcelableExtra(AddNewCustomerActivity.EXTRA_CUSTOMER);
        assertEquals("Casey Newhire", customer.getName());
        assertEquals("casey.newhire@example.com", customer.getEmail());
        // A non-null id shows the result carries more than the two typed fields.
        assertNotNull(customer.getId());
    }
}
