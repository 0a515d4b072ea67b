package formview;

import java.util.List;

import formmodel.MaintenanceWindow;

/** The maintenance window field, as its presenter and its picker see it. */
public interface FormMaintenanceWindowView {
    void onPositionChanged(int position);

    void onSelectionChanged(int index, int id, String label);

    void onDateSet(int year, int month, int day);

    void onRefresh();

    void onPickerClicked();

    void updateDialogItems(List<MaintenanceWindow> windows);

    void onInfo(String info);
}
