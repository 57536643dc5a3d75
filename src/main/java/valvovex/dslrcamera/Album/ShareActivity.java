/*
 * Shows the image that was just saved, with its path and a short fake saving progress bar. It also
 * offers buttons that share the saved file or open the album. onCreate builds and loads an
 * interstitial ad, binds the views and starts the progress thread. It then sets the preview from
 * AppState.savedBitmap. Each share button builds an ACTION_SEND intent whose stream is a
 * FileProvider URI for AppState.savedImagePath. Most buttons target one app package and show a
 * toast if the send fails, and one button opens a chooser instead. The album button opens
 * My_Creation_Activity, shows the ad if it is ready and closes this screen.
 */
package valvovex.dslrcamera.Album;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import valvovex.dslrcamera.MainActivity;
import valvovex.dslrcamera.R;
import valvovex.dslrcamera.common.state.AppState;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener{
    private FrameLayout saveImageFrame;
    private ImageView finalImage;
    private ImageView whatsappButton;
    private ImageView facebookButton;
    private ImageView instagramButton;
    private ImageView hikeButton;
    private ImageView shareMoreButton;
    private TextView albumButton;
    private ProgressBar progressBar;
    private TextView pathText;
    /**
     * Incremented by the background thread and read by the runnables it posts to the main thread.
     */
    private int progress = 0;
    Bitmap finalBitmap;
    /**
     * Created while the activity is being constructed on the main thread, so the runnables posted
     * to it may touch views.
     */
    private Handler handler = new Handler();
    private InterstitialAd interstitialAd;


    /**
     * progressBar and saveImageFrame are assigned before startProgressThread runs, because the
     * runnables it posts use both views.
     */
    private void bindViews(){
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        saveImageFrame = (FrameLayout)findViewById(R.id.saveimageframe);
        startProgressThread();

        pathText =(TextView)findViewById(R.id.ic_path);
        pathText.setText(AppState.savedImagePath);

        finalImage = (ImageView)findViewById(R.id.ivFinalImage);
        // finalBitmap is only read here, and onCreate replaces this image with
        // AppState.savedBitmap right after bindViews returns.
        finalImage.setImageBitmap(finalBitmap);
        finalImage.setOnClickListener(this);

        whatsappButton = (ImageView)findViewById(R.id.iv_whatsapp);
        whatsappButton.setOnClickListener(this);


        facebookButton = (ImageView)findViewById(R.id.iv_facebook);
        facebookButton.setOnClickListener(this);

        instagramButton = (ImageView)findViewById(R.id.iv_instagram);
        instagramButton.setOnClickListener(this);

        hikeButton =(ImageView)findViewById(R.id.iv_Hike);
        hikeButton.setOnClickListener(this);

        shareMoreButton = (ImageView)findViewById(R.id.iv_Share_More);
        shareMoreButton.setOnClickListener(this);

        albumButton=(TextView)findViewById(R.id.album_btn);
        albumButton.setOnClickListener(this);

    }
    /**
     * Requires interstitialAd to be set already; it runs once in onCreate and again each time an
     * ad closes, so a new ad is ready for the next show.
     */
    private void loadAd() {
        // Request a new ad.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Runs 100 steps of +1 with a 30 ms sleep each, about 3 seconds in total, and posts a UI
     * update after every step. An interrupted sleep is printed and the loop carries on.
     */
    private void startProgressThread(){
        new Thread(new Runnable() {
            public void run() {
                while (progress < 100) {
                    progress += 1;
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Update the progress bar
                    handler.post(new Runnable() {
                        public void run() {
                            progressBar.setProgress(progress);
                            // Each runnable reads progress when it runs, not when it was posted,
                            // so several of them may see 100; hiding the frame again does nothing
                            // further.
                            if (progress == 100) {
                                saveImageFrame.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Only onAdClosed has work to do: it reloads the ad. The other two callbacks are empty.
     */
    private InterstitialAd createInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadAd();
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {

            }

        });

        return interstitialAd;
    }

    /**
     * If no ad has finished loading yet, nothing is shown and nothing waits or retries.
     */
    private void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity; MainActivity is then opened on top.
        super.onBackPressed();
        startActivity(new Intent(this, MainActivity.class));
        finish();

    }

    /**
     * Each share case attaches a caption made from AppState.appName and AppState.creatorName. It
     * also attaches a content URI from FileProvider under the "valvovex.dslrcamera.fileprovider"
     * authority. getUriForFile throws IllegalArgumentException when that authority or the file's
     * location is not configured for the provider.
     */
    @Override
    public void onClick(View view) {
        String notInstalledMessage;
        switch (view.getId()){

            case R.id.album_btn :
                startActivity(new Intent(this, My_Creation_Activity.class));
                // The ad is shown after the album activity starts, and finish keeps Back from
                // returning to this screen.
                showInterstitialAd();
                finish();
                return;
            case R.id.iv_Share_More:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_TEXT,AppState.appName + " Create By : " + AppState.creatorName);
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "valvovex.dslrcamera.fileprovider",new File(AppState.savedImagePath)));
                startActivity(Intent.createChooser(share, "Share Image using"));

                return;
            case R.id.iv_Hike:
                notInstalledMessage ="Hike doesn't installed";
                try {
                    Intent createdIntent = new Intent(Intent.ACTION_SEND);
                    createdIntent.setType("image/*");
                    createdIntent.putExtra(Intent.EXTRA_TEXT, AppState.appName + " Created By : " + AppState.creatorName);
                    createdIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "valvovex.dslrcamera.fileprovider", new File(AppState.savedImagePath)));
                    // setPackage restricts the send to that one app; if the app is missing,
                    // startActivity throws ActivityNotFoundException, which the catch turns into
                    // the toast.
                    createdIntent.setPackage("com.bsb.hike");
                    startActivity(createdIntent);
                }catch (Exception e){
                    Toast.makeText(this,notInstalledMessage,Toast.LENGTH_LONG).show();
                }
                return;

            case R.id.iv_instagram:
                notInstalledMessage ="Instagram doesn't installed";
                try {
                    Intent createdIntent = new Intent(Intent.ACTION_SEND);
                    createdIntent.setType("image/*");
                    createdIntent.putExtra(Intent.EXTRA_TEXT, AppState.appName + " Created By : " + AppState.creatorName);
                    createdIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "valvovex.dslrcamera.fileprovider", new File(AppState.savedImagePath)));
                    // This follows the same pattern as the case above; only the target package and
                    // the toast text differ.
                    createdIntent.setPackage("com.instagram.android");
                    startActivity(createdIntent);
                }catch (Exception e){
                    Toast.makeText(this,notInstalledMessage,Toast.LENGTH_LONG).show();
                }
                return;

            case R.id.iv_facebook:
                notInstalledMessage ="Facebook doesn't installed";
                try {
                    Intent createdIntent = new Intent(Intent.ACTION_SEND);
                    createdIntent.setType("image/*");
                    createdIntent.putExtra(Intent.EXTRA_TEXT, AppState.appName + " Created By : " + AppState.creatorName);
                    createdIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "valvovex.dslrcamera.fileprovider", new File(AppState.savedImagePath)));
                    createdIntent.setPackage("com.facebook.katana");
                    startActivity(createdIntent);
                }catch (Exception e){
                    Toast.makeText(this,notInstalledMessage,Toast.LENGTH_LONG).show();
                }
                return;


            case R.id.iv_whatsapp:
                notInstalledMessage ="WhatsApp doesn't installed";
                try {
                    Intent createdIntent = new Intent(Intent.ACTION_SEND);
                    createdIntent.setType("image/*");
                    createdIntent.putExtra(Intent.EXTRA_TEXT, AppState.appName + " Created By : " + AppState.creatorName);
                    createdIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "valvovex.dslrcamera.fileprovider", new File(AppState.savedImagePath)));
                    createdIntent.setPackage("com.whatsapp");
                    startActivity(createdIntent);
                }catch (Exception e){
                    Toast.makeText(this,notInstalledMessage,Toast.LENGTH_LONG).show();
                }
                return;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        // Must come before loadAd, which calls loadAd on this field.
        interstitialAd = createInterstitialAd();
        loadAd();
        // Must come before the next line, which uses finalImage, and before the animation on
        // albumButton.
        bindViews();

        finalImage.setImageBitmap(AppState.savedBitmap);
        // Plays the blink animation on the album button.
        Animation startAnimation = AnimationUtils.loadAnimation(this,R.anim.blink);
        albumButton.startAnimation(startAnimation);

    }

    /**
     * Only calls super; this screen does nothing extra when it comes back to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

}
