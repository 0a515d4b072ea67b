package model

/** The catalog category under the name the ticket use cases import: one class, catalog's. */
typealias ServiceCatalogCategory = catalog.ServiceCatalogCategory
