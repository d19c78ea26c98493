/*
 * Lets the banner slider library load its images through Picasso, from either a URL or a drawable
 * resource. Each load runs on the shared Picasso.get() instance; the stored context is not used.
 */
package com.EvleNex.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import ss.com.bannerslider.ImageLoadingService;

public class PicassoImageLoadingService implements ImageLoadingService {
    public Context context;
    public PicassoImageLoadingService(Context context) {
        this.context= context;
    }

    @Override
    public void loadImage(String url, ImageView imageView) {
        // fit() scales the image to the ImageView's measured size, so the load waits until the
        // view has been laid out.
        Picasso.get().load(url).fit().into(imageView);
    }

    @Override
    public void loadImage(int resource, ImageView imageView) {
        Picasso.get().load(resource).fit().into(imageView);
    }

    @Override
    public void loadImage(String url, int placeHolder, int errorDrawable, ImageView imageView) {
        // Shows placeHolder while loading and errorDrawable on failure. This overload has no
        // fit(), so the image is not resized to the view.
        Picasso.get().load(url).placeholder(placeHolder).error(errorDrawable).into(imageView);
    }
}
