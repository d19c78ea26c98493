/*
 * Stand-in for the Banner-Slider library's SliderAdapter (not served by a package registry): the
 * slides' count and how each slide is bound.
 */
package ss.com.bannerslider.adapters;

import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public abstract class SliderAdapter {
    public abstract int getItemCount();

    public abstract void onBindImageSlide(int position, ImageSlideViewHolder imageSlideViewHolder);
}
