/*
 * Binds each genre in the given list to a card that shows its name and artwork and opens that
 * genre's detail screen when tapped. Artwork is loaded by Picasso, with the same placeholder shown
 * while loading and on failure. The list is stored as passed, so the item count and bindings
 * follow that list; GenresFragment passes the shared AppPreferences.genreList. The view type is
 * ignored, so the same cards serve both the grid and the list layout.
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
 * The genres tab: each genre with its first song's album art; a tap opens the genre's songs.
 */
public class GenreGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<GenreItem> genres;
    Context context;
    Activity activity;

    public GenreGridAdapter(ArrayList<GenreItem> genres, Context context, Activity activity) {
        this.genres = genres;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Final so that the click listener below opens the genre bound here, not whatever this
        // holder shows later.
        final GenreItem genre = genres.get(position);
        ((GenreViewHolder) holder).nameText.setText(genre.getName());

        Picasso.with(context)
                .load(genre.getArtwork())
                .placeholder(R.drawable.placeholder_music1)
                .error(R.drawable.placeholder_music1)
                .into(((GenreViewHolder) holder).albumArt);

        ((GenreViewHolder) holder).card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the genre's id, name and first-song album id, together with this row's
                // art view, to the shared fragment opener.
                AppPreferences.openFragment(GenreDetailFragment.newInstance(genre.getId(), genre.getName(), genre.getAlbumId()),
                        "GenreDetailFragment", activity, ((GenreViewHolder) holder).albumArt);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same card layout. attachToRoot is false because RecyclerView
        // attaches the row itself.
        return new GenreViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.demo, parent, false));
    }

    @Override
    public int getItemCount() {
        return genres.size();
    }

    class GenreViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView albumArt;
        LinearLayout card;

        /**
         * The three views are looked up once per holder here, so binding does no view searches.
         */
        public GenreViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.txt_songs_artist);
            albumArt = (ImageView) itemView.findViewById(R.id.img_song);
            card = (LinearLayout) itemView.findViewById(R.id.card_view);
        }
    }
}
