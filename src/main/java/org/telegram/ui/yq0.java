package org.telegram.ui;

import android.view.View;

import org.telegram.messenger.ImageReceiver;
import org.telegram.messenger.tb_2;

/**
 * Where a photo sits on screen, for the photo viewer to open from and close to (short name): a the
 * image, b and c its window position, d its view, e its bitmap, f the dialog, g the message id, h
 * the corner radius, k the scale, p whether the view is a screen's avatar.
 */
public class yq0 {
    public ImageReceiver a;
    public int b;
    public int c;
    public View d;
    public tb_2 e;
    public long f;
    public long g;
    public int h;
    public float k = 1.0f;
    public boolean p;
}
