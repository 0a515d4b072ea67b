package com.talnero.helpdesk.ui.common.fragment;

import java.util.List;

/**
 * The full-screen chooser of one option from a titled list, under the name that the CI picker
 * opens its CI types with.
 */
public final class SectionOptionChooserFullScreenDialogFragment {
    private SectionOptionChooserFullScreenDialogFragment() {
    }

    public static OptionChooserFullScreenDialogFragment newInstance(String title, List sections,
            OptionChooserFullScreenDialogFragment.OnOptionSelectedListener listener) {
        return OptionChooserFullScreenDialogFragment.newInstance(title, sections, listener);
    }
}
