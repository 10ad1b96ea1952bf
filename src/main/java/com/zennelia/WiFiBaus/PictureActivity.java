package com.zennelia.WiFiBaus;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.a.e_2;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.f;
import com.bumptech.glide.Glide;
import com.lyft.android.scissors.CropView;
import com.selritra.kazuwifi2.R;

import e.g.d_2;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Loads a captured or picked picture into the CropView. It writes the crop to the cache dir, then
 * opens CropResultActivity.
 */
public class PictureActivity extends e_2 {
    @Bind(R.id.crop_view)
    CropView mCropView;
    private f progressDialog;
    private URI fileUri;
    @Bind(R.id.crop_fab)
    FloatingActionButton cropFab;

    e.h.b_2 subscriptions = new e.h.b_2();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);
        // Always portrait, whatever the device orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(toolbar);

        Intent intent = getIntent();
        String pictureType = intent.getStringExtra("picture_type");
        String filename = intent.getStringExtra("filename");
        Uri picUri = Uri.parse(filename);

        // A null picture_type throws NullPointerException. Values other than "capture" and "pick"
        // load nothing.
        if(pictureType.equals("capture")){
            try {
                // new File(URI) accepts only an absolute file: URI and throws
                // IllegalArgumentException for anything else.
                fileUri = new URI(picUri.toString());

                Glide.a(this).a(new File(fileUri)).b().a().a(mCropView);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }

        }
        else if(pictureType.equals("pick")){
            Glide.a(this).a(picUri).b().a().a(mCropView);

        }
    }

    @OnClick(R.id.crop_fab)
    public void onCropClicked(){
            progressDialog = new f.a_2(this)
                    .b(this.getString(R.string.cropping))
                    .e();
            // Fixed name, so each crop overwrites the previous file.
            final File croppedFile = new File(getCacheDir(), "cropped.jpg");
            // JPEG at quality 100.
            e.a_2<Void> cropping = e.a_2.a(mCropView.b().a().a(100).a(Bitmap.CompressFormat.JPEG).a(croppedFile));

            e.a_2<Void> croppingWorker =
                    cropping.b(d_2.b())
                            .a(e.a.b.a_2.a());

            subscriptions.a(croppingWorker.a(new e.c.b_2<Void>() {
                @Override
                public void call(Void aVoid) {
                    // Runs only after the crop has been written to croppedFile.
                    CropResultActivity.start(croppedFile, PictureActivity.this);
                }
            }));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        subscriptions.b();
    }
}
