package com.talnero.helpdesk.ui.user.change;

import static com.talnero.helpdesk.ui.user.asset.SeededAgent.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talnero.helpdesk.R;

import com.talnero.helpdesk.app.database.TalneRoDatabase;
import com.talnero.helpdesk.ui.user.asset.SeededAgent;
import com.talnero.helpdesk.ui.user.change.activity.ChangeDetailActivity;
import com.talnero.helpdesk.ui.user.change.fragment.ChangeListFragment;
import com.talnero.helpdesk.ui.user.home.activity.HomeActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import java.util.ArrayList;
import java.util.List;

import talnero.features.change.data.datasource.local.db.enitity.ChangeStoreEntity;
import talnero.libraries.user.data.datasource.local.db.entity.UserEntity;
import talnero.libraries.user.data.repository.impl.UserRepositoryImpl;

/** Signs the stand-in's seeded agent in as the login screen leaves it, opens a change's page from Home, and reads what the change screens show. */
final class ChangeScreens {
    private ChangeScreens() {
    }

    /** From the app's start: Home's changes section, the row of the change with that subject tapped, and its page once it shows the change. */
    static ChangeDetailActivity openChange(String subject) throws Exception {
        HomeActivity home = SeededAgent.openSection("Changes");
        ChangeListFragment list = SeededAgent.section(home);
        await(() -> texts(list.requireView()).contains(subject));
        row(list.requireView().findViewById(R.id.change_list), subject).performClick();
        ChangeDetailActivity page = SeededAgent.opened(home, ChangeDetailActivity.class);
        await(() -> texts(page.findViewById(R.id.tv_subject)).contains(subject));
        return page;
    }

    /** Selects the page's tab that holds a fragment of the type, once the page has added it, and returns the fragment once it shows. */
    static <F extends Fragment> F tab(ChangeDetailActivity page, Class<F> type) throws Exception {
        ViewPager pager = page.findViewById(R.id.vp_pager);
        int[] at = {-1};
        await(() -> {
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                at[0] = type.isInstance(((FragmentPagerAdapter) pager.getAdapter()).getItem(i)) ? i : at[0];
            }
            return at[0] >= 0;
        });
        ((TabLayout) page.findViewById(R.id.tl_tabs)).getTabAt(at[0]).select();
        F shown = type.cast(((FragmentPagerAdapter) pager.getAdapter()).getItem(at[0]));
        await(() -> {
            texts(page.getWindow().getDecorView());
            return shown.isResumed() && shown.getView() != null;
        });
        return shown;
    }

    /** Hands the finished screen's result to the screen that started it. */
    static void returnTo(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** The list's row that shows the text. */
    static View row(RecyclerView list, String text) {
        texts(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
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
