package app.push;

import base.PushBaseView;
import contract.TodoListener;

/**
 * Declares one method here, but other abstract methods may come from PushBaseView.
 */
public interface PushStatusView extends PushBaseView {
    void attachView(TodoListener listener);

    boolean isPushEnabled();
}
