/*
 * Binds HealthyMainItem entries into list rows with title, description, icon and an optional text
 * colour and typeface, and forwards taps on each row's button to a single ItemClickListener set by
 * the host.
 */
package com.dranemex.module.healthy.mvp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dranemex.module.healthy.R;
import com.dranemex.module.healthy.mvp.model.bean.HealthyMainItem;

public class HealthyMainAdapter extends BaseQuickAdapter<HealthyMainItem, BaseViewHolder> {

    public HealthyMainAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Runs on every bind, so the click listener is replaced each time and a recycled row always
     * reports its current item.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, final HealthyMainItem item) {
        View btn = helper.getView(R.id.tv_item_healthy_btntxt);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a listener is set are ignored.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item);
                }
            }
        });
        helper.setText(R.id.healthy_main_rcv_title_tv, item.getTitle());
        helper.setText(R.id.healthy_main_rcv_content_tv, item.getDesc());
        helper.setImageResource(R.id.healthy_main_rcv_img, item.getIconRes());

        // A colour of 0 counts as unset, and the text colour is left untouched.
        if (item.getTextColor() != 0) {
            helper.setTextColor(R.id.healthy_main_rcv_content_tv, item.getTextColor());
        }
        TextView textView = helper.getView(R.id.healthy_main_rcv_content_tv);
        if (item.getTypeface() != null) {
            textView.setTypeface(item.getTypeface());
        }
    }

    /**
     * One listener serves all rows; a later set replaces it.
     */
    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(HealthyMainItem item);
    }
}
