package com.talnero.helpdesk.app.di;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The ticket detail components by session id, one set per signed-in user's graph, so the screens
 * of one ticket session share their objects. Each component holds its user graph, so the weak map
 * never lets a graph go by itself: only the graph in use keeps its sessions, and a session goes
 * when its page is done.
 */
final class TicketDetailSessions {
    private static final Map<UserComponent, Map<String, TicketDetailComponent>> SESSIONS = new WeakHashMap<>();

    private TicketDetailSessions() {
    }

    static synchronized TicketDetailComponent get(UserComponent userComponent, String ticketSessionId, String ticketDisplayId) {
        SESSIONS.keySet().retainAll(Collections.singleton(userComponent));
        Map<String, TicketDetailComponent> sessions = SESSIONS.computeIfAbsent(userComponent, k -> new HashMap<>());
        return sessions.computeIfAbsent(ticketSessionId,
                id -> userComponent.ticketDetailComponentFactory().create(ticketSessionId, ticketDisplayId));
    }

    static synchronized void release(UserComponent userComponent, String ticketSessionId) {
        Map<String, TicketDetailComponent> sessions = SESSIONS.get(userComponent);
        if (sessions != null) {
            sessions.remove(ticketSessionId);
        }
    }
}
