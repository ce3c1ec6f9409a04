/*
 * Feeds a list view with one card per history entry, showing that entry's survey date. Rows are
 * inflated once and then reused through a holder cached in each row's tag. Each card carries its
 * position as a tag, so the single click listener passed in can tell which entry was tapped.
 */
package au.com.dalrarix.Adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.dalrarix.R;
import au.com.dalrarix.model.HistoryModel;

import java.util.ArrayList;

public class HistoryListAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater inflater;
    ArrayList<HistoryModel> historyList;
    private View.OnClickListener onClickListener;


    public HistoryListAdapter(Context c, ArrayList<HistoryModel> historyList, View.OnClickListener onClickListener) {

        mContext = c;
        inflater = LayoutInflater.from(mContext);
        this.historyList = historyList;
        this.onClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        return historyList.size();
    }


    @Override
    public HistoryModel getItem(int position) {
        return historyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The list position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A null convertView means there is no row to reuse, so the layout is inflated and its
        // child views are looked up once and cached in the row's tag. Recycled rows skip both
        // steps and read the holder back.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_history, null);

            holder.imgIcon = convertView.findViewById(R.id.img_icon);
            holder.baseView = convertView.findViewById(R.id.base_view);
            holder.tvServiceName = convertView.findViewById(R.id.tv_service);
            holder.tvServiceDetails = convertView.findViewById(R.id.tv_details);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // The position is stored under the R.string.app_name key, so the shared click listener can
        // read it from the clicked card and look up the matching entry.
        holder.baseView.setTag(R.string.app_name, position);
        holder.tvServiceName.setText(historyList.get(position).getSurvey_date());
        holder.baseView.setOnClickListener(onClickListener);

        return convertView;
    }

    public class ViewHolder {
        public CardView baseView;
        private ImageView imgIcon;
        public TextView tvServiceName;
        public TextView tvServiceDetails;
    }
}
