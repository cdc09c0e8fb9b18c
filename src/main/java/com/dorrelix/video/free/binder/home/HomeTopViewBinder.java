/*
 * Renders a section header row. The layout is inflated once per holder, and each bind writes the
 * CategoryMore's category text into its single TextView.
 */
package com.dorrelix.video.free.binder.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrelix.video.free.bean.CategoryMore;
import com.zhongqi.fvideo.R;

import me.drakeet.multitype.ItemViewBinder;

public class HomeTopViewBinder extends ItemViewBinder<CategoryMore, HomeTopViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View top = inflater.inflate(R.layout.video_category_item, parent, false);
        return new ViewHolder(top);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CategoryMore item) {
        // Only this text changes on bind; nothing else in the row depends on the item.
        holder.categoryTv.setText(item.category);
    }

    /**
     * Holds the category TextView, found once when the row is inflated.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView categoryTv;

        public ViewHolder(View itemView) {
            super(itemView);
            categoryTv = itemView.findViewById(R.id.category_tv);
        }
    }
}
