/*
 * Shows a three-column grid editor for choosing which menu entries appear on the home screen, and
 * saves the choice both locally and on the server. The grid is backed by the shared list from
 * MyMultipleItem.getData(). The chosen entries sit between the home section header at index 0 and
 * the divider row, and the full catalog follows the divider. fixData() rebuilds the chosen block
 * from the cached JSON before the adapter is created. In edit mode, badge taps move entries into
 * and out of that block and keep each catalog entry's checked flag in step. Leaving edit mode
 * serializes the block, caches it and uploads it through saveNet(), which undoes the cache write
 * when the upload fails.
 */
package pelravex.com.huanzhe.modulehomemenu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.netease.nim.uikit.an_yihuxibridge.MyPreferenceManager;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.huanzhe.moudledoctor.Askpage;
import pelravex.com.huanzhe.response.BaseRes;

public class MenuEditActivityOld  extends MyBaseActivity {

    private EaseTitleBar titleBar;
    private RecyclerView mRecyclerView;

    /**
     * Same list object as MyMultipleItem.list, so the static helpers getFirstIndex(), addEmpty(),
     * removeEmpty() and hasEmpty() read and change the very rows this adapter shows.
     */
    List<MyMultipleItem> data;
    MixAdapter multipleItemAdapter;
    /**
     * Cache value that the latest save replaced; saveNet() copies it so its callbacks can put it
     * back.
     */
    private String previousJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_menu);
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightText("编辑");

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);

        data = MyMultipleItem.getData();
        // Must run before the adapter is built, so the cached chosen entries are already in the
        // list on the first layout.
        fixData();

        multipleItemAdapter = new MixAdapter(this, data);
        // Three columns: sections, the divider and the placeholder return span 3 from the lookup
        // below and take a whole row, while menu entries span 1.
        GridLayoutManager manager = new GridLayoutManager(this, 3);

        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(multipleItemAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);

        //开启拖动
        OnItemDragListener onItemDragListener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                BaseViewHolder holder = ((BaseViewHolder) viewHolder);
                // Highlights the dragged cell and switches into edit mode, so a long-press drag
                // also shows the edit badges and makes the next title tap a save.
                holder.itemView.findViewById(R.id.re_bg1).setBackgroundColor(ContextCompat.getColor(MenuEditActivityOld.this, R.color.div2));
                if (!multipleItemAdapter.caned) {
                    multipleItemAdapter.toggleEdit();
                }
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                viewHolder.itemView.findViewById(R.id.re_bg1).setBackgroundResource(R.color.transparent);
            }
        };
        // Drag starts on a long press of the lin_bg1 view, which only the chosen-entry layout
        // binds in convert().
        multipleItemAdapter.enableDragItem(itemTouchHelper, R.id.lin_bg1, true);
        multipleItemAdapter.setOnItemDragListener(onItemDragListener);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Sections, the divider and the placeholder are built without a target page, so
                // taps on them do nothing. Entries 14 and 15 both open Askpage and differ only in
                // the mode argument, 1 or 2.
                if (data.get(position).toPage != null) {
                    if (data.get(position).menu_id == 14) {
                        Askpage.Launch(MenuEditActivityOld.this, 1);
                    } else if (data.get(position).menu_id == 15) {
                        Askpage.Launch(MenuEditActivityOld.this, 2);
                    } else
                        startActivity(new Intent(MenuEditActivityOld.this, data.get(position).toPage));
                }


            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Badge taps are handled only in edit mode, when convert() makes the badges
                // visible.
                if (multipleItemAdapter.caned) {
                    switch (view.getId()) {
                        case R.id.img_ed1:
                            // The chosen block runs from index 1 up to the divider. A divider
                            // index of 4 therefore means three chosen entries at indices 1 to 3,
                            // and removing one more is refused.
                            if (MyMultipleItem.getFirstIndex() <= 4)
                                showTip("首页按钮不能少于3个！");
                            else {
                                MyMultipleItem chosed = data.get(position);
                                // Removes this exact row. The loop below then finds the catalog
                                // entry with the same id, which now comes first because the chosen
                                // copy is gone, and flips its checked flag back.
                                data.remove(chosed);
                                for (int i = 0; i < data.size(); i++) {
                                    if (data.get(i).menu_id == chosed.menu_id) {
                                        data.get(i).toggle();
                                        break;
                                    }
                                }
                                // When the chosen block ends up empty, the placeholder row goes
                                // back at index 1; the save step checks for it with hasEmpty().
                                if (MyMultipleItem.getFirstIndex() == 1)
                                    if (!MyMultipleItem.hasEmpty())
                                        MyMultipleItem.addEmpty();
                                adapter.notifyDataSetChanged();
                            }
                            break;
                        case R.id.img_ed:
                            // The tapped row is a catalog entry; its checked flag says whether a
                            // chosen copy already sits above the divider.
                            MyMultipleItem temp = data.get(position);
                            if (temp.checked) {
                                if (MyMultipleItem.getFirstIndex() <= 4) {
                                    showTip("首页按钮不能少于3个！");
                                    break;
                                }
                                // Chosen copies come before the catalog in the list, so the first
                                // row with this id is the copy, not the tapped entry.
                                for (int i = 0; i < data.size(); i++) {
                                    if (data.get(i).menu_id == temp.menu_id) {
                                        data.remove(i);
                                        break;
                                    }
                                }
                                if (MyMultipleItem.getFirstIndex() == 1)
                                    if (!MyMultipleItem.hasEmpty())
                                        MyMultipleItem.addEmpty();
                            } else {
                                // The copy is added as a separate row so the catalog entry stays
                                // in place; only the copy's type changes, to the chosen layout.
                                MyMultipleItem clone = temp.clone();
                                clone.itemType = MyMultipleItem.TYPE_CHOSED;
                                // The placeholder is removed before the divider index is read,
                                // because removing it shifts the divider up by one. Example: in
                                // [header, placeholder, divider, ...] the divider is at 2; after
                                // removal it is at 1, and the copy goes in at 1, just before it.
                                // Reading 2 first would put the copy after the divider.
                                MyMultipleItem.removeEmpty();
                                int index = MyMultipleItem.getFirstIndex();
                                data.add(index, clone);
                            }
                            // Flips the catalog entry in both branches, so its badge shows whether
                            // a copy is on the home block.
                            temp.toggle();
                            adapter.notifyDataSetChanged();
                            break;
                    }
                }
            }
        });
        mRecyclerView.setLayoutManager(manager);
        multipleItemAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return data.get(position).spanSize;
            }
        });

        mRecyclerView.setAdapter(multipleItemAdapter);


        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap enters edit mode; the next tap leaves it and runs the save below.
                multipleItemAdapter.toggleEdit();
                if (!multipleItemAdapter.caned) {
                    // The placeholder is present only when nothing is chosen. In that case an
                    // empty string is cached, which fixData() treats as nothing saved.
                    if (MyMultipleItem.hasEmpty()) {
                        MyPreferenceManager.getInstance().setStringCache(MyMultipleItem.KEY_MENU_JSON, "");
                        LogUtil.e("SAVE", "首页未选中任何标题，启用一个默认的顺序/或者放成空的？");
                    } else {
                        int end = MyMultipleItem.getFirstIndex();
                        // Takes the rows from after the header up to, but not including, the
                        // divider. Gson skips transient fields, so the JSON holds only each
                        // entry's menu_id and name.
                        List<MyMultipleItem> chosed = data.subList(1, end);
                        String json = new Gson().toJson(chosed);
                        String cached = MyPreferenceManager.getInstance().getStringCache(MyMultipleItem.KEY_MENU_JSON);
                        // Nothing is written or uploaded when the block matches the cached value.
                        if (!json.equals(cached)) {
                            // Kept before the cache is overwritten, so a failed upload can restore
                            // it.
                            previousJson = cached;
                            MyPreferenceManager.getInstance().setStringCache(MyMultipleItem.KEY_MENU_JSON, json);

                            saveNet(json);
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts the chosen-menu JSON for the account stored under "KEY_CHAT_ID". The local cache has
     * already been updated before this call, and the previous value is put back if the upload
     * does not succeed.
     */
    private void saveNet(final String json) {
        // Copied into a final local so that a later save, which changes previousJson, does not
        // change what this request restores.
        final String previous = previousJson;
        OkHttpUtils.post()
                .url(SystemConfig.BaseUrl + "/API/V2/replaceHomeModule")
                .addParams("username", MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"))
                .addParams("moduleJson", json)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        restoreCache(json, previous);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("saveNet", "" + response);
                        BaseRes res = new Gson().fromJson(response, BaseRes.class);
                        // A type of "0" is the success case. Any other response puts the previous
                        // cached value back.
                        if (res.type.equals("0")) {
                            showTip("设置成功！");
                        } else {
                            restoreCache(json, previous);
                        }
                    }
                });
    }

    /**
     * Puts previous back only while the cache still holds this request's json. If a newer save has
     * already written another value, a late failure of this request leaves that value alone. A
     * null previous is stored as an empty string.
     */
    private void restoreCache(String json, String previous) {
        if (json.equals(MyPreferenceManager.getInstance().getStringCache(MyMultipleItem.KEY_MENU_JSON))) {
            MyPreferenceManager.getInstance().setStringCache(MyMultipleItem.KEY_MENU_JSON, previous == null ? "" : previous);
        }
    }

    private void fixData() {
        // An empty or missing value leaves the list as getData() built it, with the placeholder
        // marking an empty home block.
        String json = MyPreferenceManager.getInstance().getStringCache(MyMultipleItem.KEY_MENU_JSON);
        if (!TextUtils.isEmpty(json)) {
            Type type = new TypeToken<List<MyMultipleItem>>() {
            }.getType();
            // Parsed items carry only menu_id and name, because the other fields are transient and
            // Gson does not read them.
            List<MyMultipleItem> chosed = new Gson().fromJson(json, type);
            // The placeholder is dropped because the saved entries will fill the home block.
            MyMultipleItem.removeEmpty();
            for (int i = 0; i < data.size(); i++)
                for (int x = 0; x < chosed.size(); x++)
                    if (chosed.get(x).menu_id == data.get(i).menu_id) {
                        data.get(i).checked = true;
                        chosed.get(x).icon = data.get(i).icon;
                        chosed.get(x).spanSize = data.get(i).spanSize;
                        chosed.get(x).itemType = MyMultipleItem.TYPE_CHOSED;
                        chosed.get(x).toPage = data.get(i).toPage;
                        chosed.get(x).icon = data.get(i).icon;
                    }
            // Inserting at the divider index puts the saved entries, in saved order, between the
            // header and the divider. With the placeholder gone the divider is at 1, so the saved
            // entries fill indices 1 onward.
            int index = MyMultipleItem.getFirstIndex();
            data.addAll(index, chosed);
        }
    }

    class MixAdapter extends MixQuickAdapter<MyMultipleItem> {
        boolean caned = false;//编辑状态

        public MixAdapter(Context context, List data) {
            super(data);
            addItemType(MyMultipleItem.TYPE_SECTION, R.layout.type_item_section);
            addItemType(MyMultipleItem.TYPE_CHOSED, R.layout.type_item_chosed);
            addItemType(MyMultipleItem.TYPE_EMPTY, R.layout.type_empty);
            addItemType(MyMultipleItem.TYPE_ONLY_SHOW, R.layout.type_item_show);
            addItemType(MyMultipleItem.TYPE_BIG_DIV, R.layout.type_big_div);
        }

        /**
         * Flips edit mode, sets the title's right text to save or edit to match, and rebinds every
         * row so that convert() shows or hides the badges.
         */
        public void toggleEdit() {
            if (caned)
                caned = false;
            else
                caned = true;
            if (titleBar != null)
                titleBar.setRightText(caned ? "保存" : "编辑");
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, MyMultipleItem item) {
            // Placeholder and divider rows only inflate their layouts and get no binding here.
            switch (helper.getItemViewType()) {
                case MyMultipleItem.TYPE_SECTION: {
                    helper.setText(R.id.header, item.name);
                    break;
                }
                case MyMultipleItem.TYPE_CHOSED: {
                    helper.setText(R.id.tx_menu, item.name);
                    // Registers the badge with the activity's child-click handler, which removes
                    // this entry from the home block.
                    helper.addOnClickListener(R.id.img_ed1);
                    helper.setImageResource(R.id.img_menu, item.icon);
                    ImageView imged1 = helper.getView(R.id.img_ed1);
                    RelativeLayout bg1 = helper.getView(R.id.lin_bg1);
                    imged1.setImageResource(R.mipmap.redu_menu);
                    if (caned) {
                        bg1.setBackgroundResource(R.drawable.shape_menu_bg);
                        imged1.setVisibility(View.VISIBLE);
                    } else {
                        bg1.setBackgroundResource(android.R.color.transparent);
                        imged1.setVisibility(View.GONE);
                    }
                    break;
                }
                case MyMultipleItem.TYPE_ONLY_SHOW: {
                    helper.setText(R.id.tx_menu, item.name);
                    // A badge tap adds or removes this catalog entry's copy on the home block, and
                    // the badge image follows the checked flag.
                    helper.addOnClickListener(R.id.img_ed);
                    helper.setImageResource(R.id.img_menu, item.icon);
                    ImageView imged = helper.getView(R.id.img_ed);
                    RelativeLayout bg = helper.getView(R.id.lin_bg);
                    if (caned) {
                        bg.setBackgroundResource(R.drawable.shape_menu_bg);
                        imged.setVisibility(View.VISIBLE);
                        if (item.checked) {
                            imged.setImageResource(R.mipmap.choose_menu);
                        } else
                            imged.setImageResource(R.mipmap.add_menu);
                    } else {
                        bg.setBackgroundResource(android.R.color.transparent);
                        imged.setVisibility(View.GONE);
                    }
                    break;
                }
            }
        }
    }
}
