/*
 * View helpers for setting compound drawables on the start and end sides and for loading a profile
 * picture.
 */
package co.valmera.app.utils;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import co.valmera.app.R;

import java.io.InputStream;
import java.net.URL;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static void setDrawables(TextView view, Drawable start, Drawable end) {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(start, null, end, null);
    }

    public static void loadProfileImage(ImageView view, String url, String name) {
        view.setContentDescription(name);
        // The placeholder shows first and stays when there is no URL or the download fails.
        view.setImageResource(R.drawable.ic_profile_placeholder);
        if (url == null || url.isEmpty()) {
            return;
        }
        // Downloads and decodes on the io scheduler and sets the bitmap on the main thread,
        // closing the stream either way; a null bitmap counts as an error in RxJava, so it is
        // logged too.
        Single.fromCallable(() -> {
            try (InputStream in = new URL(url).openStream()) {
                return BitmapFactory.decodeStream(in);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::setImageBitmap, AppUtils::logException);
    }
}
