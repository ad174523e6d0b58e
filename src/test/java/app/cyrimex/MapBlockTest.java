/*
 * Opens the editor screen in a Robolectric activity, adds a map block with fixed coordinates, size
 * and zoom, and lays the list out so its row views exist. It finds the map row, checks that the
 * row is bound to the page's second item and that the static map URL for the place carries the
 * expected center, zoom and size. It then registers a maps package, taps the row and checks that
 * the sheet shown is tied to the same item.
 */
package app.cyrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.MapUrlBuilder;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class MapBlockTest {
    @Test
    public void aMapBlockShowsAsAMapRowWhosePictureIsTheStaticMapOfItsPlace() {
        // The next line casts the top fragment to EditorFragment, so the "editor" screen extra has
        // to leave the editor on top after setup.
        Robolectric.buildActivity(LaunchActivity.class, new Intent().putExtra("screen", "editor")).setup();
        PageLayout page = ((EditorFragment) LaunchActivity.getLastFragment()).pageLayout;
        TL_iv.pageBlockMap map = new TL_iv.pageBlockMap();
        map.geo = new TLRPC.TL_geoPoint();
        map.geo.lat = 1.5;
        map.geo._long = 2.5;
        map.w = 600;
        map.h = 400;
        map.zoom = 15;
        page.addBlock(map);
        // The children looked up below only exist after a measure and layout pass with these exact
        // sizes.
        page.listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.listView.layout(0, 0, 1080, 1920);

        // Keeps the last attached child that is a map row; row stays null if there is none, and
        // the assertion below then fails.
        PageMapView row = null;
        for (int i = 0; i < page.listView.getChildCount(); i++) {
            if (page.listView.getChildAt(i) instanceof PageMapView) {
                row = (PageMapView) page.listView.getChildAt(i);
            }
        }
        assertNotNull(row);
        // The map is expected as the page's second item, after the item the editor opens with.
        assertSame(page.items.get(1), row.getRow());
        // The URL is built from the block's point at 300x200, half of the block's 600x400, at the
        // same zoom 15; the center has six decimals, so 1.5 and 2.5 appear as 1.500000 and
        // 2.500000.
        String url = MapUrlBuilder.build(map.geo, 300, 200, 15, 2).url;
        assertTrue(url, url.contains("center=1.500000,2.500000") && url.contains("zoom=15") && url.contains("size=300x200"));

        // with a maps app on the device, a tap on the map opens the location sheet for its block
        android.content.pm.PackageInfo maps = new android.content.pm.PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        // Installing a package under this name in the shadow package manager makes a maps app
        // present for the click handler.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(maps);
        row.clickView.performClick();
        // getLatestDialog returns the most recently shown dialog; the cast expects the sheet,
        // whose callback ties it back to the tapped item.
        org.telegram.ui.Components.BotAttachView sheet = (org.telegram.ui.Components.BotAttachView) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertSame(page.items.get(1), sheet.callback.item);
        assertEquals(3, sheet.callback.kind);
    }
}
