/*
 * Stand-in for Crashlytics Answers (an analytics service, not served here): logCustom writes the
 * event's name and attributes to the Android log under the tag Answers.
 */
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final Answers instance = new Answers();

    public static Answers getInstance() {
        return instance;
    }

    public void logCustom(CustomEvent event) {
        Log.i("Answers", event.toString());
    }
}
