/*
 * Reads and writes the current user's settings row and the per-module display-field layout through
 * the Room settings DAO, keyed by the user entity primary key. Getters fall back to fixed defaults
 * when there is no row or a column is null. Savers load the row, change one column and write it
 * back; they only update an existing row and do nothing when none exists. Ringtone titles are
 * resolved from the stored URI through RingtoneManager.
 */
package com.talnero.helpdesk.data.settings;

import roomentity.UserSettingsEntity;
import roomentity.CustomDisplayFieldEntity;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.talnero.helpdesk.app.database.TalneRoDatabase;
import com.talnero.helpdesk.data.base.BaseAuthenticatedStore;
import com.talnero.helpdesk.domain.common.model.CustomTicketViewSetting;
import com.talnero.helpdesk.domain.common.model.GenericListItemFieldCustomizationSetting;
import com.talnero.helpdesk.domain.settings.util.SettingsDomainConstants;

import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import logging.Logger;

import strings.StringUtils;

import roomdao.SettingsDao;

public class SettingsStore extends BaseAuthenticatedStore {

    private static final String TAG = SettingsStore.class.getName();

    private TalneRoDatabase database;
    private SettingsDao storeDao;
    private Context context;

    public SettingsStore(@NonNull UserRepository userRepository, @NonNull UserNotAvailableErrorHandler errorHandler, @NonNull Context context, @NonNull TalneRoDatabase database) {
        super(userRepository, errorHandler);
        this.context = context;
        this.database = database;
        // The DAO is taken from the database once and reused by every method.
        storeDao = database.settingsDao();
    }

    public CustomTicketViewSetting getCustomTicketViewSetting() {
        boolean isTicketStatusViewVisible, isTicketPriorityViewVisible, isAgentViewVisible;
        UserSettingsEntity userSettingsEntity = storeDao.getUserSettings(getUserEntityPK());
        if (userSettingsEntity != null) {
            // A null column falls back to a default: status and agent views are visible, and the
            // priority view is hidden. These match the no-row defaults returned below.
            isTicketStatusViewVisible = userSettingsEntity.getTicketStatusViewVisible() != null ? userSettingsEntity.getTicketStatusViewVisible() : true;
            isAgentViewVisible = userSettingsEntity.getAgentViewVisible() != null ? userSettingsEntity.getAgentViewVisible() : true;
            isTicketPriorityViewVisible = userSettingsEntity.getTicketPriorityViewVisible() != null ? userSettingsEntity.getTicketPriorityViewVisible() : false;
            return new CustomTicketViewSetting(isTicketStatusViewVisible, isAgentViewVisible, isTicketPriorityViewVisible);
        }
        return new CustomTicketViewSetting(true, true, false);
    }

    public void saveCustomTicketViewSetting(@NonNull final CustomTicketViewSetting customTicketViewSetting) {
        // If there is no settings row the change is dropped silently.
        UserSettingsEntity userSettingsEntity = storeDao.getUserSettings(getUserEntityPK());
        if (userSettingsEntity != null) {
            userSettingsEntity.setTicketStatusViewVisible(customTicketViewSetting.isTicketStatusViewVisible());
            userSettingsEntity.setAgentViewVisible(customTicketViewSetting.isAgentViewVisible());
            userSettingsEntity.setTicketPriorityViewVisible(customTicketViewSetting.isTicketPriorityViewVisible());
            storeDao.updateUserSettings(userSettingsEntity);
        }
    }

    public GenericListItemFieldCustomizationSetting getCustomListViewSetting(String module) {

        // The positions become map keys, so a later entity with a duplicate position overwrites
        // the earlier one. A null list gives an empty map.
        List<CustomDisplayFieldEntity> customDisplayFieldEntityList = storeDao.getCustomDisplayFields(getUserEntityPK(), module);
        Map<Integer, String> fieldsOrderMap = new HashMap<>();
        if (customDisplayFieldEntityList != null) {
            for (CustomDisplayFieldEntity entity : customDisplayFieldEntityList) {
                fieldsOrderMap.put(entity.getPosition(), entity.getFieldName());
            }
        }

        return new GenericListItemFieldCustomizationSetting(module, fieldsOrderMap);
    }

    public void saveCustomDisplayFieldsSetting(GenericListItemFieldCustomizationSetting customDisplayFieldsEntity) {

        List<CustomDisplayFieldEntity> customDisplayFieldEntities = new LinkedList<>();

        // One entity is built per map entry, with position and field name plus module and user
        // key. The whole list is handed to the DAO in a single call with the same module and user
        // key.
        for (Map.Entry<Integer, String> entry : customDisplayFieldsEntity.getFieldsOrderMap().entrySet()) {
            customDisplayFieldEntities.add(new CustomDisplayFieldEntity(null, entry.getKey(), entry.getValue(), customDisplayFieldsEntity.getModule(), getUserEntityPK()));
        }

        storeDao.saveCustomDisplayFields(customDisplayFieldEntities, customDisplayFieldsEntity.getModule(), getUserEntityPK());
    }

    public boolean getVibrateAlert() {
        UserSettingsEntity userSettingsEntity = storeDao.getUserSettings(getUserEntityPK());
        // Returns false when there is no row or the column is null.
        if (userSettingsEntity != null && userSettingsEntity.getVibrateAlert() != null) {
            return userSettingsEntity.getVibrateAlert();
        }
        return false;
    }

    public void saveVibrateAlert(boolean vibrateAlert) {
        UserSettingsEntity userSettingsEntity = storeDao.getUserSettings(getUserEntityPK());
        if (userSettingsEntity != null) {
            userSettingsEntity.setVibrateAlert(vibrateAlert);
            storeDao.updateUserSettings(userSettingsEntity);
        }
    }

    public String getRingtoneName() {
        String ringtoneUriString = getSelectedRingtone();
        // "None" is returned when no ringtone is stored or the lookup throws. For example, if
        // getRingtone returns null, getTitle throws, the exception is caught, and the name stays
        // "None".
        String ringtoneName = "None";
        if (ringtoneUriString != null) {
            try {
                Uri uri = Uri.parse(ringtoneUriString);
                Ringtone rt = RingtoneManager.getRingtone(context, uri);
                ringtoneName = rt.getTitle(context);
            } catch (Exception e) {
                Logger.logError(TAG, e.getMessage());
            }
        }
        return ringtoneName;
    }

    public String getSelectedRingtone() {
        UserSettingsEntity userSettingsEntity = storeDao.getUserSettings(getUserEntityPK());
        // An empty stored ringtone string is treated the same as none and yields null.
        if (userSettingsEntity != null && StringUtils.isNotEmpty(userSettingsEntity.getRingtone())) {
            return userSettingsEntity.getRingtone();
        }
        return null;
    }

    public void saveSelectedRingtone(String ringtoneURI) {
        UserSettingsEntity userSettingsEntity = storeDao.getUserSettings(getUserEntityPK());
        if (userSettingsEntity != null) {
            userSettingsEntity.setRingtone(ringtoneURI);
            storeDao.updateUserSettings(userSettingsEntity);
        }
    }

    public void saveTodoNotification(boolean todoNotification) {
        UserSettingsEntity userSettingsEntity = storeDao.getUserSettings(getUserEntityPK());
        if (userSettingsEntity != null) {
            userSettingsEntity.setTodoNotification(todoNotification);
            storeDao.updateUserSettings(userSettingsEntity);
        }
    }

    public boolean isUserRegisteredForTodoNotification() {
        UserSettingsEntity userSettingsEntity = storeDao.getUserSettings(getUserEntityPK());
        if (userSettingsEntity != null && userSettingsEntity.getTodoNotification() != null) {
            return userSettingsEntity.getTodoNotification();
        }
        return false;
    }

    public SettingsDomainConstants.HomePage getHomePageSetting() {
        UserSettingsEntity userSettingsEntity = storeDao.getUserSettings(getUserEntityPK());
        if (userSettingsEntity != null && StringUtils.isNotEmpty(userSettingsEntity.getHomePage())) {
            // The stored text must exactly match a HomePage constant name, as saveHomePageSetting
            // writes it via name(); otherwise valueOf throws, and that exception is not caught
            // here.
            return SettingsDomainConstants.HomePage.valueOf(userSettingsEntity.getHomePage());
        }
        // Falls back to TO_DO when there is no row or the stored value is empty.
        return SettingsDomainConstants.HomePage.TO_DO;
    }

    public void saveHomePageSetting(@NonNull SettingsDomainConstants.HomePage homePage) {
        UserSettingsEntity userSettingsEntity = storeDao.getUserSettings(getUserEntityPK());
        if (userSettingsEntity != null) {
            userSettingsEntity.setHomePage(homePage.name());
            storeDao.updateUserSettings(userSettingsEntity);
        }
    }
}
