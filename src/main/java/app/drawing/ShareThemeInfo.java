/*
 * Mutable pair of a theme id and its ShareTheme.
 */
package app.drawing;

import org.telegram.tgnet.TLRPC;

public final class ShareThemeInfo {
    public long themeId;
    public TLRPC.ShareTheme theme;
}
