/*
 * Binds a list of AlbumItem objects to grid cells in a RecyclerView, each inflated from
 * R.layout.demo and showing the album name and Picasso-loaded art. getItemViewType returns 1 for
 * every position, so onCreateViewHolder only builds AlbumGridViewHolder and throws for any other
 * type. Tapping a cell raises a stored play count in AppPreferences.preferences. It then passes an
 * AlbumDetailFragment built from the album id and name to AppPreferences.openFragment, along with
 * the cell's art view. The list passed to the constructor is kept by reference and read on every
 * bind, count and click.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import musicplayer.mp3player.musicappsforandroid.ehfile.R;

public class AlbumGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so changes to the caller's list reach the grid only once the adapter is
     * notified and rows are rebound.
     */
    private ArrayList<AlbumItem> items;
    Context context;
    Activity activity;

    public AlbumGridAdapter(ArrayList<AlbumItem> items, Context context, Activity activity) {
        this.items = items;
        this.context=context;
        this.activity = activity;

    }

    private AlbumItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AlbumGridViewHolder) {
            // The text view shows the album name and the image loads from its art uri.
            AlbumItem item = getItem(position);
            ((AlbumGridViewHolder) holder).artistText.setText(item.getName());

            // The same placeholder drawable covers both loading and a failed load, so a missing or
            // bad uri still leaves an image in the cell.
            Picasso.with(context)
                    .load(item.getUri())
                    .placeholder(R.drawable.placeholder_music1)
                    .error(R.drawable.placeholder_music1)
                    .into(((AlbumGridViewHolder) holder).albumArt);

            ((AlbumGridViewHolder) holder).card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sets up the shared preferences on first use; without this, the getInt call
                    // below would be made on a null reference.
                    if (AppPreferences.preferences == null)   AppPreferences.initPreferences(context);
                    // Reads the stored count with 0 as the default and adds one, so a stored 4
                    // becomes 5. The result is both cached in AppPreferences.playCount and written
                    // back below.
                    AppPreferences.playCount= AppPreferences.preferences.getInt(AppPreferences.playCountKey, 0)+1;
                    SharedPreferences.Editor editor = AppPreferences.preferences.edit();
                    editor.putInt(AppPreferences.playCountKey, AppPreferences.playCount);
                    // commit writes synchronously, so the new count is stored before the fragment
                    // switch below runs.
                    editor.commit();
                    AppPreferences.initPreferences(activity);
                    AlbumDetailFragment activeFragment = new AlbumDetailFragment();
                    // Uses the position captured when this row was bound. The album id and name
                    // select the detail, and albumArt is passed along with the fragment tag.
                    AppPreferences.openFragment(activeFragment.newInstance(items.get(position).getId(),items.get(position).getName()),"AlbumDetailFragment",activity,((AlbumGridViewHolder) holder).albumArt);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is the only value getItemViewType returns; any other value means the two methods
        // disagree and fails at once with a RuntimeException.
        switch (viewType) {
            case 1:
                return new AlbumGridViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.demo, parent, false));
            default:
                throw new RuntimeException("there is no type that matches the type "
                        + viewType + " + make sure your using types correctly");
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up its three views once per inflated layout, so each later bind reuses them instead of
     * searching the view tree again.
     */
    class AlbumGridViewHolder extends RecyclerView.ViewHolder {
        TextView artistText;
        ImageView albumArt;
        LinearLayout card;
        public AlbumGridViewHolder(View itemView) {
            super(itemView);
            artistText = (TextView) itemView.findViewById(R.id.txt_songs_artist);
            albumArt = (ImageView) itemView.findViewById(R.id.img_song);
            card = (LinearLayout) itemView.findViewById(R.id.card_view);

        }
    }
}
