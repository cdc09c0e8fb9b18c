/*
 * Binds search result entries to video_item cards. Each card loads its poster, shows the title and
 * clarity, and opens DetailActivity with the entry's link when tapped.
 */
package com.dorrelix.video.free.module.recommend.home.search_movie;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrelix.video.free.module.detail.DetailActivity;
import com.dorrelix.video.free.util.ImageLoader;
import com.zhongqi.fvideo.R;

public class ClassifySearchListAdapter extends BaseQuickAdapter<ClassifySearchBean.ListBean, BaseViewHolder> {

    public ClassifySearchListAdapter() {
        // Starts with no items. Data is supplied to the adapter later.
        super(R.layout.video_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ClassifySearchBean.ListBean item) {


        // The image is loaded center-cropped, with movie_item_img_holder given as the placeholder
        // resource.
        ImageLoader.loadCenterCrop(mContext, item.imgUrl, (ImageView) helper.getView(R.id.item_video_list_image), R.mipmap.movie_item_img_holder);
        helper.setText(R.id.item_tv_list_text, item.title)
                .setText(R.id.item_video_list_rating, item.clarity);
        // The listener is set again on every bind, so a recycled card always opens the entry
        // currently bound to it. DetailActivity receives the link under the url extra.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, DetailActivity.class).putExtra("url", item.link));
            }
        });
    }

}
