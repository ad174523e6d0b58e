package org.telegram.ui.Components;

/** A photo viewer provider that supplies no source views: the viewer opens without a from-cell animation. */
public class PhotoProvider {
}
