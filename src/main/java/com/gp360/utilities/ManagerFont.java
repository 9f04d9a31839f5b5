/*
 * Static helpers that each load one font file from the app's assets and set it on the given
 * TextView.
 */
package com.gp360.utilities;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class ManagerFont {


	/**
	 * Each call reads the font from assets again with Typeface.createFromAsset; nothing here keeps
	 * the loaded Typeface, and a missing asset makes the call throw.
	 */
	public static void faceWestonFree(Context context, TextView view ){

		Typeface face=Typeface.createFromAsset(context.getAssets(),"fonts/WestonFree.otf"); 
		view.setTypeface(face);

	}
	
	public static void faceBebasNeue(Context context, TextView view ){
		
		Typeface face=Typeface.createFromAsset(context.getAssets(),"fonts/BebasNeue.otf"); 
		view.setTypeface(face);
		
	}
	
	
	public static void facePacifico(Context context, TextView view ){
		
		Typeface face=Typeface.createFromAsset(context.getAssets(),"fonts/Pacifico.ttf"); 
		view.setTypeface(face);
		
	}
	
	public static void myriadProRegular(Context context, TextView view){

		Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/myriadpro_regular.otf");
		view.setTypeface(face);

	}
	
	public static void myriadProBold(Context context, TextView view){

		Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/myriadpro_bold.otf");
		view.setTypeface(face);

	}
	
}
