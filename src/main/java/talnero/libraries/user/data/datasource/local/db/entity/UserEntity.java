package talnero.libraries.user.data.datasource.local.db.entity;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import talnero.libraries.user.data.model.UserAccountInfo;
import talnero.libraries.user.data.model.user.User;

/**
 * A signed-in user of one domain. One row at a time is the current user. The account details the
 * helpdesk sent after sign-in are kept with it, as are the notification service's ids for it.
 */
@Entity(tableName = "user",
        foreignKeys = @ForeignKey(entity = DomainEntity.class, parentColumns = "pk", childColumns = "domainFk", onDelete = ForeignKey.CASCADE),
        indices = {@Index("domainFk")})
public class UserEntity {
    @PrimaryKey(autoGenerate = true)
    public Long pk;
    public long domainFk;
    public String email;
    public User.UserType userType;
    public String authToken;
    public boolean occasionalAgent;
    public boolean dayPassConsumed;
    public boolean current;
    public String irisId;
    public String mainProjectPipeId;
    public String mainProjectFcmToken;
    public String secondaryProjectPipeId;
    public String ssoUserName;
    public UserAccountInfo userAccountInfo;

    public UserEntity() {
    }

    public Long getPk() {
        return pk;
    }

    public Long getUserPk() {
        return pk;
    }

    /** The id of the user's helpdesk account, once the preloader told it. */
    public String getAccountId() {
        return userAccountInfo == null || userAccountInfo.getAccountInfo() == null ? null : userAccountInfo.getAccountInfo().getId();
    }

    /** The account's details as JSON (its portal name among them), null until the preloader told them. */
    public String getAccountDetail() {
        return userAccountInfo == null || userAccountInfo.getAccountDetail() == null ? null : new com.google.gson.Gson().toJson(userAccountInfo.getAccountDetail());
    }

    public long getDomainFk() {
        return domainFk;
    }

    public String getIrisId() {
        return irisId;
    }

    public String getMainProjectPipeId() {
        return mainProjectPipeId;
    }
}
