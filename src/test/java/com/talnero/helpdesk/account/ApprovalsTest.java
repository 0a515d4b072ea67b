package com.talnero.helpdesk.account;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import helpdeskserver.HelpdeskServer;

/** Home's approvals section, opened from the start as the seeded agent, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalsTest {

    /**
     * A RecyclerView lays out no rows until it is measured and laid out, so this sizes it to 480
     * by 2000 on every call. Calling it inside each await poll makes the child count follow the
     * latest data.
     */
    private static RecyclerView laidOut(FragmentActivity activity) {
        RecyclerView rows = activity.findViewById(R.id.rv_approvals);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 2000);
        return rows;
    }

    @Test
    public void anApprovedRequestLeavesThePendingList() throws Exception {
        HelpdeskServer.reset();
        FragmentActivity activity = SeededAgent.openSection("Approvals");
        SeededAgent.await(() -> laidOut(activity).getChildCount() == 2);
        RecyclerView rows = laidOut(activity);
        assertEquals("Laptop will not boot", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_approval_subject)).getText().toString());
        assertEquals("Robin Requester", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_approval_requester)).getText().toString());

        // Approving should drop the row, so the await waits for the count to fall from two to one
        // rather than for a fixed time.
        rows.getChildAt(0).findViewById(R.id.btn_approve).performClick();
        SeededAgent.await(() -> laidOut(activity).getChildCount() == 1);
        assertEquals("Request for a new monitor", ((TextView) laidOut(activity).getChildAt(0).findViewById(R.id.tv_approval_subject)).getText().toString());
    }
}
