/*
 * Holds the preloader's answer in two parts: the user and account detail, and a configuration
 * block with the notification URL, the asset flags and the user form's fields. Only the asset
 * configuration has a fallback, so callers must check the other values for null.
 */
package talnero.libraries.user.data.datasource.model;

import java.util.List;

import talnero.libraries.user.data.model.user.UserField;

/** The user-details preloader's answer: the user and account, and the app's configuration. */
public class UserAccountDetailAPIResponse {
    private UserAccountDetailAPIModel userAccountDetail;
    private ConfigMeta configMeta;

    public UserAccountDetailAPIModel getUserAccountDetail() {
        return userAccountDetail;
    }

    public ConfigMeta getConfigMeta() {
        return configMeta;
    }

    public static class ConfigMeta {
        private String irisNotificationUrl;
        private AssetConfiguration assetConfiguration;
        private List<UserField> userFields;

        public String getIrisNotificationUrl() {
            return irisNotificationUrl;
        }

        public AssetConfiguration getAssetConfiguration() {
            // When the answer has no asset block, this returns a new AssetConfiguration with both
            // flags false, the Java default for boolean fields. The new object is not stored, so
            // each such call creates another one.
            return assetConfiguration != null ? assetConfiguration : new AssetConfiguration();
        }

        /**
         * Null when the answer sent no field list, because there is no default here.
         */
        public List<UserField> getUserFields() {
            return userFields;
        }
    }

    public static class AssetConfiguration {
        private boolean attachCiVisible;
        private boolean portalCiSearchEnabled;

        public boolean isAttachCiVisible() {
            return attachCiVisible;
        }

        public boolean getPortalCiSearchEnabled() {
            return portalCiSearchEnabled;
        }
    }
}
