package com.dorrevik;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Random;

/**
 * Rounds of "Big" or "Small" over two pictures. After ten tries the result is stored and the
 * Progress screen opens.
 */
public class Training extends Activity {

    /**
     * Taps per training; the result is stored when tries reaches this, and not before.
     */
    private static final int TRIES = 10;

    private DbAdapter da;

    private final Random random = new Random();

    private ImageView leftImage;
    private ImageView rightImage;
    private TextView textViewCommand;

    // The round's command and the side of the big picture
    private boolean commandBig;
    private boolean bigOnLeft;

    private int tries = 0;
    private int successes = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Remove the title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.training);

        // Must be set before isShowCommand, which opens and closes this adapter.
        this.da = new DbAdapter(this);

        // Hide the command when the user turned it off
        if (!isShowCommand()) {
            // GONE also drops the layout's space, where INVISIBLE would keep it.
            findViewById(R.id.commandLayout).setVisibility(View.GONE);
        }

        textViewCommand = (TextView) findViewById(R.id.textViewCommand);

        leftImage = (ImageView) findViewById(R.id.leftImage);
        leftImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Left is right when it is big and the command is Big, or it is small and the
                // command is Small.
                answer(bigOnLeft == commandBig);
            }
        });

        rightImage = (ImageView) findViewById(R.id.rightImage);
        rightImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Exactly the taps that are wrong on the left are right here.
                answer(bigOnLeft != commandBig);
            }
        });

        // Sets up the first round before any tap can reach answer.
        nextRound();
    }

    /**
     * Read the Show Command config; with no config the command is shown
     */
    private boolean isShowCommand() {
        // Stays true when the config table is empty or has no ShowCommand row.
        boolean show = true;

        da.open();

        // Columns come back as _id, name, value
        Cursor cursor = da.getConfigs();

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                // When several rows are named ShowCommand, the last one read decides.
                if (cursor.getString(1).equals("ShowCommand")) {
                    show = cursor.getInt(2) > 0;
                }

                cursor.moveToNext();
            }
        }
        cursor.close();

        da.close();

        return show;
    }

    /**
     * Pick the command and the side of the big picture, then show and say the command
     */
    private void nextRound() {
        // Two independent draws, so the four command and side pairings are equally likely.
        commandBig = random.nextBoolean();
        bigOnLeft = random.nextBoolean();

        // The small picture is drawn at half the big one's size
        float leftScale = bigOnLeft ? 1f : 0.5f;
        float rightScale = bigOnLeft ? 0.5f : 1f;
        leftImage.setScaleX(leftScale);
        leftImage.setScaleY(leftScale);
        rightImage.setScaleX(rightScale);
        rightImage.setScaleY(rightScale);

        textViewCommand.setText(commandBig ? "Big" : "Small");

        // create returns null when the sound can't be played
        MediaPlayer mp = MediaPlayer.create(this, commandBig ? R.raw.big : R.raw.small);
        if (mp != null) {
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer player) {
                    player.release();
                }
            });
            mp.start();
        }
    }

    /**
     * Count one try, and one success when the tapped picture is the one asked for
     */
    private void answer(boolean success) {
        tries++;
        if (success) {
            successes++;
        }

        // Example: the tenth tap makes tries 10, so the result is stored instead of another round.
        if (tries < TRIES) {
            nextRound();
            return;
        }

        // Store the finished training and show the progress
        da.open();
        da.createResult(tries, successes);
        da.close();

        Intent i = new Intent(this, Progress.class);
        startActivity(i);

        // Finishing keeps Back on Progress from returning to a training that is already done.
        finish();
    }
}
