/*
 * Builds ModiADs through AdConverter from an AdConfig and passes them all to one
 * ConverterDispatcher. It checks the returned container's id for each layout type and, for the
 * cover screen, the child view for each click type. It also checks that banner containers hang
 * under the ModiView whose id was asked for. The list of failure codes must stay empty until an
 * unknown type gives null and code 1.
 */
package com.lanvavex.modiview.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.VideoView;

import com.lanvavex.modiad.data.ModiAD;
import com.lanvavex.modiad.data.resource.ImageResource;
import com.lanvavex.modiad.tool.AdFileManager;
import com.lanvavex.modiad.tool.AdConfig;
import com.lanvavex.modiad.tool.AdConverter;
import com.lanvavex.modiad.tool.FileNameUtil;
import com.lanvavex.modiview.ModiView;
import com.lanvavex.modiview.ModiViewManage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.norronex.ADDemo13.bookBar.Phone;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The dispatcher picks the converter by layout type, or by click type for the cover screen, and
 * gives back the container of the view asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class ConverterDispatcherTest {

    static ModiAD ad(int type, int click) {
        AdConfig config = new AdConfig();
        config.adFileName = "x";
        config.adType = type;
        config.clickTypeId = click;
        // Types below 5 get space 1 and the others the full-screen space; for example, type 6 gets
        // ModiAD.FULLSCREEN_SPACE.
        config.space = type < 5 ? 1 : ModiAD.FULLSCREEN_SPACE;
        return AdConverter.toModiAd(config);
    }

    @Test
    public void routesByTypeAndByScreenType() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ModiViewManage.applicationContext = context;
        ModiView view = new ModiView(context, null);
        view.setModiViewId("v");
        ModiViewManage.getInstans().addModiView(view);
        ConverterDispatcher dispatcher = new ConverterDispatcher();
        List<Integer> failures = new ArrayList<>();
        dispatcher.setListener(new ConverToViewListener() {
            public void OnConverToViewFial(int code, ModiAD ad, boolean isScreen, Exception e) {
                failures.add(code);
            }

            public void OnConverToViewSecceed(View v, ModiAD ad, boolean isScreen) {
            }
        });

        // Expected container ids for types 1 to 7 in order, so type 3 gives 501 and type 7 gives
        // 505.
        int[] layouts = {500, 502, 501, 503, 504, 506, 505};
        for (int type = 1; type <= 7; type++) {
            assertEquals("type " + type, layouts[type - 1], dispatcher.convert(context, "v", ad(type, 101), false).getId());
        }
        // For the cover screen the click type picks the child: 101 gives an ImageView, 103 a
        // WebView and 105 a VideoView.
        assertTrue(holds(dispatcher.convert(context, "v", ad(1, 101), true), ImageView.class));
        assertTrue(holds(dispatcher.convert(context, "v", ad(1, 103), true), WebView.class));
        assertTrue(holds(dispatcher.convert(context, "v", ad(1, 105), true), VideoView.class));
        assertTrue(failures.isEmpty());

        ModiView other = new ModiView(context, null);
        other.setModiViewId("w");
        ModiViewManage.getInstans().addModiView(other);
        // With both v and w registered, each banner container must land under the ModiView of the
        // id passed in, whichever view was added last.
        for (int type = 1; type <= 4; type++) {
            assertSame(other, dispatcher.convert(context, "w", ad(type, 101), false).getParent());
            assertSame(view, dispatcher.convert(context, "v", ad(type, 101), false).getParent());
        }
        ModiAD inBanner = ad(5, 101);
        // A type 5 ad with spaceType set to 1 still gives 504, the same container as type 5 in its
        // own space.
        inBanner.spaceType = 1;
        assertEquals(504, dispatcher.convert(context, "v", inBanner, false).getId());
        AdFileManager.getInstance();
        // Three bytes are saved as this banner's image file, so the image cannot be read as a
        // picture. The dispatcher must still return container 500 and report no failure.
        AdFileManager.saveAd("http://s/bad.png", new byte[] {1, 2, 3});
        ModiAD badImage = ad(1, 101);
        badImage.resources.getResource(ImageResource.BANNER_IMAGE).path = FileNameUtil.toFileName("http://s/bad.png");
        assertEquals(500, dispatcher.convert(context, "v", badImage, false).getId());
        assertTrue(failures.isEmpty());

        ModiAD unknown = ad(1, 101);
        // Type 9 has no converter, so convert returns null and the listener's first failure code
        // is 1.
        unknown.type = 9;
        assertNull(dispatcher.convert(context, "v", unknown, false));
        assertEquals(1, (int) failures.get(0));
    }

    private static boolean holds(View view, Class<?> type) {
        return Phone.find(view, type) != null;
    }
}
