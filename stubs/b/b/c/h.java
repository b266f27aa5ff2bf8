// Stand-in for AppCompatActivity, under the shrunk name the app calls; the app uses only Activity members.
package b.b.c;

import android.app.Activity;

public class h extends Activity {
}
