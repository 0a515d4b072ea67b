/*
 * Keeps the account and user data in two layers. The constructor sets ids only: the account id
 * with a configuration carrying the notification service URL, and the user id with its
 * notification token. The setters fill in the preloader's details later, so each of those fields
 * stays null until its setter runs. Reading the URL or token means walking the nested holders
 * (getAccountInfo().getConfiguration(), getUserInfo().getUserDetail()), and any step is null when
 * the constructor was given null.
 */
package talnero.libraries.user.data.model;

import java.util.List;
import java.util.Map;

import talnero.libraries.user.data.model.account.AccountDetail;
import talnero.libraries.user.data.model.account.AccountPortal;
import talnero.libraries.user.data.model.account.AttachmentConfiguration;
import talnero.libraries.user.data.model.account.CustomTranslations;
import talnero.libraries.user.data.model.account.FormFieldConfiguration;
import talnero.libraries.user.data.model.account.Workspace;
import talnero.libraries.user.data.model.user.UserProperties;

/**
 * What the helpdesk told the app about a signed-in user and the account, as stored with the user:
 * the account (with its configuration, such as the notification service URL) and the user (with
 * the notification service token).
 */
public class UserAccountInfo {

    /**
     * Holds only the notification service URL, set once by the constructor and never changed
     * afterwards, since there is no setter.
     */
    public static class Configuration {
        private String irisNotificationUrl;

        public Configuration(String irisNotificationUrl) {
            this.irisNotificationUrl = irisNotificationUrl;
        }

        public String getIrisNotificationUrl() {
            return irisNotificationUrl;
        }
    }

    /**
     * Pairs the account id with its configuration, and neither can be replaced after construction.
     */
    public static class AccountInfo {
        private String id;
        private Configuration configuration;

        public AccountInfo(String id, Configuration configuration) {
            this.id = id;
            this.configuration = configuration;
        }

        public String getId() {
            return id;
        }

        public Configuration getConfiguration() {
            return configuration;
        }
    }

    /**
     * This nested UserDetail hides the model.user.UserDetail class inside UserAccountInfo. That is
     * why the preloader's user field below uses the full package name.
     */
    public static class UserDetail {
        private String id;
        private String irisJwtToken;

        public UserDetail(String id, String irisJwtToken) {
            this.id = id;
            this.irisJwtToken = irisJwtToken;
        }

        public String getId() {
            return id;
        }

        public String getIrisJwtToken() {
            return irisJwtToken;
        }
    }

    /**
     * Adds one more level around the id and token. Code that reads the token goes through
     * getUserInfo().getUserDetail().getIrisJwtToken().
     */
    public static class UserInfo {
        private UserDetail userDetail;

        public UserInfo(UserDetail userDetail) {
            this.userDetail = userDetail;
        }

        public UserDetail getUserDetail() {
            return userDetail;
        }
    }

    /**
     * These two are set only by the constructor. Unlike the preloader fields below, they have no
     * setters.
     */
    private AccountInfo accountInfo;
    private UserInfo userInfo;

    public UserAccountInfo(AccountInfo accountInfo, UserInfo userInfo) {
        this.accountInfo = accountInfo;
        this.userInfo = userInfo;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    // What the preloader told about the account and the user beyond the ids: null until it is read.
    private AccountDetail accountDetail;
    private AccountPortal accountPortal;
    private CustomTranslations customTranslations;
    private List<Workspace> workspaces;
    /** Privilege names by workspace id; the key "" holds the account-wide ones. */
    private Map<String, List<String>> privileges;
    /** Features of the account's plan and settings, such as "service_catalog". */
    private List<String> features;
    private FormFieldConfiguration formFieldConfiguration;
    private AttachmentConfiguration attachmentConfiguration;
    /**
     * The preloader's view of the user (name, language, time zone, groups) is separate from the id
     * and token in userInfo. Nothing in this class keeps the two in step.
     */
    private talnero.libraries.user.data.model.user.UserDetail user;
    private UserProperties userProperties;

    /**
     * Returns null until setAccountDetail is called, so a freshly built object gives null here.
     */
    public AccountDetail getAccountDetail() {
        return accountDetail;
    }

    public void setAccountDetail(AccountDetail accountDetail) {
        this.accountDetail = accountDetail;
    }

    public AccountPortal getAccountPortal() {
        return accountPortal;
    }

    public void setAccountPortal(AccountPortal accountPortal) {
        this.accountPortal = accountPortal;
    }

    public CustomTranslations getCustomTranslations() {
        return customTranslations;
    }

    public void setCustomTranslations(CustomTranslations customTranslations) {
        this.customTranslations = customTranslations;
    }

    /**
     * Returns the list reference as stored, not a copy, so changes made through it show in this
     * object.
     */
    public List<Workspace> getWorkspaces() {
        return workspaces;
    }

    public void setWorkspaces(List<Workspace> workspaces) {
        this.workspaces = workspaces;
    }

    /**
     * Returns the stored map itself. Looking up a workspace that has no entry gives null rather
     * than an empty list.
     */
    public Map<String, List<String>> getPrivileges() {
        return privileges;
    }

    public void setPrivileges(Map<String, List<String>> privileges) {
        this.privileges = privileges;
    }

    public List<String> getFeatures() {
        return features;
    }

    public void setFeatures(List<String> features) {
        this.features = features;
    }

    /**
     * Unlike FormFieldConfiguration.getTicket, this getter has no fallback and returns null when
     * nothing was set.
     */
    public FormFieldConfiguration getFormFieldConfiguration() {
        return formFieldConfiguration;
    }

    public void setFormFieldConfiguration(FormFieldConfiguration formFieldConfiguration) {
        this.formFieldConfiguration = formFieldConfiguration;
    }

    /**
     * The per-upload limit in bytes, or null when it was never set, because this getter supplies
     * no default.
     */
    public AttachmentConfiguration getAttachmentConfiguration() {
        return attachmentConfiguration;
    }

    public void setAttachmentConfiguration(AttachmentConfiguration attachmentConfiguration) {
        this.attachmentConfiguration = attachmentConfiguration;
    }

    public talnero.libraries.user.data.model.user.UserDetail getUser() {
        return user;
    }

    public void setUser(talnero.libraries.user.data.model.user.UserDetail user) {
        this.user = user;
    }

    public UserProperties getUserProperties() {
        return userProperties;
    }

    public void setUserProperties(UserProperties userProperties) {
        this.userProperties = userProperties;
    }
}
