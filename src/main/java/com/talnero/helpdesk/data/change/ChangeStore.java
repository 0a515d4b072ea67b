/*
 * Keeps the change list's filter list and selected filter for the current user as JSON strings in
 * that user's ChangeStoreEntity row, which it looks up through ChangeDao by getUserEntityPK. Reads
 * turn the strings back into Filter objects with the injected Gson. Writes serialize the value,
 * set one column and update the row they fetched. They never create a row, so nothing is saved
 * until a row exists for the user.
 */
package com.talnero.helpdesk.data.change;

import com.google.gson.reflect.TypeToken;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talnero.helpdesk.app.database.TalneRoDatabase;
import com.talnero.helpdesk.data.base.BaseAuthenticatedStore;
import com.talnero.helpdesk.domain.common.model.Filter;
import com.google.gson.Gson;

import talnero.features.change.data.datasource.local.db.dao.ChangeDao;
import talnero.features.change.data.datasource.local.db.enitity.ChangeStoreEntity;
import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import no.StringUtils;

public class ChangeStore extends BaseAuthenticatedStore {
    private ChangeDao changeDao;
    private TalneRoDatabase database;
    private Gson gson;

    public ChangeStore(@NonNull UserRepository userRepository,
                       @NonNull UserNotAvailableErrorHandler userNotAvailableErrorHandler,
                       @NonNull Gson gson,
                       @NonNull TalneRoDatabase database) {

        super(userRepository, userNotAvailableErrorHandler);

        this.gson = gson;
        this.database = database;

        // The DAO is taken from the database once here and reused by every method.
        this.changeDao = database.changeDao();
    }

    @Nullable
    public List<Filter> getFilterList() {
        // Starts as an empty list, so a missing row, or a filter string that fails
        // StringUtils.isNotEmpty, yields an empty list rather than null.
        List<Filter> result = new ArrayList<>();
        ChangeStoreEntity entity = changeDao.getChangeStoreEntity(getUserEntityPK());
        if (entity != null && StringUtils.isNotEmpty(entity.getFilterList())) {
            // The TypeToken keeps the List<Filter> element type that a class literal would lose to
            // erasure.
            Type type = new TypeToken<List<Filter>>() {
            }.getType();
            result = gson.fromJson(entity.getFilterList(), type);
        }
        return result;
    }

    @Nullable
    public Filter getSelectedFilter() {
        ChangeStoreEntity entity = changeDao.getChangeStoreEntity(getUserEntityPK());

        // Unlike getFilterList, a missing row or an empty string gives null here.
        Filter result = null;

        if (entity != null && StringUtils.isNotEmpty(entity.getSavedFilter())) {
            result = gson.fromJson(entity.getSavedFilter(), Filter.class);
        }

        return result;
    }

    public void saveFilterList(@NonNull List<Filter> filterList) {
        ChangeStoreEntity entity = changeDao.getChangeStoreEntity(getUserEntityPK());

        // Only the filter list column is replaced; the saved filter on the same row is written
        // back unchanged with it.
        if (entity != null) {
            entity.setFilterList(gson.toJson(filterList));

            changeDao.updateChangeStoreEntity(entity);
        }
    }

    public void saveSelectedFilter(@NonNull Filter savedStoredFilter) {
        ChangeStoreEntity entity = changeDao.getChangeStoreEntity(getUserEntityPK());

        if (entity != null) {
            entity.setSavedFilter(gson.toJson(savedStoredFilter));

            changeDao.updateChangeStoreEntity(entity);
        }
    }
}
