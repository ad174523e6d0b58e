/*
 * Wraps one object in the mutable field info. The constructor fixes its kind and records it in id:
 * 0 holds a LogSessionId, 1 holds what ContentBuilders.create returns and is used through the
 * ContentInfo.Builder setters, and 2 holds a ContentInfo read through the getters. Each method
 * casts info to the type its mode expects, so a method meant for another mode fails with
 * ClassCastException. build turns a mode-1 holder into a ContentPayload around a new mode-2
 * holder.
 */
package app.jobs;

import android.content.ClipData;
import android.media.metrics.LogSessionId;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

import app.support.Checks;

import content.ContentBuilder;
import content.ContentBuilders;
import content.ContentPayload;
import content.ContentSource;

public final class ContentInfoHolder implements ContentBuilder, ContentSource {
    public final int id;
    public Object info;

    public ContentInfoHolder(ContentInfo info) {
        this.id = 2;
        // Fails with NullPointerException at once on a null argument, not at the first getter
        // call.
        info.getClass();
        this.info = info;
    }

    @Override
    public final ClipData getClip() {
        return ((ContentInfo) this.info).getClip();
    }

    @Override
    public final void setLinkUri(Uri uri) {
        ((ContentInfo.Builder) this.info).setLinkUri(uri);
    }

    @Override
    public final ContentPayload build() {
        return new ContentPayload(new ContentInfoHolder(((ContentInfo.Builder) this.info).build()));
    }

    @Override
    public final void setFlags(int i) {
        ((ContentInfo.Builder) this.info).setFlags(i);
    }

    @Override
    public final ContentInfo toContentInfo() {
        return (ContentInfo) this.info;
    }

    @Override
    public final int getSource() {
        return ((ContentInfo) this.info).getSource();
    }

    public final void setSessionId(LogSessionId sessionId) {
        // The session id can be replaced only while it still equals the LOG_SESSION_ID_NONE value
        // set by the no-argument constructor, so a second replacement fails the check.
        Checks.checkState(((LogSessionId) this.info).equals(EventHandler.defaultLogSessionId()));
        this.info = sessionId;
    }

    @Override
    public final int getFlags() {
        return ((ContentInfo) this.info).getFlags();
    }

    @Override
    public final void setExtras(Bundle extras) {
        ((ContentInfo.Builder) this.info).setExtras(extras);
    }

    @Override
    public final String toString() {
        switch (this.id) {
            case 2:
                return "ContentInfoCompat{" + ((ContentInfo) this.info) + "}";
            default:
                return super.toString();
        }
    }

    public ContentInfoHolder() {
        this.id = 0;
        this.info = EventHandler.defaultLogSessionId();
    }

    public ContentInfoHolder(ClipData clipData, int i) {
        this.id = 1;
        this.info = ContentBuilders.create(clipData, i);
    }
}
