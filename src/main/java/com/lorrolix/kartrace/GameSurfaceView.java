/*
 * Runs an endless vertical track game on a SurfaceView. A background thread redraws the whole
 * frame in a tight loop, scrolls three reusable Path pieces down the screen, and writes a new
 * random piece into the oldest slot each time the track has moved one screen height. The player
 * steers by touching a band near the bottom and jumps on release, while each frame checks the
 * player against the track region and against hole and broken-bridge hitboxes; a protection item
 * turns those checks off for five seconds. All game state lives in fields of the outer view,
 * written both by the touch handler on the UI thread and by the game thread. When a collision ends
 * the run, the player blinks for about 1.8 seconds, the loop stops, bitmaps are recycled and the
 * game-over activity opens with the score.
 */
package com.lorrolix.kartrace;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Random;

/**
 * The view is its own SurfaceHolder callback, so the surface lifecycle creates and stops the game
 * thread, and touch input arrives here before being passed to that thread or written into shared
 * fields.
 */
public class GameSurfaceView extends SurfaceView implements
        SurfaceHolder.Callback {


    /**
     * Replaced by a brand-new thread on every surfaceCreated; it stays null until the first
     * surface exists.
     */
    public GameThread gameThread;
    /**
     * Assigned by the GameThread constructor rather than here; the loop locks its canvas from this
     * holder and synchronizes on it while drawing.
     */
    private SurfaceHolder _surfaceHolder;
    Canvas canvas;
    /**
     * Three track pieces reused in rotation, each one pathHeight tall; createPath overwrites a
     * slot in place once that piece has scrolled off the bottom.
     */
    Path[] paths;
    /**
     * Y of the bottom edge of the next piece to build; createPath moves it up by one pathHeight
     * after building.
     */
    float lastPathYPosition;
    /**
     * Horizontal centre of the track where the most recently built piece ends at its top, so the
     * next piece starts from there and the two join.
     */
    float pathMidX;
    float pathWidth;
    float pathHeight;
    /**
     * Pixels scrolled per frame, scaled from 9 at a 1920-pixel screen height, so a 1280-pixel
     * screen moves 6 pixels per frame.
     */
    float pathSpeed;
    /**
     * Slot of the piece currently under the player; checkForCollision tests this piece and the one
     * after it.
     */
    int pathIndexToCheckCollision;
    float yPositionOfPlayer;
    /**
     * Kept as a float so the half-point added on each frame builds up; it is shown truncated to an
     * int.
     */
    float points;
    float xPositionOfPlayer;
    /**
     * Position of the river sprite; it is parked at minus half a screen height whenever no river
     * is active.
     */
    float xPositionOfEnemy;
    float yPositionOfEnemy;
    /**
     * Moment a collision ended the run, used as the start of the blink sequence.
     */
    long gameOverTime;
    // Set from the UI thread and read by the game loop, so each pass must see the new value.
    volatile boolean paused = false;
    private Context mContext;
    Random rand = new Random();
    Bitmap player_01;
    Bitmap player_02;
    Bitmap player_03;
    Bitmap player_dead;
    Bitmap enemy_01;
    Bitmap enemy_02;
    Bitmap enemy_03;
    Bitmap enemy_04;
    Bitmap enemy_05;
    Bitmap enemy_06;
    Bitmap protectionItem;
    Bitmap background;
    Bitmap protection;
    Bitmap protection2;
    Bitmap protectionShadow;
    /**
     * Drawn size of the player; a jump grows it frame by frame and then shrinks it back to the
     * sprite size.
     */
    float newWidthOfPlayer;
    float newHeightOfPlayer;
    int createdPathRounds = 0;
    /**
     * 1 normally, 2 when the stored "Product3" flag is true, so points build up twice as fast.
     */
    int pointsFactor;

    Typeface majallaTypeface;

    /**
     * Taken from display metrics, so the layout is sized to the full display and not to the view's
     * measured size.
     */
    float screenWidth;
    float screenHeight;

    float xPositionOfBridge;
    float yPositionOfBridge;

    float xPositionOfBrokenBridge;
    float yPositionOfBrokenBridge;

    float xPositionOfHole;
    float yPositionOfHole;

    //variables necessários para fazer a animação do inimigo.
    int timeEachFrameAppears;
    long initialTime;

    /**
     * Next slot createPath overwrites, cycling 0, 1, 2.
     */
    int pathIndexToCreate = 0;

    /**
     * Pixels scrolled since the last piece was built; reset to zero when it reaches pathHeight.
     */
    float distanceSinceLastPath = 0;
    int createdPathsCount = 0;

    /**
     * Makes sure pathIndexToCheckCollision moves forward once per piece; handlePathsMove sets it
     * and createPath clears it.
     */
    boolean justCreatedPath = false;
    boolean hasProtectItem = false;
    boolean alreadyUsedProtectionItem = false;
    boolean isUsingProtection = false;
    long initialTimeOfProtection;

    boolean gameIsOver = false;
    boolean gameHasBegun = false;
    boolean shouldNotDrawAnything = false;
    boolean riverShouldMove = false;
    boolean recreatingGame = false;
    boolean bridgeShouldMove = false;
    boolean brokenBridgeShouldMove = false;
    boolean holeShouldMove = false;
    Region region;

    boolean isPlayerJumping = false;
    boolean isLandingJump = false;
    float counterOfJump;

    /**
     * Nothing in this class clears it, so the "Release to jump!" hint appears only for the first
     * hole or broken bridge this view shows.
     */
    boolean alreadyShowedReleaseToJumpMessage = false;

    DisplayMetrics displayMetrics;

    Context context;

    /* construtor padrão */
    public GameSurfaceView(Context context) {
        super(context);

        this.context = context;

        // informar à surface view que nos queremos receber as
        // atualizações do evento surface
        getHolder().addCallback(this);

        // habilitar o foco para efeitos de tratamento de eventos
        setFocusable(true);

        // Screen size is read once here; the GameThread constructor builds its geometry from these
        // values.
        displayMetrics = getResources().getDisplayMetrics();

        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        canvas = new Canvas();

    }//fim do method GameSurfaceView(Context context)

    /**
     * Steering, starting the run, jumping and using protection are all handled on the UI thread by
     * writing shared fields that the game thread reads on its next frame.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // After game over, touches are still consumed but change nothing.
        if (gameIsOver == false) {
            // getActionIndex picks the pointer that caused this event, so a second finger going
            // down is read at its own position.
            int pointerIndex = event.getActionIndex();

            Point point = new Point();
            point.x = (int) event.getX(pointerIndex);
            point.y = (int) event.getY(pointerIndex);

            // getAction is compared as a whole value, so a non-final finger lifting
            // (ACTION_POINTER_UP with an index) does not match, and only the last finger up
            // triggers a jump.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // playerJump refuses the request itself while already jumping, while protected, or
                // after game over.
                gameThread.playerJump();

            } else {
                // Only touches in the band between 80% and 90% of the height steer the player; the
                // first one also starts the run, and nothing scrolls or collides before it.
                if (point.y > 0.80 * screenHeight && point.y < 0.90 * screenHeight) {
                    if (!gameHasBegun) {
                        gameHasBegun = true;
                    }
                    // The finger's x becomes the sprite's left edge, not its centre.
                    xPositionOfPlayer = point.x;
                }

                if (hasProtectItem) {
                    //então, verificar se oh lugar onde o usuário tocou foi dentro do icone de proteção.
                    if (point.x >= 0.05f * screenWidth && point.x <= 0.05f * screenWidth + protectionItem.getWidth() && point.y >= 0.05f * screenHeight && point.y <= 0.05f * screenHeight + protectionItem.getHeight()) {
                        // Protection can be used once per run; later taps on the icon are consumed
                        // without effect.
                        if (alreadyUsedProtectionItem) {
                            return true;
                        }
                        Constants.mediaPlayer_5.start();
                        alreadyUsedProtectionItem = true;
                        // Uses up one stored item in shared preferences; apply writes it
                        // asynchronously.
                        Constants.sharedPrefsEditor.putInt("protectItem", Constants.sharedPrefsGetter.getInt("protectItem", 0) - 1).apply();

                        // Start of the five-second window measured in
                        // countSecondsOfProtectionAndDrawIt.
                        initialTimeOfProtection = System.currentTimeMillis();

                        isUsingProtection = true;


                    }

                }

            }
            GameSurfaceView.this.invalidate();

        }

        // Returning true keeps the gesture's move and up events coming to this view.
        return true;

    }

    /* Callback invocado quando o surface é dimensionado, ou seja,
    * é chamado imediatamente depois que isto começe a ser visivel
    * */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public GameThread getThread() {
        return gameThread;
    }

    /**
     * Each new surface gets a fresh thread whose constructor rebuilds positions, pieces and
     * bitmaps, so a recreated surface starts a new run; only the score carries over, when
     * Constants.continuingGame is set.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // aqui crio a thread
        Log.e("surfaceCreated", "gameSurfaceView");
        gameThread = new GameThread(holder, context);
        gameThread.setRunning(true);
        gameThread.start();

        paused = false;

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {
        // The thread must stop touching the surface before this returns, so it is ended and
        // waited for; surfaceCreated starts a new one when the surface returns.
        gameThread.setRunning(false);
        try {
            gameThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        gameThread.onPause();

    }

    /**
     * Holds the per-frame logic. Movement is a fixed number of pixels per drawn frame, with no
     * elapsed-time scaling, so game speed follows the frame rate.
     */
    class GameThread extends Thread {

        /**
         * Replaced in run by the locked surface canvas on every frame;
         * countSecondsOfProtectionAndDrawIt draws through this field, so it may only be called
         * from inside onDraw while the canvas is locked.
         */
        Canvas canvas;
        /**
         * A single Paint whose colour, alpha, size and typeface carry over between draws, so each
         * draw sets what it needs first.
         */
        Paint paint;
        public boolean _run = false;
        Resources res;


        public GameThread(SurfaceHolder surfaceHolder, Context context) {

            _surfaceHolder = surfaceHolder;
            mContext = context;
            res = mContext.getResources();
            Log.e("GameThread", "ctor");


            displayMetrics = getResources().getDisplayMetrics();

            // This offscreen canvas is only a placeholder until the first pass of run replaces the
            // field with the surface canvas.
            Bitmap bitmap = Bitmap.createBitmap(displayMetrics.widthPixels, displayMetrics.heightPixels, Bitmap.Config.ARGB_4444);

            canvas = new Canvas(bitmap);
            paint = new Paint();

            paint.setTypeface(majallaTypeface);

            // The first piece is a straight vertical strip, 18% of the width wide, centred and as
            // tall as the screen.
            pathMidX = screenWidth / 2;
            pathWidth = 0.18f * screenWidth;
            pathHeight = screenHeight;
            lastPathYPosition = screenHeight;
            pathSpeed = (9.0f * screenHeight) / 1920.0f;



            // A continued game keeps the score held in Constants; otherwise it restarts from zero.
            if (Constants.continuingGame) {
                points = Constants.currentScore;
            } else {
                points = 0;
            }

            pointsFactor = !Constants.sharedPrefsGetter.getBoolean("Product3", false) ? 1 : 2;
            Log.e("pointsFactor", String.valueOf(pointsFactor));


            // Pieces 1 and 2 are built at the end of the constructor, so all three slots are
            // filled before the first frame.
            paths = new Path[3];

            paths[0] = new Path();


            // Starts at the middle of the bottom edge, then goes left, up, across and down; the
            // default FILL style closes and fills the open shape.
            paths[0].moveTo(pathMidX, lastPathYPosition);
            paths[0].lineTo(pathMidX - pathWidth / 2, lastPathYPosition);


            paths[0].lineTo(pathMidX - pathWidth / 2, 0);
            paths[0].lineTo(pathMidX + pathWidth / 2, 0);
            paths[0].lineTo(pathMidX + pathWidth / 2, lastPathYPosition);
            // Becomes 0, so the next piece starts at the top edge of the screen.
            lastPathYPosition -= pathHeight;

            // Sprite sizes are fixed pixel sizes multiplied by Constants.scaleFactor.
            final float scaleFactor = Constants.scaleFactor;

            player_01 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.texture_character), (int) (125 * scaleFactor), (int) (158 * scaleFactor), false);
            enemy_01 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.texture_game_obstacle_001_00), (int) (1440 * scaleFactor), (int) (204 * scaleFactor), false);

            enemy_02 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.texture_game_obstacle_001_01), (int) (1440 * scaleFactor), (int) (204 * scaleFactor), false);

            enemy_03 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.texture_game_obstacle_001_02), (int) (1440 * scaleFactor), (int) (204 * scaleFactor), false);

            enemy_04 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.texture_game_obstacle_002), (int) (235 * scaleFactor), (int) (204 * scaleFactor), false);

            enemy_05 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.texture_game_obstacle_003), (int) (234 * scaleFactor), (int) (205 * scaleFactor), false);

            // The starting jump size matches the scaled player bitmap, and landing restores the
            // same values.
            newWidthOfPlayer = (int) (125 * scaleFactor);
            newHeightOfPlayer = (int) (158 * scaleFactor);
            background = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.texture_bg), (int) screenWidth, (int) screenHeight, false);


            // Protection bitmaps are loaded only when at least one item is stored, and every draw
            // that uses them sits behind hasProtectItem or isUsingProtection, which only that case
            // can set.
            int currentProtectItems = Constants.sharedPrefsGetter.getInt("protectItem", 0);
            if (currentProtectItems > 0) {
                hasProtectItem = true;
                protectionItem = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.texture_game_protect_time), (int) (155 * scaleFactor), (int) (167 * scaleFactor), false);
                protection = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.texture_game_protect), (int) (319 * scaleFactor), (int) (139 * scaleFactor), false);
                protection2 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.texture_game_protect), -(int) (319 * scaleFactor), (int) (139  * scaleFactor), false);
                protectionShadow = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.texture_game_protect_shadow), (int) (682 * scaleFactor), (int) (162 * scaleFactor), false);
            }


            // Player starts centred horizontally with its top at 70% of the screen height.
            xPositionOfPlayer = (screenWidth / 2) - (player_01.getWidth() / 2);
            yPositionOfPlayer = screenHeight * 0.7f;

            xPositionOfEnemy = -enemy_01.getWidth();
            yPositionOfEnemy = -screenHeight / 2;

            // Piece 0 fills the screen under the player at the start.
            pathIndexToCheckCollision = 0;

            initialTime = System.currentTimeMillis();
            timeEachFrameAppears = 105;

            // Stacks the next two pieces above the screen: with height H, piece 1 spans y 0 to -H
            // and piece 2 spans -H to -2H.
            createPath(1);
            createPath(2);

        }//fim do construtor GameThread

        public void setRunning(boolean run) {
            // com FALSE o loop de run() termina e o game over é chamado
            _run = run;
        }//fim do method setRunning(boolean run)


        /**
         * Draws as fast as lockCanvas allows, with no sleep. Alongside setRunning(false), the
         * blink sequence in setPaintAlphaToGameOver also ends the loop.
         */
        @Override
        public void run() {
            // a condição abaixo depende do estado do método setRunning

            while (_run) {
                // chamar o método que será responsável por criar animações
                // na superfície/canvas

                if (paused == false) {
                    // com a referência obter acesso ao canvas
                    canvas = _surfaceHolder.lockCanvas(null);

                    // The locked canvas is drawn and posted inside one block synchronized on the
                    // holder, so no other code synchronized on it runs between locking and
                    // posting.
                    synchronized (_surfaceHolder) {
                        onDraw(canvas);
                        _surfaceHolder.unlockCanvasAndPost(canvas);
                    }

                }
            }//fim do while


            // Runs whenever the loop exits, whichever code cleared _run.
            callGameOverAndPassNecessaryValues();

        }//end of the method run()

        public void onPause() {

        }

        public void onResume() {

        }

        /**
         * Frame order: clear and background, track pieces, scroll update with collision first,
         * obstacles, player, then HUD text and icons drawn over everything.
         */
        public void onDraw(Canvas canvas) {

            canvas.drawARGB(255, 255, 255, 255);

            paint.setTextSize((screenWidth / 1440.0f) * 100);


            canvas.drawBitmap(background, 0, 0, null);

            // Track pieces are filled in color_type_0 over the background.
            paint.setColor(Constants.color_type_0);

            canvas.drawPath(paths[0], paint);
            canvas.drawPath(paths[1], paint);
            canvas.drawPath(paths[2], paint);


            if (gameIsOver == false && gameHasBegun) {//eh caso o game não tenha acabado ainda.
                // Collision is tested against last frame's positions, before this frame's scroll
                // is applied.
                checkForCollision();//verificar sempre se estamos colidindo com uma parede do caminho.

                // handlePathsMove may rebuild a slot first, and movePaths then offsets all three
                // pieces, so a new piece moves down in the same frame it is created.
                handlePathsMove();
                movePaths();

            }

            // After game over the river stops moving but is still drawn, so it stays in place
            // during the blink.
            if (riverShouldMove && gameHasBegun) {
                if (gameIsOver == false) {
                    yPositionOfEnemy = yPositionOfEnemy + pathSpeed;
                }

                paint.setAlpha(255);
                canvas.drawBitmap(handleEnemyFrameToDraw(), xPositionOfEnemy, yPositionOfEnemy, paint);
            }

            if (holeShouldMove && gameHasBegun) {
                if (gameIsOver == false) {
                    yPositionOfHole = yPositionOfHole + pathSpeed;
                }

                paint.setAlpha(255);
                canvas.drawBitmap(enemy_05, xPositionOfHole, yPositionOfHole, paint);

                // The hint shows while the hole's top is above 55% of the screen height; once the
                // hole passes that line the flag is set and the hint is gone for good.
                if (alreadyShowedReleaseToJumpMessage == false) {
                    paint.setTextSize(0.07f * screenWidth);
                    paint.setTypeface(Constants.font2);
                    paint.setColor(Color.BLACK);


                    if (yPositionOfHole < 0.55f * screenHeight) {
                         canvas.drawText("Release to jump!", 0.5f * screenWidth - paint.measureText("Release to jump!") / 2, screenHeight * 0.5f, paint);
                    }
                    else {
                        alreadyShowedReleaseToJumpMessage = true;
                    }
                }

                // A hole can end the run only when the player is on the ground.
                if (isPlayerJumping == false) {
                    checkForCollisionWithHole();
                }

            }

            if (bridgeShouldMove && gameHasBegun) {
                if (gameIsOver == false) {
                    yPositionOfBridge = yPositionOfBridge + pathSpeed;
                }

                paint.setAlpha(255);
                canvas.drawBitmap(enemy_06, xPositionOfBridge, yPositionOfBridge, paint);

            }


            if (brokenBridgeShouldMove && gameHasBegun) {
                if (gameIsOver == false) {
                    yPositionOfBrokenBridge = yPositionOfBrokenBridge + pathSpeed;
                }

                paint.setAlpha(255);
                canvas.drawBitmap(enemy_04, xPositionOfBrokenBridge, yPositionOfBrokenBridge, paint);

                if (alreadyShowedReleaseToJumpMessage == false) {
                    paint.setTextSize(0.07f * screenWidth);
                    paint.setTypeface(Constants.font2);
                    paint.setColor(Color.BLACK);


                    if (yPositionOfBrokenBridge < 0.55f * screenHeight) {
                        canvas.drawText("Release to jump!", 0.5f * screenWidth - paint.measureText("Release to jump!") / 2, screenHeight * 0.5f, paint);
                    }
                    else {
                        alreadyShowedReleaseToJumpMessage = true;
                    }
                }


                // A broken bridge, like a hole, is jumped over: the check is skipped while the
                // player is in the air.
                if (isPlayerJumping == false) {
                    checkForCollisionWithBrokenBridge();
                }

            }


            // Full alpha is restored for the player and HUD; during game over the blink then
            // replaces it.
            paint.setAlpha(255);
            if (gameIsOver) {
                setPaintAlphaToGameOver();
            }

            // The shadow is drawn before the player so the sprite covers it.
            if (isUsingProtection) {
                canvas.drawBitmap(protectionShadow, xPositionOfPlayer - (player_01.getWidth() / 2) - (protectionShadow.getWidth() / 3), yPositionOfPlayer + (player_01.getHeight() / 3), paint);
            }

            if (isPlayerJumping) {//se o player estiver pulando



                // Rising phase: counter and size grow by 0.7 × scaleFactor per frame until the
                // counter passes 20 × scaleFactor; at scaleFactor 1 that is 29 frames (20.3), and
                // falling back takes about as many.
                if (isLandingJump == false) {
                    counterOfJump += 0.7 * Constants.scaleFactor;
                    newWidthOfPlayer += 0.7 * Constants.scaleFactor;
                    newHeightOfPlayer += 0.7 * Constants.scaleFactor;


                    if (counterOfJump > 20 * Constants.scaleFactor) {
                        isLandingJump = true;
                    }
                } else {
                    counterOfJump -= 0.7 * Constants.scaleFactor;
                    newWidthOfPlayer -= 0.7 * Constants.scaleFactor;
                    newHeightOfPlayer -= 0.7 * Constants.scaleFactor;

                    // Landing restores the exact sprite size and clears the counters so the next
                    // jump starts the same way.
                    if (counterOfJump <= 0) {//ele voltou ao normal,ou seja ele terminou o pulo.
                        isPlayerJumping = false;
                        newWidthOfPlayer = (int) (125 * Constants.scaleFactor);
                        newHeightOfPlayer = (int) (158 * Constants.scaleFactor);
                        counterOfJump = 0;
                        isLandingJump = false;
                    }

                }


                // The target rect moves its top-left out by the counter and its bottom-right out
                // by the grown size, so the sprite swells around its spot; at scaleFactor 1 and
                // the peak it is about 125 + 20.3 + 20.3 ≈ 166 pixels wide.
                canvas.drawBitmap(handlePlayerFrameToDraw(), null, new RectF(xPositionOfPlayer - counterOfJump, yPositionOfPlayer - counterOfJump, xPositionOfPlayer + newWidthOfPlayer, yPositionOfPlayer + newHeightOfPlayer), paint);
            } else {
                canvas.drawBitmap(handlePlayerFrameToDraw(), xPositionOfPlayer, yPositionOfPlayer, paint);
            }

            // The icon stays visible for the whole run, dimmed to alpha 130 after it has been
            // used.
            if (hasProtectItem) {

                //draw protect icon at top of screen, located to left of screen.
                if (alreadyUsedProtectionItem) {
                    paint.setAlpha(130);

                } else {
                    paint.setAlpha(255);
                }
                canvas.drawBitmap(protectionItem, 0.05f * screenWidth, 0.05f * screenHeight, paint);

                if (isUsingProtection) {
                    countSecondsOfProtectionAndDrawIt();
                }

            }

            //draw "swipe here to swim"
            paint.setColor(Constants.color_type_1);
            // This band matches the steering band tested in onTouchEvent, 80% to 90% of the
            // height.
            canvas.drawRect(0, screenHeight * 0.80f, screenWidth, screenHeight * 0.90f, paint);//o swipe here fica entre o meio e o bottom da tela

            paint.setTypeface(Constants.font2);
            paint.setTextSize(0.11f * screenWidth);
            // Score is drawn at the top in color_type_1, still set from the band draw.
            canvas.drawText(String.valueOf((int) points), screenWidth / 2 - paint.measureText(String.valueOf((int) points)) / 2, screenHeight * 0.07f, paint);


            paint.setColor(Color.WHITE);
            paint.setTextSize(0.05f * screenWidth);
            paint.setTypeface(Constants.font1);
            canvas.drawText("<<< swipe here to swim >>>", screenWidth / 2 - paint.measureText("<<< swipe here to swim >>>") / 2, screenHeight * 0.85f, paint);
        }

        /**
         * Called from the UI thread on touch release; it only sets the flag, and onDraw runs the
         * jump animation on the next frames.
         */
        public void playerJump() {


            if (isPlayerJumping == false && isUsingProtection == false && !gameIsOver) {
                Constants.mediaPlayer_6.start();


                isPlayerJumping = true;
            }
        }

        /**
         * Shows the seconds left next to the icon and draws the side shields; the int cast applies
         * before the +1, so at 2300 ms elapsed it shows (int)2.7 + 1 = 3.
         */
        public void countSecondsOfProtectionAndDrawIt() {

            final long currentTime = System.currentTimeMillis();

            final long period = currentTime - initialTimeOfProtection;

            final float remainingProtectionTime = 5 - period / 1000.0f;

            // Protection ends once more than 5000 ms have passed, but this last frame still draws
            // the countdown and shields.
            if (period > 5000) {
                isUsingProtection = false;

            }

            paint.setTextSize(0.08f * screenWidth);
            paint.setAlpha(255);
            paint.setColor(Constants.color_type_1);
            canvas.drawText(String.valueOf((int) remainingProtectionTime + 1), (0.05f * screenWidth) + protectionItem.getWidth() * 1.3f, (0.05f * screenHeight) + (protectionItem.getHeight() / 2), paint);

            // Shields are drawn level with the player's vertical middle, one just outside each
            // side of the sprite.
            canvas.drawBitmap(protection, xPositionOfPlayer - protection.getWidth(), yPositionOfPlayer + (player_01.getHeight() / 2) - (protection.getHeight() / 2), paint);
            canvas.drawBitmap(protection2, xPositionOfPlayer + player_01.getWidth(), yPositionOfPlayer + (player_01.getHeight() / 2) - (protection2.getHeight() / 2), paint);


        }

        /**
         * Picks one of three river frames from the time since initialTime: 0–104 ms gives frame 1,
         * 105–209 ms gives frame 2, and the rest give frame 3; for example 120 ms gives enemy_02.
         */
        public Bitmap handleEnemyFrameToDraw() {

            Bitmap frameToDraw;

            final long currentTime = System.currentTimeMillis();

            final long period = currentTime - initialTime;

            // Once more than 315 ms have passed the clock restarts, but this call still uses the
            // old period and returns frame 3.
            if (period > timeEachFrameAppears * 3) {//se o periodo for maior do que o tempo que o sprite deveria durar para mudar para o próximo frame, o resetamos novamente.
                initialTime = System.currentTimeMillis();
            }

            if (period >= 0 && period < timeEachFrameAppears) { //primeiro intervalo da animação: primeiro frame.
                frameToDraw = enemy_01;
            } else if (period >= timeEachFrameAppears && period < timeEachFrameAppears * 2) {//segundo intervalo: segundo frame.
                frameToDraw = enemy_02;
            } else {
                frameToDraw = enemy_03;
            }

            return frameToDraw;

        }//fim do method handleEnemyFrameToDraw()

        /**
         * Toggles alpha between 0 and 255 every 300 ms after the collision, three hidden and three
         * visible phases, and after 1800 ms ends the loop so the game-over screen opens.
         */
        public void setPaintAlphaToGameOver() {
            final long currentTime = System.currentTimeMillis();

            final long period = currentTime - gameOverTime;

            if (period > 0 && period < 300) {
                paint.setAlpha(0);
            } else if (period >= 300 && period < 600) {
                paint.setAlpha(255);
            } else if (period >= 600 && period < 900) {
                paint.setAlpha(0);
            } else if (period >= 900 && period < 1200) {
                paint.setAlpha(255);
            } else if (period >= 1200 && period < 1500) {
                paint.setAlpha(0);
            } else if (period >= 1500 && period < 1800) {
                paint.setAlpha(255);
            } else if (period > 1800) {
                //encerrei a game thread e cheguei a conclusão de que o game realmente acabou.
                _run = false;
            }


        }//fim do method setPaintAlphaToGameOver

        public Bitmap handlePlayerFrameToDraw() {

            return player_01;

        }//fim do method handlePlayerFrameToDraw()


        /**
         * Builds a piece one pathHeight tall whose bottom starts at lastPathYPosition, centred at
         * pathMidX, so it joins the top of the previous piece. rand.nextInt(3) picks a slanted
         * strip (0), a curved strip (1) or a strip with a sideways channel (2), and pathMidX is
         * moved to where the new piece ends at its top.
         */
        public void createPath(int indexOfPath) {


            int indexOfTypeOfPath = rand.nextInt(3);

            paths[indexOfPath] = new Path();
            paths[indexOfPath].moveTo(pathMidX - pathWidth / 2, lastPathYPosition);

            boolean shouldHaveHole = rand.nextBoolean();

            // A coin flip may put a hole centred on the seam where this piece begins, but only
            // while no other hole is on screen.
            if (shouldHaveHole && holeShouldMove == false) {

                xPositionOfHole = pathMidX - enemy_05.getWidth() / 2;
                yPositionOfHole = lastPathYPosition - (enemy_05.getHeight() / 2);
                holeShouldMove = true;

            }


            if (indexOfTypeOfPath == 0) {


                // Type 0 slants toward the other half: for width 1080 (pathWidth 194.4) and
                // pathMidX 700, the offset is below 602, so the new left edge stays at least 1.8
                // pixels from the screen edge.
                if (pathMidX > screenWidth / 2) {//se o path estiver na metade direita da tela, o novo path vai para a esquerda.


                    float changeOfSide = pathMidX - pathWidth / 2;
                    float offset1 = rand.nextInt((int) changeOfSide);//isso evita que o path saia pela esquerda dos limites do game.

                    paths[indexOfPath].lineTo(pathMidX - pathWidth / 2 - offset1, lastPathYPosition - pathHeight);
                    paths[indexOfPath].lineTo(pathMidX + pathWidth / 2 - offset1, lastPathYPosition - pathHeight);
                    paths[indexOfPath].lineTo(pathMidX + pathWidth / 2, lastPathYPosition);

                    pathMidX = pathMidX - offset1;

                } else {//se o path estiver na metade esquerda da tela, o novo path vai para a direita.

                    // The offset is limited by the space to the right of the current strip, which
                    // keeps the slanted top on screen.
                    float changeOfSide = screenWidth - pathMidX - pathWidth / 2;
                    float offset2 = rand.nextInt((int) changeOfSide);//isso evita que o path saia pela direita dos limites do game.

                    paths[indexOfPath].lineTo(pathMidX - pathWidth / 2 + offset2, lastPathYPosition - pathHeight);
                    paths[indexOfPath].lineTo(pathMidX + pathWidth / 2 + offset2, lastPathYPosition - pathHeight);
                    paths[indexOfPath].lineTo(pathMidX + pathWidth / 2, lastPathYPosition);

                    pathMidX = pathMidX + offset2;

                }


            } else if (indexOfTypeOfPath == 1) {

                float xPositionOfPoint1;
                float xPositionOfPoint2;
                float xPositionOfPoint3;

                // Type 1: the left edge curves through two random control points to a random top
                // point, and the right edge mirrors it shifted by pathWidth, so the strip keeps
                // its width along the curve.
                if (pathMidX > screenWidth / 2) {

                    // In this branch each later point is bounded by the previous one, so the curve
                    // tends back toward the left.
                    xPositionOfPoint1 = rand.nextInt((int) (pathMidX - pathWidth / 2));
                    xPositionOfPoint2 = rand.nextInt((int) (screenWidth - pathWidth - xPositionOfPoint1));

                    // nextInt exige limite positivo
                    xPositionOfPoint3 = rand.nextInt((int) (xPositionOfPoint2 == 0 ? 1 : xPositionOfPoint2));

                    paths[indexOfPath].cubicTo(xPositionOfPoint1, lastPathYPosition - pathHeight / 3, xPositionOfPoint2, lastPathYPosition - pathHeight / 3 * 2, xPositionOfPoint3, lastPathYPosition - pathHeight);
                    paths[indexOfPath].lineTo(xPositionOfPoint3 + pathWidth, lastPathYPosition - pathHeight);
                    paths[indexOfPath].cubicTo(xPositionOfPoint2 + pathWidth, lastPathYPosition - pathHeight / 3 * 2, xPositionOfPoint1 + pathWidth, lastPathYPosition - pathHeight / 3, pathMidX + pathWidth / 2, lastPathYPosition);



                } else {

                    // The first point is limited by the space right of the strip minus one more
                    // width, and the third by the width left after the second point.
                    xPositionOfPoint1 = rand.nextInt((int) (screenWidth - pathWidth - pathWidth / 2 - pathMidX));
                    xPositionOfPoint2 = rand.nextInt((int) (xPositionOfPoint1 == 0 ? 1 : xPositionOfPoint1));

                    xPositionOfPoint3 = rand.nextInt((int) (screenWidth - pathWidth - xPositionOfPoint2));



                    paths[indexOfPath].cubicTo(xPositionOfPoint1, lastPathYPosition - pathHeight / 3, xPositionOfPoint2, lastPathYPosition - pathHeight / 3 * 2, xPositionOfPoint3, lastPathYPosition - pathHeight);
                    paths[indexOfPath].lineTo(xPositionOfPoint3 + pathWidth, lastPathYPosition - pathHeight);
                    paths[indexOfPath].cubicTo(xPositionOfPoint2 + pathWidth, lastPathYPosition - pathHeight / 3 * 2, xPositionOfPoint1 + pathWidth, lastPathYPosition - pathHeight / 3, pathMidX + pathWidth / 2, lastPathYPosition);

                }

                // The next piece centres on the top of this curve.
                pathMidX = pathWidth / 2 + xPositionOfPoint3;


            } else if (indexOfTypeOfPath == 2) {//river



                // Type 2: the strip climbs, turns sideways through a channel one pathWidth tall
                // into a new column near a screen edge, then climbs to the top; a coin flip
                // decides between a broken bridge and a bridge.
                final boolean shouldHaveAnEnemy = rand.nextBoolean();

                if (pathMidX > screenWidth / 2) {

                    // The turn height is between pathWidth and pathHeight − pathWidth; with H 1920
                    // and width 194.4 that is nextInt(1531) + 194.4, so 194.4 to 1724.4.
                    float changeOfSideY = rand.nextInt((int) (pathHeight - 2 * pathWidth)) + pathWidth;

                    // The new column starts 0 to 29 pixels from the left edge.
                    float endPointLeft = rand.nextInt(30);

                    paths[indexOfPath].lineTo(pathMidX - pathWidth / 2, lastPathYPosition - changeOfSideY);
                    paths[indexOfPath].lineTo(endPointLeft, lastPathYPosition - changeOfSideY);
                    paths[indexOfPath].lineTo(endPointLeft, lastPathYPosition - pathHeight);
                    paths[indexOfPath].lineTo(endPointLeft + pathWidth, lastPathYPosition - pathHeight);
                    paths[indexOfPath].lineTo(endPointLeft + pathWidth, lastPathYPosition - changeOfSideY - pathWidth);
                    paths[indexOfPath].lineTo(pathMidX + pathWidth / 2, lastPathYPosition - changeOfSideY - pathWidth);
                    paths[indexOfPath].lineTo(pathMidX + pathWidth / 2, lastPathYPosition);

                    // A broken bridge and the river are added only when neither is already on
                    // screen. The bridge goes on the longer vertical stretch: below the turn in
                    // the old column when the turn is high, otherwise above the channel in the new
                    // column.
                    if (shouldHaveAnEnemy && !riverShouldMove && !brokenBridgeShouldMove) {


                        if (changeOfSideY > (pathHeight / 2)) {
                            xPositionOfBrokenBridge = pathMidX - pathWidth / 2;
                            yPositionOfBrokenBridge = lastPathYPosition - changeOfSideY + (pathHeight / 8) + rand.nextInt((int) (pathHeight) / 5);

                        } else {
                            xPositionOfBrokenBridge = endPointLeft;
                            yPositionOfBrokenBridge = lastPathYPosition - changeOfSideY - pathWidth - (pathHeight / 8) - rand.nextInt((int) (pathHeight) / 6);

                        }

                        // The river sprite shares the obstacle's y and starts at x 0, so it
                        // crosses the whole track at that height.
                        xPositionOfEnemy = 0;
                        yPositionOfEnemy = yPositionOfBrokenBridge;

                        riverShouldMove = true;
                        brokenBridgeShouldMove = true;

                    } else if (shouldHaveAnEnemy == false && !riverShouldMove && bridgeShouldMove) {


                        if (changeOfSideY > (pathHeight / 2)) {
                            xPositionOfBridge = pathMidX - pathWidth / 2;
                            yPositionOfBridge = lastPathYPosition - changeOfSideY + (pathHeight / 8) + rand.nextInt((int) (pathHeight) / 5);

                        } else {
                            xPositionOfBridge = endPointLeft;
                            yPositionOfBridge = lastPathYPosition - changeOfSideY - pathWidth - (pathHeight / 8) - rand.nextInt((int) (pathHeight) / 6);
                        }

                        xPositionOfEnemy = 0;
                        yPositionOfEnemy = yPositionOfBridge;

                        riverShouldMove = true;
                        bridgeShouldMove = true;

                    }

                    // The next piece continues from the new column.
                    pathMidX = pathWidth / 2 + endPointLeft;

                } else {

                    // In this branch the turn height is between pathWidth and pathHeight − 1, and
                    // the channel lies below the turn line instead of above it.
                    float changeOfSideY = rand.nextInt(((int) pathHeight - (int) pathWidth)) + pathWidth;

                    // Left edge of the new column, between pathWidth and pathWidth + 29 pixels
                    // from the right edge.
                    float endPointRight = screenWidth - pathWidth - rand.nextInt(30);

                    paths[indexOfPath].lineTo(pathMidX - pathWidth / 2, lastPathYPosition - changeOfSideY);
                    paths[indexOfPath].lineTo(endPointRight, lastPathYPosition - changeOfSideY);
                    paths[indexOfPath].lineTo(endPointRight, lastPathYPosition - pathHeight);
                    paths[indexOfPath].lineTo(endPointRight + pathWidth, lastPathYPosition - pathHeight);
                    paths[indexOfPath].lineTo(endPointRight + pathWidth, lastPathYPosition - changeOfSideY + pathWidth);
                    paths[indexOfPath].lineTo(pathMidX + pathWidth / 2, lastPathYPosition - changeOfSideY + pathWidth);
                    paths[indexOfPath].lineTo(pathMidX + pathWidth / 2, lastPathYPosition);

                    if (shouldHaveAnEnemy && !riverShouldMove && !brokenBridgeShouldMove) {


                        if (changeOfSideY > pathHeight / 2) {
                            xPositionOfBrokenBridge = pathMidX - pathWidth / 2;
                            yPositionOfBrokenBridge = lastPathYPosition - changeOfSideY + pathWidth + (pathHeight / 10) + rand.nextInt((int) (pathHeight) / 6);
                        } else {
                            xPositionOfBrokenBridge = endPointRight;
                            yPositionOfBrokenBridge = lastPathYPosition - changeOfSideY - (pathHeight / 8) - rand.nextInt((int) (pathHeight) / 5);
                        }

                        xPositionOfEnemy = 0;
                        yPositionOfEnemy = yPositionOfBrokenBridge;

                        riverShouldMove = true;
                        brokenBridgeShouldMove = true;

                    } else if (shouldHaveAnEnemy == false && !riverShouldMove && bridgeShouldMove) {


                        if (changeOfSideY > pathHeight / 2) {
                            xPositionOfBridge = pathMidX - pathWidth / 2;
                            yPositionOfBridge = lastPathYPosition - changeOfSideY + pathWidth + (pathHeight / 10) + rand.nextInt((int) (pathHeight) / 6);

                        } else {
                            xPositionOfBridge = endPointRight;
                            yPositionOfBridge = lastPathYPosition - changeOfSideY - (pathHeight / 8) - rand.nextInt((int) (pathHeight) / 5);
                        }

                        xPositionOfEnemy = 0;
                        yPositionOfEnemy = yPositionOfBridge;

                        riverShouldMove = true;
                        bridgeShouldMove = true;

                    }

                    pathMidX = pathWidth / 2 + endPointRight;

                }


            } else if (indexOfTypeOfPath == 3) {


                paths[indexOfPath].cubicTo(-0.1f * screenWidth, lastPathYPosition - pathHeight / 10 * 3, -0.1f * screenWidth, lastPathYPosition - (pathHeight / 10 * 7), pathMidX - pathWidth / 2, lastPathYPosition - pathHeight);
                paths[indexOfPath].lineTo(pathMidX + pathWidth / 2, lastPathYPosition - pathHeight);


                paths[indexOfPath].cubicTo(screenWidth * 1.1f, lastPathYPosition - (pathHeight / 10 * 7), screenWidth * 1.1f, lastPathYPosition - pathHeight / 10 * 3, pathMidX + pathWidth / 2, lastPathYPosition);
                paths[indexOfPath].lineTo(pathMidX, lastPathYPosition);
                paths[indexOfPath].lineTo(pathMidX, lastPathYPosition - pathWidth);
                paths[indexOfPath].cubicTo(screenWidth * 1.1f - pathWidth, lastPathYPosition - pathHeight / 10 * 3 - pathWidth, screenWidth * 1.1f - pathWidth, lastPathYPosition - (pathHeight / 10 * 7) + pathWidth, pathMidX, lastPathYPosition - pathHeight + pathWidth);
                paths[indexOfPath].cubicTo(-0.1f * screenWidth + pathWidth, lastPathYPosition - (pathHeight / 10 * 7) + pathWidth, -0.1f * screenWidth + pathWidth, lastPathYPosition - pathHeight / 10 * 3 - pathWidth, pathMidX, lastPathYPosition - pathWidth);
                paths[indexOfPath].lineTo(pathMidX, lastPathYPosition);


            }


            // Returns to the bottom-left corner so the filled shape closes along its bottom edge.
            paths[indexOfPath].lineTo(pathMidX - pathWidth / 2, lastPathYPosition);


            // Allows handlePathsMove to move the collision slot forward once more for the piece
            // after this one.
            justCreatedPath = false;
            // Only matters between the two constructor calls; handlePathsMove sets
            // lastPathYPosition itself before each later build.
            lastPathYPosition -= pathHeight;


        }

        /**
         * Called once per running frame: adds 0.5 × pointsFactor points and moves every piece down
         * by pathSpeed, so at factor 2, 100 frames add 100 points.
         */
        public void movePaths() {

            points += 0.5 * pointsFactor;

            paths[0].offset(0, pathSpeed);
            paths[1].offset(0, pathSpeed);
            paths[2].offset(0, pathSpeed);


        }

        /**
         * Runs the per-frame scroll bookkeeping before movePaths: advances the collision slot,
         * retires obstacles that have left the screen and rebuilds a slot after each pathHeight of
         * scroll.
         */
        public void handlePathsMove() {

            //incrementa o distanceSinceLastPath a cada frame.
            distanceSinceLastPath += pathSpeed;

            // After each rebuild the seam to the next piece sits at the top of the screen, so it
            // reaches the player once the scroll equals the player's y; at H 1920 and 9 px per
            // frame that is 1344 px, reached in frame 150.
            if (distanceSinceLastPath >= yPositionOfPlayer && justCreatedPath == false) {//eh caso já tenhamos passado o player ao criar um path nessa posição.

                if (pathIndexToCheckCollision == 2) {//verificar em qual path o player está, e verificar a proxima para acertar o path como indice para verificar a proxima colisão.
                    pathIndexToCheckCollision = 0;
                } else {
                    pathIndexToCheckCollision += 1;
                }
                justCreatedPath = true;

            }


            // Obstacles below the bottom edge are switched off and parked above the screen, which
            // lets createPath place a new one.
            if (yPositionOfEnemy > screenHeight) {
                riverShouldMove = false;
                yPositionOfEnemy = -screenHeight / 2;
            }

            if (yPositionOfBrokenBridge > screenHeight) {
                brokenBridgeShouldMove = false;
                yPositionOfBrokenBridge = -screenHeight / 2;
            }

            if (yPositionOfBridge > screenHeight) {
                bridgeShouldMove = false;
                yPositionOfBridge = -screenHeight / 2;
            }

            if (yPositionOfHole > screenHeight) {
                holeShouldMove = false;
                yPositionOfHole = -screenHeight / 2;
            }


            // The slot rebuilt is the oldest one, which has scrolled fully past the bottom by now.
            if (distanceSinceLastPath >= pathHeight) {//cria uma nova condição para evitar que os paths sejam criados e ficam amontoados.

                distanceSinceLastPath = 0;

                if (pathIndexToCreate == 1) {
                    createdPathRounds++;
                }
                // Places the new bottom edge one pathHeight above the top, moved down by pathSpeed
                // per piece already built; at H 1920, 9 px per frame and a count of 2, that is
                // −1902.
                lastPathYPosition = -pathHeight + (createdPathsCount * pathSpeed);
                createdPathsCount++;

                createPath(pathIndexToCreate);


                // Round-robin over the three slots.
                pathIndexToCreate++;
                if (pathIndexToCreate == 3) {
                    pathIndexToCreate = 0;
                }

            }


        }

        /**
         * Hitboxes: the hole is inset 10% on every side, so at scaleFactor 1 its 234-pixel width
         * loses about 23 pixels at each edge, and only the top half of the player counts; any
         * overlap ends the run.
         */
        public void checkForCollisionWithHole() {
            if (isUsingProtection == false && isPlayerJumping == false && gameIsOver == false) {

                Rect enemyHitBox = new Rect((int) xPositionOfHole + (int) (enemy_05.getWidth() * 0.1f), (int) yPositionOfHole + (int) (enemy_05.getHeight() * 0.1f), (int) xPositionOfHole + (int) (enemy_05.getWidth() * 0.9f), (int) yPositionOfHole + (int) (enemy_05.getHeight() * 0.9f));
                Rect playerHitBox = new Rect((int) xPositionOfPlayer, (int) yPositionOfPlayer, (int) xPositionOfPlayer + player_01.getWidth(), (int) yPositionOfPlayer + player_01.getHeight() / 2);

                if (enemyHitBox.intersect(playerHitBox)) {

                    Constants.mediaPlayer_4.start();
                    gameIsOver = true;
                    gameOverTime = System.currentTimeMillis();

                }
            }
        }

        /**
         * Same hitbox rule as the hole, applied to the broken bridge sprite.
         */
        public void checkForCollisionWithBrokenBridge() {
            if (isUsingProtection == false && isPlayerJumping == false && gameIsOver == false) {

                Rect enemyHitBox = new Rect((int) xPositionOfBrokenBridge + (int) (enemy_04.getWidth() * 0.1f), (int) yPositionOfBrokenBridge + (int) (enemy_04.getHeight() * 0.1f), (int) xPositionOfBrokenBridge + (int) (enemy_04.getWidth() * 0.9f), (int) yPositionOfBrokenBridge + (int) (enemy_04.getHeight() * 0.9f));
                Rect playerHitBox = new Rect((int) xPositionOfPlayer, (int) yPositionOfPlayer, (int) xPositionOfPlayer + player_01.getWidth(), (int) yPositionOfPlayer + player_01.getHeight() / 2);

                if (enemyHitBox.intersect(playerHitBox)) {

                    Constants.mediaPlayer_4.start();
                    gameIsOver = true;
                    gameOverTime = System.currentTimeMillis();

                }
            }
        }

        public void checkForCollisionWithEnemy() {
            Rect enemyHitBox = new Rect((int) xPositionOfEnemy - enemy_01.getWidth() / 2, (int) yPositionOfEnemy, (int) xPositionOfEnemy + enemy_01.getWidth() / 2, (int) yPositionOfEnemy + enemy_01.getHeight() / 2);

            if (enemyHitBox.contains((int) xPositionOfPlayer, (int) yPositionOfPlayer)) {

                gameIsOver = true;
                gameOverTime = System.currentTimeMillis();
            }

        }

        /**
         * Tests the player's top-centre point against the current piece; if the point is outside,
         * it tests the next slot (2 wraps to 0), since near a seam the point may already be on the
         * following piece. The run ends only when the point is outside both.
         */
        public void checkForCollision() {
            if (isUsingProtection == false && isPlayerJumping == false && gameIsOver == false) {

                RectF bounds = new RectF();
                // Region.setPath needs a clip region; the path's bounds, rounded outward, are used
                // so no part of the piece is dropped.
                paths[pathIndexToCheckCollision].computeBounds(bounds, true);
                region = new Region();
                region.setPath(paths[pathIndexToCheckCollision], new Region((int) Math.floor(bounds.left), (int) Math.floor(bounds.top), (int) Math.ceil(bounds.right), (int) Math.ceil(bounds.bottom)));

                // The point tested is the middle of the sprite's top edge, not its whole box.
                if (region.contains((int) xPositionOfPlayer + player_01.getWidth() / 2, (int) yPositionOfPlayer) == false) {

                    Log.e("NO containsplayer", "ok");

                    RectF bounds2 = new RectF();
                    if (pathIndexToCheckCollision == 2) {
                        paths[0].computeBounds(bounds2, true);
                    } else {
                        paths[pathIndexToCheckCollision + 1].computeBounds(bounds2, true);
                    }
                    region = new Region();
                    if (pathIndexToCheckCollision == 2) {
                        region.setPath(paths[0], new Region((int) Math.floor(bounds2.left), (int) Math.floor(bounds2.top), (int) Math.ceil(bounds2.right), (int) Math.ceil(bounds2.bottom)));
                    } else {
                        region.setPath(paths[pathIndexToCheckCollision + 1], new Region((int) Math.floor(bounds2.left), (int) Math.floor(bounds2.top), (int) Math.ceil(bounds2.right), (int) Math.ceil(bounds2.bottom)));
                    }

                    if (region.contains((int) xPositionOfPlayer + player_01.getWidth() / 2, (int) yPositionOfPlayer) == false) {//eh caso o player não esteja nem no primeiro ou segundo path desse round

                        Log.e("NO containsplayer2", "ok");

                        // Crash sound, then the game-over flag and time that start the blink in
                        // onDraw.
                        Constants.mediaPlayer_1.start();
                        gameIsOver = true;
                        gameOverTime = System.currentTimeMillis();

                    }

                }


            }//fim do if game is over então não faça nada.
        }//fim do method checkForCollision()

        /**
         * Runs on the game thread after the loop ends. It stores the score in Constants for the
         * game-over screen, then recycles bitmaps before starting the activity, at a point where
         * no frame can draw them any more.
         */
        public void callGameOverAndPassNecessaryValues() {
            Log.e("callGameOverAndPassNecessaryValues", "ok");

            final Intent intent = new Intent(context, GameOverActivity.class);
            Constants.currentScore = (int) points;

            releaseBitmapsMemory();
            context.startActivity(intent);

        }//fim do callGameOverAndPassNecessaryValues

        /**
         * Recycles each bitmap and clears its field. The null checks cover bitmaps that were never
         * loaded, like the protection set when no items are stored, and make a second call do
         * nothing.
         */
        public void releaseBitmapsMemory() {
            Log.e("releaseBitmapsMemory", "ok");
            if (player_01 != null) {
                player_01.recycle();
                player_01 = null;
            }
            if (player_02 != null) {
                player_02.recycle();
                player_02 = null;
            }
            if (player_03 != null) {
                player_03.recycle();
                player_03 = null;
            }
            if (player_dead != null) {
                player_dead.recycle();
                player_dead = null;
            }
            if (background != null) {
                background.recycle();
                background = null;
            }
            if (enemy_01 != null) {
                enemy_01.recycle();
                enemy_01 = null;
            }
            if (enemy_02 != null) {
                enemy_02.recycle();
                enemy_02 = null;
            }
            if (enemy_03 != null) {
                enemy_03.recycle();
                enemy_03 = null;
            }
            if (enemy_04 != null) {
                enemy_04.recycle();
                enemy_04 = null;
            }
            if (enemy_05 != null) {
                enemy_05.recycle();
                enemy_05 = null;
            }
            if (enemy_06 != null) {
                enemy_06.recycle();
                enemy_06 = null;
            }
            if (protectionItem != null) {
                protectionItem.recycle();
                protectionItem = null;
            }
            if (protection != null) {
                protection.recycle();
                protection = null;
            }
            if (protection2 != null) {
                protection2.recycle();
                protection2 = null;
            }
            if (protectionShadow != null) {
                protectionShadow.recycle();
                protectionShadow = null;
            }

        }//fim do method releaseBitmapsMemory()

    }

}
