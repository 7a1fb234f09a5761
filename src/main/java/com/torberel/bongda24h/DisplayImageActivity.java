/*
 * Full-screen image viewer that loads the URL from the "imgUrl" extra into an ImageView with
 * Picasso and lets the user pinch to zoom. Every touch on the activity goes to a
 * ScaleGestureDetector. Its listener multiplies a running scale factor and applies it to the
 * image, and the close button finishes the activity.
 */
package com.torberel.bongda24h;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

public class DisplayImageActivity extends AppCompatActivity {
    ImageView imgView, close_btn;
    //image scale
    private ScaleGestureDetector scaleGestureDetector;
    /**
     * Running zoom level. It starts at 1, which means no scaling, and onScale keeps it between 0.1
     * and 10.
     */
    private float mScaleFactor = 1.0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_image);
        Intent intent = getIntent();
        String imgUrl = intent.getStringExtra("imgUrl");
        this.imgView = (ImageView) findViewById(R.id.imgView);
        this.close_btn = (ImageView) findViewById(R.id.close_btn);
        Picasso.get().load(imgUrl).into(this.imgView);
        scaleGestureDetector = new ScaleGestureDetector(this, new ScaleListener());
        this.close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Returning true consumes every touch; only scale gestures change anything.
        scaleGestureDetector.onTouchEvent(motionEvent);
        return true;
    }
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            // getScaleFactor is the change since the last event, so multiplying builds up the
            // zoom: 1.0 × 1.2 × 1.5 = 1.8. At 10.0, one more ×1.5 gives 15, which is clamped back
            // to 10.
            mScaleFactor *= scaleGestureDetector.getScaleFactor();
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 10.0f));

            // Using the same factor on both axes keeps the aspect ratio; scaling happens around
            // the view's pivot, which defaults to its center.
            imgView.setScaleX(mScaleFactor);
            imgView.setScaleY(mScaleFactor);
            return true;
        }
    }
}
