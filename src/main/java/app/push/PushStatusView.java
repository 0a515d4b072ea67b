package app.push;

import base.PushBaseView;

/**
 * Declares one method here, but other abstract methods may come from PushBaseView.
 */
public interface PushStatusView extends PushBaseView {
    boolean isPushEnabled();
}
