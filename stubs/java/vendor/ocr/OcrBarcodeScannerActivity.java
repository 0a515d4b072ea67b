package vendor.ocr;

import android.content.Context;
import android.content.Intent;

/**
 * Plain stand-in for the vendor bar code scanner screen: the code is typed in instead of scanned,
 * and handed back as the "result" extra with RESULT_OK.
 */
public class OcrBarcodeScannerActivity extends TextEntryActivity {

    /** The request (prompt settings) is not used by this stand-in. */
    public static Intent createIntent(Context context, Object request) {
        return new Intent(context, OcrBarcodeScannerActivity.class);
    }

    @Override
    protected String[] hints() {
        return new String[] {"Code"};
    }

    @Override
    protected String[] actions() {
        return new String[] {"Done"};
    }

    @Override
    protected int answer(int action, String[] values, Intent result) {
        result.putExtra("result", values[0]);
        return RESULT_OK;
    }
}
