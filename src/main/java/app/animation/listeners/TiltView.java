package app.animation.listeners;

import app.tasks3.SelectorView;

import org.telegram.messenger.d10;
import org.telegram.tgnet.tl.TL_stories;
import org.telegram.ui.Components.PollOption;

/**
 * Kind 17: a story album tapped in the albums popup of the story privacy sheet is added to the
 * story's albums, or taken out when it was in; the page's rows follow.
 */
public final class TiltView implements d10 {
    public final int kind;
    public final SelectorView selector;
    public final PollOption options;

    public TiltView(int kind, SelectorView selector, PollOption options) {
        this.kind = kind;
        this.selector = selector;
        this.options = options;
    }

    @Override
    public void a(Object album) {
        Integer id = ((TL_stories.TL_storyAlbum) album).album_id;
        if (!selector.sheet.selectedFolders.remove(id)) {
            selector.sheet.selectedFolders.add(id);
        }
        selector.updateSections(true);
    }
}
