/*
 * List adapter for medical records that puts one extra cell at position 0, ahead of the data. That
 * cell shows a fixed prompt and the day captured when the adapter was built. Every later position
 * shows record position-1 with its date, text and a MultiImageView of its photos, and tapping a
 * photo opens ImagePagerActivity at that index. Each row inflates item_sick and fills its ViewStub
 * with a layout chosen by view type, so recycling relies on getItemViewType to hand back rows with
 * the matching stub.
 */
package pelravex.com.huanzhe.sickmodule;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.galdeno.phms.jkpt.patient.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import pelravex.com.huanzhe.base.MyBaseAdapter;
import pelravex.com.huanzhe.sickmodule.bean.sickbean;

public class SickAdapter extends MyBaseAdapter<sickbean> {
    public SickAdapter(Context context, List<sickbean> list) {
        super(context, list);
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType only returns 1 or 2, both below this count of 3, as the adapter contract
        // requires.
        return ITEM_VIEW_TYPE_COUNT;
    }

    @Override
    public int getCount() {
        // One more than the data size, for the leading upload cell; an empty list still yields one
        // row.
        return super.getCount() + 1;
    }

    /**
     * position is an index into mList, which is one less than the adapter position of that row.
     */
    public void remove(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }

    public void insert(sickbean bean) {
        // Placed at the front of the data, so it shows at adapter position 1, right after the
        // upload cell.
        mList.add(0, bean);
        notifyDataSetChanged();
    }

    private static final int ITEM_VIEW_TYPE_DEFAULT = 0;
    private static final int ITEM_VIEW_TYPE_ADD = 1;
    private static final int ITEM_VIEW_TYPE_IMAGE = 2;
    private static final int ITEM_VIEW_TYPE_URL = 3;
    private static final int ITEM_VIEW_TYPE_COUNT = 3;

    private static final String ITEM_TYPE_URL = "1";
    private static final String ITEM_TYPE_IMAGE = "2";


    @Override
    public int getItemViewType(int position) {
        int itemType;
        if(position==0){
            itemType=ITEM_VIEW_TYPE_ADD;
        }else{
            itemType=ITEM_VIEW_TYPE_IMAGE;
        }
        return itemType;
    }
    /**
     * The pattern gives the day-of-week name, a line break, then month-day. date is formatted only
     * once, when the adapter is created.
     */
    SimpleDateFormat sf=new SimpleDateFormat("E \n MM-dd");
    private String date=sf.format(Calendar.getInstance().getTime());
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        System.out.println("CircleAdaptr getView----------" + position);
        ViewHolder holder = null;
        final int itemViewType = getItemViewType(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mcontext, R.layout.item_sick, null);
            // A ViewStub can be inflated only once, so its layout is fixed when the row is created
            // and stays with the row when it is reused.
            ViewStub viewStub = (ViewStub) convertView.findViewById(R.id.linkOrImgViewStub);
            switch (itemViewType) {
                case ITEM_VIEW_TYPE_ADD:
                    viewStub.setLayoutResource(R.layout.item_sick_default);
                    viewStub.inflate();
                    break;
                case ITEM_VIEW_TYPE_IMAGE:
                    viewStub.setLayoutResource(R.layout.viewstub_imgbody);
                    viewStub.inflate();
                    MultiImageView imgView = (MultiImageView) convertView.findViewById(R.id.multiImagView);
                    if (imgView != null) {
                        holder.multiImageView = imgView;
                    }
                    break;
            }
            // Looked up after the stub is inflated, so views from the stub layout or the outer row
            // can both be found. multiImageView stays null for the upload cell.
            holder.txaddress= (TextView) convertView.findViewById(R.id.tx_address);
            holder.txtime= (TextView) convertView.findViewById(R.id.tx_time);
            holder.sub1=convertView.findViewById(R.id.view_sub1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        switch (itemViewType) {
            case ITEM_VIEW_TYPE_ADD:
                holder.txaddress.setText("点击上传");
                holder.txtime.setText(date);
                holder.sub1.setVisibility(View.INVISIBLE);
                break;
            case ITEM_VIEW_TYPE_IMAGE:
                if (mList != null) {
                    holder.sub1.setVisibility(View.VISIBLE);
                    holder.txtime.setVisibility(View.VISIBLE);
                    holder.txaddress.setVisibility(View.VISIBLE);
                    // Data rows are shifted by one: adapter position 1 reads mList index 0.
                    holder.txtime.setText(mList.get(position-1).date);
                    holder.txaddress.setText(mList.get(position-1).medicalContext);
                    final List<String> photos = mList.get(position-1).photos;
                    if (photos != null && photos.size() > 0) {
                        holder.multiImageView.setVisibility(View.VISIBLE);
                        holder.multiImageView.setList(photos);
                        // The inner position is the tapped photo's index within photos, not the
                        // row. The measured size of the tapped view is stored in the static
                        // imageSize before the pager starts.
                        holder.multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                ImagePagerActivity.imageSize = new ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                                ImagePagerActivity.startImagePagerActivity(mcontext, photos, position);
                            }
                        });
                    } else {
                        holder.multiImageView.setVisibility(View.GONE);
                    }

                }
                break;
        }
        return convertView;
    }



    class ViewHolder {
        TextView txtime,txaddress;
        public View sub1;
        MultiImageView multiImageView;
        public ImageView urlImageIv;
        public TextView urlContentTv;
    }
}
