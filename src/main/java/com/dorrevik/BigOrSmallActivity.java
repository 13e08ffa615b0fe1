/*
 * Main menu activity: onCreate makes the window full screen with no title bar, inflates the main
 * layout, then hands each of the three images to openOnClick, which makes a click on that image
 * start its screen.
 */
package com.dorrevik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * Main menu: each image opens the Training, Progress or About screen.
 */
public class BigOrSmallActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Remove the title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // This comes after requestWindowFeature because Android only accepts window features
        // before the content view is set.
        setContentView(R.layout.main);

        openOnClick(R.id.imageViewTraining, Training.class);
        openOnClick(R.id.imageViewProgress, Progress.class);
        openOnClick(R.id.imageViewAbout, About.class);
    }

    /**
     * Open the given screen when the image is clicked
     */
    private void openOnClick(int imageId, final Class<?> screen) {
        ImageView image = (ImageView) findViewById(imageId);
        // The listener captures screen, which is why the parameter is final, so each image keeps
        // its own target class; the Intent takes the clicked view's context.
        image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(v.getContext(), screen);

                startActivity(i);
            }
        });
    }
}
