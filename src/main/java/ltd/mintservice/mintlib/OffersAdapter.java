/*
 * BaseAdapter over a list of dataHolder entries that fills one cell per entry, reusing recycled
 * cells and loading images with Picasso through Transform. setItems swaps in a whole new list and
 * tells any attached view to redraw.
 */
package ltd.mintservice.mintlib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

// Shows each entry in a cell of the given layout: title, image, description and points in the given views.
class OffersAdapter extends BaseAdapter {
    final Context context;
    final int layout, titleId, imageId, descriptionId, pointsId;
    /**
     * Not final so that setItems can replace it. The list passed in is kept as is, so later
     * changes to it show only after notifyDataSetChanged.
     */
    ArrayList<dataHolder> items;

    OffersAdapter(Context context, ArrayList<dataHolder> items, int layout, int titleId, int imageId, int descriptionId, int pointsId) {
        this.context = context;
        this.items = items;
        this.layout = layout;
        this.titleId = titleId;
        this.imageId = imageId;
        this.descriptionId = descriptionId;
        this.pointsId = pointsId;
    }

    /**
     * Call on the main thread, because notifyDataSetChanged makes the attached list view redraw.
     */
    void setItems(ArrayList<dataHolder> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public dataHolder getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list is replaced or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell still shows an earlier entry's values, so every field below is set again
        // on each call.
        View cell = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layout, parent, false);
        dataHolder item = items.get(position);
        ((TextView) cell.findViewById(titleId)).setText(item.Title());
        ((TextView) cell.findViewById(descriptionId)).setText(item.Desc());
        ((TextView) cell.findViewById(pointsId)).setText(item.Amts());
        ImageView image = cell.findViewById(imageId);
        // An empty image clears the view, so a recycled cell does not keep the previous entry's
        // picture.
        if (item.Image().isEmpty()) image.setImageDrawable(null);
        else Picasso.with(context).load(item.Image()).transform(new Transform()).into(image);
        return cell;
    }
}
