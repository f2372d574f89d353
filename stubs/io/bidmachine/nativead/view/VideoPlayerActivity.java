// Stand-in for BidMachine's full-screen video activity: a plain activity.
package io.bidmachine.nativead.view;

public class VideoPlayerActivity extends android.app.Activity {
}
