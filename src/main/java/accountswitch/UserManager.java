package accountswitch;

import Bl.b_2;

import com.talnero.helpdesk.app.database.TalneRoDatabase;

import javax.inject.Inject;

/** Switches the signed-in account: the stored user chosen becomes the current one. */
public class UserManager {
    private final TalneRoDatabase database;

    @Inject
    public UserManager(TalneRoDatabase database) {
        this.database = database;
    }

    /** Makes the stored user with this key the current user (the only one). */
    public b_2 x(long userPk) {
        return b_2.m(() -> database.userDao().makeCurrent(userPk));
    }
}
