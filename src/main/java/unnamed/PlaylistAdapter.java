/*
 * Shows the playlists from HistoryManager.getPlaylists as cards, reading ItemInfo fields in that
 * store's layout: title is the id, album is the name, artist is the art. Each card shows the name
 * and loads the art with Picasso, falling back to a placeholder. A tap opens
 * PlaylistDetailFragment for that playlist, passing the same art value, through
 * AppPreferences.openFragment together with the card's image view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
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

/**
 * Playlist grid. Each card shows the playlist's name and art (ItemInfo: title = id, album = name,
 * artist = art or ""); tapping it opens PlaylistDetailFragment with the playlist's songs.
 */
public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.PlaylistViewHolder> {

    private ArrayList<ItemInfo> items;
    Context context;
    Activity activity;

    public PlaylistAdapter(ArrayList<ItemInfo> items, Context context, Activity activity) {
        this.items = items;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public PlaylistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlaylistViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.demo, parent, false));
    }

    @Override
    public void onBindViewHolder(final PlaylistViewHolder holder, int position) {
        // getArtist must not be null here; getPlaylists stores "" when a playlist has no art.
        final ItemInfo item = items.get(position);
        // an empty art is no path to load: null keeps the placeholder
        final String art = item.getArtist().equals("") ? null : item.getArtist();
        holder.nameText.setText(item.getAlbum());
        Picasso.with(context).load(art)
                .placeholder(R.drawable.placeholder_music1)
                .error(R.drawable.placeholder_music1)
                .into(holder.art);
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen gets the null-or-path value, so its header loads the same
                // image, or the same placeholder, as this card.
                AppPreferences.openFragment(PlaylistDetailFragment.newInstance(item.getTitle(), art, item.getAlbum()),
                        "PlaylistDetailFragment", activity, holder.art);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class PlaylistViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView art;
        LinearLayout card;

        /**
         * Uses the same card layout and view ids as the genre grid.
         */
        PlaylistViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.txt_songs_artist);
            art = (ImageView) itemView.findViewById(R.id.img_song);
            card = (LinearLayout) itemView.findViewById(R.id.card_view);
        }
    }
}
