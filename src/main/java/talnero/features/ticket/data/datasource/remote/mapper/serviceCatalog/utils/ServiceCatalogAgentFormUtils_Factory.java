/*
 * Supplies ServiceCatalogAgentFormUtils to Dagger: create() returns one shared factory, while each
 * get() builds a new utils object through newInstance().
 */
package talnero.features.ticket.data.datasource.remote.mapper.serviceCatalog.utils;

import dagger.internal.Factory;

public final class ServiceCatalogAgentFormUtils_Factory implements Factory<ServiceCatalogAgentFormUtils> {
    @Override
    public ServiceCatalogAgentFormUtils get() {
        return newInstance();
    }

    public static ServiceCatalogAgentFormUtils_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ServiceCatalogAgentFormUtils newInstance() {
        return new ServiceCatalogAgentFormUtils();
    }

    /**
     * Holder defers building the shared factory until create() first reads INSTANCE, and JVM class
     * initialisation runs that only once.
     */
    private static final class InstanceHolder {
        private static final ServiceCatalogAgentFormUtils_Factory INSTANCE = new ServiceCatalogAgentFormUtils_Factory();
    }
}
