package org.norronex.ADDemo13.bookBar;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.lanvavex.modiview.ModiView;
import com.lanvavex.modiview.ModiViewManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.norronex.ADDemo.bookBar.engine.AndroidEngine;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class R_EngineStartTest {

    @Test
    public void startInflatesMainAndRegistersTheBanner() {
        R_Engine activity = Robolectric.buildActivity(R_Engine.class).create().get();
        AndroidEngine engine = (AndroidEngine) activity.findViewById(R.id.SurfaceView);
        ModiView banner = (ModiView) activity.findViewById(R.id.modiviewbanner);
        assertNotNull(engine);
        assertNotNull(banner);
        assertSame(banner, ModiViewManage.getInstans().getModiView("YOUR_MODIVIEW_ID"));
    }
}
