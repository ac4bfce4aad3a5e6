/*
 * Runs the gameplay screen around a GameSurfaceView. onCreate makes the window fullscreen and
 * keeps the screen on, then adds the surface view to the inflated layout. Pausing slides
 * pauseLayout down into place and sets the surface's paused flag, while resuming slides it back up
 * and clears paused only once that animation ends. The menu button copies the surface's points
 * into Constants.currentScore and opens GameOverActivity. The lifecycle callbacks toggle paused
 * and clear the game thread's _run flag.
 */
package com.lorrolix.kartrace;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class GameActivity extends Activity {
	
    /**
     * The surface view is created in onCreate, and every lifecycle callback and button handler
     * dereferences it, so onCreate must run before any of them.
     */
    GameSurfaceView gameSurfaceView;
	ImageButton buttonPause;
	ImageButton buttonMenu;
	ImageButton buttonResume;
	ImageButton buttonSound;
	RelativeLayout gameLayout;
	RelativeLayout pauseLayout;
	RelativeLayout aboveScreenPauseLayout;
	TextView pauseLabel;
	TextView resumeLabel;
	TextView menuLabel;
	TextView gameItensLabelPause;	
	TextView scoreLabel;
    ImageView lifeIcon1, lifeIcon2, lifeIcon3;
    ImageView pauseLifeIcon;
    ImageView texturePause;
    ImageView textureTime;
    ImageView textureLifeItem;
    TextView timeLabel;
	
	int screenWidth;
	int screenHeight;
	DisplayMetrics displayMetrics;

	/**
	 * willResize is never set to true in this class; it is only forwarded to the game-over screen
	 * as the WILL_RESIZE extra.
	 */
	boolean willResize=false;

	/**
	 * pauseOnscreen blocks a second pause while the panel is showing; it is cleared only when the
	 * resume animation ends.
	 */
	boolean pauseOnscreen=false;
	
	private int score; 
	
    private RelativeLayout layoutView;

	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView below, because requesting a feature
        // after the content is set throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		
		
		// The pixel height read here sets how far the pause panel slides.
		displayMetrics = this.getResources().getDisplayMetrics();

			screenWidth = displayMetrics.widthPixels;
			screenHeight = displayMetrics.heightPixels;
        
			 
                RelativeLayout.LayoutParams surfaceParams = 
                	new RelativeLayout.LayoutParams(
                			RelativeLayout.LayoutParams.MATCH_PARENT, 
                			RelativeLayout.LayoutParams.MATCH_PARENT);
                
                 
                // The view is built before the layout is inflated, but it can only be attached
                // after setContentView, because layoutView is looked up from that layout.
                gameSurfaceView = new GameSurfaceView(this);
                gameSurfaceView.setLayoutParams(surfaceParams);
                
                
                
     
        
        setContentView(R.layout.game_layout);
        layoutView = (RelativeLayout)findViewById(R.id.layout); 
        pauseLayout = (RelativeLayout)findViewById(R.id.pauseLayout);
        
        layoutView.addView(gameSurfaceView);

    }


	/**
	 * This handler only logs and changes no sound state.
	 */
	public void buttonSoundClicked(View v){
		Log.e("buttonSoundClicked","x");		

	}
	
	public void buttonPauseClicked(View v){
		if (pauseOnscreen==false){
			
			pauseLayout.setVisibility(View.VISIBLE);
			
			pauseOnscreen=true;
			// paused is set at once, so the game stops while the panel is still sliding in.
			gameSurfaceView.paused = true;
			
		    TranslateAnimation goingDown;
		    
			
		    
			    // fromY is minus half the screen height; with a 1920 px screen the panel starts
			    // 960 px above its laid-out spot and reaches 0 after 500 ms.
			    goingDown = new TranslateAnimation(0, 0, (screenHeight*(-0.5f)), 0);	

			    goingDown.setDuration(500);
			    goingDown.setAnimationListener(new Animation.AnimationListener(){  
					@Override
					public void onAnimationStart(Animation animation) {
						Log.e("GameActivity","onAnimationStartPause");
						
					}
					@Override
					public void onAnimationEnd(Animation animation) {

						
					}
					@Override
					public void onAnimationRepeat(Animation animation) {}  
		        }); 			
			    
			    
			    pauseLayout.startAnimation(goingDown);
			    
			Log.e("buttonPauseClicked","x");
		}
	}
	
	public void buttonMenuClicked(View v){
		backToMenu();
		Log.e("buttonMenuClicked","x");		
	}
	
	/**
	 * Nothing checks pauseOnscreen here, so pressing resume again restarts the slide-up.
	 */
	public void buttonResumeClicked(View v){
	    TranslateAnimation goingUp;
	    
	    
	    // Without fillAfter, the view snaps back to its laid-out position when the animation ends,
	    // so onAnimationEnd hides it.
	    goingUp = new TranslateAnimation(0, 0, 0, (screenHeight*(-0.5f)));
	    
	    goingUp.setDuration(500);
	    goingUp.setAnimationListener(new Animation.AnimationListener(){
			@Override
			public void onAnimationStart(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				Log.e("GameActivity","onAnimationEndResume");
		        pauseLayout.setVisibility(View.INVISIBLE);	
		        pauseOnscreen=false;
		        
		        // The game unpauses only after the panel is fully hidden.
		        restartGame();
		        
			}
			@Override
			public void onAnimationRepeat(Animation animation) {}  
        }); 	
	    
	    
	    
	    pauseLayout.startAnimation(goingUp);
	    
	    
		Log.e("buttonResumeClicked","x");
	}
	
	
	public void backToMenu(){
		gameOver();
	}
	
	

	private void gameOver() {
        // The (int) cast truncates toward zero if points has a fractional part, so 12.9 becomes
        // 12.
        Constants.currentScore = (int) gameSurfaceView.points;
    	Intent intent = new Intent(this, GameOverActivity.class);
    	Bundle bundle = new Bundle();		    	
    	bundle.putBoolean("WILL_RESIZE", willResize);
    	
    	intent.putExtras(bundle);
    	
    	// finish() is not called, so this activity stays on the back stack under the game-over
    	// screen.
    	startActivity(intent);
    	
	}
	
	public void restartGame(){
		Log.e("RestartGame","");
		gameSurfaceView.paused = false;
	}
	
	
	/**
	 * Children of gameLayout are scaled to 3/4 with integer division, so a width of 201 becomes
	 * 150, and a MATCH_PARENT width of -1 becomes -3/4, which is 0. pauseLayout itself only loses
	 * height (500 becomes 400), and its own children are scaled afterwards.
	 */
	public void resizingObjects(){
		
		Log.e("gamelayout childcount",""+gameLayout.getChildCount());
		
    	for (int i=0; i<gameLayout.getChildCount(); i++){ //Walk through views making them smaller
    		View v = gameLayout.getChildAt(i); 
    		
    		if (v!=pauseLayout){

    		RelativeLayout.LayoutParams vParams = (RelativeLayout.LayoutParams)v.getLayoutParams();
    		
    		
    		// The test is an exact class match, so TextView subclasses such as Button go to the
    		// else branch and get their layout size scaled instead of their text.
    		if (v.getClass() == TextView.class) {
    			Log.e("achou texto","");
    			TextView text = (TextView) v;	
    			// getTextSize returns pixels, so the size is set back in pixels; a 40 px text
    			// becomes 30 px.
    			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTextSize()*0.75f);


    			// Each call moves the text up another 5 px, so repeated calls add up.
    			vParams.topMargin=vParams.topMargin-5;
    		} else {
    		vParams.width=vParams.width*3/4;
    		vParams.height=vParams.height*3/4;
    		}
    		
    		v.setLayoutParams(vParams);
    		} else {
            	RelativeLayout.LayoutParams vParams = (RelativeLayout.LayoutParams)v.getLayoutParams();
            	vParams.height = vParams.height*8/10;
            	v.setLayoutParams(vParams);
    		}
    		
    	}
    	
    	//Resize to pauseLayout as well
    	
    	for (int i=0; i<pauseLayout.getChildCount(); i++){ //Walk through views making them smaller
    		// pauseLayout's children get the same treatment as above, with no exclusion.
    		View v = pauseLayout.getChildAt(i); 
    		
    		    		RelativeLayout.LayoutParams vParams = (RelativeLayout.LayoutParams)v.getLayoutParams();
    		    		
    		    		
    		    		if (v.getClass() == TextView.class) {
    		    			Log.e("achou texto","");
    		    			TextView text = (TextView) v;	
    		    			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTextSize()*0.75f);


    		    			vParams.topMargin=vParams.topMargin-5;
    		    		} else {
    		    		vParams.width=vParams.width*3/4;
    		    		vParams.height=vParams.height*3/4;
    		    		}
    		    		
    		    		v.setLayoutParams(vParams);
    		    		
    	}
    	
    }
	

	
	
    @Override
    public void onResume(){
        super.onResume();
        // paused is cleared on every resume, whatever pauseOnscreen holds.
        gameSurfaceView.paused = false;
        // configureBanner first detaches the banner from any earlier parent, then attaches it to
        // this layout on each resume.
        Ads.configureBanner(layoutView);
       
    }

	@Override
	protected void onStop() {
		    // The game thread's _run flag is cleared before super.onStop.
		    gameSurfaceView.gameThread._run = false;
		    super.onStop();
		}
	
	
    @Override
    protected void onPause() {
        super.onPause();
        gameSurfaceView.paused = true; 
        Log.e("gameSurfaceView.gameThread._run",String.valueOf(gameSurfaceView.gameThread._run));
	}
	
    @Override
    protected void onDestroy() {
    	super.onDestroy();
	}
	
}
