/*
 * Holds mutable static state that the game's activities share without passing objects around. It
 * covers colours, font file names and the typefaces loaded from them, raw sound resource ids and
 * their players, pause and texture flags, the current score, preference handles, a scale factor,
 * an app list and per-product purchase flags. Nothing here initialises the typefaces, players,
 * preference handles or app list, so they stay null until other code assigns them. GameActivity
 * writes currentScore just before it opens the game-over screen.
 */
package com.lorrolix.kartrace;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;

import java.util.ArrayList;

public class Constants {
	/**
	 * Colours are packed ARGB ints from Color.argb, and alpha 255 makes them fully opaque;
	 * color_type_1 and color_type_4 hold the same value.
	 */
	public static int color_type_0 = Color.argb(255, 226, 175, 108);
	public static int color_type_1 = Color.argb(255, 82, 37, 22);
	public static int color_type_2 = Color.argb(255, 205, 106, 0);
	public static int color_type_3 = Color.argb(255, 173, 13, 23);
	public static int color_type_4 = Color.argb(255, 82, 37, 22);
	public static int color_type_5 = Color.WHITE;
	/**
	 * These are only asset file names; font2Name and font3Name name the same file, so typefaces
	 * loaded from them would match.
	 */
	public static String font1Name = "ERASMD.TTF";
	public static String font2Name = "MotorwerkOblique.ttf";
	public static String font3Name = "MotorwerkOblique.ttf";
	public static final String fontName = "OpenSans-ExtraBold.ttf";
    /**
     * These typefaces are null until some code loads them from the file names above.
     */
    public static Typeface font1;
    public static Typeface font2;	
    public static Typeface font3;	
	public static boolean hasSound_2 = true;
	public static boolean hasSound_3 = true;
	public static boolean continuingGame = false;
	
	/**
	 * These are int ids from the generated R class, not loaded sounds; nothing plays until a
	 * player is created for them.
	 */
	public static int sound_0 = R.raw.button_click;	//button click
	public static int sound_1 = R.raw.hit_impact;	//hit impact
	public static int sound_2 = R.raw.new_best_score;	//new best score
	public static int sound_3 = R.raw.life_lost;	//life lost
	public static int sound_4 = R.raw.free_fall;  //free fall
	public static int sound_5 = R.raw.magic_wings;  //magic wings
	public static int sound_6 = R.raw.jump;  //jump

	/**
	 * The static players start null, and nothing in this class creates or releases them.
	 */
	public static MediaPlayer mediaPlayer_0;
	public static MediaPlayer mediaPlayer_1;
	public static MediaPlayer mediaPlayer_2;
	public static MediaPlayer mediaPlayer_3;
	public static MediaPlayer mediaPlayer_4;
	public static MediaPlayer mediaPlayer_5;
	public static MediaPlayer mediaPlayer_6;

	public static float textSize1 = 0.16F;
	public static float textSize2 = 0.09F;
	
	/**
	 * These flags are boxed Boolean rather than boolean, so unlike the primitive flags above they
	 * can also be set to null.
	 */
	public static Boolean booleanGamePause = true;
	public static Boolean booleanTextureTime = true;
	public static Boolean booleanTextureBackground = true;
	
	
	/*
	 * GamePlay
	 */

	public static int currentScore;
	
	
	/*
	 * Shared Preferences
	 */
	public static SharedPreferences sharedPrefsGetter;
    /**
     * Both handles stay null until assigned, so any read or write through them before setup throws
     * NullPointerException.
     */
    public static SharedPreferences.Editor sharedPrefsEditor;

	
	/**
	 * The scale factor defaults to 0.0f, so any size multiplied by it before it is set comes out
	 * as zero.
	 */
	public static float scaleFactor;
	
	/*
	 * Google Play
	 */
	
    public static final String googlePlayKey = "YOUR_GOOGLE_PLAY_LICENSE_KEY";

	
	/*
	 * Apps
	 */
	
    public static ArrayList<Apps> apps;
    
    /*
    * RevMob
    */
    
   public static String revmobId = "YOUR_REVMOB_APP_ID";
   public static String revmobBannerPlacement = "YOUR_REVMOB_BANNER_PLACEMENT_ID";
   public static String revmobFullscreenPlacement = "YOUR_REVMOB_FULLSCREEN_PLACEMENT_ID";
   public static String revmobLinkPlacement = "YOUR_REVMOB_LINK_PLACEMENT_ID";
    

	
	/*
	 * In App billing
	 */
	
   public static boolean product1IsConsumable=true;
   public static boolean product2IsConsumable=false;
   public static boolean product3IsConsumable=false;
   public static boolean product4IsConsumable=true;
   public static boolean product5IsConsumable=true;
   public static boolean product6IsConsumable=true;
   public static int productsQuantity=4; //How many products are sold in the game
   

	
	/*
	 * Buttons
	 */
	
	public static final String buttonClickName = "mfx/button_click.ogg";

}
