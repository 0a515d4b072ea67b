package com.talnero.helpdesk.domain.task.model.v2;

import task.Task;

/** A task as the helpdesk's task calls answer it. */
public class TaskApiModel extends Task {
}
