package butterknife.internal;

/**
 * ButterKnife drops a tap while its one static flag is off; a task posted to the main looper turns
 * it back on. A test that ends before that task runs leaves the flag off, and the next test's first
 * tap is lost. The tests' sign-in steps turn it on first.
 */
public final class ClickGuard {
    private ClickGuard() {
    }

    public static void reset() {
        DebouncingOnClickListener.enabled = true;
    }
}
