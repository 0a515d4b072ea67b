/*
 * Loads the list-row field settings for assets, changes and tickets in one background pass and
 * hands each to the view. It also saves one module's setting and tells the view which module was
 * saved. Both run on the io scheduler and deliver on the main thread through the context's main
 * executor. detachView disposes pending work and drops the view.
 */
package presentation;

import com.talnero.helpdesk.domain.common.model.GenericListItemFieldCustomizationSetting;
import com.talnero.helpdesk.domain.settings.interactor.SettingsInteractor;

import androidx.core.content.ContextCompat;

import android.content.Context;

import contract.CustomizationView;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import screenmodels.Module;

/**
 * The fields that the ticket, change and asset lists show on each row, as the user chose them:
 * read per module from the settings store, and saved back when the user changes a module's.
 */
public class CustomizationPresenter {
    private final Context context;
    private final SettingsInteractor settingsInteractor;
    /**
     * Holds every pending load and save, so detachView can cancel them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private CustomizationView view;

    public CustomizationPresenter(Context context, SettingsInteractor settingsInteractor) {
        this.context = context;
        this.settingsInteractor = settingsInteractor;
    }

    public void attachView(CustomizationView view) {
        this.view = view;
    }

    public void detachView() {
        disposables.clear();
        view = null;
    }

    /** Reads the three modules' settings off the main thread, then shows them in order. */
    public void loadFieldCustomizations() {
        // The order here sets the order in which the view receives the settings: assets, then
        // changes, then tickets.
        disposables.add(Observable.fromArray(Module.ASSETS, Module.CHANGES, Module.TICKETS)
                .map(module -> settingsInteractor.getCustomizedListViewSetting(module.getType()))
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(ContextCompat.getMainExecutor(context)))
                .subscribe(settings -> {
                    // Guards against a null view; detachView also clears the subscription.
                    if (view != null) {
                        for (GenericListItemFieldCustomizationSetting setting : settings) {
                            view.showFieldCustomization(setting);
                        }
                    }
                }, error -> {
                    // A failure reading any module closes the whole screen. toList emits nothing
                    // until all three settings are read, so no partial list is shown.
                    if (view != null) {
                        view.closeView();
                    }
                }));
    }

    public void saveFieldCustomization(GenericListItemFieldCustomizationSetting setting) {
        // Casts the interactor's result to CompletableSource; the cast throws ClassCastException
        // if the result is of another type.
        disposables.add(Completable.wrap((CompletableSource) settingsInteractor.saveCustomDisplayFieldsSetting(setting))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(ContextCompat.getMainExecutor(context)))
                .subscribe(() -> {
                    if (view != null) {
                        // Scans every module for the one whose type equals the saved setting's
                        // module. If none matches, the view gets no callback.
                        for (Module module : Module.values()) {
                            if (module.getType().equals(setting.getModule())) {
                                view.onFieldCustomizationSaved(module);
                            }
                        }
                    }
                }, error -> {
                    if (view != null) {
                        view.closeView();
                    }
                }));
    }
}
