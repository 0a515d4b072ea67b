/*
 * Shows a bottom sheet built from a CheckoutInfo carried in its arguments bundle. It is created
 * through newInstance, which stores the info under "checkout_info" and sets the close listener.
 * onCreateView reads the info back, and onDismiss calls the listener once the sheet is gone.
 */
package com.talnero.helpdesk.ui.user.servicecatalog.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.talnero.helpdesk.R;

import catalogmodels.CheckoutInfo;

/**
 * The placed request: its number and each requested item. Closing it (its button, back, or a tap
 * outside) tells the screen that opened it.
 */
public class ServiceCatalogCheckoutFragment extends BottomSheetDialogFragment {

    /** Told when the sheet is closed. */
    public interface CloseListener {
        void onClosed();
    }

    private CloseListener closeListener;

    public static ServiceCatalogCheckoutFragment newInstance(CheckoutInfo checkoutInfo, CloseListener closeListener) {
        ServiceCatalogCheckoutFragment fragment = new ServiceCatalogCheckoutFragment();
        Bundle args = new Bundle();
        args.putParcelable("checkout_info", checkoutInfo);
        fragment.setArguments(args);
        // The listener lives in a field, not in the bundle, so a sheet the system recreates has
        // none and onDismiss then calls no one.
        fragment.closeListener = closeListener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_catalog_checkout, container, false);
        // requireArguments throws if the sheet was made without newInstance; the lines below are
        // joined with newlines, one item per line.
        CheckoutInfo info = requireArguments().getParcelable("checkout_info");
        ((TextView) view.findViewById(R.id.tv_checkout_request)).setText(getString(R.string.catalog_checkout_request, info.getRequestId()));
        ((TextView) view.findViewById(R.id.tv_checkout_items)).setText(String.join("\n", info.getLines()));
        // dismiss leads to onDismiss, so the button closes the sheet the same way back and an
        // outside tap do.
        view.findViewById(R.id.btn_checkout_done).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (closeListener != null) {
            closeListener.onClosed();
        }
    }
}
