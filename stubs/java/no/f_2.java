package no;

/** The string helper of no.StringUtils under its shrunk name (no.f_2); it is that class. */
public final class f_2 extends StringUtils {
    private f_2() {
    }
}
