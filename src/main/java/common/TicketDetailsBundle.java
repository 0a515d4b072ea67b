package common;

/** Three values a ticket detail load carries from one step to the next. */
public class TicketDetailsBundle {
    private final Object first;
    private final Object second;
    private final Object third;

    public TicketDetailsBundle(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public Object getFirst() {
        return first;
    }

    public Object getSecond() {
        return second;
    }

    public Object getThird() {
        return third;
    }
}
