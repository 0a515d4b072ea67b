package viewbinding;

import butterknife.internal.DebouncingOnClickListener;

/** ButterKnife's debouncing click listener under the name the task form's binding uses. */
public abstract class ClickListener extends DebouncingOnClickListener {
}
