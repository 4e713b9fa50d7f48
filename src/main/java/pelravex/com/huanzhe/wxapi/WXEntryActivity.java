/*
 * Opens only to receive WeChat's callback intent, passes it to the SDK with this activity as
 * handler, and finishes without showing anything. onResp turns the reply into a WXEvent on the
 * default EventBus. Failed replies, and successful replies that are not SendAuth responses, both
 * give the failure event.
 */
package pelravex.com.huanzhe.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.event.WXEvent;

/**
 * 微信回调：授权成功发出 WXEvent(0, code)，否则 WXEvent(1, null)
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, SystemConfig.WX_ID, false);
        api.handleIntent(getIntent(), this);
        finish();
    }

    /**
     * Requests coming from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp) {
            EventBus.getDefault().post(new WXEvent(0, ((SendAuth.Resp) resp).code));
        } else {
            EventBus.getDefault().post(new WXEvent(1, null));
        }
    }
}
