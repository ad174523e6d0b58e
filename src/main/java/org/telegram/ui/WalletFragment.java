package org.telegram.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.ui.ActionBar.BaseFragment;

/**
 * The wallet screen that a payment token is fetched for (token.TokenFetchTask): pendingToken is
 * the token ({"type", "id"}) it shows; finished once the screen was closed, so a late token is
 * dropped.
 */
public class WalletFragment extends BaseFragment {
    public boolean finished;
    public String pendingToken;
    public TextView tokenView;

    @Override
    public View createView(Context context) {
        FrameLayout layout = new FrameLayout(context);
        tokenView = new TextView(context);
        tokenView.setGravity(Gravity.CENTER);
        layout.addView(tokenView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        fragmentView = layout;
        showToken();
        return fragmentView;
    }

    /** Shows the token that arrived. */
    public void showToken() {
        if (tokenView != null) {
            tokenView.setText(pendingToken);
        }
    }

    @Override
    public void onFragmentDestroy() {
        finished = true;
        super.onFragmentDestroy();
    }
}
