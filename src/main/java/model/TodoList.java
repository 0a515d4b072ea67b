package model;

import payload.TodoNotification;

/** The day's to-do as the morning reminder tells it: a title and the items due, one line. */
public class TodoList extends TodoNotification {
    public TodoList(String title, String text) {
        super(title, text);
    }
}
