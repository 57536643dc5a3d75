/*
 * Acts as the home screen: it routes to shape blur, the album, gallery picking or camera capture.
 * It also requests the storage permissions. Gallery picks (request 200) and camera shots (request
 * 100) come back through onActivityResult. That method decodes the image into the static
 * currentBitmap and starts BlurActivity or CropActivity. pickMode selects the target for gallery
 * picks. The static selectedUri carries the camera's output entry across the round trip. After
 * each button press the interstitial ad is shown if it has loaded.
 */
package valvovex.dslrcamera;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import valvovex.dslrcamera.Album.My_Creation_Activity;
import valvovex.dslrcamera.Blur.BlurActivity;
import valvovex.dslrcamera.Splashexit10.activity.Splash2Activity;
import valvovex.dslrcamera.filter.CropActivity;
import valvovex.dslrcamera.shapeblur.activity.ShapeBlurActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the image decoded in onActivityResult; it is public static so it can be reached
     * without an Intent extra.
     */
    public static Bitmap currentBitmap;
    /**
     * Holds either the MediaStore entry made for a camera shot or the URI a gallery pick returned.
     */
    public static Uri selectedUri;
    /**
     * 1 sends a picked image to BlurActivity and 2 sends it to CropActivity; any other value
     * decodes the image and then starts nothing.
     */
    public static int pickMode;
    ImageView shapeBlurButton;
    ImageView albumButton;

    private ImageView cameraFilterButton;
    private ImageView stratCameraButton;
    private ImageView stratGalleryButton;
    private InterstitialAd interstitialAd;


    private void bindViews(){

        shapeBlurButton = findViewById(R.id.shapeblur);
        shapeBlurButton.setOnClickListener(this);

        albumButton = findViewById(R.id.album);
        albumButton.setOnClickListener(this);

        cameraFilterButton = findViewById(R.id.cameraFilter);
        cameraFilterButton.setOnClickListener(this);

        stratCameraButton= findViewById(R.id.stratCamera);
        stratCameraButton.setOnClickListener(this);

        stratGalleryButton = findViewById(R.id.stratGallery);
        stratGalleryButton.setOnClickListener(this);

    }
    private void loadAd() {
        // Request a new ad.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
    private void pickImage(){
        // Request code 200 selects the gallery branch in onActivityResult.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 200);
    }

    private InterstitialAd createInterstitialAd() {
        InterstitialAd interstitialAd1 = new InterstitialAd(this);
        interstitialAd1.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
        interstitialAd1.setAdListener(new AdListener() {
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

        return interstitialAd1;
    }

    private void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    try {
                        // The camera wrote into selectedUri through EXTRA_OUTPUT, so the image is
                        // read from there, not from data.
                        currentBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedUri);
                        startActivity(new Intent(this,BlurActivity.class));
                    } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "The photo could not be opened", Toast.LENGTH_SHORT).show();
                }
                } else if (selectedUri != null) {
                    // No photo was taken, so the empty entry made for it is removed.
                    getContentResolver().delete(selectedUri, null, null);
                }

                break;
            case 200:
                if (resultCode == RESULT_OK) {
                    // On a cancelled pick resultCode is not RESULT_OK, so data is never read.
                    selectedUri = data.getData();
                    try {
                        Intent intent;
                        currentBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedUri);

                        if(pickMode==1){
                            intent = new Intent(this, BlurActivity.class);
                        }
                        else if(pickMode==2){
                            intent = new Intent(this, CropActivity.class);
                        }
                        else {
                            // Leaves currentBitmap set but opens no screen.
                            return;
                        }
                        startActivity(intent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "The image could not be opened", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first, then the splash screen is started.
        super.onBackPressed();
        startActivity(new Intent(this, Splash2Activity.class));
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // The cases that break share the tail below: start the screen, show the ad, finish. The
        // cases that return keep this activity alive so that it receives onActivityResult.
        switch (view.getId()) {
            case R.id.shapeblur:
                view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.buttonclick));
                intent = new Intent(this, ShapeBlurActivity.class);
                break;

            case R.id.cameraFilter:
                view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.buttonclick));
                pickMode=2;
                pickImage();
                // The ad is requested right after the picker launches, so it can appear over the
                // picker.
                showInterstitialAd();
                return;


            case R.id.album:
                view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.buttonclick));
                intent = new Intent(this, My_Creation_Activity.class);
                break;

            case R.id.stratGallery:
                view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.buttonclick));
                pickMode=1;
                pickImage();
                showInterstitialAd();
                return;

            case R.id.stratCamera:
                view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.buttonclick));
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "New Picture");
                values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
                // An empty MediaStore row is created first for the camera to write into; on a
                // cancelled capture onActivityResult deletes it.
                selectedUri = getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, selectedUri);
                startActivityForResult(cameraIntent, 100);
                return;
            default:
                return;
        }

        startActivity(intent);
        showInterstitialAd();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        interstitialAd = createInterstitialAd();
        loadAd();
        bindViews();
        // Request code 1 matches onRequestPermissionsResult, and onCreate does not wait for the
        // answer.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Only grantResults[0], the read permission, decides the toast. An empty result
                // array counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    // permission denied
                    Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default:
                // Any other request code is handed to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        // Only calls super; nothing is refreshed on return.
        super.onResume();
    }


}
