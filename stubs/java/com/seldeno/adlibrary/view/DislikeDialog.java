// Stand-in for the app's ad library, an ad service not rebuilt here: it answers "no ad" until a test puts one in; loaders and reports log.
package com.seldeno.adlibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.FilterWord;

import java.util.List;

/**
 * Lists the reasons for not liking an ad; a tap on one reports it and closes.
 */
public class DislikeDialog extends Dialog {
    private final List<FilterWord> words;
    private DislikeSelectListener listener;

    public DislikeDialog(Context context, List<FilterWord> words) {
        super(context);
        this.words = words;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (final FilterWord word : words) {
            TextView item = new TextView(context);
            item.setText(word.getName());
            item.setPadding(40, 30, 40, 30);
            item.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSelected(word);
                }
                dismiss();
            });
            list.addView(item);
        }
        setContentView(list);
    }

    public void setOnDislikeSelectListener(DislikeSelectListener listener) {
        this.listener = listener;
    }

    public interface DislikeSelectListener {
        void onSelected(FilterWord filterWord);
    }
}
