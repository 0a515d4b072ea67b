/*
 * Searches tickets related to one parent ticket and links a chosen one as its child. onMAMCreate
 * reads the parent's display id, parses it into the numeric id both calls use and injects the
 * repository. search runs the repository's suspend call, blocking on the IO dispatcher inside a
 * Single, and refills two parallel lists, found and rows. A tap takes the matching entry from
 * found and runs the association use case as a Completable. Success finishes the activity with an
 * OK result; failure shows an error and the activity stays open.
 */
package com.talnero.helpdesk.ui.user.ticket.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.Nullable;

import base.AppSchedulers;
import base.BaseActivity;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.v2.domain.base.extension.UseCaseExtensionKt;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import talnero.features.ticket.data.model.TicketListItem;
import talnero.features.ticket.data.repository.TicketRepository;
import talnero.features.ticket.domain.model.PostRelatedTicketsError;
import talnero.features.ticket.domain.usecase.conversation.AssociateChildTicketsUseCase;
import talnero.features.ticket.domain.usecase.conversation.util.RelatedTicketsErrorParser;

/**
 * Finds tickets that can become children of a ticket and links the one tapped as its child; tells
 * the related tickets list (EXTRA_KEY_IS_ADD_CHILD_TICKET_SUCCESS) whether a child was added. A link
 * the server refuses (the ticket became a child or a parent meanwhile) shows why and stays open.
 */
public class AddChildTicketActivity extends BaseActivity {
    private static final String EXTRA_KEY_TICKET_DISPLAY_ID = "EXTRA_KEY_TICKET_DISPLAY_ID";

    @Inject
    TicketRepository ticketRepository;

    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Kept in step with rows, entry for entry, so a tapped position picks the ticket shown at that
     * position.
     */
    private final List<TicketListItem> found = new ArrayList<>();
    private ArrayAdapter<String> rows;
    /**
     * Numeric form of the display id, sent to the server by both the search and the association.
     */
    private long ticketId;

    public static Intent getStartIntent(Context context, String ticketDisplayId) {
        return new Intent(context, AddChildTicketActivity.class).putExtra(EXTRA_KEY_TICKET_DISPLAY_ID, ticketDisplayId);
    }

    @Override
    public void onMAMCreate(@Nullable Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        setContentView(R.layout.activity_add_child_ticket);
        String ticketDisplayId = getIntent().getStringExtra(EXTRA_KEY_TICKET_DISPLAY_ID);
        // The display id has to be a decimal number; anything else makes parseLong throw and the
        // screen fails to open.
        ticketId = Long.parseLong(ticketDisplayId);
        // Injection needs the display id, so it runs after the extra is read and before any click
        // can reach ticketRepository.
        TalneRoApp.getInstance(this).getUserComponent().relatedTicketsComponentFactory()
                .create(ticketDisplayId, null, null).inject(this);
        rows = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView list = findViewById(R.id.lv_child_ticket_results);
        list.setAdapter(rows);
        list.setOnItemClickListener((parent, view, position, id) -> addChild(found.get(position)));
        EditText search = findViewById(R.id.et_child_ticket_search);
        // The query is trimmed, and a search runs only when the button is tapped, not as the text
        // changes.
        findViewById(R.id.b_child_ticket_search).setOnClickListener(v -> search(search.getText().toString().trim()));
    }

    @SuppressWarnings("unchecked")
    private void search(String query) {
        // runBlocking turns the suspend repository call into a plain return value that
        // fromCallable can wrap, and the cast restores the list type that runBlocking hands back
        // as Object.
        disposables.add(Single.fromCallable(() -> (List<TicketListItem>) BuildersKt.runBlocking(Dispatchers.getIO(),
                        (scope, c) -> ticketRepository.getSearchRelatedTickets(ticketId, query, c)))
                .compose(AppSchedulers.<List<TicketListItem>>singleSchedulers())
                .subscribe(tickets -> {
                    // Both lists are cleared and refilled from the same results so positions stay
                    // aligned; for example, a ticket with id 42 and subject "Printer" shows as
                    // "#42 Printer".
                    found.clear();
                    found.addAll(tickets);
                    rows.clear();
                    for (TicketListItem t : tickets) {
                        rows.add("#" + t.getId() + " " + t.getSubject());
                    }
                }, error -> showErrorMessage(null, error.getMessage(), true)));
    }

    private void addChild(TicketListItem child) {
        showProgressDialog(null, getString(R.string.related_tickets_add_child), false);
        // A new use case is built on each tap, from the IO dispatcher, the injected repository and
        // an error parser.
        AssociateChildTicketsUseCase associate = new AssociateChildTicketsUseCase(Dispatchers.getIO(), ticketRepository, new RelatedTicketsErrorParser());
        // The use case takes the parent id and a one-element list holding the tapped ticket's id.
        disposables.add(UseCaseExtensionKt.invokeRXCompletable(associate,
                        new AssociateChildTicketsUseCase.Param(ticketId, Collections.singletonList(child.getId()))).completable()
                .compose(AppSchedulers.completableSchedulers())
                .subscribe(() -> {
                    hideProgressDialog();
                    // Tells the related tickets screen that a child was added; the result is
                    // delivered when finish closes this activity.
                    setResult(RESULT_OK, new Intent().putExtra("EXTRA_KEY_IS_ADD_CHILD_TICKET_SUCCESS", true));
                    finish();
                }, error -> {
                    hideProgressDialog();
                    // A PostRelatedTicketsError gets a message naming the refused ticket's id, and
                    // other errors show their own message; either way the activity stays open for
                    // another choice.
                    showErrorMessage(null, error instanceof PostRelatedTicketsError
                            ? getString(R.string.related_tickets_child_refused, child.getId()) : error.getMessage(), true);
                }));
    }

    @Override
    public void onMAMDestroy() {
        disposables.clear();
        super.onMAMDestroy();
    }
}
