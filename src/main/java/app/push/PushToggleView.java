package app.push;

import base.PushBaseView;

/**
 * Toggle view; requestPermission returns a boolean result to the caller.
 */
public interface PushToggleView extends PushBaseView {
    void setBadgeCount(int count);

    boolean requestPermission(boolean enable);

    void showChannel(int pos, String name);
}
