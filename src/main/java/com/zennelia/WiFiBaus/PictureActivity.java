/*
 * Shows a picture in a crop view, writes the cropped area to a cache file and then opens
 * CropResultActivity with it. onCreate loads either a captured file or a picked URI, chosen by the
 * picture_type extra. onCropClicked runs the crop on an IO thread and reacts on the main thread,
 * and onDestroy cancels any pending work.
 */
package com.zennelia.WiFiBaus;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.lyft.android.scissors.CropView;
import com.selritra.kazuwifi2.R;

import rx.schedulers.Schedulers;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

public class PictureActivity extends AppCompatActivity {
    @Bind(R.id.crop_view)
    CropView mCropView;
    private MaterialDialog progressDialog;
    private URI fileUri;
    @Bind(R.id.crop_fab)
    FloatingActionButton cropFab;

    /**
     * Holds the crop subscription, so onDestroy can cancel it and its callbacks do not run on a
     * destroyed screen.
     */
    rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Intent intent = getIntent();
        String pictureType = intent.getStringExtra("picture_type");
        String filename = intent.getStringExtra("filename");
        Uri picUri = Uri.parse(filename);

        // For capture, filename holds a file URI, which File(URI) needs in the file scheme; for
        // pick, the Uri goes straight to Glide. Any other type loads nothing.
        if(pictureType.equals("capture")){
            try {
                fileUri = new URI(picUri.toString());

                Glide.with(this).load(new File(fileUri)).fitCenter().centerCrop().into(mCropView);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }

        }
        else if(pictureType.equals("pick")){
            Glide.with(this).load(picUri).fitCenter().centerCrop().into(mCropView);

        }
    }

    @OnClick(R.id.crop_fab)
    public void onCropClicked(){
            progressDialog = new MaterialDialog.Builder(this)
                    .content(this.getString(R.string.cropping))
                    .show();
            // The same cache file is reused, so each crop overwrites the previous one.
            final File croppedFile = new File(getCacheDir(), "cropped.jpg");
            // Observable.from wraps the crop's Future. Subscribing on the IO scheduler keeps the
            // blocking wait off the main thread, and results come back on the main thread to touch
            // the dialog and start the next screen.
            rx.Observable<Void> cropping = rx.Observable.from(mCropView.extensions().crop().quality(100).format(Bitmap.CompressFormat.JPEG).into(croppedFile));

            rx.Observable<Void> croppingWorker =
                    cropping.subscribeOn(Schedulers.io())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());

            subscriptions.add(croppingWorker.subscribe(new rx.functions.Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    progressDialog.dismiss();
                    CropResultActivity.start(croppedFile, PictureActivity.this);
                }
            }, new rx.functions.Action1<Throwable>() {
                @Override
                public void call(Throwable error) {
                    // A failed crop or write only closes the dialog; the picture can be cropped
                    // again.
                    error.printStackTrace();
                    progressDialog.dismiss();
                }
            }));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog here keeps it from outliving the activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        subscriptions.unsubscribe();
    }
}
