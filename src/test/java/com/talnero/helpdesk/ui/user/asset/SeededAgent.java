package com.talnero.helpdesk.ui.user.asset;

import static org.robolectric.Shadows.shadowOf;

import butterknife.internal.ClickGuard;
import org.greenrobot.eventbus.FreshEventBus;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.room.Room;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.database.TalneRoDatabase;

import com.talnero.helpdesk.domain.user.model.NavigationAction;
import com.talnero.helpdesk.signin.SignInTest;
import com.talnero.helpdesk.ui.user.home.activity.HomeActivity;
import com.talnero.helpdesk.ui.user.search.activity.SearchActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import helpdeskserver.HelpdeskServer;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import network.HttpClient;

import com.talnero.helpdesk.data.asset.AssetApi;
import com.talnero.helpdesk.data.common.AppStore;
import com.talnero.helpdesk.domain.asset.interactor.AssetInteractor;
import com.talnero.helpdesk.domain.asset.interactor.impl.AssetInteractorImpl_Factory;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import talnero.libraries.user.data.model.user.User;
import talnero.libraries.common.business.domain.usecase.appreview.AppReviewUseCase;
import talnero.libraries.user.data.repository.impl.UserRepositoryImpl;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;
import talnero.libraries.user.domain.interactor.AuthenticatedUserInteractor;

/** Starts the app as the stand-in's seeded agent and opens Home's sections; signs the agent in for screens opened directly, and waits for screens. */
public final class SeededAgent {
    private SeededAgent() {
    }

    /**
     * From the launcher's sign-in steps to Home, as the seeded agent: taps the bar item or "More" row that reads
     * `title`, and returns Home once it shows that section.
     */
    public static HomeActivity openSection(String title) throws Exception {
        return openSection(openHome(SignInTest.signInAgent()), title);
    }

    /** Taps Home's bar item or "More" row that reads `title`, and returns Home once it shows that section. */
    public static HomeActivity openSection(HomeActivity home, String title) throws Exception {
        BottomNavigationView bar = home.findViewById(R.id.tl_bottom_navigation_menu);
        Fragment first = section(home);
        MenuItem item = null;
        for (int i = 0; i < bar.getMenu().size(); i++) {
            item = title.contentEquals(bar.getMenu().getItem(i).getTitle()) ? bar.getMenu().getItem(i) : item;
        }
        if (item != null) {
            bar.setSelectedItemId(item.getItemId());
        } else {
            tapMoreRow(home, title);
        }
        await(() -> section(home) != first && section(home).isResumed());
        ShadowActivity.IntentForResult asked;
        while ((asked = shadowOf(home).getNextStartedActivityForResult()) != null) {
            // a coach mark that Home or its first page opened at the start, closed by the agent (a page's launch
            // left unanswered would take the next result its fragment manager hands out)
            shadowOf(home).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        }
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the coach marks Home opens at its start
        }
        return home;
    }

    /** Taps the search button in the header of the section Home shows, and returns the search screen it opens. */
    public static SearchActivity search(HomeActivity home) throws Exception {
        home.findViewById(R.id.action_home_search).performClick();
        return opened(home, SearchActivity.class);
    }

    /** Taps Home's "More" row that reads `title`, one that opens a screen of its own, and starts that screen as Android would. */
    public static <A extends Activity> A openFromMore(HomeActivity home, String title, Class<A> screen) throws Exception {
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what Home opened at its start
        }
        tapMoreRow(home, title);
        return opened(home, screen);
    }

    private static void tapMoreRow(HomeActivity home, String title) throws Exception {
        BottomNavigationView bar = home.findViewById(R.id.tl_bottom_navigation_menu);
        bar.setSelectedItemId(NavigationAction.Action.MORE.getValue());
        ViewGroup[] rows = new ViewGroup[1];
        await(() -> {
            DialogFragment sheet = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG_NAV_MENU");
            rows[0] = sheet == null || sheet.getDialog() == null ? null : sheet.getDialog().findViewById(R.id.ll_navigation_items);
            return rows[0] != null && rows[0].getChildCount() > 0;
        });
        for (int i = 0; i < rows[0].getChildCount(); i++) {
            if (title.contentEquals(((TextView) rows[0].getChildAt(i)).getText())) {
                rows[0].getChildAt(i).performClick();
            }
        }
    }

    /** The screen that the host was last asked to open, past coach marks, started as Android would start it. */
    public static <A extends Activity> A opened(Activity host, Class<A> screen) throws Exception {
        Intent[] intent = new Intent[1];
        await(() -> (intent[0] = shadowOf(host).getNextStartedActivity()) != null && !intent[0].getComponent().getClassName().contains("CoachMark"));
        return Robolectric.buildActivity(screen, intent[0]).setup().get();
    }

    /** Starts Home with the intent, answers the notification permission it asks for at its start, and waits for its first page. */
    public static HomeActivity openHome(Intent intent) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        ShadowActivity.IntentForResult asked;
        do {
            asked = shadowOf(home).getNextStartedActivityForResult();
        } while (!asked.intent.getComponent().getClassName().endsWith("RequestUserPermissionActivity"));
        shadowOf(home).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        BottomNavigationView bar = home.findViewById(R.id.tl_bottom_navigation_menu);
        await(() -> section(home) != null && section(home).isResumed() && bar.getMenu().size() > 0);
        return home;
    }

    /** The first view of that type in the tree under `view` (the view itself included), depth first; null if none. */
    public static <V extends View> V first(View view, Class<V> type) {
        return type.cast(first(view, type::isInstance));
    }

    /** The first view that matches in the tree under `view` (the view itself included), depth first; null if none. */
    public static View first(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = first(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The section Home shows. */
    @SuppressWarnings("unchecked")
    public static <F extends Fragment> F section(FragmentActivity home) {
        return (F) home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    public static void signIntoApp(Context context) throws Exception {
        signIntoApp(context, "agent@example.com", "agent-secret", User.UserType.AGENT);
    }

    /** Signs the given seeded user in. */
    public static void signIntoApp(Context context, String email, String password, User.UserType type) throws Exception {
        ClickGuard.reset();
        FreshEventBus.reset();
        String domain = HelpdeskServer.domain();
        JsonObject login = new HttpClient().post("test", Collections.emptyMap(), "https://" + domain + "/mobile/login",
                "email=" + email + "&password=" + password, "application/x-www-form-urlencoded", false, JsonObject.class);
        TalneRoDatabase database = Room.databaseBuilder(context, TalneRoDatabase.class, "talnero_helpdesk.db").build();
        User agent = new User(domain, email, type, login.get("auth_token").getAsString(), false, false);
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> new UserRepositoryImpl(database.userDao()).insertCurrentUser(agent, c));
        database.close();
    }

    /** The asset interactor the screens get, for the signed-in seeded agent. */
    static AssetInteractor assetInteractor(Context context) throws Exception {
        signIntoApp(context);
        TalneRoDatabase database = Room.databaseBuilder(context, TalneRoDatabase.class, "talnero_helpdesk.db").build();
        UserRepositoryImpl users = new UserRepositoryImpl(database.userDao());
        AssetApi api = new AssetApi(users, new UserNotAvailableErrorHandler(), new HttpClient());
        return AssetInteractorImpl_Factory.newInstance(new AuthenticatedUserInteractor(users), api, new AppStore(context), new AppReviewUseCase(context));
    }

    /** A view of the given contract that records each call, its name and its arguments. */
    @SuppressWarnings("unchecked")
    public static <V> V recordingView(Class<V> contract, List<Object[]> calls) {
        return (V) Proxy.newProxyInstance(SeededAgent.class.getClassLoader(), new Class<?>[] {contract}, (proxy, method, args) -> {
            calls.add(new Object[] {method.getName(), args});
            return method.getReturnType() == int.class ? 0 : null;
        });
    }

    /** Runs the main looper until the view has been told `name` `times` times; returns that call's arguments. */
    public static Object[] await(List<Object[]> calls, String name, int times) throws InterruptedException {
        List<Object[]> matching = new ArrayList<>();
        await(() -> {
            matching.clear();
            for (Object[] call : calls) {
                if (call[0].equals(name)) {
                    matching.add((Object[]) call[1]);
                }
            }
            return matching.size() >= times;
        });
        return matching.get(times - 1);
    }

    /** Runs the main looper until the condition holds (the stand-in answers on other threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        SignInTest.await(condition);
    }
}
