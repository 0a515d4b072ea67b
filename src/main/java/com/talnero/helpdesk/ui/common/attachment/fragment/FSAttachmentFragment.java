/*
 * Holds a form's picked files and keeps a row list and an optional listener in step with them. A
 * tap on the add button opens the system picker; a returned content Uri is turned into an
 * attachment named and sized from the content provider, added to the list, then reported. Every
 * change to the list redraws all rows, and the list only appears as rows once onCreateView has
 * run, when anything added earlier is drawn.
 */
package com.talnero.helpdesk.ui.common.attachment.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.domain.common.model.Attachment;
import com.talnero.helpdesk.ui.common.attachment.view.AttachmentThumbnailImageView;

import java.net.URLConnection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The attachments of a form: the files picked for it, each in a row with its name, size and a
 * remove button, and a button that opens the system's file picker. A picked file stays on the
 * device (its content address as the attachment's URL, no id) until the form is sent with it.
 */
public class FSAttachmentFragment extends Fragment {

    /** Hears when files are added to or removed from the form. */
    public interface AttachmentListener {
        /**
         * Fired only for a freshly picked file, with a one-element list, and after
         * onAttachmentsChanged for that same file.
         */
        void onAttachmentsAdded(List attachments);

        /**
         * Fired by clearAttachments instead of onAttachmentsChanged.
         */
        default void onAttachmentsCleared() {
        }

        default void onAttachmentsChanged() {
        }
    }

    /** The listener under the name some screens implement. */
    public interface Listener extends AttachmentListener {
    }

    /**
     * The fragment's own list; getAttachments hands out copies so outside changes cannot skip the
     * redraw and listener.
     */
    private final List<Attachment> attachments = new ArrayList<>();
    /**
     * Set only by newInstance; each notification checks it for null first.
     */
    private AttachmentListener listener;
    /**
     * Null until onCreateView, so showRows does nothing before then.
     */
    private LinearLayout rows;
    /**
     * Registered in onCreate because AndroidX requires registerForActivityResult before the
     * fragment is started.
     */
    private ActivityResultLauncher<Intent> picker;

    public static FSAttachmentFragment newInstance(AttachmentListener listener) {
        FSAttachmentFragment fragment = new FSAttachmentFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picker = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // Cancelled picks and results without a Uri are dropped silently.
            if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null && result.getData().getData() != null) {
                onFilePicked(result.getData().getData());
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attachments, container, false);
        rows = view.findViewById(R.id.vg_attachment_rows);
        view.findViewById(R.id.btn_add_attachment).setOnClickListener(v -> openAttachmentPicker());
        // Draws files added before the view existed.
        showRows();
        return view;
    }

    /** Opens the system's picker for one file of any type. */
    public void openAttachmentPicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        // CATEGORY_OPENABLE restricts the picker to content that can be opened as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        picker.launch(intent);
    }

    /** Picks a file to send up with the form. */
    public void upload() {
        openAttachmentPicker();
    }

    public void showAttachmentOptions() {
        openAttachmentPicker();
    }

    private void onFilePicked(Uri uri) {
        // Fallbacks for a provider that omits a column: the Uri's last path segment as name and 0
        // as size; for example DISPLAY_NAME report.pdf and SIZE 20480 replace them, while a
        // provider with neither leaves both.
        String name = uri.getLastPathSegment();
        long size = 0;
        // ContentResolver.query may return null; try-with-resources accepts a null resource and
        // skips closing it.
        try (Cursor cursor = requireContext().getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int nameColumn = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                int sizeColumn = cursor.getColumnIndex(OpenableColumns.SIZE);
                if (nameColumn >= 0 && cursor.getString(nameColumn) != null) {
                    name = cursor.getString(nameColumn);
                }
                if (sizeColumn >= 0) {
                    size = cursor.getLong(sizeColumn);
                }
            }
        }
        Attachment attachment = new com.talnero.helpdesk.domain.common.model.UserDeviceAttachment(uri, name, size);
        // Added before the listener hears of it, so onAttachmentsChanged fires first and the list
        // already holds the file when onAttachmentsAdded runs.
        addAttachment(attachment);
        if (listener != null) {
            listener.onAttachmentsAdded(Collections.singletonList(attachment));
        }
    }

    public void addAttachment(Attachment attachment) {
        // A host may hand back the files onAttachmentsAdded told it of; each stays on the form once.
        if (attachments.contains(attachment)) {
            return;
        }
        attachments.add(attachment);
        showRows();
        if (listener != null) {
            listener.onAttachmentsChanged();
        }
    }

    public List<Attachment> getAttachments() {
        return new ArrayList<>(attachments);
    }

    public List<Attachment> getItems() {
        return getAttachments();
    }

    public void clearAttachments() {
        attachments.clear();
        showRows();
        if (listener != null) {
            listener.onAttachmentsCleared();
        }
    }

    private void remove(Attachment attachment) {
        // Removes the first equal entry; if it is already gone the list is unchanged, though rows
        // still redraw and the listener still fires.
        attachments.remove(attachment);
        showRows();
        if (listener != null) {
            listener.onAttachmentsChanged();
        }
    }

    private void showRows() {
        if (rows == null) {
            return;
        }
        // Rows are rebuilt from scratch on every change rather than patched.
        rows.removeAllViews();
        for (Attachment attachment : attachments) {
            View row = LayoutInflater.from(requireContext()).inflate(R.layout.item_attachment, rows, false);
            ((TextView) row.findViewById(R.id.tv_attachment_name)).setText(attachment.getName());
            ((TextView) row.findViewById(R.id.tv_attachment_size)).setText(
                    android.text.format.Formatter.formatShortFileSize(requireContext(), attachment.getSize()));
            Uri uri = Uri.parse(attachment.getAttachmentUrl());
            // MIME type from the content resolver, else guessed from the name's extension, e.g.
            // photo.jpg gives image/jpeg.
            String type = requireContext().getContentResolver().getType(uri);
            ((AttachmentThumbnailImageView) row.findViewById(R.id.iv_attachment_thumbnail)).setAttachment(uri,
                    type != null ? type : URLConnection.guessContentTypeFromName(attachment.getName()), R.drawable.ic_attachment_placeholder);
            ((Button) row.findViewById(R.id.btn_remove_attachment)).setOnClickListener(v -> remove(attachment));
            rows.addView(row);
        }
    }
}
