package org.telegram.ui.Stories;

public class ProfileStoriesView {
    public static int sortMode;
}
