package approvalsheet;

import androidx.fragment.app.Fragment;

/** sheet.ApprovalBottomSheet under the name that the approvalsheet package's callers import. */
public class ApprovalBottomSheet extends sheet.ApprovalBottomSheet {

    public static ApprovalBottomSheet newInstance(Fragment content) {
        ApprovalBottomSheet sheet = new ApprovalBottomSheet();
        sheet.setContent(content);
        return sheet;
    }
}
