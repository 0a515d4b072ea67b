package basescreen;

/**
 * The app's base activity, base.BaseActivity, under the name that the basescreen package's callers import.
 */
public abstract class BaseActivity extends base.BaseActivity {
}
