package org.telegram.ui;

/** The wallpapers screen's colour presets: twelve two-colour gradients. */
public class WallpapersListActivity {
    public static final int[][] colorPresets = {
            {0xffdbddbb, 0xff6ba587}, {0xff85d685, 0xff3bab89}, {0xffe2c8a5, 0xffd38a55},
            {0xffb3d6f1, 0xff5a8fd6}, {0xffd9b6e6, 0xff8f6fd6}, {0xfff4c3c8, 0xffd96b85},
            {0xffc9e4e5, 0xff58a2a5}, {0xffe6e0b0, 0xffb3a84a}, {0xffd0d0d0, 0xff7b7b7b},
            {0xff364051, 0xff1c222c}, {0xff2f4f4a, 0xff152520}, {0xff4a3455, 0xff221826}};

    private WallpapersListActivity() {
    }

    /** The list's content, padded by the window insets, and the layout that holds it. */
    public android.view.View contentView;
    public android.view.View containerLayout;
}
