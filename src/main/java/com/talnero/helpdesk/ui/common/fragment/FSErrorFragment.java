/*
 * Error panel showing an optional icon, title and message, reporting taps to a callback.
 * newInstance puts the three values into the fragment arguments and keeps the callback in a field.
 * onCreate reads the arguments back, onCreateView binds the views, and onActivityCreated fills
 * them, so the views exist by the time updateViews runs.
 */
package com.talnero.helpdesk.ui.common.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talnero.helpdesk.R;

import views.ViewHelper;

public class FSErrorFragment extends Fragment {
    private Unbinder unbinder;
    private String title, message;
    /**
     * -1 marks no icon; the layout's own image is then left in place.
     */
    private int icon = -1;

    @BindView(R.id.iv_icon)
    ImageView ivIcon;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_message)
    TextView tvMessage;

    private ErrorClickListener errorClickListener;

    public interface ErrorClickListener {
        void onErrorClick();
    }

    public static FSErrorFragment newInstance(int icon, String title, String message, ErrorClickListener cb) {
        FSErrorFragment errorFragment = new FSErrorFragment();
        errorFragment.setupArguments(icon, title, message, cb);
        return errorFragment;
    }

    private void setupArguments(int icon, String title, String message, final ErrorClickListener cb) {
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_KEY_ICON", icon);
        bundle.putString("EXTRA_KEY_TITLE", title);
        bundle.putString("EXTRA_KEY_MESSAGE", message);
        setArguments(bundle);
        // The callback is not part of the arguments bundle, so an instance recreated by the system
        // has none and taps are ignored.
        this.errorClickListener = cb;
    }

    private void readArguments(Bundle arguments) {
        if (arguments != null) {
            // Missing values fall back to -1 for the icon and null for the texts, which hides the
            // title and message.
            icon = arguments.getInt("EXTRA_KEY_ICON", -1);
            title = arguments.getString("EXTRA_KEY_TITLE");
            message = arguments.getString("EXTRA_KEY_MESSAGE");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateViews();
    }

    private void updateViews() {
        if (icon != -1)
            ivIcon.setImageResource(icon);

        // Null or empty text hides the view rather than showing a blank line.
        if (!TextUtils.isEmpty(title)) {
            ViewHelper.setText(tvTitle, title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(message)) {
            ViewHelper.setText(tvMessage, message);
            tvMessage.setVisibility(View.VISIBLE);
        } else {
            tvMessage.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_error, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * With no id given here, the click binding attaches this to the error_view container.
     */
    @OnClick
    public void onErrorViewClicked() {
        if (errorClickListener != null)
            errorClickListener.onErrorClick();
    }

    @Override
    public void onDestroyView() {
        // Bindings are released before the view goes away; unbind throws if called a second time.
        unbinder.unbind();
        super.onDestroyView();
    }
}
