/*
 * Chat input-panel action that starts an audio or video call with the current session account. The
 * constructor uses the call type to pick the icon and label. On click the same type is passed to
 * the call activity, but only when a network is available; otherwise a toast is shown instead.
 */
package pelravex.com.huanzhe.nim_chat.session.action;

import android.widget.Toast;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import pelravex.com.huanzhe.nim_chat.avchat.activity.AVChatActivity;

public class AVChatAction extends BaseAction {
    private AVChatType avChatType;
    public AVChatAction(AVChatType avChatType) {
        // Only AUDIO selects the voice icon and audio label; every other type gets the video ones.
        super(avChatType == AVChatType.AUDIO ? R.mipmap.icon_voice : R.mipmap.icon_video,
                avChatType == AVChatType.AUDIO ? com.galdeno.phms.jkpt.patient.R.string.input_panel_audio_call
                        : com.galdeno.phms.jkpt.patient.R.string.input_panel_video_call);
        this.avChatType = avChatType;
    }

    @Override
    public void onClick() {
        if (NetworkUtil.isNetAvailable(getActivity())) {
            startAudioVideoCall(avChatType);
        } else {
            Toast.makeText(getActivity(), com.galdeno.phms.jkpt.patient.R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
        }
    }

    public void startAudioVideoCall(AVChatType avChatType){
        AVChatActivity.launch(getActivity(), getAccount(), avChatType.getValue(), 1);
    }

}
