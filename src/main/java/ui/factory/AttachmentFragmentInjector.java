/*
 * Injector for an FSAttachmentFragment; its nested Factory builds one with no arguments.
 */
package ui.factory;

import com.talnero.helpdesk.ui.common.attachment.fragment.FSAttachmentFragment;

public interface AttachmentFragmentInjector {

    void inject(FSAttachmentFragment bottomSheetFragment);

    interface Factory {
        AttachmentFragmentInjector create();
    }
}
