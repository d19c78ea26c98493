/*
 * Stand-in for the Banner-Slider library's ss.com.bannerslider.ImageLoadingService (not served by
 * a package registry): how the slider loads a slide's image.
 */
package ss.com.bannerslider;

import android.widget.ImageView;

public interface ImageLoadingService {
    void loadImage(String url, ImageView imageView);

    void loadImage(int resource, ImageView imageView);

    void loadImage(String url, int placeHolder, int errorDrawable, ImageView imageView);
}
