package app.stickers;

import java.util.ArrayList;

import app.collection.ResultMap;

/** Receives found stickers and, by emoji, what found them. */
public interface StickerResultsHandler {
    void onResults(ArrayList results, ResultMap byEmoji);
}
