/*
 * Declares the service catalog data operations as Kotlin suspend functions. Each takes a
 * Continuation last and returns Object, either the result or a suspension marker. Items are
 * addressed by a long itemId, and additional items are fetched one int page at a time.
 */
package talnero.features.ticket.data.repository;

import catalog.ServiceCatalogCategory;

import kotlin.coroutines.Continuation;

import talnero.libraries.common.business.data.exception.RequiredDataMissingInApiResponseException;
import talnero.libraries.httpclient2.exception.HttpClient2Exception;

import java.util.List;

public interface ServiceCatalogRepository {
    Object getServiceCatalogAdditionalItems(long itemId, int page, Continuation continuation) throws HttpClient2Exception.ServerException, HttpClient2Exception.TransportException;

    Object getServiceCatalogCategories(Continuation<? super List<ServiceCatalogCategory>> continuation);

    Object getServiceCatalogDetails(long itemId, Continuation continuation) throws RequiredDataMissingInApiResponseException, HttpClient2Exception.ServerException, HttpClient2Exception.TransportException;

    Object saveServiceCatalogCategories(List<ServiceCatalogCategory> categories, Continuation continuation);
}
