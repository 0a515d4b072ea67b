package com.talnero.helpdesk.ui.user.sections;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;
import com.talnero.helpdesk.ui.user.task.activity.TaskDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Home tasks section lists the agent's open tasks; one completed from its detail leaves the list. */
@RunWith(RobolectricTestRunner.class)
public class TasksSectionTest {
    @Test
    public void aTaskCompletedFromItsDetailLeavesTheList() throws Exception {
        FragmentActivity host = Sections.show("Tasks");
        Sections.tap(host, "Test the certificate rollover");
        TaskDetailActivity detail = SeededAgent.opened(host, TaskDetailActivity.class);
        SeededAgent.await(() -> detail.findViewById(R.id.bTaskComplete).getVisibility() == View.VISIBLE
                && "Test the certificate rollover".contentEquals(((TextView) detail.findViewById(R.id.tvTaskTitle)).getText()));

        detail.findViewById(R.id.bTaskComplete).performClick();
        SeededAgent.await(() -> detail.findViewById(R.id.bTaskComplete).getVisibility() == View.GONE);
        assertEquals("Completed", ((TextView) detail.findViewById(R.id.tvTaskStatus)).getText().toString());

        SeededAgent.section(host).onResume();
        SeededAgent.await(() -> !Sections.items(host).contains("Test the certificate rollover"));
    }
}
