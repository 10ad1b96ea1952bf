/*
 * Full-screen tutorial host that puts TutorialFirstFragment into the container view. The fragment
 * is added only on a fresh start. After recreation the fragment manager restores the one already
 * added, so adding it again would stack a second copy.
 */
package com.selritra.kazuwifi2.Activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.selritra.kazuwifi2.Model.tutorial.TutorialFirstFragment;
import com.selritra.kazuwifi2.R;

public class TutorialActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_tutorial);

        if (savedInstanceState == null) {
            showTutorialFragment();
        }
    }

    public void showTutorialFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container, new TutorialFirstFragment());
        transaction.commit();
    }

}
