/*
 * Extends PushBaseView with attaching a RegisterServiceListener, teardown, a badge count, a
 * permission request that returns a boolean, and showing a channel by position.
 */
package app.push;

import base.PushBaseView;
import contract.RegisterServiceListener;

public interface PushToggleView extends PushBaseView {
    void attachView(RegisterServiceListener listener);

    void destroy();

    void setBadgeCount(int count);

    boolean requestPermission(boolean enable);

    void showChannel(int pos, String name);
}
