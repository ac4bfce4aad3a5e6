/*
 * Runs the kart game's game-over screen. onCreate binds the views, shows the lives count and the
 * current and best scores, and saves a new best score when the current score beats it. It then
 * styles the labels with shared fonts, colours and sizes from Constants, counts the plays this
 * session and picks at most one popup: a rate prompt, a random shop offer, or an interstitial ad.
 * Button handlers either call MainActivity.mainActivity and its shop, or restart GameActivity
 * through goToGame. A shop panel slides in and out, guarded by shopOnScreen, and resizingObjects
 * shrinks the layout and sets the flag that goToGame forwards.
 */
package com.lorrolix.kartrace;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ironsource.mobilcore.MobileCore;

import java.util.Random;

public class GameOverActivity extends Activity {
	DisplayMetrics displayMetrics;

	RelativeLayout gameOverLayout;
	RelativeLayout shopLayout;
	RelativeLayout shopParentLayout;
	TextView livesLabel;

	int screenWidth;
	int screenHeight;

	TextView gameOverLabel, scoreTextLabel, scoreNumberLabel, bestTextLabel, bestNumberLabel;

	TextView retryLabel, continueLabel, shopLabel, rateLabel, moreGamesLabel, ourGamesLabel, backTV;
	TextView currentScoreLabel, bestScoreLabel;

	/**
	 * Set only by resizingObjects; goToGame passes it to GameActivity as the WILL_RESIZE extra, so
	 * the next game knows this screen was shrunk.
	 */
	boolean willResize = false;

	private RelativeLayout layoutView;

	AlertDialog.Builder alertDialog;

	/**
	 * Both lives labels show the same "x"+lives text. Both are static fields, reassigned each time
	 * onCreate runs.
	 */
	public static TextView gameItensLabel;
	public static TextView gameItensLabelShop;
	/**
	 * True from the start of the shop slide-in until the slide-out animation ends, and
	 * buttonShopClicked ignores taps while it is true.
	 */
	boolean shopOnScreen = false;
	ImageView textureTitle;
	ImageView textureScore, textureGameItem, textureGameItemShop, textureLabelShop, textureLifeIcon, textureLifeIconShop;
	ImageButton buttonRetry, buttonContinue, buttonShop;
	ImageButton buttonMoreGames, buttonOurGames, buttonRate;
	ImageButton buttonBack, buttonProduct1, buttonProduct2, buttonProduct3, buttonProduct4, buttonProduct5, buttonProduct6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	// The layout must be inflated first, otherwise every findViewById below returns null.
	setContentView(R.layout.gameover_layout);	


		Intent intent = getIntent();
		intent.getExtras();

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);


		// Pixel sizes of the screen; screenHeight is also the distance the shop panel travels when
		// it slides.
		displayMetrics = getResources().getDisplayMetrics();
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;

		gameOverLayout = (RelativeLayout)findViewById(R.id.gameOverLayoutId);
		shopLayout = (RelativeLayout)findViewById(R.id.shopLayout4prodId);
		shopParentLayout = (RelativeLayout)findViewById(R.id.shopParent4prodId);

		textureTitle = (ImageView)findViewById(R.id.texture_gameoverId);
		textureScore = (ImageView)findViewById(R.id.texture_scoreId);
		textureGameItem = (ImageView)findViewById(R.id.texture_gameitens_GameOverId);
		textureLifeIcon = (ImageView)findViewById(R.id.texture_lifeiconGameOver);

		buttonRetry = (ImageButton)findViewById(R.id.buttonRetryId);
		buttonContinue = (ImageButton)findViewById(R.id.buttonContinueId);
		buttonRate = (ImageButton)findViewById(R.id.buttonRateGameOverId);
		buttonShop = (ImageButton)findViewById(R.id.buttonShopGameOverId);
		buttonMoreGames = (ImageButton)findViewById(R.id.buttonMoreGamesGameOverId);
		buttonOurGames = (ImageButton)findViewById(R.id.buttonOurGamesGameOverId);
		buttonBack = (ImageButton)findViewById(R.id.buttonBackId);
		buttonProduct1 = (ImageButton)findViewById(R.id.buttonProduct1Id);
		buttonProduct2 = (ImageButton)findViewById(R.id.buttonProduct2Id);
		buttonProduct3 = (ImageButton)findViewById(R.id.buttonProduct3Id);
		buttonProduct4 = (ImageButton)findViewById(R.id.buttonProduct4Id);
		buttonProduct5 = (ImageButton)findViewById(R.id.buttonProduct5Id);
		buttonProduct6 = (ImageButton)findViewById(R.id.buttonProduct6Id);
		textureGameItemShop = (ImageView)findViewById(R.id.texture_gameitensShopId);
		textureLabelShop = (ImageView) findViewById(R.id.texture_labelShopId);
		textureLifeIconShop = (ImageView)findViewById(R.id.texture_lifeiconShopId);

		// shopLabel first points at the shop panel title to style it, and is rebound below to the
		// shop button's caption, so the title keeps the style set here.
		shopLabel = (TextView)findViewById(R.id.ShopLabelId);
		gameItensLabelShop = (TextView)findViewById(R.id.lifeCountShopId);
		gameItensLabel = (TextView)findViewById(R.id.lifeCountGameOverId);

		backTV = (TextView)findViewById(R.id.shopBackTextView);

		shopLabel.setTypeface(Constants.font3);
		gameItensLabelShop.setTypeface(Constants.font2);
		backTV.setTypeface(Constants.font1);

		shopLabel.setTextColor(Constants.color_type_2);
		gameItensLabelShop.setTextColor(Constants.color_type_3);
		backTV.setTextColor(Constants.color_type_2);

		shopLabel.setTextSize(Constants.textSize1);
		// Half of textSize2, for example 30 becomes 15.
		gameItensLabelShop.setTextSize(Constants.textSize2/2f);
		backTV.setTextSize(Constants.textSize2);



		// A missing "Lives" key counts as 0, so a new player sees "x0".
		int gameItens = (Constants.sharedPrefsGetter.getInt("Lives",0));
	    gameItensLabel.setText(("x"+gameItens));
	    gameItensLabelShop.setText(("x"+gameItens));

		    int bestScore = Constants.sharedPrefsGetter.getInt("BestScore",0);
		    Log.e("GameOverBestScore",""+bestScore);

		    // Only a strictly higher score counts as a new best. For example, current 120 against
		    // stored 100 plays the sound, stores 120 and shows 120, while a tie with 100 changes
		    // nothing.
		    if(Constants.currentScore>bestScore){
                Constants.mediaPlayer_2.start();
				bestScore = Constants.currentScore;
				Constants.sharedPrefsEditor.putInt("BestScore",bestScore).apply();
			}

		layoutView = (RelativeLayout)findViewById(R.id.layout);

		gameOverLabel = (TextView)findViewById(R.id.gameover_text_id);
		livesLabel = (TextView)findViewById(R.id.lifeCountGameOverId);
		scoreTextLabel = (TextView)findViewById(R.id.gameover_score_text);
		scoreNumberLabel = (TextView)findViewById(R.id.gameover_score_number);
		scoreNumberLabel.setText(String.valueOf(Constants.currentScore));
		bestTextLabel = (TextView)findViewById(R.id.gameover_best_text);
		bestNumberLabel = (TextView)findViewById(R.id.gameover_best_score);
		bestNumberLabel.setText(String.valueOf(bestScore));
		retryLabel = (TextView)findViewById(R.id.gameover_retry_text);
		continueLabel = (TextView)findViewById(R.id.gameover_continue_text);
		shopLabel = (TextView)findViewById(R.id.gameover_shop_button_text);
		rateLabel = (TextView)findViewById(R.id.gameover_rate_button_text);
		moreGamesLabel = (TextView)findViewById(R.id.gameover_more_games_text);
		ourGamesLabel = (TextView)findViewById(R.id.gameover_ourgames_text);

        gameOverLabel.setTypeface(Constants.font3);
        livesLabel.setTypeface(Constants.font2);
        scoreTextLabel.setTypeface(Constants.font1);
        scoreNumberLabel.setTypeface(Constants.font2);
        bestTextLabel.setTypeface(Constants.font1);
        bestNumberLabel.setTypeface(Constants.font2);
        retryLabel.setTypeface(Constants.font1);
        continueLabel.setTypeface(Constants.font1);
        shopLabel.setTypeface(Constants.font1);
        rateLabel.setTypeface(Constants.font1);
        moreGamesLabel.setTypeface(Constants.font1);
        ourGamesLabel.setTypeface(Constants.font1);

        gameOverLabel.setTextColor(Constants.color_type_2);
        livesLabel.setTextColor(Constants.color_type_3);
        scoreTextLabel.setTextColor(Constants.color_type_5);
        scoreNumberLabel.setTextColor(Constants.color_type_5);
        bestTextLabel.setTextColor(Constants.color_type_5);
        bestNumberLabel.setTextColor(Constants.color_type_5);
        retryLabel.setTextColor(Constants.color_type_4);
        continueLabel.setTextColor(Constants.color_type_4);
        shopLabel.setTextColor(Constants.color_type_2);
        rateLabel.setTextColor(Constants.color_type_2);
        moreGamesLabel.setTextColor(Constants.color_type_2);
        ourGamesLabel.setTextColor(Constants.color_type_2);


        gameOverLabel.setTextSize(Constants.textSize1);
        // Two thirds of textSize2, for example 30 gives 20. The best-score caption below uses
        // three quarters, so 30 gives 22.5.
        livesLabel.setTextSize((Constants.textSize2 / 3f) * 2);
        scoreTextLabel.setTextSize(Constants.textSize2);
        scoreNumberLabel.setTextSize(Constants.textSize2 * 1.5f);
        bestTextLabel.setTextSize((Constants.textSize2 / 4f) * 3);
        bestNumberLabel.setTextSize(Constants.textSize2 * 1.2f);
        retryLabel.setTextSize(Constants.textSize2);
        continueLabel.setTextSize(Constants.textSize2);
        shopLabel.setTextSize(Constants.textSize2);
        rateLabel.setTextSize(Constants.textSize2);
        moreGamesLabel.setTextSize(Constants.textSize2);
        ourGamesLabel.setTextSize(Constants.textSize2);

		// Cleared on every game-over so that a plain retry starts a fresh run; only
		// buttonContinueClicked sets it back to true.
		Constants.continuingGame = false;

		// Counted once per visit to this screen. apply updates the in-memory preferences at once,
		// so the getInt reads in the conditions below already see the new count.
		int timesPlayedInCurrentSession = Constants.sharedPrefsGetter.getInt("TimesPlayedInThisSession",0);
		timesPlayedInCurrentSession++;
		Constants.sharedPrefsEditor.putInt("TimesPlayedInThisSession",timesPlayedInCurrentSession);
		Constants.sharedPrefsEditor.apply();

		// Rate prompt, then shop offers, otherwise an interstitial when one is ready
		if(Constants.sharedPrefsGetter.getBoolean("ShouldNotRateLater",false)==false && Constants.sharedPrefsGetter.getInt("TimesPlayedInThisSession",0)==2&&Constants.sharedPrefsGetter.getInt("timesOpened",0)>=3){
			// Shown only when the player has never pressed No, this is exactly the second
			// game-over of the session, and the app has been opened at least 3 times.
			alertDialog = new AlertDialog.Builder(this);

			alertDialog.setTitle("Congratulations!");

			alertDialog.setMessage("Your 5-star rating will keep FREE updates coming");

			alertDialog.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							try {
								// Opens the store page for this package. If no app can handle the
								// market URI, the exception is caught and the tap does nothing.
								String str = "market://details?id=com.lorrolix.kartrace";
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
							} catch (ActivityNotFoundException anfe) {

							}
						}
					});
            // Later stores nothing, so the prompt can come back whenever its conditions hold
            // again.
            alertDialog.setNeutralButton("Later", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
			alertDialog.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Saving ShouldNotRateLater as true blocks the rate branch from then
							// on.
							Constants.sharedPrefsEditor.putBoolean("ShouldNotRateLater",true);
							Constants.sharedPrefsEditor.apply();
						}
					});
			alertDialog.show();
		}
		else if(Constants.sharedPrefsGetter.getInt("timesOpened",0) < 3 && Constants.sharedPrefsGetter.getInt("TimesPlayedInThisSession",0)==2||Constants.sharedPrefsGetter.getInt("timesOpened",0)>=3&&Constants.sharedPrefsGetter.getInt("TimesPlayedInThisSession",0)==3){
			// && binds tighter than ||, so an offer shows on the second game-over if the app was
			// opened fewer than 3 times, or on the third if it was opened 3 or more times. For
			// example, with timesOpened 5 and the rating declined, the second game-over matches
			// neither branch and goes to the ad branch.
			Random random = new Random();
			// nextInt(3) yields 0, 1 or 2. Picking 0 offers product 3 unless it is already owned,
			// and picking 1 offers product 1 only when lives are 0. Any other case, including
			// those two failing their check, offers product 4.
			int randomAlert = random.nextInt(3);

			if(randomAlert==0&&Constants.sharedPrefsGetter.getBoolean("Product3",false)==false){
			alertDialog = new AlertDialog.Builder(this);

			alertDialog.setTitle("Double your points and beat all the records!");

			alertDialog.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							// The "GameOver" string tells the shop which screen started the
							// purchase.
							MainActivity.mainActivity.shop.buyProduct(3, "GameOver");
						}
					});
			alertDialog.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			alertDialog.show();
		}
		else if(randomAlert==1&&Constants.sharedPrefsGetter.getInt("Lives",0)==0){
			alertDialog = new AlertDialog.Builder(this);

			alertDialog.setTitle("Get more lives to make more points!");

			alertDialog.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							MainActivity.mainActivity.shop.buyProduct(1, "GameOver");
						}
					});
			alertDialog.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			alertDialog.show();
		}
		else {
			alertDialog = new AlertDialog.Builder(this);

			alertDialog.setTitle("Protect yourself against the obstacles!");

			alertDialog.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							MainActivity.mainActivity.shop.buyProduct(4, "GameOver");
						}
					});
			alertDialog.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			alertDialog.show();
		}

	}
		else{

			// The interstitial shows only if it has finished loading; otherwise this visit shows
			// nothing.
			if (MobileCore.isInterstitialReady()) {
				MobileCore.showInterstitial(this,null);
			}

		}
	}

	/**
	 * The more-games, our-games and rate buttons play the click sound and hand off to
	 * MainActivity.mainActivity, which must already exist.
	 */
	public void buttonMoreGamesClicked(View v){
		Constants.mediaPlayer_0.start();
		MainActivity.mainActivity.moreGamesFunction();
	}

	public void buttonOurGamesClicked(View v){
		Constants.mediaPlayer_0.start();
		MainActivity.mainActivity.ourGamesFunction();
	}

	public void buttonRateClicked(View v){
		Constants.mediaPlayer_0.start();
		MainActivity.mainActivity.rateFunction();
	}

	public void buttonRetryClicked(View v){
		// Clearing the flag makes GameActivity start a new run instead of resuming.
		Constants.continuingGame = false;
		Constants.mediaPlayer_0.start();
		goToGame();
	}

	public void buttonContinueClicked(View v){
		Constants.mediaPlayer_0.start();
		// One stored life pays for a continue. For example, 3 lives become 2, are saved, and the
		// game resumes with continuingGame true. With 0 lives, the shop's buttonContinueClicked is
		// set and a purchase of product 1 starts instead.
		int lives = Constants.sharedPrefsGetter.getInt("Lives",0);
			if(lives>0){
                Constants.mediaPlayer_3.start();
		lives-=1;
		Constants.sharedPrefsEditor.putInt("Lives",lives).apply();
                Log.e("ContinueClicked",""+lives);
                Constants.continuingGame = true;
                goToGame();
            }
            else{
                MainActivity.mainActivity.shop.buttonContinueClicked = true;
                MainActivity.mainActivity.shop.buyProduct(1,"GameOver");
            }
	}

	public void buttonFacebookClicked(View v){


	}
	
	public void buttonBackClicked(View v){
        Constants.mediaPlayer_0.start();
        // Moves the panel down by one screen height over 500 ms. The panel is hidden only when the
        // animation ends, because the animation moves just the drawing and the view would reappear
        // in place without it.
        TranslateAnimation anim1 = new TranslateAnimation(0,0,0,screenHeight);
        anim1.setDuration(500);
        anim1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                shopParentLayout.setVisibility(View.INVISIBLE);
                shopOnScreen = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        shopParentLayout.startAnimation(anim1);
    }

	public void buttonShopClicked(View v){
        // The guard stops a second tap from restarting the slide-in while the panel is up.
        if(!shopOnScreen) {
				Constants.mediaPlayer_0.start();
            shopOnScreen = true;
            // The panel must be visible before it animates from one screen height below up to its
            // laid-out position.
            shopParentLayout.setVisibility(View.VISIBLE);
            TranslateAnimation anim1 = new TranslateAnimation(0, 0, screenHeight, 0);
            anim1.setDuration(500);
            anim1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            shopParentLayout.startAnimation(anim1);
        }
    }

	public void buttonProductClicked(View v){
		ImageButton ib = (ImageButton)v;
		// The product id comes from the button's tag in the layout. A tag that is not an integer
		// makes parseInt throw a NumberFormatException.
		int productId = Integer.parseInt(ib.getTag().toString());
        Log.e("buttonproductId",""+productId);
		MainActivity.mainActivity.shop.buyProduct(productId,"GameOver");
	}
	
	public void goToGame(){
		Intent intent = new Intent(GameOverActivity.this,GameActivity.class);
        Bundle bundle = new Bundle();
        // Carries the resize flag to GameActivity in the bundle.
        bundle.putBoolean("WILL_RESIZE",willResize);
        intent.putExtras(bundle);

        Log.e("teste123 goToGame", "ok");
        startActivity(intent);
	}
	
	/**
	 * Starts MainActivity with a plain intent and no extras.
	 */
	public void goToMenu(){
		Intent intent = new Intent(GameOverActivity.this,MainActivity.class);
		startActivity(intent);
	}
	
	public void resizingObjects(){
		
		// Set first so that any game started afterwards receives WILL_RESIZE as true.
		willResize = true;
		int numberOfChilds = gameOverLayout.getChildCount();
		
		for(int i=0; i<numberOfChilds;i++){
            View v = gameOverLayout.getChildAt(i);
            // The shop panel is skipped here because the second loop scales the children of
            // shopLayout instead.
            if(v!=shopParentLayout) {
				RelativeLayout.LayoutParams vParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
				// The exact class comparison means only plain TextViews get their text scaled.
				// Subclasses such as ImageButton fall into the else branch and have their width
				// and height scaled instead.
				if (v.getClass() == TextView.class) {
					Log.e("achou texto", "");
					TextView text = (TextView) v;
					float textSize = text.getTextSize();
					// getTextSize returns pixels, so resetting the size in pixel units keeps the
					// scale exact. For example, 40 px becomes 30 px, and the view also moves up by
					// 5 px.
					text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.75f);
					vParams.topMargin -= 5;

				} else {
					// Integer math truncates, so a width of 150 becomes 112.
					vParams.width = vParams.width * 3 / 4;
					vParams.height = vParams.height * 3 / 4;
				}
				v.setLayoutParams(vParams);
			}
		}

		RelativeLayout.LayoutParams textureGameitensParams = (RelativeLayout.LayoutParams) textureGameItem.getLayoutParams();
		RelativeLayout.LayoutParams buttonShopParams = (RelativeLayout.LayoutParams) buttonShop.getLayoutParams();
		RelativeLayout.LayoutParams buttonMoreGamesParams = (RelativeLayout.LayoutParams) buttonMoreGames.getLayoutParams();
		RelativeLayout.LayoutParams buttonBackParams = (RelativeLayout.LayoutParams) buttonBack.getLayoutParams();
		RelativeLayout.LayoutParams buttonRetryParams = (RelativeLayout.LayoutParams) buttonRetry.getLayoutParams();

		textureGameitensParams.topMargin += 0;
		// Fixed pixel offsets pull the shop, more-games and back buttons up and the retry button
		// down, to close the gaps left by the shrunken views.
		buttonShopParams.topMargin -= 70;
		buttonMoreGamesParams.topMargin -= 90;
		buttonBackParams.topMargin -= 70;
		buttonRetryParams.bottomMargin -=10;

		textureGameItem.setLayoutParams(textureGameitensParams);
		buttonShop.setLayoutParams(buttonShopParams);
		buttonMoreGames.setLayoutParams(buttonMoreGamesParams);
		buttonBack.setLayoutParams(buttonBackParams);
		buttonRetry.setLayoutParams(buttonRetryParams);

		// Repeats the same three-quarter scaling for every child of the shop panel, with no
		// exclusions.
		for(int i=0; i<shopLayout.getChildCount();i++){
			View v = shopLayout.getChildAt(i);
			RelativeLayout.LayoutParams vParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
			if(v.getClass()==TextView.class){
				Log.e("achou texto", "");
				TextView text = (TextView)v;
				float textSize = text.getTextSize();
				text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize*0.75f);
				vParams.topMargin -= 5;

			}
			else{
				vParams.width = vParams.width*3/4;
				vParams.height = vParams.height*3/4;
			}
			v.setLayoutParams(vParams);
		}

	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Runs on each return to the foreground, so the banner in layoutView is set up again every
		// time the screen resumes.
		Ads.configureBanner(layoutView);
	}


}
