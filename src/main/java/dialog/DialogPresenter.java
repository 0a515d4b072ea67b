package dialog;

/** Something a screen shows in a dialog; the view decides how to show it. */
public interface DialogPresenter {
}
