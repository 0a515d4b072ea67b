package formmodel;

/** A form's maintenance window field: the window picked (its id and the window). */
public class FormMaintenanceWindowFieldViewModel extends FormFieldModel {
    private MaintenanceWindow maintenanceWindow;

    public FormMaintenanceWindowFieldViewModel(String id, String name, String label, String type, boolean required, boolean editable) {
        super(id, name, label, null, type, required, editable);
    }

    public MaintenanceWindow getMaintenanceWindow() {
        return maintenanceWindow;
    }

    public void setMaintenanceWindow(MaintenanceWindow maintenanceWindow) {
        this.maintenanceWindow = maintenanceWindow;
    }
}
