/*
 * Callback for a three-state toggle, with one method per ToggleState value; each method receives a
 * View.
 */
package pelravex.com.huanzhe.nim_chat.avchat.widgets;

import android.view.View;

public interface ToggleListener {
    /**
     * 状态为DISABLE时调用 ,可用于弹出不可设置对话框等
     */
    public void toggleDisable(View view);

    /**
     * 状态为OFF时调用
     */
    public void toggleOff(View view);

    /**
     * 状态为ON时调用
     */
    public void toggleOn(View view);
}
