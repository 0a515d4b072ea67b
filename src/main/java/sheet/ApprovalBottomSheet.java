package sheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.talnero.helpdesk.R;

/**
 * A bottom sheet that shows the fragment it is made with: the home screen's "more" menu, the
 * account switch list, or a chooser of another screen.
 */
public class ApprovalBottomSheet extends BottomSheetDialogFragment {
    private Fragment content;

    public static ApprovalBottomSheet newInstance(Fragment content) {
        ApprovalBottomSheet sheet = new ApprovalBottomSheet();
        sheet.content = content;
        return sheet;
    }

    /** The fragment the sheet shows, for the sheets made under other names. */
    protected void setContent(Fragment content) {
        this.content = content;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(R.id.sheet_content);
        return frame;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null && content != null) {
            getChildFragmentManager().beginTransaction()
                .replace(R.id.sheet_content, content)
                .commitNow();
        } else if (getChildFragmentManager().findFragmentById(R.id.sheet_content) == null) {
            // Recreated without its content (the content is not kept across process death).
            dismissAllowingStateLoss();
        }
    }
}
