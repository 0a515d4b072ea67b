package barcode;

/**
 * Stand-in for the vendor bar code scanner's request (part of the ocr stand-in, see
 * vendor.ocr.OcrBarcodeScannerActivity): the prompt the scanner shows.
 */
public class BarcodeScanRequest {
    private final String prompt;

    public BarcodeScanRequest(String prompt) {
        this.prompt = prompt;
    }

    public String getPrompt() {
        return prompt;
    }
}
