/*
 * The Builder collects options in fields, and into turns them into a single Glide request, so
 * every option must be set before into. Each call to with returns a fresh Builder.
 */
package com.app.niuyue.common.glideloader.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Entry point of the image loader: ImageLoader.with(context).url(..).placeHolder(..).error(..)
 * [.blur(radius)].into(imageView), carried out by Glide.
 */
public class ImageLoader {
    private ImageLoader() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private String url;
        private int placeHolder;
        private int error;
        /**
         * Stays 0 unless blur is called, and 0 leaves the image unblurred.
         */
        private int blurRadius;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder placeHolder(int drawableRes) {
            this.placeHolder = drawableRes;
            return this;
        }

        public Builder error(int drawableRes) {
            this.error = drawableRes;
            return this;
        }

        /**
         * Blurs the image with the given radius in pixels of the source image.
         */
        public Builder blur(int radius) {
            this.blurRadius = radius;
            return this;
        }

        public void into(ImageView imageView) {
            // Each into call builds a new request from the current fields, so one builder can be
            // aimed at more than one view.
            DrawableRequestBuilder<String> request = Glide.with(context).load(url).placeholder(placeHolder).error(error);
            if (blurRadius > 0) {
                // CenterCrop runs first and the blur works on the cropped bitmap; blur(20), for
                // example, averages over 5 neighbours on each side after the fourfold downscale.
                request = request.bitmapTransform(new CenterCrop(context), new BlurTransformation(context, blurRadius));
            }
            request.into(imageView);
        }
    }
}
