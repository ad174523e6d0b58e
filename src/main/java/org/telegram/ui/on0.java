package org.telegram.ui;

import org.telegram.messenger.d10;

/** Takes the segments cut out of a photo (an ArrayList of app.imaging.AccountController). */
public interface on0 extends d10 {
}
