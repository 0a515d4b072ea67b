package bottomsheet;

import androidx.fragment.app.Fragment;

/** sheet.ApprovalBottomSheet under the name that the bottomsheet package's callers import. */
public class ApprovalBottomSheet extends dialog.ApprovalBottomSheet {

    public static ApprovalBottomSheet newInstance(Fragment content) {
        ApprovalBottomSheet sheet = new ApprovalBottomSheet();
        sheet.setContent(content);
        return sheet;
    }
}
