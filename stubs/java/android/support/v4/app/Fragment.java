// Stand-in for the Android support library's Fragment, written for this project. Glide 3.7 has a
// with(Fragment) overload naming this class, so javac needs it to pick Glide.with(Activity); the
// app has no support fragments, so it holds nothing.
package android.support.v4.app;

public class Fragment {
}
