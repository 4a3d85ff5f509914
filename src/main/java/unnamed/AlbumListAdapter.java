/*
 * Binds AlbumItem objects to list rows inflated from R.layout.album_item, showing the album name
 * and a circular Picasso-loaded art image. One selected row index is kept; it is set on tap and
 * picks an active or inactive background whenever a row is bound. A tap records the selection,
 * rebinds every row so the highlight moves, and raises the stored play count. It then passes an
 * AlbumDetailFragment for the album's id and name to AppPreferences.openFragment with the row's
 * art view. The view type is fixed at 1, so onCreateViewHolder accepts no other type.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import musicplayer.mp3player.musicappsforandroid.ehfile.Activities.CircleImageView;
import musicplayer.mp3player.musicappsforandroid.ehfile.R;

public class AlbumListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<AlbumItem> albums;
    Context context;
    Activity activity;
    /**
     * -1 means no row is selected; positions start at 0, so no row matches and every row gets the
     * inactive background until the first tap.
     */
    int selectedPosition = -1;
    public AlbumListAdapter(ArrayList<AlbumItem> albums, Context context, Activity activity) {
        this.albums = albums;
        this.context=context;
        this.activity = activity;
    }

    private AlbumItem getItem(int position) {
        return albums.get(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AlbumListViewHolder) {
            // The text view shows the album name and the image loads from its art uri.
            AlbumItem item = getItem(position);
            ((AlbumListViewHolder) holder).artistText.setText(item.getName());

            Picasso.with(context)
                    .load(item.getUri())
                    .placeholder(R.drawable.placeholder_music1)
                    .error(R.drawable.placeholder_music1)
                    .into(((AlbumListViewHolder) holder).albumArt);

            ((AlbumListViewHolder) holder).card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Storing the index and then calling notifyDataSetChanged rebinds all visible
                    // rows, so both rows repaint. For example, moving from row 2 to row 5 turns
                    // row 2 inactive and row 5 active.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (AppPreferences.preferences == null)   AppPreferences.initPreferences(context);
                    // Default 0 plus one, so an empty store gives a count of 1. The result is
                    // cached in AppPreferences.playCount and committed synchronously below.
                    AppPreferences.playCount= AppPreferences.preferences.getInt(AppPreferences.playCountKey, 0)+1;
                    SharedPreferences.Editor editor = AppPreferences.preferences.edit();
                    editor.putInt(AppPreferences.playCountKey, AppPreferences.playCount);
                    editor.commit();
                    AppPreferences.initPreferences(activity);
                    AlbumDetailFragment activeFragment = new AlbumDetailFragment();
                    // Uses the position captured at bind time to pick the album id and name, and
                    // hands this row's circular art view to openFragment.
                    AppPreferences.openFragment(activeFragment.newInstance(albums.get(position).getId(),albums.get(position).getName()),"AlbumDetailFragment",activity,((AlbumListViewHolder) holder).albumArt);
                }
            });
            // Both branches set a background because a recycled holder may still carry the active
            // drawable from another row.
            if (selectedPosition == position) {
                ((AlbumListViewHolder) holder).card.setBackground(((AlbumListViewHolder) holder).card.getResources().getDrawable(R.drawable.active_song));
            }else{
                ((AlbumListViewHolder) holder).card.setBackground(((AlbumListViewHolder) holder).card.getResources().getDrawable(R.drawable.inactive_song));
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                // Only type 1 is produced by getItemViewType; any other type throws, as in the
                // grid adapter.
                return new AlbumListViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.album_item, parent, false));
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
        return albums.size();
    }

    /**
     * Caches the name text, circular art view and card once per inflated row so binding and click
     * handling reuse them.
     */
    class AlbumListViewHolder extends RecyclerView.ViewHolder {
        TextView artistText;
        CircleImageView albumArt;
        CardView card;
        public AlbumListViewHolder(View itemView) {
            super(itemView);
            artistText = (TextView) itemView.findViewById(R.id.txt_songs_artist);
            albumArt = (CircleImageView) itemView.findViewById(R.id.img_song);
            card = (CardView) itemView.findViewById(R.id.card_view);

        }
    }
}
