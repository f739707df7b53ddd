/*
 * Wraps a view in a full-size FrameLayout with a clickable icon layered above it, and stores a
 * modiView id in a HashMap kept as a view's tag. Clicks on the icon go to the ModiViewManage
 * instance, and setModiViewId writes into the same kind of tag map.
 */
package com.lanvavex.modiview.tool;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanvavex.modiview.ModiViewManage;

import java.util.HashMap;

public class ViewUtil {

    /**
     * Loaded on the first wrap and then shared by every icon; if loading throws or returns null it
     * stays null, the icon is left blank, and the next call tries again.
     */
    private static Drawable overlayIcon;
    public static final int ICON_TYPE_NONE = 0;
    public static final int ICON_TYPE_NORMAL = 1;
    public static final int ICON_TYPE_OVERLAY = 2;


    public static View wrapWithOverlay(Context c, String modiViewId, View view, int id) {
        FrameLayout frameLayout = new FrameLayout(c);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(frameLayoutParams);


        //original View
        RelativeLayout rl = new RelativeLayout(c);
        rl.addView(view);
        // Added before the icon, so the FrameLayout draws the wrapped view underneath and the
        // icon, added last, on top at its natural size.
        frameLayout.addView(rl, frameLayoutParams);

        // clickable overlay icon
        ImageView iv = new ImageView(c);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        iv.setId(id);
        try {
            if (overlayIcon == null)
                overlayIcon = DrawableLoader.loadDrawable(ICON_TYPE_OVERLAY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (overlayIcon != null)
            iv.setImageDrawable(overlayIcon);


        HashMap<String, String> tag = new HashMap<String, String>();
        tag.put("modiViewId", modiViewId);
        iv.setTag(tag);
        iv.setOnClickListener(ModiViewManage.getInstans());
        frameLayout.addView(iv, params);

        return frameLayout;
    }

    /**
     * Creates the tag map when the view has no tag; otherwise the existing tag must already be a
     * HashMap<String, String>, such as the one wrapWithOverlay sets, and its id entry is replaced.
     */
    public static void setModiViewId(String modiViewId, View view) {
        if (view.getTag() == null) {
            HashMap<String, String> tag = new HashMap<String, String>();
            tag.put("modiViewId", modiViewId);
            view.setTag(tag);
        } else {
            ((HashMap<String, String>) view.getTag()).put("modiViewId", modiViewId);
        }
    }

}
