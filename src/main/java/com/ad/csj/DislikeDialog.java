/*
 * Builds a dialog from one ad's dislike data: a vertical list of text rows, one per filter word,
 * then one for the personalization prompt when it is not null. Each row's listener reads its
 * callback field only when clicked, so callbacks set after construction still apply. With no
 * callback set, a click only dismisses the dialog.
 */
package com.ad.csj;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;

/**
 * The custom dislike dialog: one row per filter word of the ad, and one for its personalization
 * prompt when it has one. A click on a row calls its listener and dismisses the dialog.
 */
public class DislikeDialog extends Dialog {
    /**
     * Null until setOnDislikeItemClick is called; the reason rows check it on every click rather
     * than capturing it at construction.
     */
    private OnDislikeItemClick mOnDislikeItemClick;
    private OnPersonalizationPromptClick mOnPersonalizationPromptClick;

    public DislikeDialog(Activity activity, DislikeInfo dislikeInfo) {
        super(activity);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        // The filter word list must not be null, since the loop reads it directly; an empty list
        // gives no reason rows. Each listener keeps its own final filterWord.
        for (final FilterWord filterWord : dislikeInfo.getFilterWords()) {
            list.addView(row(activity, filterWord.getName(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDislikeItemClick != null) {
                        mOnDislikeItemClick.onItemClick(filterWord);
                    }
                    // Dismisses only after the callback returns, so a callback that throws leaves
                    // the dialog open.
                    dismiss();
                }
            }));
        }
        // Added after the loop, so the prompt row is always the last row.
        final PersonalizationPrompt prompt = dislikeInfo.getPersonalizationPrompt();
        if (prompt != null) {
            list.addView(row(activity, prompt.getName(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnPersonalizationPromptClick != null) {
                        mOnPersonalizationPromptClick.onClick(prompt);
                    }
                    dismiss();
                }
            }));
        }
        setContentView(list);
    }

    /**
     * A plain TextView with default layout params; its listener is the row's whole behaviour.
     */
    private static TextView row(Activity activity, String text, View.OnClickListener onClick) {
        TextView row = new TextView(activity);
        row.setText(text);
        row.setOnClickListener(onClick);
        return row;
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        mOnDislikeItemClick = onDislikeItemClick;
    }

    public void setOnPersonalizationPromptClick(OnPersonalizationPromptClick onPersonalizationPromptClick) {
        mOnPersonalizationPromptClick = onPersonalizationPromptClick;
    }

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }

    public interface OnPersonalizationPromptClick {
        void onClick(PersonalizationPrompt personalizationPrompt);
    }
}
