package assetevents;

/** Names of the analytics events of the asset form's text capture. */
public final class AssociationEvents {
    public static final String OCR_CAMERA_CLICKED = "OCR camera clicked";
    public static final String OCR_TEXT_CAPTURED = "OCR text captured";
    public static final String OCR_TEXT_HIGHLIGHTED = "OCR text highlighted";
    public static final String OCR_QR_CODE_SCANNED = "OCR QR code scanned";
    public static final String OCR_BAR_CODE_SCANNED = "OCR bar code scanned";

    private AssociationEvents() {
    }
}
