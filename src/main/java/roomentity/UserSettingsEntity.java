/*
 * A user's settings row. The unique index on userFk allows one row per user, and the boxed Boolean
 * and String fields are what let a column hold the null that marks a setting as never changed.
 */
package roomentity;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import talnero.libraries.user.data.model.user.User;

/** The settings of one user; a null value means the setting was never changed. */
@Entity(tableName = "user_settings", indices = {@Index(value = "userFk", unique = true)})
public class UserSettingsEntity {
    // Null on a new entity so that Room generates it; updateUserSettings matches rows by this
    // value, so an update needs the pk that came from a read.
    @PrimaryKey(autoGenerate = true)
    public Long pk;
    public long userFk;
    public User.UserType userType;
    // A caller that unboxes this or any other Boolean setting straight into a boolean throws on a
    // setting that was never changed, so null has to be mapped to a default first.
    public Boolean ticketStatusViewVisible;
    public Boolean agentViewVisible;
    public Boolean ticketPriorityViewVisible;
    public Boolean vibrateAlert;
    public String ringtone;
    public Boolean todoNotification;
    public String homePage;

    public Boolean getTicketStatusViewVisible() {
        return ticketStatusViewVisible;
    }

    public void setTicketStatusViewVisible(Boolean value) {
        ticketStatusViewVisible = value;
    }

    public Boolean getAgentViewVisible() {
        return agentViewVisible;
    }

    public void setAgentViewVisible(Boolean value) {
        agentViewVisible = value;
    }

    public Boolean getTicketPriorityViewVisible() {
        return ticketPriorityViewVisible;
    }

    public void setTicketPriorityViewVisible(Boolean value) {
        ticketPriorityViewVisible = value;
    }

    public Boolean getVibrateAlert() {
        return vibrateAlert;
    }

    public void setVibrateAlert(Boolean value) {
        vibrateAlert = value;
    }

    public String getRingtone() {
        return ringtone;
    }

    public void setRingtone(String value) {
        ringtone = value;
    }

    public Boolean getTodoNotification() {
        return todoNotification;
    }

    public void setTodoNotification(Boolean value) {
        todoNotification = value;
    }

    public String getHomePage() {
        return homePage;
    }

    public void setHomePage(String value) {
        homePage = value;
    }
}
