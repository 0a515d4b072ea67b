package vendor.ocr;

import android.content.Intent;
import android.net.Uri;

/**
 * Plain stand-in for the vendor screen that selects text on a captured picture ("uri" extra).
 * The selected text is typed in and handed back with RESULT_OK as "capturedTexts", its lines as
 * "suggestionsList", and the picture's "uri" unchanged.
 */
public class HighlightAndSelectActivity extends TextEntryActivity {

    @Override
    protected String[] hints() {
        return new String[] {"Selected text"};
    }

    @Override
    protected String[] actions() {
        return new String[] {"Done"};
    }

    @Override
    protected int answer(int action, String[] values, Intent result) {
        result.putExtra("capturedTexts", values[0]);
        result.putStringArrayListExtra("suggestionsList", lines(values[0]));
        result.putExtra("uri", (Uri) getIntent().getParcelableExtra("uri"));
        return RESULT_OK;
    }
}
