package talnero.features.ticket.data.datasource.remote.mapper.serviceCatalog.utils;

/** Helpers of the agent's catalog item form, made by its Dagger factory. */
public class ServiceCatalogAgentFormUtils {
}
