package u1;

import Bl.Completable;

import com.talnero.helpdesk.app.database.TalneRoDatabase;

/** Switches the current user among the users signed in on the device. */
public class UserManager {
    private final TalneRoDatabase database;

    public UserManager(TalneRoDatabase database) {
        this.database = database;
    }

    /** Makes the stored user of key userPk the current one. */
    public Completable x(long userPk) {
        return Completable.m(() -> database.userDao().makeCurrent(userPk));
    }
}
