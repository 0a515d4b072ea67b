package dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;

import java.util.Map;

import javax.inject.Inject;

import app.user.view.UserView;
import profile.ProfileCallbacks;
import talnero.libraries.user.data.model.user.User;

/**
 * The profile dialog of the home screen: who is signed in, on which helpdesk, with "switch
 * account" and "sign out". Its host is the home screen.
 */
public class ProfileDialogs extends DialogFragment {

    /** What the dialog and the account switch list ask of their host. */
    public interface Listener {
        void signOut();

        void selectUserType(User.UserType userType);
    }

    public static final class Factory {
        private Factory() {
        }

        public static DialogFragment create() {
            return new ProfileDialogs();
        }
    }

    @Inject UserInteractor userInteractor;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        TalneRoApp.get(requireContext()).getUserComponent().inject(this);
        return inflater.inflate(R.layout.dialog_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Map<String, String> info = userInteractor.getUserDisplayInfo();
        ((TextView) view.findViewById(R.id.tv_profile_name)).setText(info.get("NAME"));
        ((TextView) view.findViewById(R.id.tv_profile_email)).setText(info.get("EMAIL"));
        ((TextView) view.findViewById(R.id.tv_profile_domain)).setText(info.get("DOMAIN"));
        view.findViewById(R.id.btn_profile_switch_account).setOnClickListener(v -> {
            dismiss();
            ((UserView) requireActivity()).showLoading();
        });
        view.findViewById(R.id.btn_profile_sign_out).setOnClickListener(v -> {
            dismiss();
            ((Listener) requireActivity()).signOut();
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        ((ProfileCallbacks) requireActivity()).setOverlayVisible(true);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() instanceof ProfileCallbacks) {
            ((ProfileCallbacks) getActivity()).setOverlayVisible(false);
        }
    }
}
