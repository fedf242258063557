/*
 * Starts an activity that only runs Activity's own creation, with no layout or state.
 */
package com.lantato.modulerate;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires this super call and throws if onCreate skips it.
        super.onCreate(savedInstanceState);
        
    }

    
}
