package talnero.libraries.user.data.model;

/**
 * What the helpdesk told the app about a signed-in user and the account, as stored with the user:
 * the account (with its configuration, such as the notification service URL) and the user (with
 * the notification service token).
 */
public class UserAccountInfo {

    public static class Configuration {
        private String irisNotificationUrl;

        public Configuration(String irisNotificationUrl) {
            this.irisNotificationUrl = irisNotificationUrl;
        }

        public String getIrisNotificationUrl() {
            return irisNotificationUrl;
        }
    }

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

    public static class UserInfo {
        private UserDetail userDetail;

        public UserInfo(UserDetail userDetail) {
            this.userDetail = userDetail;
        }

        public UserDetail getUserDetail() {
            return userDetail;
        }
    }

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
}
