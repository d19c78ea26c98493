/*
 * Stand-in for the Banner-Slider library's ImageSlideViewHolder (not served by a package
 * registry): one slide's image view, filled through the slider's ImageLoadingService.
 */
package ss.com.bannerslider.viewholder;

import android.widget.ImageView;

import ss.com.bannerslider.ImageLoadingService;

public class ImageSlideViewHolder {
    public final ImageView imageView;
    private final ImageLoadingService imageLoadingService;

    public ImageSlideViewHolder(ImageView imageView, ImageLoadingService imageLoadingService) {
        this.imageView = imageView;
        this.imageLoadingService = imageLoadingService;
    }

    public void bindImageSlide(String imageUrl) {
        if (imageLoadingService != null) {
            imageLoadingService.loadImage(imageUrl, imageView);
        }
    }
}
