/*
 * Lists each account signed in on the device as one row of email and domain, built from the user
 * interactor's map of domain to user, loaded on io and shown on the main thread. Tapping the
 * current account only closes the sheet; tapping another asks the interactor to switch to it, then
 * closes the sheet and hands that user's type to the host activity, which must implement
 * ProfileDialogs.Listener. setSheet must be called before any row is tapped.
 */
package accountswitch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;

import java.util.Collection;
import java.util.Map;

import javax.inject.Inject;

import dialogs.ProfileDialogs;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import sheet.ApprovalBottomSheet;
import talnero.libraries.user.data.datasource.local.db.entity.DomainEntity;
import talnero.libraries.user.data.datasource.local.db.entity.UserEntity;

/**
 * The account switch list shown in a sheet over home: one row for each account signed in on the
 * device. Tapping another account makes it the current one, and home starts again on it.
 */
public class AccountSwitchContent extends Fragment {
    @Inject UserInteractor userInteractor;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private ApprovalBottomSheet sheet;
    private LinearLayout rows;

    public static AccountSwitchContent create() {
        return new AccountSwitchContent();
    }

    public void setSheet(ApprovalBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Injection runs here, before onViewCreated reads userInteractor.
        TalneRoApp.get(requireContext()).getUserComponent().inject(this);
        rows = new LinearLayout(inflater.getContext());
        rows.setId(R.id.ll_account_switch_items);
        rows.setOrientation(LinearLayout.VERTICAL);
        return rows;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The interactor's result is wrapped as an RxJava Single and read as a map; it is observed
        // on the main executor because the callbacks change views.
        disposables.add(Single.wrap((SingleSource<?>) userInteractor.getAllUserAccounts())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.from(ContextCompat.getMainExecutor(requireContext())))
            .subscribe(accounts -> showAccounts((Map<?, ?>) accounts), error -> {
                // On failure no rows are left and a generic error toast is shown.
                rows.removeAllViews();
                Toast.makeText(requireContext(), R.string.generic_error_message, Toast.LENGTH_LONG).show();
            }));
    }

    /** The accounts come as a map of each domain to the user signed in on it. */
    private void showAccounts(Map<?, ?> accounts) {
        // Rows are rebuilt from scratch, so a second load does not add duplicates.
        rows.removeAllViews();
        int padding = getResources().getDimensionPixelSize(R.dimen.home_row_padding);
        for (Map.Entry<?, ?> account : accounts.entrySet()) {
            DomainEntity domain = (DomainEntity) account.getKey();
            UserEntity user = (UserEntity) account.getValue();
            TextView row = new TextView(requireContext());
            // The row string takes the user's email and the domain's display name as its format
            // arguments, in that order.
            row.setText(getString(R.string.home_account_row, user.email, domain.displayDomain));
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(v -> switchTo(user));
            rows.addView(row);
        }
    }

    private void switchTo(UserEntity user) {
        if (user.current) {
            sheet.dismiss();
            return;
        }
        // On success the sheet closes before the host gets the new user's type; on failure it only
        // closes, with nothing shown.
        disposables.add(Completable.wrap((CompletableSource) userInteractor.switchUser(user.getPk()))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.from(ContextCompat.getMainExecutor(requireContext())))
            .subscribe(() -> {
                sheet.dismiss();
                ((ProfileDialogs.Listener) requireActivity()).selectUserType(user.userType);
            }, error -> sheet.dismiss()));
    }

    @Override
    public void onDestroyView() {
        // Clearing stops a running load or switch so neither touches rows or the sheet after the
        // view is gone, and leaves the container usable if the view is made again.
        disposables.clear();
        super.onDestroyView();
    }
}
