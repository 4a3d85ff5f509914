/*
 * Turns ItemInfo objects into rows for an ArrayAdapter-backed list, each inflated from
 * R.layout.queue_alertlist_item with a text label and a circular image. The label shows getAlbum,
 * and the image is loaded by Picasso from the getArtist value. getCount reads the list given to
 * the constructor.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import musicplayer.mp3player.musicappsforandroid.ehfile.Activities.CircleImageView;
import musicplayer.mp3player.musicappsforandroid.ehfile.R;

public class QueueAlertAdapter extends ArrayAdapter<ItemInfo> {
    private final Context context;
    private final List<ItemInfo> items;

    public QueueAlertAdapter(Context context, List<ItemInfo> items) {
        super(context, 0, items);
        this.context = context;
        this.items = items;
    }
    @Override
    public int getCount() {
        return items.size();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so each getView
        // builds the view tree afresh.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.queue_alertlist_item, parent, false);
        CircleImageView iconImage = (CircleImageView) rowView.findViewById(R.id.img_song_alertqueue_item);
        TextView labelText = (TextView) rowView.findViewById(R.id.txt_song_name_alertqueue_item);
        labelText.setText(items.get(position).getAlbum());
        // An empty getArtist string skips the Picasso load and leaves the image the layout
        // defines. Any other value is loaded, using img_play_circle while loading and on error.
        if (!items.get(position).getArtist().equals("")) {
            Picasso.with(context)
                    .load(items.get(position).getArtist())
                    .error(R.drawable.img_play_circle)
                    .placeholder (R.drawable.img_play_circle)
                    .into(iconImage);
        }
        return rowView;
    }
}
