package app.maps;

import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.BotAttachView;

import app.cyrimex.PageItem;

/** Runs when the map sheet of a page's map block is done (kind 4): the sheet closes. */
public final class MapSheetAction implements Runnable {
    public final BaseFragment fragment;
    public final PageItem block;
    public final BotAttachView sheet;
    public final int kind;

    public MapSheetAction(BaseFragment fragment, PageItem block, BotAttachView sheet, int kind) {
        this.fragment = fragment;
        this.block = block;
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void run() {
        sheet.dismiss();
    }
}
