/*
 * Shows a settings screen of tappable cards that open store pages, social links, a share chooser,
 * a feedback email or a coin dialog, and keeps a count of coins earned by watching rewarded video
 * ads. The count is stored in private shared preferences under one file and one key. onCreate
 * reads it into the counter view, and onRewardedVideoCompleted adds one, saves it and updates the
 * view. The activity is the listener of its own rewarded ad: onCreate loads and shows it, the coin
 * dialog's video button shows it again, and onRewardedVideoAdClosed toasts whether a coin was
 * earned and then loads the next ad.
 */
package com.mitedor.stickerWhatsApp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitedor.stickerWhatsApp.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class ActivitySetting extends AppCompatActivity implements View.OnClickListener, RewardedVideoAdListener {

    /**
     * Both fields hold this activity; activity owns the Dialog built in showCoinDialog, and
     * context supplies the package name in onClick and the toast in onRewardedVideoAdClosed.
     */
    private Activity activity;
    private Context context;
    /**
     * The single rewarded ad instance for this screen; it is loaded in onCreate and again after
     * each close, and shown from onCreate and from the coin dialog's video button.
     */
    private RewardedVideoAd rewardedAd;
    /**
     * Set in onRewardedVideoCompleted() and cleared in onRewardedVideoAdClosed() once reported, so
     * each video reports only its own reward.
     */
    private boolean coinAdded = false;
    /**
     * Shows the stored coin count; it is set in onCreate and again after each completed video,
     * always with the value just read or written.
     */
    private TextView coinCounter;

    /**
     * The slide animation is requested after super so it applies to the finish that super
     * triggers; it matches the up-arrow exit in onOptionsItemSelected.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_right_enter,R.anim.slide_right_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        activity = this;
        context = this;

        // The action bar can be absent depending on the theme, so every call is guarded; enabling
        // home-as-up makes the arrow arrive as android.R.id.home in onOptionsItemSelected.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Settings");
        }

        //getCoinCounter
        coinCounter = findViewById(R.id.id_setting_coin_counter);

        // The nine cards are locals because only their clicks matter; all share this activity as
        // listener and onClick tells them apart by view id.
        RelativeLayout id_setting_card_rating,id_setting_card_share,id_setting_card_facebook,
                id_setting_card_twitter,id_setting_card_googlep,id_setting_card_suggestion,
                id_setting_card_coin,id_setting_card_about_us,id_setting_card_more_apps;

        id_setting_card_rating = findViewById(R.id.id_setting_card_rating);
        id_setting_card_share = findViewById(R.id.id_setting_card_share);
        id_setting_card_facebook = findViewById(R.id.id_setting_card_facebook);
        id_setting_card_twitter = findViewById(R.id.id_setting_card_twitter);
        id_setting_card_googlep = findViewById(R.id.id_setting_card_googlep);
        id_setting_card_suggestion = findViewById(R.id.id_setting_card_suggestion);
        id_setting_card_coin = findViewById(R.id.id_setting_card_coin);
        id_setting_card_about_us = findViewById(R.id.id_setting_card_about_us);
        id_setting_card_more_apps = findViewById(R.id.id_setting_card_more_apps);

        id_setting_card_rating.setOnClickListener(this);
        id_setting_card_share.setOnClickListener(this);
        id_setting_card_facebook.setOnClickListener(this);
        id_setting_card_twitter.setOnClickListener(this);
        id_setting_card_googlep.setOnClickListener(this);
        id_setting_card_suggestion.setOnClickListener(this);
        id_setting_card_coin.setOnClickListener(this);
        id_setting_card_about_us.setOnClickListener(this);
        id_setting_card_more_apps.setOnClickListener(this);

        // File name and key must match those used in
        // onRewardedVideoCompleted(); a missing key reads as 0.
        SharedPreferences preferences =
                ActivitySetting.this.getSharedPreferences("share_preference_sticker_whats_app",Context.MODE_PRIVATE);
        int count = preferences.getInt("share_preference_coin",0);

        coinCounter.setText(String.valueOf(count));

        // The listener is registered before loading so load, playback and reward callbacks all
        // reach this activity.
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedAd.setRewardedVideoAdListener(this);
        rewardedAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().build());
        rewardedAd.show();
    }

    @Override
    public void onClick(View view) {
        // The package name builds the store link for this app's own listing in the rating card.
        String packageName = context.getPackageName();
        Intent intent = null;
        switch (view.getId()) {
            // The store app's market URI is tried first; if starting it throws, for example
            // ActivityNotFoundException when no store app is installed, the same listing opens as
            // a web page instead.
            case R.id.id_setting_card_rating:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id="+packageName)));
                }
                catch (Exception e) {
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id="+packageName));
                    startActivity(intent);
                }
                break;
            // Plain text goes through a chooser; any exception is only printed, so a failed share
            // gives the user no feedback.
            case R.id.id_setting_card_share:
                try{
                    Intent i=new Intent(android.content.Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(android.content.Intent.EXTRA_SUBJECT,"News Apps");
                    i.putExtra(android.content.Intent.EXTRA_TEXT,
                            "\nHi try this new amazing application in google store Sticker WhatsApp\n\n"
                                    + "https://play.google.com/store/apps/details?id=com.mitedor.stickerWhatsApp"+"\n\n");
                    startActivity(Intent.createChooser(i,"choose one"));
                }catch(Exception e){
                    e.printStackTrace();
                }
                break;
            // The social and about cards start ACTION_VIEW without a try block, so an
            // ActivityNotFoundException from startActivity is not caught here.
            case R.id.id_setting_card_facebook:
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.facebook.com/example-page/"));
                startActivity(intent);
                break;
            case R.id.id_setting_card_twitter:
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://twitter.com/example_app"));
                startActivity(intent);
                break;
            case R.id.id_setting_card_googlep:
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://plus.google.com/u/0/000000000000000000000"));
                startActivity(intent);
                break;
            case R.id.id_setting_card_suggestion:
                sendFeedbackEmail();
                break;
            case R.id.id_setting_card_coin:
                showCoinDialog();
                break;
            case R.id.id_setting_card_about_us:
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://about.example/"));
                startActivity(intent);
                break;
            // Same store-first, web-fallback order as the rating card, aimed at the developer's
            // page.
            case R.id.id_setting_card_more_apps:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://developer?id=Example%20Developer&hl=en")));
                }catch (Exception e) {
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=Example%20Developer&hl=en"));
                    startActivity(intent);
                }
                break;
            // Ids from views not registered above fall through and are ignored.
            default:
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The up arrow finishes with the same slide as back; returning true ends handling
            // here, and every other item goes to super.
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.slide_right_enter,R.anim.slide_right_exit);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A mailto: URI with ACTION_VIEW lets mail apps receive the prefilled subject and body; when
     * none is installed the ActivityNotFoundException is printed and nothing opens.
     */
    private void sendFeedbackEmail() {
        try {
            String to = "support@mail.example";
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri data = Uri.parse("mailto:" + to);
            intent.setData(data);
            intent.putExtra(Intent.EXTRA_SUBJECT, "Query or Issue in Sticker WhatsApp");
            intent.putExtra(Intent.EXTRA_TEXT, "Hello");
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A new Dialog is built on every call; being cancelable, it is also dismissed by back or a tap
     * outside.
     */
    private void showCoinDialog() {
        // The video button calls show() and closes; the buy and close buttons only close the dialog.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_coin);
        dialog.findViewById(R.id.id_dialog_button_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rewardedAd.show();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.id_dialog_button_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.id_dialog_button_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Load, open and start events need no action on this screen.
     */
    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // A video closed before completion leaves the flag false, so the toast says no coin was
        // added.
        String message = (coinAdded) ? "Coin Added" : "Coin Not Added";
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        coinAdded = false;
        // A shown ad plays once, so the next one is loaded for the coin dialog's video button.
        rewardedAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoCompleted() {
        // The coin is granted on completion rather than in onRewarded, which is empty: the stored
        // count is read, count+1 is written with apply(), which saves in the background, and the
        // same value is shown.
        coinAdded = true;
        SharedPreferences preferences = ActivitySetting.this
                .getSharedPreferences("share_preference_sticker_whats_app",Context.MODE_PRIVATE);
        int count = preferences.getInt("share_preference_coin",0);
        // This second getSharedPreferences call names the same file as the read above, so the
        // editor writes to the store the count came from.
        SharedPreferences.Editor editor = ActivitySetting.this
                .getSharedPreferences("share_preference_sticker_whats_app",Context.MODE_PRIVATE).edit();
        editor.putInt("share_preference_coin",count+1);
        editor.apply();
        // The expression evaluates left to right, so a stored 4 gives the number 5 and then the
        // text "5", not "41".
        coinCounter.setText(count+1+"");
    }

    /**
     * Left empty; the coin is counted in onRewardedVideoCompleted instead.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    /**
     * Failed loads are not retried here; the only reload happens in onRewardedVideoAdClosed.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }
}
