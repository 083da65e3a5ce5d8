/*
 * Builds the content of a CSJ custom dislike dialog in code. The filter words are taken from the
 * DislikeInfo in the constructor. onCreate lays out one padded text row per word in a vertical
 * list. A tap on a row hands that word to the item-click listener, if one is set, and then
 * dismisses the dialog, so any choice closes it.
 */
package com.zenreren.adsdk.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bykv.vk.openvk.DislikeInfo;
import com.bykv.vk.openvk.FilterWord;
import com.bykv.vk.openvk.PersonalizationPrompt;
import com.bykv.vk.openvk.TTDislikeDialogAbstract;

import java.util.List;

/**
 * CSJ's custom dislike dialog: one row per dislike reason; a tap reports the reason and closes.
 */
public class DislikeDialog extends TTDislikeDialogAbstract {

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }

    public interface OnPersonalizationPromptClick {
        void onClick(PersonalizationPrompt personalizationPrompt);
    }

    /**
     * Read by onCreate when the dialog is first created, so the rows show the words as they stood
     * when the dialog was constructed.
     */
    private final List<FilterWord> filterWords;
    private OnDislikeItemClick onDislikeItemClick;
    private OnPersonalizationPromptClick onPersonalizationPromptClick;

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        this.filterWords = dislikeInfo.getFilterWords();
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        this.onDislikeItemClick = onDislikeItemClick;
    }

    public void setOnPersonalizationPromptClick(OnPersonalizationPromptClick onPersonalizationPromptClick) {
        this.onPersonalizationPromptClick = onPersonalizationPromptClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels. At density 3.0 this gives 48 px of padding on each side of a
        // row.
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        for (int i = 0; i < filterWords.size(); i++) {
            FilterWord word = filterWords.get(i);
            TextView row = new TextView(getContext());
            row.setText(word.getName());
            row.setPadding(pad, pad, pad, pad);
            // Each lambda captures its own row's word. The listener field is read only when the
            // click happens, so a listener set after onCreate still receives the word.
            row.setOnClickListener(v -> {
                if (onDislikeItemClick != null) onDislikeItemClick.onItemClick(word);
                dismiss();
            });
            list.addView(row);
        }
        // The list is full width, and its height is only what the rows need.
        setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
