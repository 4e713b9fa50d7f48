package pelravex.com.huanzhe.base;

import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * Base of the app's fragments: tips, and closing the host screen's progress dialog.
 */
public class MyBaseFragment extends Fragment {
    protected String TAG = getClass().getSimpleName();

    public void showTip(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public void Toast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    public void disProgressDialog() {
        if (getActivity() instanceof MyBaseActivity) {
            ((MyBaseActivity) getActivity()).disProgressDialog();
        }
    }
}
