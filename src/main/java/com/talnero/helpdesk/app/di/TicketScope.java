package com.talnero.helpdesk.app.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/** One ticket screen's graph (list, create and edit): its use cases share one ticket repository, and so its kept views. */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface TicketScope {
}
