package unnamed;

import android.support.v7.app.AppCompatActivity;

/** The app's activities' base: the Support Library's AppCompatActivity. */
public class BaseActivity extends AppCompatActivity {
}
