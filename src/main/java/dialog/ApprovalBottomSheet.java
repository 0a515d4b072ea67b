package dialog;

import androidx.fragment.app.Fragment;

/** sheet.ApprovalBottomSheet under the name the requested item and merge search sheets import. */
public class ApprovalBottomSheet extends approvalsheet.ApprovalBottomSheet {
    public static ApprovalBottomSheet newInstance(Fragment content) {
        ApprovalBottomSheet sheet = new ApprovalBottomSheet();
        sheet.setContent(content);
        return sheet;
    }
}
