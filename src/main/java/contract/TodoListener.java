package contract;

import model.TodoList;

/** Told of the day's to-do the morning reminder found, and of what went wrong fetching it. */
public interface TodoListener {
    void onTodoFetched(TodoList todoList);

    void onItemCountChanged(int itemCount);

    void onProgress(int progress, int max, int startId);

    void onNoData();

    void onMessage(String message);

    void onError(int resId, int errorCode, String message);
}
