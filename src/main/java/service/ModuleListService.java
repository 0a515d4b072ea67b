package service;

import android.app.Service;

/** A background service that loads a module's list (for a chart type, with preselected items); ListInjector injects it. */
public abstract class ModuleListService extends Service {
}
