package valvovex.dslrcamera.Splashexit10.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import valvovex.dslrcamera.MainActivity;
import valvovex.dslrcamera.R;

/**
 * The screen that back from the home screen leads to. Start opens the home screen again; back
 * from here leaves the app.
 */
public class Splash2Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash2);
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Splash2Activity.this, MainActivity.class));
                finish();
            }
        });
    }
}
