/*
 * Shows a cropped picture in a square GPU image view, lets the user try a row of filters on it and
 * saves the filtered result for the ad screen. onCreate sizes the view, renders one preview per
 * filter name for the horizontal list and starts a background thread with a handler. List taps and
 * page changes post message 1001 with a position, and the save menu item posts 1002. handleMessage
 * runs on that thread: it either applies the filter from GpuFilterFactory or captures and saves
 * the image, stores the name in AppPrefs and opens CreateAdActivity. onDestroy stops the thread
 * and releases the factory's filters.
 */
package com.zennelia.WiFiBaus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.selritra.kazuwifi2.Model.Adapters.ImageFilterAdapter;
import com.selritra.kazuwifi2.Model.GpuImage.jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import com.selritra.kazuwifi2.Model.GpuImage.jp.co.cyberagent.android.gpuimage.GPUImageView;
import com.selritra.kazuwifi2.Model.util.AppPrefs;
import com.selritra.kazuwifi2.Model.util.GpuFilterFactory;
import com.selritra.kazuwifi2.Model.util.RecyclerItemTouchListener;
import com.selritra.kazuwifi2.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CropResultActivity extends android.support.v7.app.ActionBarActivity implements Handler.Callback, ViewPager.OnPageChangeListener {
    @Bind(com.selritra.kazuwifi2.R.id.filter_recyclerview)
    RecyclerView mFilterRecyclerview;
    private MaterialDialog progressDialog;
    /**
     * Side length in pixels of the square preview, set once in onCreate from the display.
     */
    int screenSize;
    @Bind(com.selritra.kazuwifi2.R.id.image)
    GPUImageView mImageView;

    private File sourceFile;
    private ArrayList<String> filterNames = new ArrayList<>();
    /**
     * Bound to handlerThread's looper, so every message it receives is handled off the main thread
     * in handleMessage.
     */
    Handler handler;
    HandlerThread handlerThread;

    /**
     * Index of the filter last requested; written by handleMessage and compared by onPageSelected
     * to skip repeats.
     */
    int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.selritra.kazuwifi2.R.layout.activity_crop_result);
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(com.selritra.kazuwifi2.R.id.toolbar);
        setSupportActionBar(toolbar);
        // The path comes from start(), which puts the cropped file's path under this key.
        String filePath = getIntent().getStringExtra("EXTRA_FILE_PATH");
        sourceFile = new File(filePath);
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int rotation = display.getRotation();
        // Width at 0 or 180 degrees and height at 90 or 270. On a device whose natural orientation
        // is portrait this is the shorter side either way, e.g. 1080 for a 1080x1920 screen held
        // upright or turned.
        if(rotation==Surface.ROTATION_0 || rotation == Surface.ROTATION_180){
            screenSize = display.getWidth();
        }
        else {
            screenSize = display.getHeight();
        }
        // Both sides get screenSize, so the image view is a square as wide as the short side.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenSize, screenSize);
        mImageView.setLayoutParams(layoutParams);

        //init filter names
        loadFilterNames();
        //init filter results bitmap
        List<FilterItem> filterItems = buildFilterItems();
        // The names list must be filled before buildFilterItems, since its loop runs once per
        // name; the layout manager is set here before the adapter is attached.
        setupFilterList();

        ImageFilterAdapter mAdapter = new ImageFilterAdapter(filterItems);
        mFilterRecyclerview.setAdapter(mAdapter);
        mFilterRecyclerview.addOnItemTouchListener(new RecyclerItemTouchListener(this, new RecyclerItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //choose filter from list
                handler.removeMessages(1001);
                // The removeMessages call just before drops a selection still waiting in the
                // queue, so quick taps only apply the latest filter. The handler field is read at
                // tap time, by which point the lines below have created it.
                Message message = handler.obtainMessage(1001);
                message.arg1 = position;
                handler.sendMessage(message);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        // The filter thread must exist before any message is posted; its looper backs the handler
        // used by both the list and the save item.
        handlerThread = new HandlerThread("filter");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), this);

        // Skips Glide's disk cache for this file; the decoded bitmap is handed to the GPU view
        // once it is ready.
        Glide.with(this).load(sourceFile).asBitmap().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)

                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                        mImageView.setImage(bitmap);
                    }
                });
    }
    private void setupFilterList(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mFilterRecyclerview.setLayoutManager(layoutManager);
        // A fresh pool means this list shares no recycled item views with other lists; fixed size
        // tells it that adapter changes do not alter its own size.
        mFilterRecyclerview.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        mFilterRecyclerview.setHasFixedSize(true);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();

        // Quitting the looper drops any selection or save still queued; the factory's filters are
        // released afterwards.
        if (handlerThread != null) {
            handlerThread.quit();
        }
        GpuFilterFactory.releaseFilters();
    }

    @Override
    public void onPageScrollStateChanged(int state) {


    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Same queue-and-replace step as a list tap, skipped when the page is already the applied
        // filter.
        if (position != currentPosition) {
            handler.removeMessages(1001);
            Message message = handler.obtainMessage(1001);
            message.arg1 = position;
            handler.sendMessage(message);
        }

    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 1001:
                // Recorded before the lookup, so a failed lookup still counts as the current
                // position.
                currentPosition = message.arg1;
                try {
                    // A null filter or any throwable leaves the view's present filter in place.
                    final GPUImageFilter filter = GpuFilterFactory.getFilter(this, currentPosition);
                    if (filter != null) {
                        mImageView.setFilter(filter);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            case 1002:
                try{
                    // A failed save gives a null filename; then nothing is stored, the dialog
                    // closes and this screen stays.
                    String filename = saveBitmap(mImageView.capture());
                    if (filename == null) {
                        progressDialog.dismiss();
                        break;
                    }
                    // Only the bare file name is stored; the file sits in this app's private files
                    // directory, where saveBitmap wrote it.
                    AppPrefs.saveAdImage(this, filename);



                    //go to create ad activity
                    Intent i = new Intent(this, CreateAdActivity.class);
                    // Together these flags reuse an existing CreateAdActivity in the task and
                    // finish the activities above it, this one included, instead of stacking a new
                    // copy.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                    // The dialog was shown by onOptionsItemSelected before 1002 was posted, so it
                    // is set by now.
                    progressDialog.dismiss();
                }
                catch(InterruptedException e){
                    e.printStackTrace();
                }

                break;

            default:
                break;
        }
        // Returning true tells the Handler that every message is handled here.
        return true;
    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(com.selritra.kazuwifi2.R.menu.save, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case com.selritra.kazuwifi2.R.id.save:
                // The dialog is created before the message goes out, so the background thread
                // finds progressDialog set when it dismisses it.
                showSaveDialog();
                handler.sendMessage(handler.obtainMessage(1002));
                break;

            default:
                break;
        }


        return true;
    }


    /**
     * Opens this screen for the given file; onCreate reads the path back from the same extra key.
     */
    static void start(final File file, Activity activity) {
        final Intent intent = new Intent(activity, CropResultActivity.class);
        intent.putExtra("EXTRA_FILE_PATH", file.getPath());
        activity.startActivity(intent);
    }

    public String saveBitmap(Bitmap bmp) {
        // A fixed prefix plus the current time in milliseconds, so successive saves get distinct
        // names.
        String file_name = "acme" + System.currentTimeMillis() + "";
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The image is compressed fully into memory first at JPEG quality 100, then written in
            // one call.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            // MODE_PRIVATE creates or replaces the file in the app's own files directory;
            // try-with-resources closes it even when the write throws.
            try (FileOutputStream f = openFileOutput(file_name, MODE_PRIVATE)) {
                f.write(bytes.toByteArray());
            }
        } catch (Exception e) {
            // Any failure in compressing or writing returns null, which handleMessage treats as an
            // unsaved picture.
            file_name = null;
            e.printStackTrace();

        }
        return file_name;
    }
    private void showSaveDialog(){
        progressDialog = new MaterialDialog.Builder(this)
                .content(this.getString(R.string.saving_picture))
                .show();
    }


    private void loadFilterNames() {
        // Order matters: each name's index is the position passed to GpuFilterFactory.getFilter,
        // and the list length, 18, sets how many previews are built.
        filterNames.add(getString(R.string.filter_normal));
        filterNames.add(getString(R.string.filter_amaro));
        filterNames.add(getString(R.string.filter_rise));
        filterNames.add(getString(R.string.filter_hudson));
        filterNames.add(getString(R.string.filter_xproii));
        filterNames.add(getString(R.string.filter_sierra));
        filterNames.add(getString(R.string.filter_lomo));
        filterNames.add(getString(R.string.filter_earlybird));
        filterNames.add(getString(R.string.filter_sutro));
        filterNames.add(getString(R.string.filter_toaster));
        filterNames.add(getString(R.string.filter_brannan));
        filterNames.add(getString(R.string.filter_inkwell));
        filterNames.add(getString(R.string.filter_walden));
        filterNames.add(getString(R.string.filter_hefe));
        filterNames.add(getString(R.string.filter_valencia));
        filterNames.add(getString(R.string.filter_nashville));
        filterNames.add(getString(R.string.filter_1977));
        filterNames.add(getString(R.string.filter_lordkelvin));


    }

    private List<CropResultActivity.FilterItem> buildFilterItems() {
        List<FilterItem> list = new ArrayList<>();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // The whole source file is decoded as ARGB_8888 to render the previews.
        Bitmap bmp = BitmapFactory.decodeFile(sourceFile.getPath(), options);

        com.selritra.kazuwifi2.Model.GpuImage.jp.co.cyberagent.android.gpuimage.GPUImage gpuImage = new com.selritra.kazuwifi2.Model.GpuImage.jp.co.cyberagent.android.gpuimage.GPUImage(this);
        gpuImage.setImage(bmp);
        // One item per name, with i serving as both the filter index and the item's position.
        for (int i = 0; i < filterNames.size(); i++) {
            CropResultActivity.FilterItem filterItem = new CropResultActivity.FilterItem();
            try {
                final GPUImageFilter filter = GpuFilterFactory.getFilter(this, i);
                // A null or failing lookup keeps the filter set in the previous pass, so that
                // preview repeats it.
                if (filter != null) {
                    gpuImage.setFilter(filter);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // The returned bitmap is kept in the item, so every preview stays in memory with the
            // list.
            Bitmap filterBitmap = gpuImage.getBitmapWithFilterApplied();
            filterItem.setBitmap(filterBitmap);
            filterItem.setPosition(i);
            filterItem.setName(filterNames.get(i));
            list.add(filterItem);
        }
        return list;
    }

    /**
     * Data for one entry in the filter list: preview bitmap, filter index and display name. Built
     * by buildFilterItems and handed to ImageFilterAdapter.
     */
    public class FilterItem {
        private Bitmap bitmap;
        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
        public void setPosition(int position) {
            this.position = position;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        private int position;
        private String name;
    }
}
