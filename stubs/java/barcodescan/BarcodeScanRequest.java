package barcodescan;

/** Stand-in: the vendor bar code scanner's request under the other package name the code imports. */
public class BarcodeScanRequest extends barcode.BarcodeScanRequest {
    public BarcodeScanRequest(String prompt) {
        super(prompt);
    }
}
