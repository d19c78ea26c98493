/*
 * Gives a banner slider one slide per dashboard banner. The slide count is the banner list's size,
 * and each slide's image address is a fixed base address with the banner's image path added to it.
 */
package com.EvleNex.adapter;

import com.EvleNex.web_service.model.GetDashboardResponseBean;

import java.util.List;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public class MainSliderAdapter extends SliderAdapter {
    /**
     * Starts as null and is set by the constructor. A null list passed in makes getItemCount
     * throw.
     */
    List<GetDashboardResponseBean.DataBean.BannerArrayBean> bannerArrayBeans = null;
    public MainSliderAdapter(List<GetDashboardResponseBean.DataBean.BannerArrayBean> bannerArrayBeans) {
        this.bannerArrayBeans = bannerArrayBeans;
    }

    @Override
    public int getItemCount() {
        return bannerArrayBeans.size();
    }

    @Override
    public void onBindImageSlide(int position, ImageSlideViewHolder imageSlideViewHolder) {
        // The image path is added straight onto the base address, so a path that begins with "/"
        // produces a double slash.
        imageSlideViewHolder.bindImageSlide("https://www.wallet-portal.example/"+bannerArrayBeans.get(position).getBannerImage());
    }
}
