package resources;

public abstract class ResourceIds {
    /**
     * Assignment in the static block means these are not inlined compile-time constants.
     */
    public static final int TITLE_RES_ID, MESSAGE_RES_ID;

    static {
        // string resource ids
        TITLE_RES_ID = 2131886881;
        MESSAGE_RES_ID = 2131886960;
    }
}
