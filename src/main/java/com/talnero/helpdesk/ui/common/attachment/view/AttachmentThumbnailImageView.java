/*
 * Shows a scaled-down preview of an image attachment, or a placeholder when there is nothing to
 * preview. setAttachment records the placeholder, drops any load still running, then starts
 * loadThumbnail. The bitmap is built off the main thread and handed back on the main looper to
 * onThumbnailLoaded or onLoadError. Both fall back to showPlaceholder when no bitmap arrives. The
 * disposables field is shared state: it holds each running load so that the next setAttachment can
 * cancel it.
 */
package com.talnero.helpdesk.ui.common.attachment.view;

import Bl.Single;

import disposable.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import util.ScreenUtils;

import thumbnail.ThumbnailCreator;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import scheduler.Schedulers;

public class AttachmentThumbnailImageView extends AppCompatImageView {
    /**
     * Zero means "no placeholder": showPlaceholder then clears the image instead of setting a
     * resource.
     */
    private int placeholderResId;

    public AttachmentThumbnailImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Bitmap createThumbnail(Uri uri, int thumbnailDimension) {
        return ThumbnailCreator.createThumbnail(getContext(), uri, thumbnailDimension);
    }

    private CompositeDisposable disposables = new CompositeDisposable();

    private void loadThumbnail(Uri imageUri, String mimeType) {
        // String.matches tests the whole MIME type, so "image/png" is loaded, while
        // "application/pdf", a null type or a null URI show the placeholder without starting any
        // work.
        if (imageUri == null || mimeType == null || !mimeType.matches("image/.*")) {
            showPlaceholder();
            return;
        }

        // The target edge is 90 dp, converted to pixels by ScreenUtils for this view's context.
        int thumbnailSize = (int) ScreenUtils.dpToPx(90, getContext());

        // The callable runs on the io scheduler. Results are posted through a main-looper Handler
        // because setImageBitmap and setImageResource must run on the UI thread.
        Disposable disposable = Single.fromCallable(() -> createThumbnail(imageUri, thumbnailSize))
                .subscribeOn(Schedulers.io())
                .single().observeOn(io.reactivex.rxjava3.schedulers.Schedulers.from(new Handler(Looper.getMainLooper())::post))
                .subscribe(
                        this::onThumbnailLoaded,
                        this::onLoadError
                );

        // Kept so that a later setAttachment can clear it before its result is delivered.
        disposables.add(disposable);
    }

    private void onLoadError(Throwable error) {
        showPlaceholder();
    }

    private void onThumbnailLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            setThumbnailImage(bitmap);
        } else {
            showPlaceholder();
        }
    }

    private void showPlaceholder() {
        if (placeholderResId != 0) {
            setImageResource(placeholderResId);
        } else {
            setImageBitmap(null);
        }
    }

    private void setThumbnailImage(@NonNull Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    public void setAttachment(Uri attachmentUri, String mimeType, int placeholderResId) {
        // Stored before loading so a rejected or failed load uses this call's placeholder. A load
        // still running for an earlier attachment is dropped, so its result cannot replace this one.
        this.placeholderResId = placeholderResId;
        disposables.clear();
        loadThumbnail(attachmentUri, mimeType);
    }
}
