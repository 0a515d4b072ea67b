package com.talnero.helpdesk.app.di;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The ticket detail components by session id, one set per signed-in user's graph, so the screens
 * of one ticket session share their objects.
 */
final class TicketDetailSessions {
    private static final Map<UserComponent, Map<String, TicketDetailComponent>> SESSIONS = new WeakHashMap<>();

    private TicketDetailSessions() {
    }

    static synchronized TicketDetailComponent get(UserComponent userComponent, String ticketSessionId, String ticketDisplayId) {
        Map<String, TicketDetailComponent> sessions = SESSIONS.computeIfAbsent(userComponent, k -> new HashMap<>());
        return sessions.computeIfAbsent(ticketSessionId,
                id -> userComponent.ticketDetailComponentFactory().create(ticketSessionId, ticketDisplayId));
    }
}
