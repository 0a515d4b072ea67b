package ticketmodel;

/** The ticket actions (quickaction.QuickAction2) under the name the agent ticket detail imports. */
public class QuickAction2 extends quickaction.QuickAction2 {
}
