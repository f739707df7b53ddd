/*
 * Turns a ModiAD into configured Android views inside a named ModiView. The constructor picks a
 * DisplayConfig: the ad's own, or a default chosen by layoutType. It also picks an optional second
 * config by mediaKey and keeps both resource sets. Each build or layout method either finds its
 * views by ViewConverter id or, for isScreen, creates a new view wrapped by ViewUtil. It applies
 * BackColor and Alpha to the container, loads the resource into the child view, then sets padding,
 * size and position through shared private helpers. Found or created views stay in public fields,
 * which later helpers compare against.
 */
package com.lanvavex.modiview.convert;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.lanvavex.modiad.data.ModiAD;
import com.lanvavex.modiad.data.display.BigImageStyle;
import com.lanvavex.modiad.data.display.WebStyle;
import com.lanvavex.modiad.data.display.VideoStyle;
import com.lanvavex.modiad.data.display.DisplayConfig;
import com.lanvavex.modiad.data.display.ScreenWebStyle;
import com.lanvavex.modiad.data.display.AbsolutePosition;
import com.lanvavex.modiad.data.display.TextImageStyle;
import com.lanvavex.modiad.data.display.BannerStyle;
import com.lanvavex.modiad.data.resource.TextResource;
import com.lanvavex.modiad.data.resource.ImageResource;
import com.lanvavex.modiad.data.resource.ResourceSet;
import com.lanvavex.modiad.data.resource.BigImageResource;
import com.lanvavex.modiad.tool.AdFileManager;
import com.lanvavex.modiview.ModiView;
import com.lanvavex.modiview.ModiViewManage;
import com.lanvavex.modiview.tool.DrawableLoader;
import com.lanvavex.modiview.tool.ViewUtil;

import java.io.IOException;

/**
 * 
 * 广告视图生成类
 * 
 */
public class AdViewBuilder {

	/**
	 * The four image fields hold the views picked by the last build; applyLocation tells leftImage
	 * and rightImage apart by identity to choose the side rule.
	 */
	public ImageView leftImage;
	public ImageView bannerImage;
	public ImageView rightImage;
	public ImageView bigImage;

	/**
	 * The three layout fields are the containers that receive BackColor and Alpha; on isScreen
	 * paths they are the wrappers returned by ViewUtil.wrapWithOverlay.
	 */
	public FrameLayout videoLayout;
	public FrameLayout screenLayout;
	public FrameLayout bigImageLayout;

	public TextView topText;
	public TextView bottomText;
	public WebView bannerWeb;
	public WebView screenWeb;
	public VideoView videoView;

	/**
	 * context is only used to create new views on the isScreen paths.
	 */
	private Context context;
	private ModiAD ad;
	/**
	 * Every findViewById in this class goes through this ModiView, so the builder works only on
	 * the view named at construction.
	 */
	private ModiView modiView;

	/**
	 * config and resources drive all non-screen layouts; videoConfig and videoResources are read
	 * only by the isScreen branches of the video, screen-web and big-image builders.
	 */
	DisplayConfig config;
	ResourceSet resources;
	ResourceSet videoResources;
	DisplayConfig videoConfig;

	/**
	 * 广告视图生成类
	 * 
	 * @param context
	 *            上下文对象
	 * @param modiViewName
	 *            视图名
	 */
	public AdViewBuilder(Context context, String modiViewName, ModiAD ad) {
		this.context = context;
		this.ad = ad;
		modiView = ModiViewManage.getInstans().getModiView(modiViewName);

		/*
		 * 如果没有广告配置，设置默认配置
		 */
		if (ad.displayConfig != null) {
			this.config = ad.displayConfig;
		} else {
			// With no displayConfig, layoutType picks a default style, for example 2 and 3 both
			// get TextImageStyle; any other value leaves config null.
			switch (ad.layoutType) {
			case 1:
				this.config = BannerStyle.getDefault();
				break;
			case 2:
			case 3:
				this.config = TextImageStyle.getDefault();
				break;
			case 4:
				this.config = WebStyle.getDefault();
				break;
			case 5:
				this.config = BigImageStyle.getDefault();
				break;
			case 6:
				this.config = VideoStyle.getDefault();
				break;
			case 7:
				this.config = ScreenWebStyle.getDefault();
				break;
			default:
				break;
			}
		}
		// videoConfig is set only for mediaKey 101, 103 or 105. The isScreen=true paths read it,
		// so they depend on one of these keys.
		switch (ad.mediaKey) {
		case 101:
			this.videoConfig = BigImageStyle.getDefault();
			break;
		case 103:
			this.videoConfig = ScreenWebStyle.getDefault();
			break;
		case 105:
			this.videoConfig = VideoStyle.getDefault();
			break;
		}

		/*
		 * 资源配置包含广告信息
		 */
		this.resources = ad.resources;
		// Both sets come straight from the ad, so the builder reads whatever the ad holds at
		// construction.
		this.videoResources = ad.videoResources;
	}

	/**
	 * 根据资源路径拿取图片资源
	 * @param imageView 图片显示的View对象
	 * @param path 图片资源路径
	 * @return 读取的图片的高度
	 * @throws Exception
	 */
	private int loadImage(ImageView imageView, String path) throws Exception {
		byte[] bitmapByte;
		// useDefault always reads the default store; otherwise cacheEnabled chooses loadAd over
		// loadManualAd.
		if (!ad.cacheEnabled) {
			if (ad.useDefault) {
				bitmapByte = AdFileManager.getInstance().loadDefaultAd(path);
			} else {
				bitmapByte = AdFileManager.getInstance().loadManualAd(path);
			}

		} else {
			if (ad.useDefault) {
				bitmapByte = AdFileManager.getInstance().loadDefaultAd(path);
			} else {
				bitmapByte = AdFileManager.getInstance().loadAd(path);
			}
		}
		if (bitmapByte != null) {
			System.out.println("image length" + bitmapByte.length);
			// The result is the decoded bitmap's height in pixels, for example 50 for a 320x50
			// image; callers such as setBannerImage size the view with it.
			Bitmap mBitmap = BitmapFactory.decodeByteArray(bitmapByte, 0,
					bitmapByte.length);

			Drawable mDrawable = new BitmapDrawable(mBitmap);
			// bytes that are no image decode to no bitmap and count as no bytes
			if (mBitmap != null) {
				// The bitmap is set as the background, not the image source, so it stretches to
				// the view's bounds.
				imageView.setBackgroundDrawable(mDrawable);
				System.out
						.println(" bitmap.getHeight():::" + mBitmap.getHeight());
				return mBitmap.getHeight();
			}
		}
		// 80 is returned when no bytes came back or they did not decode, so callers still get a
		// usable height.
		return 80;
	}

	/**
	 * 设置View的padding属性 
	 * @param view 要设置属性的View
	 * @param size 要设置的值
	 */
	private void setPadding(View view, int size) {
		// The same value goes on all four sides, in pixels.
		view.setPadding(size, size, size, size);
	}

	/**
	 * 根据位置设置View的Location属性 
	 * @param view 要设置属性的View
	 * @param location 要设置的位置值
	 * @param full  是否是强制全屏属性
	 */
	private void applyLocation(View view, int location, boolean full) {
		// Placement depends on layoutType, spaceType and full. Banner (1) and text-image (2, 3)
		// edit the view's existing params in place, so the view must already sit in a
		// RelativeLayout with RelativeLayout params. full, or otherwise a full-screen space, gets
		// new fill-parent params centered in the parent.
		RelativeLayout.LayoutParams lp = null;
		if (!full) {
			if (ad.layoutType == 1) {
				lp = (android.widget.RelativeLayout.LayoutParams) view
						.getLayoutParams();
				lp.addRule(RelativeLayout.CENTER_HORIZONTAL);

			} else if (ad.layoutType == 3
					|| ad.layoutType == 2) {
				lp = (android.widget.RelativeLayout.LayoutParams) view
						.getLayoutParams();
				lp.addRule(RelativeLayout.CENTER_VERTICAL);
				// right and left
				if (view == rightImage) {
					lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				} else if (view == leftImage) {
					lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				}

			} else if (ad.spaceType == ModiAD.FULLSCREEN_SPACE) {
				lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT);
				lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			}
		} else {
			lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		}
		// a big image or video in a view that is not full screen keeps the params it has
		if (lp != null) {
			view.setLayoutParams(lp);
		}
	}

	/**
	 * 
	 * 根据大小缩放属性设置View的大小属性 
	 * @param view 要设置属性的View
	 * @param scaleType 缩放大小
	 */
	private void setScaleWidth(ImageView view, int scaleType) {
		// Acts only for layoutType 1. Existing params are widened to fill-parent whatever
		// scaleType is. Only a view without params gets new ones: fill-parent width for scaleType
		// 1 and wrap-content for 0, both horizontally centered. Any other scaleType leaves the
		// view unchanged.
		RelativeLayout.LayoutParams lp = null;
		if (ad.layoutType == 1) {
			lp = (android.widget.RelativeLayout.LayoutParams) view
					.getLayoutParams();
			if (lp != null) {
				lp.width = LayoutParams.FILL_PARENT;
			} else {
				if (scaleType == 1) {
					lp = new RelativeLayout.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
					lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
				} else if (scaleType == 0) {
					lp = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
				}
			}
			if (lp != null) {
				view.setLayoutParams(lp);
			}
		}
	}

	/**
	 * 根据大小缩放属性设置View的大小属性 
	 * @param view 要设置属性的View
	 * @param scaleType 大小缩放属性
	 * @param value 高度设置值
	 */
	private void setScaleSize(ImageView view, int scaleType, int value) {
		// Works like setScaleWidth but also fixes the height to value. setBannerImage passes the
		// decoded bitmap height, so a 50-pixel-high image gives a 50-pixel-high view, or 80 when
		// loading failed.
		if (ad.layoutType == 1) {
			RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) view
					.getLayoutParams();
			if (lp != null) {
				lp.width = LayoutParams.FILL_PARENT;
				lp.height = value;
			} else {
				if (scaleType == 1) {
					lp = new RelativeLayout.LayoutParams(
							LayoutParams.FILL_PARENT, value);
					lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
				} else if (scaleType == 0) {
					lp = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, value);
					lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
				}
			}
			if (lp != null) {
				view.setLayoutParams(lp);
			}
		}
	}

	/**
	 * 
	 * 设置它的绝对定位属性 
	 * @param view 要设置属性的View
	 * @param style 绝对定位属性对象
	 * 
	 */
	private void applyAbsoluteLayout(VideoView view, AbsolutePosition style) {
		// The constructor's sizes and origin are replaced at once by the style's x, y, width and
		// height. These params are honored only when the parent is an AbsoluteLayout.
		AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(
				AbsoluteLayout.LayoutParams.WRAP_CONTENT,
				AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, 0);
		layoutParams.x = style.x;
		layoutParams.y = style.y;
		layoutParams.height = style.height;
		layoutParams.width = style.width;
		view.setLayoutParams(layoutParams);
	}

	/**
	 * 设置bannerWeb布局  
	 */
	public void layoutBannerWeb() {
		System.out.println("set banner web layout start");
		// back color and opaque
		RelativeLayout webLayout = (RelativeLayout) modiView
				.findViewById(ViewConverter.BANNER_LAYOUT_ID);
		if (webLayout != null) {
			webLayout.setBackgroundColor(Color.parseColor(config.json
					.getString("BackColor")));
			webLayout.getBackground().setAlpha(config.json.getInt("Alpha"));
		}
		loadBannerWeb();
		System.out.println("set banner web layout over");
	}

	/**
	 * 根据资源设置bannerWeb布局  
	 */
	public void loadBannerWeb() {
		System.out.println("set bannerweb");
		bannerWeb = (WebView) modiView.findViewById(ViewConverter.BANNER_WEB_VIEW_ID);
		// The Web resource must exist in the main resource set; its url is loaded directly into
		// the view.
		String bannerWebPath = resources.getResource("Web").url;
		bannerWeb.loadUrl(bannerWebPath);
		// Link handling is routed back through this builder via OverrideUrlWebViewClient.
		bannerWeb.setWebViewClient(new OverrideUrlWebViewClient(this));
		bannerWeb.getSettings().setJavaScriptEnabled(true);

		// Padding comes from the BANNER_WEB sub-style, while the background comes from the
		// top-level config.json.
		int padding = config.getStyle(WebStyle.BANNER_WEB).json
				.getInt("Padding");
		setPadding(bannerWeb, padding);
	}

	/**
	 * 设置视频布局  
	 * @param isScreen 是否生成新的全屏布局
	 */
	public void buildVideoLayout(boolean isScreen) throws IOException {
		System.out.println("set videolayout start");

		// These locals shadow the fields, so every read below uses the pair chosen by the branch.
		DisplayConfig config = null;
		ResourceSet resources = null;
		// isScreen=true builds a fresh view wrapped by ViewUtil and takes the ad's video config
		// and resources. false reuses views already in the ModiView with the main config.
		if (true == isScreen) {
			config = videoConfig;
			resources = videoResources;
			videoView = new VideoView(context);
			videoView.setId(ViewConverter.VIDEO_VIEW_ID);
			videoLayout = (FrameLayout) ViewUtil.wrapWithOverlay(context, modiView
					.getModiViewId(), videoView, 1);
		} else {
			config = this.config;
			resources = this.resources;
			videoLayout = (FrameLayout) modiView.findViewById(ViewConverter.VIDEO_LAYOUT_ID);
			videoView = (VideoView) modiView.findViewById(ViewConverter.VIDEO_VIEW_ID);
		}

		// back color and opaque
		if (videoLayout != null) {
			int backColor = Color.parseColor(config.json
					.getString("BackColor"));
			videoLayout.setBackgroundColor(backColor);
			videoLayout.getBackground().setAlpha(config.json.getInt("Alpha"));
		}

		// 视频文件按资源名保存在SD卡根目录
		String videoName = resources.getResource("Video").path;
		// For example, a resource path promo plays /sdcard/promo.3gp; playback starts before
		// padding and position are applied.
		videoView.setVideoPath("/sdcard/" + videoName + ".3gp");
		videoView.start();

		int videoPadding = config.getStyle("Video").json.getInt("Padding");
		AbsolutePosition position = config.getStyle("Video")
				.getAbsolutePosition();
		setPadding(videoView, videoPadding);
		// An explicit AbsolutePosition takes precedence. Otherwise Location and isScreen go to
		// applyLocation, which for isScreen makes the video fill and center in its parent.
		if (position != null) {
			applyAbsoluteLayout(videoView, position);
		} else {
			int location = config.getStyle("Video").json.getInt("Location");
			applyLocation(videoView, location, isScreen);
			config.getStyle("Video").json.getInt("ScaleType");
		}
		System.out.println("set videolayout over");
	}

	/**
	 * 设置word_logo_right布局  
	 */
	public void buildLogoWordsLayout() throws Exception {
		System.out.println("set logo words layout start");
		RelativeLayout wordLayout = (RelativeLayout) modiView
				.findViewById(ViewConverter.LOGO_WORDS_LAYOUT_ID);
		if (wordLayout != null) {
			wordLayout.setBackgroundColor(Color.parseColor(config.json
					.getString("BackColor")));
			wordLayout.getBackground().setAlpha(config.json.getInt("Alpha"));
		}

		// The left image loads first and may throw, in which case the texts and right image are
		// not set. AdViewFactory catches the exception and returns null.
		setLeftImage();
		setBottomText();
		setTopText();
		setRightImage();
		System.out.println("set logo words layout over");

	}

	/**
	 * 设置screen_webview布局  
	 * @param isScreen 是否生成新的全屏布局
	 */
	public void buildScreenWebLayout(boolean isScreen) {
		System.out.println("set screen web layout start");

		DisplayConfig config = null;
		ResourceSet resources = null;
		// Called without isScreen, this needs layoutType 7; only then are config, resources and
		// the screen views assigned here.
		if (true == isScreen) {
			config = videoConfig;
			resources = videoResources;
			screenWeb = new WebView(context);
			screenLayout = (FrameLayout) ViewUtil.wrapWithOverlay(context, modiView
					.getModiViewId(), screenWeb,
					1);

		} else if (ad.layoutType == 7) {
			config = this.config;
			resources = this.resources;
			screenLayout = (FrameLayout) modiView
					.findViewById(ViewConverter.WEB_LAYOUT_ID);
			screenWeb = (WebView) modiView.findViewById(ViewConverter.WEB_VIEW_ID);
		}

		// back color and opaque
		if (screenLayout != null) {
			int backColor = Color.parseColor(config.json
					.getString("BackColor"));
			screenLayout.setBackgroundColor(backColor);
			screenLayout.getBackground().setAlpha(config.json.getInt("Alpha"));
		}

		// The client and JavaScript are configured before loadUrl, so the first page already runs
		// with them.
		String screenWebPath = resources.getResource("Web").url;
		OverrideUrlWebViewClient webViewClient = new OverrideUrlWebViewClient(
				this);
		screenWeb.setWebViewClient(webViewClient);
		screenWeb.getSettings().setJavaScriptEnabled(true);

		int screenPadding = config.getStyle("Web").json
				.getInt("Padding");
		setPadding(screenWeb, screenPadding);

		screenWeb.loadUrl(screenWebPath);

		System.out.println("set screen web layout over");

	}

	/**
	 * 设置wordlayout布局  
	 */
	public void buildWordsLayout() {
		System.out.println("set wordslayout start");
		RelativeLayout wordLayout = (RelativeLayout) modiView
				.findViewById(ViewConverter.WORDS_LAYOUT_ID);
		if (wordLayout != null) {
			wordLayout.setBackgroundColor(Color.parseColor(config.json
					.getString("BackColor")));
			wordLayout.getBackground().setAlpha(config.json.getInt("Alpha"));
		}

		// Same steps as buildLogoWordsLayout without the left image, using WORDS_LAYOUT_ID as
		// container; the texts and icon find their views only for layoutType 2 or 3.
		setBottomText();
		setTopText();
		setRightImage();
		System.out.println("set wordslayout over");

	}

	/**
	 * 设置screen_bigImage布局  
	 * @param isScreen 是否生成新的全屏布局
	 */
	public void buildBigImageLayout(boolean isScreen) throws Exception {
		System.out.println("set bigimagelayout start");

		DisplayConfig config = null;
		ResourceSet resources = null;
		if (true == isScreen) {
			config = videoConfig;
			resources = videoResources;
			bigImage = new ImageView(context);
			bigImageLayout = (FrameLayout) ViewUtil.wrapWithOverlay(context, modiView
					.getModiViewId(), bigImage,
					1);
		} else {
			config = this.config;
			resources = this.resources;
			bigImageLayout = (FrameLayout) modiView
					.findViewById(ViewConverter.BIG_IMAGE_LAYOUT_ID);
			bigImage = (ImageView) modiView.findViewById(ViewConverter.BIG_IMAGE_VIEW_ID);
		}

		// back color and opaque
		if (bigImageLayout != null) {
			int backColor = Color.parseColor(config.json
					.getString("BackColor"));
			bigImageLayout.setBackgroundColor(backColor);
			bigImageLayout.getBackground().setAlpha(
					config.json.getInt("Alpha"));
		}

		// Path, ScaleType, Padding and Location all come from the BigImage sub-style of whichever
		// config the branch chose.
		String bigImagePath = resources.getResource(
				BigImageResource.BIG_IMAGE).path;
		int scaleType = config.getStyle("BigImage").json
				.getInt("ScaleType");
		int bigImagePadding = config.getStyle("BigImage").json
				.getInt("Padding");
		int position = config.getStyle("BigImage").json
				.getInt("Location");

		// Order matters: the image is loaded before sizing. When isScreen is true, applyLocation
		// runs last and replaces the width from setScaleWidth with fill-parent.
		loadImage(bigImage, bigImagePath);
		// setScaleWidth changes nothing unless layoutType is 1, so outside banners the size comes
		// from applyLocation or the existing params.
		setScaleWidth(bigImage, scaleType);
		setPadding(bigImage, bigImagePadding);
		applyLocation(bigImage, position, isScreen);
		System.out.println("set bigimagelayout over");
	}

	/**
	 * 设置banner_image布局  
	 */
	public void buildBannerImageLayout() throws Exception {
		System.out.println("set bannerimage layout  start");

		RelativeLayout bannerLayout = (RelativeLayout) modiView
				.findViewById(ViewConverter.IMAGE_LAYOUT_ID);
		if (bannerLayout != null) {
			bannerLayout.setBackgroundColor(Color.parseColor(config.json
					.getString("BackColor")));
			bannerLayout.getBackground().setAlpha(
					config.json.getInt("Alpha"));
		}
		// Container colors come from the top-level config, while the image's scale and padding
		// come from the BANNER_IMAGE sub-style in setBannerImage.
		setBannerImage();
		System.out.println("set bannerimage layout  over");
	}

	/**
	 * 设置顶部文本  
	 */
	public void setTopText() {
		// Nothing happens when TOP_TEXT has no text. Otherwise layoutType chooses the view:
		// WORDS_BODY_ID for 3, TOP_TEXT_ID for 2.
		if (resources.getResource(TextResource.TOP_TEXT).text != null) {
			if (ad.layoutType == 3) {
				topText = (TextView) modiView
						.findViewById(ViewConverter.WORDS_BODY_ID);
			} else if (ad.layoutType == 2) {
				topText = (TextView) modiView
						.findViewById(ViewConverter.TOP_TEXT_ID);
			}

			int textSize = config.getStyle(TextImageStyle.TOP_TEXT).json.getInt("TextSaize");
			String text = resources.getResource(TextResource.TOP_TEXT).text;
			// The sub-style's BackColor is used as the text color and ForeColor as the link color;
			// either is skipped when absent.
			String topColor = config.getStyle(TextImageStyle.TOP_TEXT).json.getString("BackColor");
			String linkColor = config.getStyle(TextImageStyle.TOP_TEXT).json.getString("ForeColor");
			
			if (topColor != null) {
				topText.setTextColor(Color.parseColor(topColor));
			}
			if(linkColor!= null){
				topText.setLinkTextColor(Color.parseColor(linkColor));
			}
			// With Linkify.ALL, web addresses, emails, phone numbers and map addresses in the text
			// become links drawn in linkColor. The mask is set before setText so it applies to
			// this text.
			topText.setAutoLinkMask(Linkify.ALL);
			topText.setTextSize(textSize);
			topText.setText(text);
		}
	}
	
	/**
	 * 设置底部文本  
	 */
	public void setBottomText() {
		// Unlike setTopText, this runs even when BOTTOM_TEXT has null text, and setText(null)
		// leaves the view empty.
		if (ad.layoutType == 3) {
			bottomText = (TextView) modiView
					.findViewById(ViewConverter.WORDS_TITLE_ID);
		} else if (ad.layoutType == 2) {
			bottomText = (TextView) modiView
					.findViewById(ViewConverter.BOTTOM_TEXT_ID);
		}

		int textSize = config.getStyle(TextImageStyle.BOTTOM_TEXT).json
				.getInt("TextSaize");
		String text = resources.getResource(TextResource.BOTTOM_TEXT).text;
		
		String bottomColor = config.getStyle(TextImageStyle.BOTTOM_TEXT).json.getString("BackColor");
		String linkColor = config.getStyle(TextImageStyle.BOTTOM_TEXT).json.getString("ForeColor");
		
		if (bottomColor != null) {
			bottomText.setTextColor(Color.parseColor(bottomColor));
		}
		if(linkColor!= null){
			bottomText.setLinkTextColor(Color.parseColor(linkColor));
		}
		bottomText.setAutoLinkMask(Linkify.ALL);
		bottomText.setTextSize(textSize);
		bottomText.setText(text);

	}

	/**
	 * 设置banner图片  
	 */
	public void setBannerImage() throws Exception {
		System.out.println("set banner image start");
		bannerImage = (ImageView) modiView
				.findViewById(ViewConverter.IMAGE_VIEW_ID);
		String bannerImagePath = resources
				.getResource(ImageResource.BANNER_IMAGE).path;

		int scaleType = config.getStyle(BannerStyle.BANNER_IMAGE).json.getInt("ScaleType");

		int bannerImagePadding = config.getStyle(BannerStyle.BANNER_IMAGE).json.getInt("Padding");
		// bannerImageLoc is only logged; banner placement does not use Location.
		int bannerImageLoc = config.getStyle(BannerStyle.BANNER_IMAGE).json.getInt("Location");

		// The loaded height becomes the view height in setScaleSize, so a failed load still yields
		// an 80-pixel banner.
		int imageHeight = loadImage(bannerImage, bannerImagePath);
		setScaleSize(bannerImage, scaleType, imageHeight);
		setPadding(bannerImage, bannerImagePadding);

		System.out.println("set banner image over" + bannerImageLoc);
	}

	/**
	 * 设置右侧图片  
	 */
	public void setRightImage() {
		System.out.println("set imageright");
		if (ad.layoutType == 3) {
			rightImage = (ImageView) modiView
					.findViewById(ViewConverter.WORDS_ICON_ID);
		} else if (ad.layoutType == 2) {
			rightImage = (ImageView) modiView
					.findViewById(ViewConverter.RIGHT_IMAGE_ID);
		}

		int imageRightScale = config.getStyle(TextImageStyle.RIGHT_IMAGE).json
				.getInt("ScaleType");
		int rightImagePadding = config.getStyle(TextImageStyle.RIGHT_IMAGE).json
				.getInt("Padding");
		int rightImageLoc = config.getStyle(TextImageStyle.RIGHT_IMAGE).json
				.getInt("Location");
		try {
			// The drawable comes from DrawableLoader keyed by mediaKey, not from the resource set.
			// A null result hides the view with INVISIBLE, which keeps its space in the layout,
			// and returns before scale, padding and location are applied. An exception is printed
			// and layout continues.
			Drawable drawable = DrawableLoader.loadDrawable(ad.mediaKey);
			if(drawable == null){
				rightImage
				.setVisibility(View.INVISIBLE);
				return;
			}else{
				rightImage
				.setVisibility(View.VISIBLE);
			}
			rightImage.setBackgroundDrawable(drawable);
		} catch (Exception e) {
			e.printStackTrace();
		}
		setScaleWidth(rightImage, imageRightScale);
		setPadding(rightImage, rightImagePadding);
		applyLocation(rightImage, rightImageLoc, false);
	}

	/**
	 * 设置左侧图片  
	 */
	public void setLeftImage() throws Exception {
		System.out.println("set imageleft");
		leftImage = (ImageView) modiView.findViewById(ViewConverter.LEFT_IMAGE_ID);
		int imageLeftScale = config.getStyle(TextImageStyle.LEFT_IMAGE).json
				.getInt("ScaleType");
		String leftImagePath = resources.getResource(TextResource.LEFT_IMAGE).path;
		int leftImagePadding = config.getStyle(TextImageStyle.LEFT_IMAGE).json
				.getInt("Padding");
		int leftImageLoc = config.getStyle(TextImageStyle.LEFT_IMAGE).json
				.getInt("Location");
		// Unlike setRightImage, exceptions from loadImage reach the caller; the image view must
		// already be a RelativeLayout child for applyLocation's cast.
		loadImage(leftImage, leftImagePath);
		setScaleWidth(leftImage, imageLeftScale);
		setPadding(leftImage, leftImagePadding);
		applyLocation(leftImage, leftImageLoc, false);
	}

}
