/*
 * Starts the inherited MainPage questionnaire, then points the shared controller at the
 * application context and at ResultsView for showing results.
 */
package com.obnorio.underweartest;

import android.os.Bundle;

import com.obnorio.questionwizard.views.MainPage;

public class UnderwearTest extends MainPage {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.ac.initializeParameters(getApplicationContext(), "");
        this.ac.setResultClassName("com.obnorio.underweartest.views.ResultsView");
    }
}
