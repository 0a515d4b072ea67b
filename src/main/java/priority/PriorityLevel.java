package priority;

/** A ticket's priority as its badge shows it. */
public enum PriorityLevel {
    LOW,
    MEDIUM,
    HIGH,
    URGENT
}
