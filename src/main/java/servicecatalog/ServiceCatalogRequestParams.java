package servicecatalog;

/**
 * Request parameters of the business-rules calls: the record type they are for, whose form asks
 * for them, and under which conditions they are evaluated.
 */
public class ServiceCatalogRequestParams {
    protected ServiceCatalogRequestParams() {
    }

    /** The record type whose business rules are asked for. */
    public enum Request implements formrules.ServiceCatalogRequestParams.EntityType {
        TICKET("ticket"), CHANGE("change");

        private final String value;

        Request(String value) {
            this.value = value;
        }

        @Override
        public String getValue() {
            return value;
        }
    }

    /** Whose form the business rules are for. */
    public enum BusinessRulesRequest {
        AGENT,
        REQUESTER
    }

    /** The form the rules apply to (new or edit) and the ticket type it is for. */
    public static class ConditionsRequest {
        private final String formType;
        private final String ticketType;

        public ConditionsRequest(String formType, String ticketType) {
            this.formType = formType;
            this.ticketType = ticketType;
        }

        public String getFormType() {
            return formType;
        }

        public String getTicketType() {
            return ticketType;
        }
    }

    /** The rule conditions (form and ticket type) under the name the ticket interactor passes them. */
    public static class Options extends ConditionsRequest {
        public Options(String formType, String ticketType) {
            super(formType, ticketType);
        }
    }

    /** A span of records to page through: where it starts and how many it takes (parcelable, as screens' arguments carry it). */
    public static class DateRange implements android.os.Parcelable {
        public static final Creator<DateRange> CREATOR = new Creator<DateRange>() {
            @Override
            public DateRange createFromParcel(android.os.Parcel in) {
                return new DateRange(in.readInt(), in.readInt());
            }

            @Override
            public DateRange[] newArray(int size) {
                return new DateRange[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(android.os.Parcel dest, int flags) {
            dest.writeInt(offset);
            dest.writeInt(count);
        }

        private final int offset;
        private final int count;

        public DateRange(int offset, int count) {
            this.offset = offset;
            this.count = count;
        }

        public int getOffset() {
            return offset;
        }

        public int getCount() {
            return count;
        }
    }
}
