package com.talnero.helpdesk.app.di;

import approval.ApprovalTypeOption;

import assetpresenter.CIPickerPresenter;

import com.talnero.helpdesk.domain.asset.interactor.AssetInteractor;
import com.talnero.helpdesk.ui.user.asset.adapter.CIItemListAdapter;
import com.talnero.helpdesk.ui.user.asset.fragment.AssociateACIFragment;

import java.util.ArrayList;
import java.util.List;

import dagger.Subcomponent;
import screenmodels.Module;
import talnero.libraries.common.base.data.model.ModuleType;

/**
 * The CI picker of a ticket or change: its presenter for the record (less the items it already
 * has) and its list's adapter.
 */
@Subcomponent(modules = AssetModule.class)
public interface AssociateCIComponent {

    AssetInteractor assetInteractor();

    /** Fills a picker's presenter and adapter. */
    interface Injector {
        void inject(AssociateACIFragment fragment);
    }

    @Subcomponent.Factory
    interface Factory {
        AssociateCIComponent create();

        default Injector create(Module module, String moduleId, ApprovalTypeOption requester, List<?> previousAssociatedCIs) {
            AssetInteractor assetInteractor = create().assetInteractor();
            return fragment -> {
                fragment.presenter = new CIPickerPresenter(assetInteractor, ModuleType.valueOf(module.name()), moduleId, previousAssociatedCIs);
                fragment.adapter = new CIItemListAdapter(fragment.requireContext(), new ArrayList<>());
            };
        }
    }
}
