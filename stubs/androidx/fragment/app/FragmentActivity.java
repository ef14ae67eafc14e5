// Stand-in for AndroidX Fragment's FragmentActivity: the framework Activity (no fragment support
// is used by the callers).
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
