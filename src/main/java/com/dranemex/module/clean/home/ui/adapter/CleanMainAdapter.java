/*
 * Binds ItemBean rows to the clean_main_item layout for the home grid. It is created empty,
 * receives its list from CleanMainPresenter.loadData, and its taps are handled by the listener the
 * presenter sets.
 */
package com.dranemex.module.clean.home.ui.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dranemex.module.clean.R;
import com.seldeno.adlibrary.bean.ItemBean;

/**
 * The cleaner home's function grid: each tile's icon and title in the style ItemStyler gave it.
 */
public class CleanMainAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    public CleanMainAdapter() {
        super(R.layout.clean_main_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ItemBean item) {
        // Icon and title are set on every bind, since the holder may have shown another row
        // before.
        holder.setImageResource(R.id.clean_item_icon, item.getIcon());
        holder.setText(R.id.clean_item_title, item.getTitle());
        // A recycled row keeps the last item's look, so an item with no style gets the plain one.
        holder.setTextColor(R.id.clean_item_title, item.getTextColor() != 0 ? item.getTextColor()
                : holder.itemView.getResources().getColor(R.color.public_color_222222));
        // A null typeface falls back to the default, so a styled row's typeface does not stick to
        // a plain one.
        holder.<TextView>getView(R.id.clean_item_title).setTypeface(item.getTypeface() != null ? item.getTypeface() : Typeface.DEFAULT);
    }
}
