/*
 * Hosts a ContactListFragment whose arguments depend on how the screen was launched. The
 * one-argument Launch sets forchose, so the fragment receives forchose true. The two-argument
 * Launch passes touser, which reaches the fragment as given, or as an empty string when it is null
 * or empty. The screen stays registered with EventBus until onDestroy and closes itself when a
 * CloseEvent of type 3 arrives.
 */
package pelravex.com.huanzhe.moudleaccount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.galdeno.phms.jkpt.patient.R;

import de.greenrobot.event.EventBus;

import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.event.CloseEvent;
import pelravex.com.huanzhe.nim_chat.bridge_custom.forbase.ContactListFragment;

public class MyCntacts extends MyBaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycontacts);
        EventBus.getDefault().register(this);
        // On recreation the fragment manager restores the existing fragment, so returning here
        // avoids adding a second one.
        if (savedInstanceState != null) {
            return;
        }
        String touser=getIntent().getStringExtra("touser");
        Bundle bundle=new Bundle();
        Fragment fragment=new ContactListFragment();
        // forchose takes priority: when it is set, touser is ignored even if present.
        if (getIntent().getBooleanExtra("forchose",false)){
            bundle.putBoolean("forchose",true);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.root,fragment).commit();
        }else {
            if (TextUtils.isEmpty(touser)){
                bundle.putString("touser","");
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(R.id.root,fragment).commit();
            }
            else {
                bundle.putString("touser",touser);
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(R.id.root,fragment).commit();
            }
        }
    }

    public static void Launch(Activity from){
        Intent intent=new Intent(from,MyCntacts.class);
        intent.putExtra("forchose",true);
        from.startActivity(intent);
    }

    public void onEvent(CloseEvent event){
        if (event.type==3){
            finish();
        }
    }

    public static void Launch(Activity from,String touser){
        Intent intent=new Intent(from,MyCntacts.class);
        intent.putExtra("touser",touser);
        from.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
