package basescreen;

/**
 * The app's base activity, base.BaseActivity, under the name that the U5 package's callers import.
 */
public abstract class BaseActivity extends base.BaseActivity {
}
