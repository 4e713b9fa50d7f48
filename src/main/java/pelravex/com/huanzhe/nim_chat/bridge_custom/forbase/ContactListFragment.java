/*
 * Builds a plain list of the names of every cached friend, doctors included. When the fragment is
 * opened with the forchose argument, one tap picks a contact: it opens that contact's task screen
 * and posts a CloseEvent so the picker closes. Without forchose, taps do nothing.
 */
package pelravex.com.huanzhe.nim_chat.bridge_custom.forbase;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.netease.nim.uikit.an_yihuxibridge.MyUserInfo;
import com.netease.nim.uikit.an_yihuxibridge.MyUserInfoCache;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import pelravex.com.huanzhe.base.MyBaseFragment;
import pelravex.com.huanzhe.event.CloseEvent;
import pelravex.com.huanzhe.moudledoctor.DocTaskActivity;

/**
 * The user's doctors and friends. With "forchose" a tap hands the contact on to its reminders and
 * closes the picker.
 */
public class ContactListFragment extends MyBaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // the friends include the doctors
        final List<MyUserInfo> contacts = MyUserInfoCache.getInstance().getAllUsersOfMyFriend();
        // Names are built in the same order as contacts, so a tapped row's position indexes
        // straight back into contacts.
        List<String> names = new ArrayList<>();
        for (MyUserInfo contact : contacts) names.add(contact.getName());
        ListView listView = new ListView(getActivity());
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        // Missing arguments count the same as forchose being false.
        final boolean forchose = getArguments() != null && getArguments().getBoolean("forchose", false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (forchose) {
                    MyUserInfo contact = contacts.get(position);
                    DocTaskActivity.Launch(getActivity(), contact.getAccount(), contact.getName());
                    // CloseEvent(3) goes to whatever EventBus subscriber handles it; here it is
                    // only posted after DocTaskActivity has been launched.
                    EventBus.getDefault().post(new CloseEvent(3));
                }
            }
        });
        return listView;
    }
}
