package bottomsheet;

import androidx.fragment.app.Fragment;

/** sheet.ApprovalBottomSheet under the name the ticket detail page's sheets import; it is also the F5 sheet the change's ticket picker keeps. */
public class ApprovalBottomSheet extends F5.ApprovalBottomSheet {

    public static ApprovalBottomSheet newInstance(Fragment content) {
        ApprovalBottomSheet sheet = new ApprovalBottomSheet();
        sheet.setContent(content);
        return sheet;
    }
}
