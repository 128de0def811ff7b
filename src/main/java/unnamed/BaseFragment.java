/*
 * Gives fragments a shared helper that shows a short toast over their activity.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.widget.Toast;

public class BaseFragment extends Fragment {
  protected void showToast(final String message) {
    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
  }

}
