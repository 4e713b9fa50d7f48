/*
 * Renders a patient-education attachment as a card with its picture, learning title and sender
 * title, and opens the learning link when tapped. bindContentView copies the link into linkurl, so
 * onItemClick can launch TechKnoActivity with it without reading the attachment again.
 */
package pelravex.com.huanzhe.nim_chat.session.viewholder;

import android.graphics.Color;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.galdeno.phms.jkpt.patient.R;

import pelravex.com.huanzhe.DemoCache;
import pelravex.com.huanzhe.moudleouthos.TechKnoActivity;
import pelravex.com.huanzhe.nim_chat.session.extension.PatitentKnoAttachment;

public class MsgViewHolderPatientKno extends MsgViewHolderBase {
    public MsgViewHolderPatientKno(BaseMultiItemFetchLoadAdapter adapter){
        super(adapter);

    }

    private RoundedImageView icon;
    private TextView knotitle;
    private TextView title;
    private String linkurl;
    private String strtitle;

    private PatitentKnoAttachment patitentKnoAttachment;

    @Override
    protected int getContentResId() {
        return R.layout.nim_item_knopatient;
    }

    @Override
    protected void inflateContentView() {
        icon=(RoundedImageView)findViewById(R.id.knoicon);
        knotitle=(TextView)findViewById(R.id.knotitle);
        title=(TextView)findViewById(R.id.title);
    }

    @Override
    protected void bindContentView() {
        // The cast assumes the adapter routes only PatitentKnoAttachment messages to this holder.
        patitentKnoAttachment=(PatitentKnoAttachment)message.getAttachment();
        knotitle.setText(patitentKnoAttachment.patientLearnTitle);
        linkurl=patitentKnoAttachment.patientLearnUrl;
        // Every '|' character is stripped from the picture URL before the avatar helper loads it,
        // so "ab|c" becomes "abc".
        MyUserInfoCache.getInstance().setUserAvatarTemp(context,patitentKnoAttachment.patientLearnPicUrl.replaceAll("\\|",""),icon);
        strtitle=patitentKnoAttachment.title;
        title.setText(strtitle);
        //对话框右边
        if (message.getFromAccount().equals(DemoCache.getAccount())) {
            // Own messages, matched against DemoCache's account rather than NimUIKit's, get white
            // text; others get the tx_main color.
            title.setTextColor(Color.parseColor("#ffffff"));
            knotitle.setTextColor(Color.parseColor("#ffffff"));
        } else {
            title.setTextColor(context.getResources().getColor(R.color.tx_main));
            knotitle.setTextColor(context.getResources().getColor(R.color.tx_main));
        }
    }

    @Override
    protected void onItemClick() {
        super.onItemClick();
        // Runs the base click handling first, then opens the link saved at the last bind.
        TechKnoActivity.Launch(context,linkurl);
    }
}
