package unnamed;

import android.support.v4.app.Fragment;

/** The app's fragments' base: the Support Library's Fragment. */
public class BaseFragment extends Fragment {
}
