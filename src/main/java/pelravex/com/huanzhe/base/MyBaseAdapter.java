package pelravex.com.huanzhe.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over mList. Paging: the list given to the constructor is page 1; refresh(list,
 * true) appends the next page, refresh(list, false) starts again at page 1. There are more pages
 * while the last batch was a full page (pagesize rows); getPage() is the next page to ask for.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {
    protected List<T> mList;
    protected Context mcontext;
    protected LayoutInflater mInflater;

    private int pagesize = 10;
    private int page = 1;
    private int lastsize;

    public MyBaseAdapter(Context context, List<T> list) {
        mcontext = context;
        mInflater = LayoutInflater.from(context);
        mList = list == null ? new ArrayList<T>() : list;
        lastsize = mList.size();
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public void refresh(List<T> list, boolean loadmore) {
        if (loadmore) {
            mList.addAll(list);
            page++;
        } else {
            mList = new ArrayList<T>(list);
            page = 1;
        }
        lastsize = list.size();
        notifyDataSetChanged();
    }

    public boolean isHasMore() {
        return lastsize >= pagesize;
    }

    public int getPage() {
        return page + 1;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
