/*
 * Stand-in for the Banner-Slider library's Slider view (not served by a package registry): shows
 * one slide at a time and moves to the next every interval, back to the first when looping.
 */
package ss.com.bannerslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

/**
 * Shows slides in one full-size, center-cropped image view, binding each through the adapter with
 * the static loading service; a posted runnable advances one slide per interval, wrapping to the
 * first only when looping.
 */
public class Slider extends FrameLayout {
    private static ImageLoadingService imageLoadingService;
    private final ImageView imageView;
    private SliderAdapter adapter;
    private boolean loopSlides;
    private int interval;
    private int position;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (adapter == null || adapter.getItemCount() == 0) {
                return;
            }
            if (position + 1 < adapter.getItemCount()) {
                showSlide(position + 1);
            } else if (loopSlides) {
                showSlide(0);
            } else {
                return;
            }
            postDelayed(this, interval);
        }
    };

    public Slider(Context context) {
        this(context, null);
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static void init(ImageLoadingService service) {
        imageLoadingService = service;
    }

    public void setAdapter(SliderAdapter adapter) {
        this.adapter = adapter;
        if (adapter.getItemCount() > 0) {
            showSlide(0);
        }
    }

    public void setLoopSlides(boolean loopSlides) {
        this.loopSlides = loopSlides;
    }

    public void setInterval(int interval) {
        this.interval = interval;
        removeCallbacks(next);
        if (interval > 0) {
            postDelayed(next, interval);
        }
    }

    private void showSlide(int newPosition) {
        position = newPosition;
        adapter.onBindImageSlide(position, new ImageSlideViewHolder(imageView, imageLoadingService));
    }
}
