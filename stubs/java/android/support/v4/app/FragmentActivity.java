// Stand-in for the Android support library's FragmentActivity, written for this project. Glide
// 3.7 has a with(FragmentActivity) overload naming this class, so javac needs it to pick
// Glide.with(Activity); the app's activities are plain ones, so it holds nothing.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
