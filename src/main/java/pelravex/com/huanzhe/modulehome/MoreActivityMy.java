/*
 * Shows a three-column grid of four fixed menu tiles and opens a measurement screen for the tile
 * that is tapped. MenuAdapter sets each tile's icon and label from its position alone and passes
 * the tapped position to the OnItemClick given in onCreate. That switch maps positions 0 to 3 onto
 * the Bloodpressure, BloodSugar, BloodOxygen and BloodSmok activities. The tile order in
 * onBindViewHolder and the switch in onCreate must stay in step, because nothing else links a
 * label to its target.
 */
package pelravex.com.huanzhe.modulehome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.galdeno.phms.jkpt.patient.R;

import java.util.List;

import pelravex.com.huanzhe.adapter.OnItemClick;
import pelravex.com.huanzhe.base.MyBaseActivity;
import pelravex.com.huanzhe.modulepinggu.xuetang.BloodSugar;
import pelravex.com.huanzhe.modulepinggu.xueya.Bloodpressure;
import pelravex.com.huanzhe.modulepinggu.xueyang.BloodOxygen;
import pelravex.com.huanzhe.widget.DividerGridItemDecoration;
import pelravex.com.huanzhe.widget.SquareLayout;

public class MoreActivityMy extends MyBaseActivity {

    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        ButterKnife.bind(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The grid is looked up by hand, so it is not one of the fields the generated binder sets
        // or nulls.
        mRecyclerView = (RecyclerView) findViewById(R.id.id_recyclerview);
        // With three columns, the four tiles fill one full row and put one tile on a second row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(new MenuAdapter(new OnItemClick() {
            @Override
            public void click(int position) {
                // Positions outside 0 to 3 fall through without starting anything.
                switch (position){
                    case 0:
                        startActivity(new Intent(MoreActivityMy.this, Bloodpressure.class));
                        break;
                    case 1:
                        startActivity(new Intent(MoreActivityMy.this, BloodSugar.class));
                        break;
                    case 2:
                        startActivity(new Intent(MoreActivityMy.this, BloodOxygen.class));
                        break;
                    case 3:
                        startActivity(new Intent(MoreActivityMy.this, BloodSmok.class));
                        break;
                }
            }
        }));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(this));

    }

    class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MyViewHolder> {

        /**
         * Holds one tile's views: bg is the container that takes the click, and icon and tv are
         * its image and label.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView tv;
            SquareLayout bg;

            public MyViewHolder(View view) {
                super(view);
                bg = (SquareLayout) view.findViewById(R.id.lin_content);
                icon = (ImageView) view.findViewById(R.id.img_menu);
                tv = (TextView) view.findViewById(R.id.tx_menu);
            }
        }
        public OnItemClick listener;
        public MenuAdapter(OnItemClick onItemClick) {
            this.listener = onItemClick;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The item is inflated against the parent so that it gets the RecyclerView's layout
            // params, and attachToRoot is false because the RecyclerView attaches the item itself.
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(
                    MoreActivityMy.this).inflate(R.layout.item_menu, parent,
                    false));
            return holder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder,
                                     final int position) {
            // A new listener is set on every bind and captures this call's position, which stays
            // valid because the item set is fixed and never changes.
            holder.bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.click(position);
                }
            });
            switch (position) {
                case 0:
                    holder.icon.setImageResource(R.mipmap.pressure);
                    holder.tv.setText("血压");
                    break;
                case 1:
                    holder.icon.setImageResource(R.mipmap.bloodsugar);
                    holder.tv.setText("血糖");
                    break;
                case 2:
                    holder.icon.setImageResource(R.mipmap.oxy);
                    holder.tv.setText("血氧");
                    break;
                case 3:
                    holder.icon.setImageResource(R.mipmap.smoke);
                    holder.tv.setText("吸烟量");
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // The count is fixed at four, matching the four cases in onBindViewHolder and in the
            // click switch in onCreate.
            return 4;
        }
    }

    RecyclerView mRecyclerView;
    private MenuAdapter mAdapter;
    private List<String> mDatas;


}
