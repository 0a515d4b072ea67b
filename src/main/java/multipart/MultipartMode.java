package multipart;

/** How part headers are written; browser-compatible mode writes only name, file name and type. */
public enum MultipartMode {
    BROWSER_COMPATIBLE
}
