package org.telegram.ui.Wallet;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.BooleanCallback;
import org.telegram.ui.ActionBar.BaseFragment;

/**
 * The wallet's setup screen: it shows the secret phrase of the wallet, numbered, so that it can be
 * written down, once the phrase has been loaded ({@link #handleWalletResult}).
 */
public class WalletSetupFragment extends BaseFragment {
    /** The words of the secret phrase, in order; empty until loaded. */
    public final ArrayList<String> words = new ArrayList<>();
    public LinearLayout wordsLayout;

    @Override
    public View createView(Context context) {
        ScrollView scrollView = new ScrollView(context);
        wordsLayout = new LinearLayout(context);
        wordsLayout.setOrientation(LinearLayout.VERTICAL);
        int pad = AndroidUtilities.dp(16);
        wordsLayout.setPadding(pad, pad, pad, pad);
        scrollView.addView(wordsLayout);
        fragmentView = scrollView;
        showWords();
        return scrollView;
    }

    /** One row per word: its number and the word. */
    public void showWords() {
        if (wordsLayout == null) {
            return;
        }
        wordsLayout.removeAllViews();
        for (int i = 0; i < words.size(); i++) {
            TextView row = new TextView(wordsLayout.getContext());
            row.setTextSize(16);
            row.setText((i + 1) + ". " + words.get(i));
            wordsLayout.addView(row);
        }
    }

    /**
     * The phrase was loaded for the screen (WalletCallbackDispatcher mode 6): its words are taken
     * and shown, the phrase is let go of, and done hears null; with no phrase done hears the
     * error and the screen stays as it was.
     */
    public static void handleWalletResult(WalletSetupFragment fragment, BooleanCallback done, FileUploadTask task, ErrorMessages phrase) {
        if (phrase == null) {
            done.onResult("SECRET_PHRASE_UNAVAILABLE");
            return;
        }
        try {
            fragment.words.clear();
            fragment.words.addAll(phrase.toList());
        } finally {
            phrase.close();
        }
        fragment.showWords();
        done.onResult(null);
    }
}
