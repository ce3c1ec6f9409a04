/*
 * Feeds a list view with one card per service, showing its title, its subtitle and an icon that
 * Glide loads from the entry's icon string. Rows are inflated once and then reused through a
 * holder cached in each row's tag. Each card's background image is tinted according to its
 * position. Each card carries its position as a tag for the shared click listener passed to the
 * constructor.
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
import au.com.dalrarix.customviews.RoundedImageView;
import au.com.dalrarix.model.ServiceIconListModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

public class ServiceListAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater inflater;
    ArrayList<ServiceIconListModel> iconList;
    private View.OnClickListener onClickListener;
    String[] colors = {"#fd9fa2", "#a4e3cc", "#fce599", "#d8d9d9"};


    public ServiceListAdapter(Context c, ArrayList<ServiceIconListModel> iconList, View.OnClickListener onClickListener) {

        mContext = c;
        inflater = LayoutInflater.from(mContext);
        this.iconList = iconList;
        this.onClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        return iconList.size();
    }


    @Override
    public ServiceIconListModel getItem(int position) {
        return iconList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // With no row to reuse, the layout is inflated and its children are looked up once and
        // cached in the row's tag. Recycled rows read the holder back instead.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_service_list, null);

            holder.imgBackground = convertView.findViewById(R.id.img_background);
            holder.imgIcon = convertView.findViewById(R.id.img_icon);
            holder.baseView = convertView.findViewById(R.id.base_view);
            holder.tvServiceName = convertView.findViewById(R.id.tv_service);
            holder.tvServiceDetails = convertView.findViewById(R.id.tv_details);
            // This tag is set only when the row is first inflated, so a recycled row keeps the
            // position it was created for.
            holder.imgBackground.setTag(position);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Stores the position under the R.string.app_name key, so the click listener can read back
        // which service was tapped.
        holder.baseView.setTag(R.string.app_name, position);
        // Cycle the background tint through six colours
        if (position % 6 == 0) {
            holder.imgBackground.setColorFilter(mContext.getResources().getColor(R.color.color1));
        } else if (position % 6 == 1) {
            holder.imgBackground.setColorFilter(mContext.getResources().getColor(R.color.color2));
        } else if (position % 6 == 2) {
            holder.imgBackground.setColorFilter(mContext.getResources().getColor(R.color.color3));
        } else if (position % 6 == 3) {
            holder.imgBackground.setColorFilter(mContext.getResources().getColor(R.color.color4));
        } else if (position % 6 == 4) {
            holder.imgBackground.setColorFilter(mContext.getResources().getColor(R.color.color5));
        } else if (position % 6 == 5) {
            holder.imgBackground.setColorFilter(mContext.getResources().getColor(R.color.color6));
        }


        holder.tvServiceName.setText(iconList.get(position).getTitle());
        holder.tvServiceDetails.setText(iconList.get(position).getSub_title());
        holder.baseView.setOnClickListener(onClickListener);

        // Glide.with ties the request to the context's lifecycle. Loading into a recycled
        // ImageView replaces any request still pending for that view's previous row.
        Glide.with(mContext).load(iconList.get(position).getIcon()).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                // Load failures are only logged. Returning false lets Glide update the target as
                // it would with no listener attached.
                if (e != null) {
                    e.printStackTrace();
                }

                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // Returning false here lets Glide place the loaded drawable into imgIcon itself.
                return false;
            }
        }).into(holder.imgIcon);
        return convertView;
    }

    public class ViewHolder {
        public CardView baseView;
        public RoundedImageView imgBackground;
        private ImageView imgIcon;
        public TextView tvServiceName;
        public TextView tvServiceDetails;
    }
}
