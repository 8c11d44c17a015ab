/*
 * Shows the Analysis layout and nothing more; the activity adds no behaviour beyond inflating its
 * view.
 */
package com.galnolin.topup;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The bottom navigation's "Analysis" screen.
 */
public class AnalysisActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analysis);
    }
}
