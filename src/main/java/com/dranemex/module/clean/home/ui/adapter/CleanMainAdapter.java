package com.dranemex.module.clean.home.ui.adapter;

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
        holder.setImageResource(R.id.clean_item_icon, item.getIcon());
        holder.setText(R.id.clean_item_title, item.getTitle());
        if (item.getTextColor() != 0) {
            holder.setTextColor(R.id.clean_item_title, item.getTextColor());
        }
        if (item.getTypeface() != null) {
            holder.<TextView>getView(R.id.clean_item_title).setTypeface(item.getTypeface());
        }
    }
}
