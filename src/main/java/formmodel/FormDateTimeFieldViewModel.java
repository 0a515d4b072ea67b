package formmodel;

/**
 * A date field, with a time when timeEnabled. The value is an ISO offset date-time; the display
 * strings are what the field shows for it.
 */
public class FormDateTimeFieldViewModel extends FormFieldModel implements formfield.FormDateFieldView {
    private boolean timeEnabled;
    private String displayDate;
    private String displayTime;

    public FormDateTimeFieldViewModel(String id, String name, String label, String value, String type,
                                      boolean required, boolean editable, boolean timeEnabled) {
        super(id, name, label, value, type, required, editable);
        this.timeEnabled = timeEnabled;
    }

    public boolean isTimeEnabled() { return timeEnabled; }
    public boolean hasTime() { return timeEnabled; }
    public void setTimeEnabled(boolean timeEnabled) { this.timeEnabled = timeEnabled; }
    public String getDisplayDate() { return displayDate; }
    public void setDisplayDate(String displayDate) { this.displayDate = displayDate; }
    public String getDisplayTime() { return displayTime; }
    public void setDisplayTime(String displayTime) { this.displayTime = displayTime; }
}
