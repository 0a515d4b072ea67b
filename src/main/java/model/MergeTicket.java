package model;

/** A merge candidate (mergeticket.MergeTicket) under the name the merge views import. */
public class MergeTicket extends mergeticket.MergeTicket {
    public MergeTicket(String id, String displayId, String subject) {
        super(id, displayId, subject);
    }
}
