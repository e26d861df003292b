/*
 * Keeps a list of photos, each either a local file path waiting to be sent or a server URL. After
 * each change to that list it rebuilds its row of square ImageViews, followed by an add button.
 * startUpload reads each waiting file, sends it base64-encoded in an HttpRequest to
 * /api/upload/photo, and stores the url field of the answer on that photo. When no photo is still
 * in flight, the result listener hears whether any read, answer or request failed. Taps on photos
 * and on the add button are only reported: the delete listener gets the photo's index, and the
 * caller does the removing through removePhoto.
 */
package com.garronor.privatedoctor.customview.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.network.http.HttpRequest;
import com.garronor.privatedoctor.photo.PhotoData;
import com.google.gson.JsonObject;
import com.landelin.hippo.BaseApplication;
import com.landelin.hippo.service.network.http.toolbox.UrlEncodedRequestParams;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * A row of photos with an add button: local photos wait until startUpload sends them to the
 * server (POST /api/upload/photo, the file's bytes in base64), which answers with their address.
 * A tap on a photo asks to delete it.
 */
public class PhotoUploadView extends LinearLayout {

    public interface OnPhotoClickListener {
        void onPhotoDelete(int index);
    }

    public interface OnPhotoLongClickListener {
        boolean onPhotoLongClick(int index);
    }

    public interface OnAddClickListener {
        void onAddPhotoClick();
    }

    public interface OnPhotoUploadResultListener {
        /** All uploads ended; true when one of them failed. */
        void updateSubmitButton(boolean failed);
    }

    /**
     * A local photo has path set and url null until its upload answers; a photo from setPhotos has
     * only url. uploading marks a request in flight, so startUpload does not send that photo
     * twice.
     */
    private static class Photo {
        String path;
        String url;
        boolean uploading;
    }

    private final List<Photo> photos = new ArrayList<>();
    private OnPhotoClickListener photoClickListener;
    private OnPhotoLongClickListener photoLongClickListener;
    private OnAddClickListener addClickListener;
    private OnPhotoUploadResultListener uploadResultListener;
    /**
     * Collects failures across one startUpload round; it is reset when the round starts and
     * reported once no photo is uploading.
     */
    private boolean uploadFailed;

    public PhotoUploadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Builds the add button even while the list is empty.
        refresh();
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        photoClickListener = listener;
    }

    public void setOnPhotoLongClickListener(OnPhotoLongClickListener listener) {
        photoLongClickListener = listener;
    }

    public void setOnAddClickListener(OnAddClickListener listener) {
        addClickListener = listener;
    }

    public void setOnPhotoUploadResultListener(OnPhotoUploadResultListener listener) {
        uploadResultListener = listener;
    }

    public void addPhotos(PhotoData... data) {
        for (PhotoData photoData : data) {
            addPath(photoData.getPath());
        }
        refresh();
    }

    public void addPhotoList(List<PhotoData> data) {
        if (data != null) {
            // A null list is ignored; an empty one still rebuilds the views through addPhotos.
            addPhotos(data.toArray(new PhotoData[data.size()]));
        }
    }

    public void addPhotoPaths(CharSequence[] paths) {
        for (CharSequence path : paths) {
            addPath(String.valueOf(path));
        }
        refresh();
    }

    private void addPath(String path) {
        Photo photo = new Photo();
        photo.path = path;
        photos.add(photo);
    }

    /** Shows photos the server already holds, in place of the present ones. */
    public void setPhotos(String[] urls) {
        // Replaces every photo, including local ones that are not yet uploaded.
        photos.clear();
        for (String url : urls) {
            Photo photo = new Photo();
            photo.url = url;
            photos.add(photo);
        }
        refresh();
    }

    public void removePhoto(int index) {
        // index is a position in the current list, as handed to the click listener; refresh then
        // renumbers the views that came after it.
        photos.remove(index);
        refresh();
    }

    /** All photos, uploaded or not. */
    public int getPhotoCount() {
        return photos.size();
    }

    /** The photos the server holds. */
    public int getCount() {
        // Differs from getPhotoCount while uploads are pending: with two URLs and one local file,
        // this returns 2 and getPhotoCount returns 3.
        return getPhotoUrls().length;
    }

    public String[] getPhotoUrls() {
        List<String> urls = new ArrayList<>();
        for (Photo photo : photos) {
            if (photo.url != null) {
                urls.add(photo.url);
            }
        }
        return urls.toArray(new String[urls.size()]);
    }

    public boolean hasPendingUploads() {
        for (Photo photo : photos) {
            // A photo without a URL counts as pending while its request is in flight and also
            // after its upload failed.
            if (photo.url == null) {
                return true;
            }
        }
        return false;
    }

    public void startUpload() {
        uploadFailed = false;
        // Iterates over a copy because an unreadable file is removed from photos inside the loop.
        for (final Photo photo : new ArrayList<>(photos)) {
            // Photos already on the server or already in flight are skipped, so calling
            // startUpload again sends only the rest.
            if (photo.url != null || photo.uploading) {
                continue;
            }
            byte[] data;
            try {
                data = Files.readAllBytes(new File(photo.path).toPath());
            } catch (IOException e) {
                // A file that cannot be read is dropped from the list and counted as a failure.
                photos.remove(photo);
                refresh();
                uploadFailed = true;
                continue;
            }
            photo.uploading = true;
            // NO_WRAP keeps the base64 text on one line, without the line breaks that the default
            // flag inserts every 76 characters.
            UrlEncodedRequestParams params = new UrlEncodedRequestParams().putExtra("data", Base64.encodeToString(data, Base64.NO_WRAP));
            BaseApplication.getInstance().addToRequestQueue(new HttpRequest<>("/api/upload/photo", JsonObject.class, params,
                    new Response.Listener<JsonObject>() {
                        @Override
                        public void onResponse(JsonObject response) {
                            // An answer without a url field leaves the photo local, so
                            // hasPendingUploads stays true and a later startUpload sends it again.
                            if (response.has("url")) {
                                photo.url = response.get("url").getAsString();
                            } else {
                                uploadFailed = true;
                            }
                            // Called on both the answer path and the error path, so the in-flight
                            // mark is cleared and the listener hears the result when the last
                            // request ends.
                            onUploadEnded(photo);
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            uploadFailed = true;
                            onUploadEnded(photo);
                        }
                    }));
        }
        // When nothing was sent, for example because every photo already has a URL, no request
        // callback will come, so the result is reported here at once.
        if (!isUploading()) {
            onUploadEnded(null);
        }
    }

    private boolean isUploading() {
        for (Photo photo : photos) {
            if (photo.uploading) {
                return true;
            }
        }
        return false;
    }

    private void onUploadEnded(Photo photo) {
        if (photo != null) {
            photo.uploading = false;
        }
        // Only the last upload to finish reports: with three in flight, the first two endings each
        // find another photo still uploading and stay silent.
        if (!isUploading() && uploadResultListener != null) {
            uploadResultListener.updateSubmitButton(uploadFailed);
        }
    }

    private void refresh() {
        removeAllViews();
        // Each photo and the add button are squares whose side is the photo_upload_size dimension.
        int size = getResources().getDimensionPixelSize(R.dimen.photo_upload_size);
        for (int i = 0; i < photos.size(); i++) {
            // The index is fixed when the view is built; rebuilding on every list change keeps it
            // equal to the photo's position.
            final int index = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView, new LayoutParams(size, size));
            Photo photo = photos.get(i);
            if (photo.url != null) {
                Picasso.with(getContext()).load(photo.url).into(imageView);
            } else {
                Picasso.with(getContext()).load(new File(photo.path)).into(imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (photoClickListener != null) {
                        photoClickListener.onPhotoDelete(index);
                    }
                }
            });
            imageView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Without a listener the long press is not consumed.
                    return photoLongClickListener != null && photoLongClickListener.onPhotoLongClick(index);
                }
            });
        }
        ImageView addView = new ImageView(getContext());
        addView.setImageResource(android.R.drawable.ic_input_add);
        addView.setId(R.id.photo_upload_add);
        addView(addView, new LayoutParams(size, size));
        addView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addClickListener != null) {
                    addClickListener.onAddPhotoClick();
                }
            }
        });
    }
}
