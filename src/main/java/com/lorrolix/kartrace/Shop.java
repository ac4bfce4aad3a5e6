/*
 * Runs the in-app purchase flow for the game's products and hands out what was bought. buyProduct
 * stores the scene and product index, then starts a purchase for the SKU formed from the package
 * name plus ".product" and the index. mPurchaseFinishedListener maps the returned SKU back to that
 * index. Consumable products are consumed first and delivered from mConsumeFinishedListener; other
 * products are delivered at once. Delivery writes to shared preferences and refreshes the lives
 * labels, so buyProduct must run before any callback that reads shopScene or productToBuy.
 */
package com.lorrolix.kartrace;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.lorrolix.kartrace.util.IabHelper;
import com.lorrolix.kartrace.util.IabResult;
import com.lorrolix.kartrace.util.Purchase;

public class Shop {

    /**
     * Set only by buyProduct and read by deliverProductBought to pick which screen's lives labels
     * to update; while null, product 1 matches neither scene and adds no lives.
     */
    private String shopScene;
    /**
     * When true in the GameOver scene, product 1 grants 9 lives instead of 10 and restarts the
     * game; delivery resets it to false.
     */
    public boolean buttonContinueClicked = false;

    public IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.e("IabPurchaseFinishedResulResult", String.valueOf(result.getResponse()));
            // Leaves without delivering or showing anything when the helper is gone or the
            // response is -1005.
            if (MainActivity.mainActivity.mHelper == null || result.getResponse() == -1005)
                return;

            if (result.isFailure()) {
                Log.e("Shop KartRace","deu erro");
                // On response 7 there is no SKU to match, so the index comes from productToBuy,
                // stored by buyProduct, rather than from the purchase.
                if (result.getResponse() == 7){
                    showToastOfDeliveringProduct();
                    // Delivers at most once, for the i equal to productToBuy; an index outside
                    // 1..productsQuantity delivers nothing, though the toast is still shown.
                    for (int i=1;i<=Constants.productsQuantity;i++){
                        Log.e("product to buy: "," " + MainActivity.mainActivity.productToBuy);
                        Log.e("i : "," " + i);
                        if (MainActivity.mainActivity.productToBuy == i){
                            deliverProductBought(i);
                        }
                    }
                }

                return;
            }else{
                Log.e("purchase.getSku",purchase.getSku());
                for(int i=1;i<=Constants.productsQuantity;i++){
                    // For package name p, index 3 matches the SKU "p.product3", built the same way
                    // as in buyProduct.
                    if(purchase.getSku().equals(MainActivity.mainActivity.getApplicationContext().getPackageName() + ".product"+i)){
                        if (productIsConsumable(i)) {
                            // Delivery waits for mConsumeFinishedListener, so a consumable is
                            // granted only after its consumption succeeds.
                            MainActivity.mainActivity.mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                        } else {
                            deliverProductBought(i);
                        }

                        // stop after the matching product
                        i = Constants.productsQuantity;
                    }
                }
            }
        }
    };

    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            // A failed consume delivers nothing and shows no message.
            if (result.isSuccess()) {
                Log.e("onConsumeFinishedListener","result is success");
                // With no early exit the loop checks every index, but each index gives a different
                // SKU, so at most one delivery happens.
                for(int i=1;i<=Constants.productsQuantity;i++){
                    if(purchase.getSku().equals(MainActivity.mainActivity.getApplicationContext().getPackageName() + ".product"+i)){
                        deliverProductBought(i);
                    }
                }
            }
        }
    };

    /**
     * Starts from true and turns false only for indices 1 to 6 whose flag is off, so any other
     * index, such as 0 or 7, counts as consumable.
     */
    public boolean productIsConsumable(int productIndex){
        boolean isConsumable = true;
        switch (productIndex){
            case 1:
                if (!Constants.product1IsConsumable){
                    isConsumable = false;
                }
                break;
            case 2:
                if (!Constants.product2IsConsumable){
                    isConsumable = false;
                }
                break;
            case 3:
                if (!Constants.product3IsConsumable){
                    isConsumable = false;
                }
                break;
            case 4:
                if (!Constants.product4IsConsumable){
                    isConsumable = false;
                }
                break;
            case 5:
                if (!Constants.product5IsConsumable){
                    isConsumable = false;
                }
                break;
            case 6:
                if (!Constants.product6IsConsumable){
                    isConsumable = false;
                }
                break;
        }
        return isConsumable;
    }

    public void buyProduct(int index, String scene){
        Log.e("ShopBuyProductIndex",""+index);
        shopScene = scene;
        MainActivity.mainActivity.productToBuy = index;
        // Opens the store flow for the SKU of the given index; the outcome arrives later in
        // mPurchaseFinishedListener.
        MainActivity.mainActivity.mHelper.launchPurchaseFlow(MainActivity.mainActivity, MainActivity.mainActivity.getApplicationContext().getPackageName() + ".product"+index, 1001,
                mPurchaseFinishedListener);

    }

    private void showToastOfDeliveringProduct(){
        Toast toast = Toast.makeText(MainActivity.mainActivity.getApplicationContext(), "Delivering your product...", Toast.LENGTH_SHORT);
        toast.show();
    }

    private void deliverProductBought(int index) {
        Log.e("shopDeliverProductBoughtIndex",""+index);
        Log.e("shopDeliverProductBoughtScene",""+shopScene);
        switch (index){
            case 1:
                // A missing "Lives" value counts as 0, so a first purchase from the main menu
                // stores 10.
                int lives = Constants.sharedPrefsGetter.getInt("Lives", 0);
                Log.e("ShopDeliveredLives", "" + lives);
                if (shopScene == "MainMenu") {
                    lives = lives + 10;
                    MainActivity.mainActivity.gameItemsLabel.setText("x " + String.valueOf(lives));
                    MainActivity.mainActivity.gameItensLabelShop.setText("x " + String.valueOf(lives));
                    Constants.sharedPrefsEditor.putInt("Lives", lives).apply();
                } else if (shopScene == "GameOver") {
                    // Continuing grants one life fewer, so 2 stored lives become 11. It then sets
                    // continuingGame and starts GameActivity, passing willResize as WILL_RESIZE.
                    if (buttonContinueClicked) {
                        lives = lives + 9;
                        Constants.sharedPrefsEditor.putInt("Lives", lives).apply();
                        buttonContinueClicked = false;
                        Constants.continuingGame = true;
                        Intent gameActivity = new Intent(MainActivity.mainActivity, GameActivity.class);
                        Bundle b = new Bundle();
                        b.putBoolean("WILL_RESIZE", MainActivity.mainActivity.willResize);
                        gameActivity.putExtras(b);
                        MainActivity.mainActivity.startActivity(gameActivity);
                    }else{
                        lives = lives + 10;
                        Constants.sharedPrefsEditor.putInt("Lives", lives).apply();
                    }
                    // Runs for both GameOver branches, so that screen's labels always show the new
                    // count.
                    GameOverActivity.gameItensLabel.setText("x " + String.valueOf(lives));
                    GameOverActivity.gameItensLabelShop.setText("x " + String.valueOf(lives));
                }
                break;
            case 2:
                Constants.sharedPrefsEditor.putBoolean("NoAds", true).apply();
                break;
            case 3:
                Constants.sharedPrefsEditor.putBoolean("Product3", true);
                break;
            case 4:
                // Adds 10 to the stored count, which is treated as 0 when missing.
                int protectItem = Constants.sharedPrefsGetter.getInt("protectItem",0);
                protectItem = protectItem + 10;
                Constants.sharedPrefsEditor.putInt("protectItem",protectItem);
                break;
        }
        // Commits the edits from cases 3 and 4, which never call apply themselves; cases 1 and 2
        // have already applied theirs.
        Constants.sharedPrefsEditor.apply();
    }

}
