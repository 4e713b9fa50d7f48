/*
 * Shows a questionnaire attachment as its title and name, and on tap opens the questionnaire
 * screen for the message sender with the attachment's loveVisitType. Whether loveVisitUrl is also
 * passed depends on loveVisitState, which is compared against the PatientQueAttachment state
 * constants.
 */
package pelravex.com.huanzhe.nim_chat.session.viewholder;

import android.graphics.Color;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.galdeno.phms.jkpt.patient.R;

import pelravex.com.huanzhe.moudleouthos.OutHightBloodActivity;
import pelravex.com.huanzhe.nim_chat.session.extension.PatientQueAttachment;

public class MsgViewHolderPatientQue extends MsgViewHolderBase {

    private TextView txstate;
    private TextView txtitle;

    /**
     * Assigned in bindContentView and read in onItemClick, so a tap acts on the message last bound
     * here.
     */
    PatientQueAttachment patientQueAttachment;
    public MsgViewHolderPatientQue(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);

    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_item_que;
    }

    @Override
    protected void inflateContentView() {
        txstate= (TextView)findViewById(R.id.quedes);
        txtitle=(TextView)findViewById(R.id.title);
    }

    @Override
    protected void bindContentView() {
        // The cast needs the adapter to route only PatientQueAttachment messages to this holder.
        patientQueAttachment=(PatientQueAttachment)message.getAttachment();
        txtitle.setText(patientQueAttachment.title);
        // The quedes view, held as txstate, shows the attachment's name field.
        txstate.setText(patientQueAttachment.name);
        if(patientQueAttachment.loveVisitState==PatientQueAttachment.STATE_EMPTY){

        }else if(patientQueAttachment.loveVisitState==PatientQueAttachment.STATE_PA_WRITED){

        }else if(patientQueAttachment.loveVisitState==PatientQueAttachment.STATE_DOC_WRITED){

        }
        if(patientQueAttachment.loveVisitType.equals("0")){

        }
        //对话框右边
        if (message.getFromAccount().equals(NimUIKit.getAccount())) {
            // Own messages, matched against the NimUIKit account, get white text; others get
            // tx_main.
            txtitle.setTextColor(Color.parseColor("#ffffff"));
            txstate.setTextColor(Color.parseColor("#ffffff"));
        } else {
            txstate.setTextColor(context.getResources().getColor(R.color.tx_main));
            txtitle.setTextColor(context.getResources().getColor(R.color.tx_main));
        }
    }

    @Override
    protected void onItemClick() {
        super.onItemClick();
        // STATE_EMPTY (0) opens the form with the type only; a state of 1, 2 or any other value
        // also passes loveVisitUrl, so state 2 with type "0" launches with the stored URL.
        if(patientQueAttachment.loveVisitState==PatientQueAttachment.STATE_EMPTY){
            OutHightBloodActivity.Launch(context,message.getFromAccount(),patientQueAttachment.loveVisitType);
        }else{
            OutHightBloodActivity.Launch(context,message.getFromAccount(),patientQueAttachment.loveVisitType,patientQueAttachment.loveVisitUrl);
        }

    }
}
