package com.talnero.helpdesk.ui.user.change;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.room.Room;

import com.talnero.helpdesk.app.database.TalneRoDatabase;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import java.util.ArrayList;
import java.util.List;

import talnero.features.change.data.datasource.local.db.enitity.ChangeStoreEntity;
import talnero.libraries.user.data.datasource.local.db.entity.UserEntity;
import talnero.libraries.user.data.repository.impl.UserRepositoryImpl;

/** Signs the stand-in's seeded agent in as the login screen leaves it, and reads what the change screens show. */
final class ChangeScreens {
    private ChangeScreens() {
    }

    static void signIn(Context context) throws Exception {
        SeededAgent.signIntoApp(context);
        TalneRoDatabase database = Room.databaseBuilder(context, TalneRoDatabase.class, "talnero_helpdesk.db").build();
        UserRepositoryImpl users = new UserRepositoryImpl(database.userDao());
        long userPk = ((UserEntity) BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> users.getCurrentUserEntity(c))).pk;
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> database.changeDao().insertChangeStoreEntity(new ChangeStoreEntity(null, null, null, userPk)));
        database.close();
    }

    /** Every text under the view, laid out on a tall screen so that every row binds. */
    static List<String> texts(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
