package bottomsheet;

import androidx.fragment.app.Fragment;

/** sheet.ApprovalBottomSheet under the name the ticket detail page's sheets import. */
public class ApprovalBottomSheet extends sheet.ApprovalBottomSheet {
    public static ApprovalBottomSheet newInstance(Fragment content) {
        ApprovalBottomSheet sheet = new ApprovalBottomSheet();
        sheet.setContent(content);
        return sheet;
    }
}
