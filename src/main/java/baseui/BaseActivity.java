package baseui;

/**
 * The app's base activity, base.BaseActivity, under the name that the baseui package's callers import.
 */
public abstract class BaseActivity extends base.BaseActivity {
}
