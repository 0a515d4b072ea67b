package assetfields;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.form.fields.FormTextFieldView;

import formmodel.FormFieldModel;

/** A text field of the asset form with a scan button that fills it from a bar code (asset tag, serial number). */
public class BarcodeFieldView extends FormTextFieldView {

    public interface OnScanBarcodeClickListener {
        /** The scan button of the source field was tapped. */
        void onBarcodeChanged(BarcodeFieldView source);
    }

    private OnScanBarcodeClickListener scanListener;

    public BarcodeFieldView(Context context, FormFieldModel formFieldModel, String module) {
        super(context, formFieldModel, module);
        Button scan = new Button(context);
        scan.setId(R.id.btn_scan_barcode);
        scan.setText(R.string.asset_field_scan);
        scan.setOnClickListener(v -> {
            if (scanListener != null) {
                scanListener.onBarcodeChanged(this);
            }
        });
        addView(scan, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setOnScanBarcodeClickListener(OnScanBarcodeClickListener listener) {
        this.scanListener = listener;
    }
}
