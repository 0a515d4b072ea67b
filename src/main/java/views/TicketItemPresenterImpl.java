/*
 * Reads the requested item from the sheet's arguments, then asks GetRequestedItemDetailUseCase for
 * its detail by ticket id and item id, and shows the result as a new RequestedItem. refresh runs
 * the whole load again. The view gets refreshWatchers before the request and hideWatchers after
 * it, whether it succeeds or fails. Results and errors are dropped once the view detaches.
 */
package views;

import app.ticket.ui.WatchersView;

import base.AppSchedulers;
import base.BasePresenter;

import com.talnero.helpdesk.domain.user.interactor.UserInteractor;
import com.talnero.helpdesk.v2.domain.base.extension.UseCaseExtensionKt;

import detail.Attachment2;

import javax.inject.Inject;

import model.AttachmentSource;
import model.RequestedItem;

import talnero.libraries.ticket.lib.data.model.servicerequest.RequestedCatalogItem;
import talnero.libraries.ticket.lib.domain.usecase.GetRequestedItemDetailUseCase;

/**
 * Loads the requested item that the sheet was opened on from the server, with its catalog item
 * in the user's language, and shows it.
 */
public class TicketItemPresenterImpl extends BasePresenter<WatchersView> implements TicketItemPresenter {
    private final Attachment2 args;
    private final GetRequestedItemDetailUseCase getRequestedItemDetailUseCase;

    @Inject
    public TicketItemPresenterImpl(UserInteractor userInteractor, Attachment2 args, GetRequestedItemDetailUseCase getRequestedItemDetailUseCase) {
        super(userInteractor);
        this.args = args;
        this.getRequestedItemDetailUseCase = getRequestedItemDetailUseCase;
    }

    @Override
    public void loadRequestedItem() {
        // The cast requires the arguments' source to be a RequestedItemSource; any other source
        // throws ClassCastException before the request starts.
        RequestedItem item = ((AttachmentSource.RequestedItemSource) args.getSource()).getRequestedItem();
        view.refreshWatchers();
        // The item id must be numeric, because Long.parseLong throws on anything else.
        GetRequestedItemDetailUseCase.Input input = new GetRequestedItemDetailUseCase.Input(args.getTicketId(), Long.parseLong(item.getId()));
        disposables.add(UseCaseExtensionKt.invokeRX(getRequestedItemDetailUseCase, input).single()
                .compose(AppSchedulers.<RequestedCatalogItem>singleSchedulers())
                .subscribe(detail -> {
                    if (view != null) {
                        view.hideWatchers();
                        // If the detail has no catalog item, the name from the arguments is kept.
                        // The id, quantity and stage always come from the detail.
                        view.showWatcherList(new RequestedItem(String.valueOf(detail.getId()),
                                detail.getItem() != null ? detail.getItem().getName() : item.getName(), detail.getQuantity(),
                                detail.getStageName()));
                    }
                }, error -> {
                    if (view != null) {
                        view.hideWatchers();
                        showError(error, ErrorDisplayType.Message);
                    }
                }));
    }

    @Override
    public void refresh() {
        loadRequestedItem();
    }
}
