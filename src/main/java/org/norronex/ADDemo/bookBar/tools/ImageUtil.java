/*
 * Recolours Android bitmaps pixel by pixel using integer-only colour maths. getDark rewrites every
 * pixel with changeV's half-brightness grey, changeH rotates one pixel's hue through an HSV round
 * trip built on max and min, and changeHSL returns its bitmap untouched.
 */
package org.norronex.ADDemo.bookBar.tools;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ImageUtil {

	public static boolean isNokia = true;
	public static String color = "";
	/**
	 * Identity 4x5 colour matrix, with one row of five factors each for R, G, B and A.
	 */
	public static float[] cf = { 1f, 0, 0, 0f, 0f, //R
			0, 1f, 0, 0f, 0f, //G
			0, 0, 1f, 0f, 0f, //B
			0, 0, 0, 1f, 0f };// A
	
	public static final int MODE_POINT_SAMPLE = 0;
	public static final int MODE_BOX_FILTER = 1;

	public static Bitmap changeHSL(Bitmap srcImg, int Hoff) {
		return srcImg;
	}
	public static Bitmap getDark(Bitmap srcImg) {
		// Writes into srcImg itself and returns the same object, so the bitmap must be mutable,
		// because setPixel throws on an immutable one.
		for (int y = 0; y < srcImg.getHeight(); y++)
		{
			for (int x = 0; x < srcImg.getWidth(); x++)
			{
				int pixel = srcImg.getPixel(x, y);
				pixel = changeV(pixel );
				srcImg.setPixel(x, y, pixel);
			}
		}
		return srcImg;
	}
	public static int changeV(int srcColor) {
		int desColor = 0;
		int alpha = (srcColor >> 24) & 0xFF;
		int R = (srcColor >> 16) & 0xFF;
		int G = (srcColor >> 8) & 0xFF;
		int B = srcColor & 0xFF;

		// Only opaque white equals Color.WHITE, and it becomes fully transparent instead of grey.
		if(srcColor==Color.WHITE){
			desColor = 0x00FFFFFF;
		}else{
			// The weights sum to 1000, so dividing by 2000 gives half the luminance: 200,100,50
			// gives 124200/2000 = 62.
			R =  ( 299*R+587*G+114*B ) / 2000;
			G = R;
			B = R;
			desColor = (alpha << 24) | (R << 16) | (G << 8) | B;
		}	
		return desColor;
	}
	public static int changeH(int srcColor, int Hoff) {
		int desColor = 0;
		int alpha = (srcColor >> 24) & 0xFF;
		int R = (srcColor >> 16) & 0xFF;
		int G = (srcColor >> 8) & 0xFF;
		int B = srcColor & 0xFF;

		int H=0,S=0,V=0;
		int F,a;
		int Max,Min;

		Max = max(R, G, B);
		Min = min(R, G, B);
		V = Max;
		if (Max == 0)
		{
			R=0;
			G=0;
			B=0;
		}
		else
		{
			//S
			S = (Max - Min) * 100 / Max;
			if( S == 0)
			{
				R = V;
				G = V;
				B = V;
			}
			else
			{
				//H
				if(R == Max)
				{
					H =     0 + (G-B) * 600 / (Max - Min);
				}
				else if(G == Max)
				{
					H =  1200 + (B-R) * 600 / (Max - Min);
				}
				else if(B == Max)
				{
					H =  2400 + (R-G) * 600 / (Max - Min);
				}
				// H is in tenths of a degree and Hoff in degrees, so Hoff 30 adds 300; one full
				// turn of 3600 is then added or subtracted to wrap.
				H = H + Hoff*10;
				if(H < 0 ) {
					H += 3600;
				}
				if(H >= 3600 ){
					H -= 3600;
				}
				if( S == 0)
				{
					R = V;
					G = V;
					B = V;
				}
				else
				{
					// F is the 60-degree sector 0..5 and a is the percent position inside it: H
					// 900 gives F 1 and a 150-100 = 50.
					F = H/600 ;
					a = H/6 - F*100 ;

					int m;
					int n;
					int k;

					m = (100-S) * V / 100;
					n = (10000-S * a) * V / 10000;
					k = (10000-S * (100-a)) *V / 10000;

					switch (F)
					{
					case 0:
						R = V; G = k; B = m;
						break;
					case 1:
						R = n; G = V; B = m;
						break;
					case 2:
						R = m; G = V; B = k;
						break;
					case 3:
						R = m; G = n; B = V;
						break;
					case 4:
						R = k; G = m; B = V;
						break;
					case 5:
						R = V; G = m; B = n;
						break;
					}

				}	 		
			}	
		}
		desColor = ((alpha & 0xFF) << 24) | ((R & 0xFF) << 16) | ((G & 0xFF) << 8) | (B & 0xFF);
		return desColor;
	}
	public static int max(int Red, int Green, int Blue)
	{
		// For each argument, test for maximum.
		int m = 0;
		// Ties do no harm, because every matching branch assigns the same value.
		if(Red >= Green && Red >= Blue )
		{
			m = Red;
		}
		if(Green >= Red && Green >= Blue )
		{
			m = Green;
		}
		if(Blue >= Red && Blue >= Green )
		{
			m = Blue;
		}	
		return m;
	}
	public static int min(int Red, int Green, int Blue)
	{
		// For each argument, test for minimum.
		int m = 0;
		if(Red <= Green && Red <= Blue )
		{
			m = Red;
		}
		if(Green <= Red && Green <= Blue )
		{
			m = Green;
		}
		if(Blue <= Red && Blue <= Green )
		{
			m = Blue;
		}	
		return m;
	}

}
