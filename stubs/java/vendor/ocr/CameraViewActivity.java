package vendor.ocr;

import android.content.Intent;

/**
 * Plain stand-in for the vendor OCR camera screen. The text is typed in instead of read from a
 * picture: "Text" hands back each line as a suggestion ("suggestionsList", RESULT_OK, no cropped
 * image); "Code" hands back the text as a scanned code ("result", result code 101).
 */
public class CameraViewActivity extends TextEntryActivity {
    /** The result code of a scanned code, as the callers read it. */
    public static final int RESULT_CODE_SCANNED = 101;

    @Override
    protected String[] hints() {
        return new String[] {"Text, one suggestion per line"};
    }

    @Override
    protected String[] actions() {
        return new String[] {"Text", "Code"};
    }

    @Override
    protected int answer(int action, String[] values, Intent result) {
        if (action == 1) {
            result.putExtra("result", values[0]);
            return RESULT_CODE_SCANNED;
        }
        result.putStringArrayListExtra("suggestionsList", lines(values[0]));
        return RESULT_OK;
    }
}
