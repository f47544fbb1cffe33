/*
 * Small stand-in for the shutterbug library (com.applidium.shutterbug), which is not available
 * here. Written from the app's callers: it has only the members they use.
 */
package com.applidium.shutterbug;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.applidium.shutterbug.cache.ImageCache;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An ImageView that shows an image from a URL. setImage shows the placeholder at once, then loads
 * the image from the memory cache or downloads it off the UI thread. On success the bitmap is set
 * and the listener's onImageFetched is called; on failure the placeholder stays and
 * onImageFailure is called. A result arrives only if the view still waits for that URL.
 */
public class FetchableImageView extends ImageView {

    public interface FetchableImageViewListener {
        void onImageFetched(Bitmap bitmap, String url);

        void onImageFailure(String url);
    }

    private FetchableImageViewListener mListener;
    private String mUrl;

    public FetchableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(FetchableImageViewListener listener) {
        mListener = listener;
    }

    public void setImage(String url, int placeholderDrawableId) {
        setImage(url, getResources().getDrawable(placeholderDrawableId));
    }

    public void setImage(String url, Drawable placeholderDrawable) {
        mUrl = url;
        setImageDrawable(placeholderDrawable);
        if (url == null) {
            return;
        }
        // This stub looks only in the memory cache before downloading. Shutterbug also checks a
        // disk cache, so there a restarted process can still show an image without downloading it
        // again.
        Bitmap cached = ImageCache.getSharedImageCache(getContext()).getBitmap(url);
        if (cached != null) {
            onFetched(url, cached);
            return;
        }
        new DownloadTask(url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void onFetched(String url, Bitmap bitmap) {
        setImageBitmap(bitmap);
        if (mListener != null) {
            mListener.onImageFetched(bitmap, url);
        }
    }

    private class DownloadTask extends AsyncTask<Void, Void, Bitmap> {
        private final String mTaskUrl;

        DownloadTask(String url) {
            mTaskUrl = url;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(mTaskUrl).openConnection();
                try {
                    InputStream in = connection.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    return bitmap;
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                ImageCache.getSharedImageCache(getContext()).putBitmap(mTaskUrl, bitmap);
            }
            // the view shows another URL by now (recycled list row)
            if (!mTaskUrl.equals(mUrl)) {
                return;
            }
            if (bitmap != null) {
                onFetched(mTaskUrl, bitmap);
            } else if (mListener != null) {
                mListener.onImageFailure(mTaskUrl);
            }
        }
    }
}
