/*
 * Lists the image files found in an app-named folder on external storage as a grid, and opens the
 * tapped one in a full-screen dialog. onCreate clears the shared static imagePaths list and fills
 * it through loadImages. It then hands that same list to ImageGridAdapter. The click listener
 * stores the tapped position in selectedIndex and loads imagePaths at that index, so grid
 * positions and list indexes must stay aligned.
 */
package valvovex.dslrcamera.Album;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import valvovex.dslrcamera.MainActivity;
import valvovex.dslrcamera.R;
import valvovex.dslrcamera.common.state.AppState;

import java.io.File;
import java.util.ArrayList;

public class My_Creation_Activity extends AppCompatActivity {
    /**
     * Static, so its contents outlive any single instance of this activity; onCreate clears it
     * before every reload.
     */
    public static ArrayList<String> imagePaths = new ArrayList();

    private ImageGridAdapter imageAdapter;
    private GridView gridView;
    private ImageView backButton;
    /**
     * Written on each grid tap before the dialog reads imagePaths at this index.
     */
    public static int selectedIndex; //for image full screen

    /**
     * Appends to imagePaths rather than replacing it, so the caller must clear the list first;
     * when listFiles returns null it only prints a message and leaves the list unchanged.
     */
    private void loadImages(File file) {
        File[] listFile;
        listFile = file.listFiles();
        if (listFile != null) {

            // Walks the array from last to first, so the list holds the entries in the reverse of
            // the order listFiles returned them.
            for (int x = (listFile.length) - 1; x >= 0; x--) {
                String path = listFile[x].toString();
                File imageFile = listFile[x];
                Log.d(imageFile.length() + "", imageFile.length() + "");
                // A file of 1024 bytes or less is only logged and never added, even with an image
                // extension; for example, an 800-byte ".jpg" is skipped.
                if (imageFile.length() > 1024) {

                    // This is a case-sensitive substring test on the whole path, so "a.jpg.tmp"
                    // passes while "A.JPG" does not.
                    if (imageFile.toString().contains(".jpg") || imageFile.toString().contains(".png") ||
                            imageFile.toString().contains(".jpeg")) {
                        imagePaths.add(path);
                    }
                } else {
                    Log.e("Invalid Image", "Delete Image");
                }
                System.out.println(path);
            }
        } else {
            System.out.println("Empty Folder");
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my__creation_);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        gridView = findViewById(R.id.gridview);
        backButton = findViewById(R.id.fback);

        // Without this clear, each visit would add every image again, because the static list
        // keeps the previous entries.
        imagePaths.clear();


        // The folder path is the external storage root, then "/", then AppState.appName, then a
        // trailing "/".
        String sd = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+ AppState.appName + "/";
        loadImages(new File(sd));


        imageAdapter = new ImageGridAdapter(this, imagePaths);
        gridView.setAdapter(imageAdapter);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent goHome = new Intent(getApplicationContext(), MainActivity.class);
                // NEW_TASK together with CLEAR_TASK drops the existing back stack, which leaves
                // MainActivity as the only activity in the task.
                goHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(goHome);
                finish();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectedIndex = i;
                Dialog dialog = new Dialog(My_Creation_Activity.this, android.R.style.Theme_Translucent);
                DisplayMetrics displaymetrics = new DisplayMetrics();
                My_Creation_Activity.this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                int height = displaymetrics.heightPixels;
                int width = displaymetrics.widthPixels;
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.setContentView(R.layout.activity_full_screen_view);

                // Multiplying by 1.0 and casting back gives the same pixel counts, so the dialog
                // covers the whole display.
                dialog.getWindow().setLayout((int) (width * 1.0), (int) (height * 1.0));
                dialog.setCanceledOnTouchOutside(true);
                ImageView imageView = dialog.findViewById(R.id.iv_image);
                // The stored file path is parsed directly as a URI for the image view.
                imageView.setImageURI(Uri.parse(imagePaths.get(selectedIndex)));
                dialog.show();
            }
        });

    }


}
