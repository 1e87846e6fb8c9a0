// Stand-in for the Play Store's in-app review, which needs the Play Store: a request succeeds and
// the flow completes without showing anything. launchCount tells how often a flow was launched.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {

    public static int launchCount;

    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(new ReviewInfo(), true);
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        launchCount++;
        return new Task<>(null, true);
    }
}
