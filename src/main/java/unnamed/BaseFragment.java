package unnamed;

import android.support.v4.app.Fragment;
import android.widget.Toast;

public class BaseFragment extends Fragment {
  protected void showToast(final String message) {
    // The 0 flag is Toast.LENGTH_SHORT, a short display.
    Toast.makeText(getActivity(), message, 0).show();
  }

}
