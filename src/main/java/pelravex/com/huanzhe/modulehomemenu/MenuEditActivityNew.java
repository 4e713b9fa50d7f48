/*
 * Shows an editable three-column grid of home-menu entries. A catalogue comes from
 * MyMultipleItem.getData, and fixData splices the cached selection into it as type-2 "chosen"
 * cells. In edit mode, the badge on a catalogue cell (type 3) adds or removes a chosen copy, the
 * badge on a chosen cell removes it and unchecks its catalogue entry, and chosen cells can be
 * dragged. Pressing the right title button to leave edit mode caches the chosen range as JSON and
 * posts it to the server if it changed. Items keep references to their bound badge and background
 * views so toggleEdit can animate them.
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
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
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
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.galdeno.phms.jkpt.patient.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;

import pelravex.com.huanzhe.SystemConfig;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modulepinggu.xindian.utils.LogUtil;
import pelravex.com.huanzhe.response.BaseRes;

public class MenuEditActivityNew extends MyBaseActivity {

    private EaseTitleBar titleBar;
    private RecyclerView mRecyclerView;
    MixAdapter multipleItemAdapter;
    /**
     * The click handlers index this list with adapter positions, so it must stay in step with what
     * the adapter shows.
     */
    List<MyMultipleItem> data;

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
        // fixData has to run before the adapter is built because it inserts the saved selection
        // into data.
        fixData();
        multipleItemAdapter = new MixAdapter(this, data);
        // Three columns; each item's spanSize, returned by the lookup set below, decides how many
        // of them a cell fills.
        final GridLayoutManager manager = new GridLayoutManager(this, 3);
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(multipleItemAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
// open drag

        OnItemDragListener onItemDragListener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                BaseViewHolder holder = ((BaseViewHolder) viewHolder);
                // Starting a drag highlights the cell and enters edit mode if the screen is not
                // already in it.
                holder.itemView.findViewById(R.id.re_bg1).setBackgroundColor(ContextCompat.getColor(MenuEditActivityNew.this, R.color.div2));
                if (!multipleItemAdapter.caned)
                    multipleItemAdapter.toggleEdit();
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                viewHolder.itemView.findViewById(R.id.re_bg1).setBackgroundResource(R.color.transparent);
            }
        };
        // Drag is tied to lin_bg1, the background view that convert binds for chosen (type 2)
        // cells.
        multipleItemAdapter.enableDragItem(itemTouchHelper, R.id.lin_bg1, true);
        multipleItemAdapter.setOnItemDragListener(onItemDragListener);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a cell navigates only outside edit mode, and only when the item names a
                // target page.
                if (data.get(position).toPage != null && !multipleItemAdapter.caned)
                    startActivity(new Intent(MenuEditActivityNew.this, data.get(position).toPage));
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Badge clicks do nothing outside edit mode.
                if (multipleItemAdapter.caned)
                    switch (view.getId()) {
                        case R.id.img_ed:
                            addClickAnim(view);
                            MyMultipleItem temp = data.get(position);
                            temp.toggle();            //设置反状态
                            // Unchecked after the toggle means the item was chosen before. Its
                            // copy with the same menu_id is removed, and the scan stops at the
                            // first match, so this relies on the copy lying before temp in data.
                            if (!temp.checked) {
                                for (int i = 0; i < data.size(); i++)
                                    if (data.get(i).menu_id == temp.menu_id) {
                                        multipleItemAdapter.remove(i);
                                        break;
                                    }
                            } else {
                               // The copy is turned into a chosen cell and inserted at
                               // getFirstIndex, which shifts every later position by one.
                               MyMultipleItem clone = temp.clone();
                               clone.itemType = 2;
                               int index=MyMultipleItem.getFirstIndex();
                                multipleItemAdapter.add(index,clone);
                            }
                            // temp's position is looked up again because the add or remove above
                            // can shift it. For example, temp at 8 with its copy removed from 2 is
                            // now at 7.
                            int d = data.indexOf(temp);
                            multipleItemAdapter.notifyItemChanged(d);
                            break;
                        case R.id.img_ed1:
                            addClickAnim(view);
                            // The chosen cell is removed first, then the first remaining item with
                            // the same menu_id, the catalogue entry, is unchecked, redrawn and
                            // given the pop animation.
                            MyMultipleItem chosed = data.get(position);
                            int menuid = chosed.menu_id;
                            multipleItemAdapter.remove(position);
                            for (int i = 0; i < data.size(); i++)
                                if (data.get(i).menu_id == menuid) {
                                    data.get(i).toggle();
                                    multipleItemAdapter.notifyItemChanged(i);
                                    if(data.get(i).menu_id==menuid){

                                    }
                                    // hub is the badge view last bound to that item; addClickAnim
                                    // skips a null view.
                                    addClickAnim(data.get(i).hub);
                                    break;
                                }
                            break;
                    }
            }
        });
        mRecyclerView.setLayoutManager(manager);
        multipleItemAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // A spanSize of 3 makes a cell fill a whole row of the three-column grid.
                return data.get(position).spanSize;
            }
        });
        mRecyclerView.setAdapter(multipleItemAdapter);
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggleEdit flips caned first, so caned being false after it means the button was
                // pressed while editing.
                multipleItemAdapter.toggleEdit();
                if (!multipleItemAdapter.caned) {          //按的是保存键
                    // With nothing chosen, the cache is cleared and no request is sent, and
                    // fixData then skips restoring a selection.
                    if (MyMultipleItem.hasEmpty()) {
                        MyPreferenceManager.getInstance().setStringCache("iou7713", "");
                        LogUtil.e("SAVE", "首页未选中任何标题，启用一个默认的顺序/或者放成空的？");
                    } else {
                        // The chosen cells are taken as positions 1 up to getFirstIndex and
                        // serialized at once.
                        List<MyMultipleItem> chosed = data.subList(1, MyMultipleItem.getFirstIndex());
                        String json = new Gson().toJson(chosed);
                        String old = MyPreferenceManager.getInstance().getStringCache("iou7713");
                        // Only a selection that differs from the cached JSON is stored and sent,
                        // so saving an unchanged layout makes no request. The cache is updated
                        // before the server answers.
                        if(!json.equals(old)) {
                            MyPreferenceManager.getInstance().setStringCache("iou7713", json);
                            saveNet(json);
                            for (int i = 0; i < chosed.size(); i++)
                                LogUtil.e("SAVE", "您选中的项目为：" + "index="+i+ " name="+chosed.get(i).name);
                        }
                    }
                }
            }
        });


    }

    /**
     * Posts the chat id from the cache as username, together with the selection JSON. Errors are
     * only printed, and a success tip appears only when the response type is "0".
     */
    private void saveNet(String json) {
        OkHttpUtils
                .post()
                .url(SystemConfig.BaseUrl + "/API/V2/replaceHomeModule")
                .addParams("username", MyPreferenceManager.getInstance().getStringCache("KEY_CHAT_ID"))
                .addParams("moduleJson",json)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                         e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("saveNet",""+response);
                        BaseRes res= new Gson().fromJson(response, BaseRes.class);
                        if(res.type.equals("0")){
                            showTip("设置成功！");
                        }
                    }
                });
    }


    /**
     * 消失动画
     *
     * @param view
     */

    private void addDisApperAnim(View view) {
        // Shrinks both axes from 1 to 0 together over 100 ms. Visibility is left unchanged, so the
        // badge stays VISIBLE but at zero size.
        if (view != null && view.getAnimation() == null) {
            ObjectAnimator scalex = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f);
            ObjectAnimator scaley = ObjectAnimator
                    .ofFloat(view, "scaleY", 1f, 0f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(100);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.play(scalex).with(scaley);
            animatorSet.start();
        }

    }

    /**
     * Fades alpha from 1 to 0 over 100 ms.
     */
    private void addDisApperAnimbg(View view) {
        if (view != null && view.getAnimation() == null) {
            ObjectAnimator alph = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
            alph.setDuration(100);
            alph.setInterpolator(new LinearInterpolator());
            alph.start();
        }

    }

    /**
     * Grows both axes from 0 to 1 over 100 ms; unlike the shrink, it runs even when the view has
     * an animation set.
     */
    private void addApperAnim(View view) {
        if (view != null)

        {
            ObjectAnimator scalex = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f);
            ObjectAnimator scaley = ObjectAnimator
                    .ofFloat(view, "scaleY", 0f, 1f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(100);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.play(scalex).with(scaley);
            animatorSet.start();
        }

    }

    /**
     * Fades alpha from 0 to 1 over 100 ms.
     */
    private void addApperAnimbg(View view) {
        if (view != null) {
            ObjectAnimator alph = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            alph.setDuration(100);
            alph.setInterpolator(new LinearInterpolator());
            alph.start();
        }

    }

    /**
     * Gives a tapped badge a bounce through 0.65, 1.3, 0.8, 1.15 and 1.0 over 120 ms, so it ends
     * at normal size.
     */
    private void addClickAnim(View view) {
        if (view != null)

        {
            ObjectAnimator scalex = ObjectAnimator.ofFloat(view, "scaleX", 0.65f, 1.3f, 0.8f,1.15f,1.0f);
            ObjectAnimator scaley = ObjectAnimator
                    .ofFloat(view, "scaleY", 0.65f, 1.3f, 0.8f,1.15f,1.0f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(120);
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.play(scalex).with(scaley);
            animatorSet.start();
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // 100 ms after the bounce ends, every cell is rebound so badge images match
                    // the toggled checked states.
                    getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            multipleItemAdapter.notifyDataSetChanged();
                        }
                    }, 100);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

    }

    /**
     * Maps item types 1 to 5 to their layouts and owns the edit-mode flag that the activity's
     * handlers and convert read.
     */
    class MixAdapter extends MixQuickAdapter<MyMultipleItem> {
        boolean caned = false;

        public MixAdapter(Context context, List data) {
            super(data);
            addItemType(1, R.layout.type_item_section);
            addItemType(2, R.layout.type_item_chosed);
            addItemType(4, R.layout.type_empty);
            addItemType(3, R.layout.type_item_show);
            addItemType(5, R.layout.type_big_div);
        }

        /**
         * Flips edit mode and relabels the right title button. It then animates the badge and
         * background that convert stored on each type 2 and type 3 item; items never bound hold
         * null views, which the animation helpers skip.
         */
        public void toggleEdit() {
            if (caned) caned = false;
            else caned = true;
            if (titleBar != null)
                titleBar.setRightText(caned ? "保存" : "编辑");
            // Entering edit mode sets the background drawable and makes each badge visible before
            // growing it and fading the background in.
            if (caned) {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).itemType == 3 || data.get(i).itemType == 2) {
                        if (data.get(i).bg != null)
                            data.get(i).bg.setBackgroundResource(R.drawable.shape_menu_bg);
                        if (data.get(i).hub != null)
                            data.get(i).hub.setVisibility(View.VISIBLE);
                        addApperAnimbg(data.get(i).bg);
                        addApperAnim(data.get(i).hub);
                    }
                }
            } else {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).itemType == 3 || data.get(i).itemType == 2) {
                        addDisApperAnimbg(data.get(i).bg);
                        addDisApperAnim(data.get(i).hub);
                    }
                }
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, final MyMultipleItem item) {

            // Type 1 only sets the header text. Types 4, 5 and any other type fall to default and
            // are left as inflated.
            switch (helper.getItemViewType()) {
                case 1:
                    helper.setText(R.id.header, item.name);
                    break;
                case 3:
                    helper.setText(R.id.tx_menu, item.name);
                    // Registering img_ed routes its clicks to onItemChildClick instead of the item
                    // click.
                    helper.addOnClickListener(R.id.img_ed);
                    helper.setImageResource(R.id.img_menu, item.icon);
                    ImageView imged = ((ImageView) helper.getView(R.id.img_ed));
                    RelativeLayout bg = ((RelativeLayout) helper.getView(R.id.lin_bg));
                    item.hub = imged;
                    item.bg = bg;
                    // The badge is tagged with the item's menu_id.
                    imged.setTag(item.menu_id);
                    // A new or recycled holder takes the badge's size from the mode, as toggleEdit's
                    // animations leave it.
                    imged.setScaleX(caned ? 1f : 0f);
                    imged.setScaleY(caned ? 1f : 0f);

                    // The checked or add image is set only in edit mode. Outside it, the badge
                    // keeps its last image but has zero scale.
                    if (caned) {
                        if (item.checked) {
                            imged.setImageResource(R.mipmap.choose_menu);
                        } else
                            imged.setImageResource(R.mipmap.add_menu);
                    }
                    break;
                case 2: {
                    helper.setText(R.id.tx_menu, item.name);
                    helper.addOnClickListener(R.id.img_ed1);
                    helper.setImageResource(R.id.img_menu, item.icon);
                    ImageView imged1 = ((ImageView) helper.getView(R.id.img_ed1));
                    RelativeLayout bg1 = ((RelativeLayout) helper.getView(R.id.lin_bg1));
                    // Chosen items always carry the remove badge; it is shown in edit mode only.
                    imged1.setImageResource(R.mipmap.redu_menu);
                    imged1.setScaleX(caned ? 1f : 0f);
                    imged1.setScaleY(caned ? 1f : 0f);
                    // A recycled holder's views end up on whichever item bound it last, so an
                    // earlier item can still reference the same views.
                    item.hub = imged1;
                    item.bg = bg1;
                }break;
                default:
                    break;
            }

        }
    }

    /**
     * Restores the cached selection. Each saved entry whose menu_id matches a catalogue item marks
     * that item checked and takes its icon, spanSize, toPage and type 2 from it; unmatched entries
     * keep their JSON values. All entries are then inserted together at getFirstIndex in saved
     * order.
     */
    private void fixData() {
        String json = MyPreferenceManager.getInstance().getStringCache("iou7713");
        if (!TextUtils.isEmpty(json)) {
            Type type = new TypeToken<List<MyMultipleItem>>() {
            }.getType();
            List<MyMultipleItem> chosed = new Gson().fromJson(json, type);
            for (int i = 0; i < data.size(); i++) {
                for (int x = 0; x < chosed.size(); x++) {
                    if (chosed.get(x).menu_id == data.get(i).menu_id){
                        data.get(i).checked = true;
                        chosed.get(x).icon = data.get(i).icon;
                        chosed.get(x).spanSize = data.get(i).spanSize;
                        chosed.get(x).itemType = 2;
                        chosed.get(x).toPage = data.get(i).toPage;
                        chosed.get(x).icon = data.get(i).icon;
                    }
                }
            }
            int index = MyMultipleItem.getFirstIndex();
            // The saved list is inserted even when none of its entries matched the catalogue.
            data.addAll(index, chosed);

        }
    }

}
