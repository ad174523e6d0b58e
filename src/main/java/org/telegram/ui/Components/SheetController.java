package org.telegram.ui.Components;

import org.telegram.ui.ActionBar.BottomSheet;

/** Drives a sheet (sheet) that a screen shows; screens shown from it live in the sheet's views. */
public class SheetController {
    public final BottomSheet sheet;

    public SheetController(BottomSheet sheet) {
        this.sheet = sheet;
    }
}
