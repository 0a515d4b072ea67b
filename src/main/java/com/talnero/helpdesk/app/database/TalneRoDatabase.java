/*
 * Room database definition that maps thirteen entity classes to tables at schema version 16. It
 * applies Converters to field types Room cannot store directly. Nine abstract DAO accessors are
 * implemented by Room in a generated subclass, and every DAO works on this one database.
 */
package com.talnero.helpdesk.app.database;

import roomentity.AppSettingEntity;
import roomentity.CustomDisplayFieldEntity;
import roomentity.FieldEntity;
import roomentity.PreferenceEntity;
import roomentity.TicketFilterEntity;
import roomentity.UserSettingsEntity;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import cacheentity.CacheEntity;

import talnero.features.change.data.datasource.local.db.dao.ChangeDao;
import talnero.features.change.data.datasource.local.db.enitity.ChangeStoreEntity;
import talnero.features.supportportal.data.datasource.local.db.dao.TicketSupportPortalDao;
import talnero.features.supportportal.data.datasource.local.db.entity.TicketSupportPortalStoreEntity;
import talnero.libraries.user.data.datasource.local.db.dao.UserDao;
import talnero.libraries.user.data.datasource.local.db.entity.DomainEntity;
import talnero.libraries.user.data.datasource.local.db.entity.UserEntity;

import notificationdao.LocalLookupDao;
import notificationdao.NotificationBurstDao;

import recordentity.RecordEntity;

import roomconverter.ConvertedValueEntity;
import roomconverter.Converters;

import roomdao.LocalCacheDao;
import roomdao.LocalStoreDao;
import roomdao.SettingsDao;

/**
 * Room compares this version with the one stored on the device. Changing the entity list or any
 * entity's columns without raising it makes Room fail when it opens an existing database.
 */
@Database(
        entities = {
                UserEntity.class,
                DomainEntity.class,
                RecordEntity.class,
                ConvertedValueEntity.class,
                CacheEntity.class,
                AppSettingEntity.class,
                ChangeStoreEntity.class,
                UserSettingsEntity.class,
                PreferenceEntity.class,
                FieldEntity.class,
                CustomDisplayFieldEntity.class,
                TicketSupportPortalStoreEntity.class,
                TicketFilterEntity.class,
        }, version = 16
)

@TypeConverters({Converters.class})
public abstract class TalneRoDatabase extends RoomDatabase {
    // Room implements each abstract accessor, so callers get DAOs only through a built instance of
    // this class and never construct them directly.
    public abstract UserDao userDao();

    public abstract LocalLookupDao localLookupDao();

    public abstract LocalStoreDao localStoreDao();

    public abstract NotificationBurstDao notificationBurstDao();

    public abstract ChangeDao changeDao();

    public abstract LocalCacheDao localCacheDao();

    public abstract SettingsDao settingsDao();

    public abstract TicketSupportPortalDao ticketSupportPortalDao();

    // PreferenceDao is the only DAO type written by its fully qualified name rather than imported.
    public abstract roomdao.PreferenceDao preferenceDao();
}
