package service;

import android.app.Service;

/** A background service of the app that GenericInjector injects. */
public abstract class GenericService extends Service {
}
