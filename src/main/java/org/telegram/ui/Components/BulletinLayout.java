package org.telegram.ui.Components;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** A bulletin's content: an animation, its text and an optional button, in a row. */
public class BulletinLayout extends LinearLayout {
    public final ThemeResourceProvider resourcesProvider;
    public final ImageView imageView;
    public final TextView textView;
    public int animationRes;

    public BulletinLayout(Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        imageView = new ImageView(context);
        textView = new TextView(context);
        addView(imageView);
        addView(textView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
    }

    /** Shows the animation of this raw resource at the given size in dp. */
    public void setAnimation(int rawRes, int width, int height) {
        animationRes = rawRes;
        imageView.setLayoutParams(new LinearLayout.LayoutParams(org.telegram.messenger.AndroidUtilities.L(width), org.telegram.messenger.AndroidUtilities.L(height)));
    }

    public void setButton(android.view.View button) {
        addView(button);
    }
}
