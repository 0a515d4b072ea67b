package scan;

/** How an asset scan ended: success when the scanned asset's screen finished with RESULT_OK. */
public class ScanResult {
    private final boolean success;

    public ScanResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
