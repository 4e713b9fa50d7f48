/*
 * Keeps mCheckedId as the single checked RadioButton among all descendants. addView hooks every
 * RadioButton in the added subtree, at any depth, to one shared childListener. When a button turns
 * on, that listener unchecks the previous button by id, records the new id and tells mListener.
 * mProtect mutes the listener while the group flips buttons itself, so those flips are not taken
 * as user changes. Buttons are found with findViewById, so each button needs its own id.
 */
package pelravex.com.huanzhe.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose RadioButtons may sit inside nested layouts: checking one unchecks the
 * others, and the listener hears the checked id (-1 after clearCheck).
 */
public class MyRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }

    private int mCheckedId = -1;
    private boolean mProtect;
    private OnCheckedChangeListener mListener;

    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (mProtect) {
                return;
            }
            // A button turning off by itself only clears the id when it was the checked one;
            // mListener is not told.
            if (!isChecked) {
                if (buttonView.getId() == mCheckedId) {
                    mCheckedId = -1;
                }
                return;
            }
            // Without mProtect, unchecking the old button would re-enter this listener. The flag
            // is cleared before setCheckedId, which notifies mListener once with the new id.
            mProtect = true;
            if (mCheckedId != -1 && mCheckedId != buttonView.getId()) {
                setCheckedStateForView(mCheckedId, false);
            }
            mProtect = false;
            setCheckedId(buttonView.getId());
        }
    };

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        hook(child);
    }

    /**
     * Only buttons already inside the subtree when it is added are hooked. A button added later to
     * a nested layout is not tracked.
     */
    private void hook(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            button.setOnCheckedChangeListener(childListener);
            // A button that is checked when it arrives becomes the checked one and unchecks the
            // earlier one, with no callback. So if two buttons are checked in a layout, only the
            // one hooked last stays checked.
            if (button.isChecked()) {
                mProtect = true;
                if (mCheckedId != -1) {
                    setCheckedStateForView(mCheckedId, false);
                }
                mProtect = false;
                mCheckedId = button.getId();
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                hook(group.getChildAt(i));
            }
        }
    }

    public void check(int id) {
        // Checking the id that is already checked does nothing; -1 means clear.
        if (id != -1 && id == mCheckedId) {
            return;
        }
        if (id == -1) {
            clearCheck();
        } else {
            // The change is recorded through childListener when the button turns on. If no hooked
            // RadioButton has this id, nothing changes.
            setCheckedStateForView(id, true);
        }
    }

    public void clearCheck() {
        if (mCheckedId != -1) {
            mProtect = true;
            setCheckedStateForView(mCheckedId, false);
            mProtect = false;
        }
        // mListener hears -1 even when nothing was checked.
        setCheckedId(-1);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    private void setCheckedId(int id) {
        mCheckedId = id;
        if (mListener != null) {
            mListener.onCheckedChanged(this, id);
        }
    }

    private void setCheckedStateForView(int id, boolean checked) {
        View view = findViewById(id);
        if (view instanceof RadioButton) {
            ((RadioButton) view).setChecked(checked);
        }
    }
}
