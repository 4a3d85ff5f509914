/*
 * Binds SongItem objects to list rows showing the title, artist, formatted duration and circular
 * artwork, and highlights the last tapped row. Tapping the card records the selection, rebinds all
 * rows and calls PlayerState.play with the whole list, the row index and the tag "albumdetail".
 * Tapping the art makes the same call without changing the selection. The more button passes its
 * own view and the row's song to AppPreferences.showSongMenu. onCreateViewHolder and
 * onBindViewHolder delegate to public create and bind methods, and binding casts every holder to
 * SongViewHolder.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import musicplayer.mp3player.musicappsforandroid.ehfile.Activities.CircleImageView;
import musicplayer.mp3player.musicappsforandroid.ehfile.R;

public class SongListAdapter extends RecyclerView.Adapter {

    private ArrayList<SongItem> songs;
    /**
     * -1 means no selection; since positions start at 0, every row starts with the inactive
     * background.
     */
    int selectedPosition = -1;
    Context context;
    Activity activity;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createSongViewHolder is the only source of holders in this
        // adapter.
        bindSongViewHolder((SongViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSongViewHolder(parent, viewType);
    }

    public SongListAdapter(ArrayList<SongItem> songs, Context context, Activity activity) {
        this.songs = songs;
        this.context = context;
        this.activity = activity;
    }

    public SongViewHolder createSongViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is not read; every row uses R.layout.demo_song_list.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.demo_song_list, parent, false);
        return new SongViewHolder(view);
    }

    public void bindSongViewHolder(final SongViewHolder holder, final int position) {
        holder.titleText.setText(songs.get(position).getTitle());
        holder.artistText.setText(songs.get(position).getArtist());
        // The raw duration from the song is turned into display text by
        // AppPreferences.formatDuration.
        holder.durationText.setText(AppPreferences.formatDuration(songs.get(position).getDuration()));
        Picasso.with(context).load(songs.get(position).getArtwork()).
                placeholder(R.drawable.img_play_circle).error(R.drawable.img_play_circle).
                into(holder.albumArt);
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = position;
                // Rebinding all rows moves the highlight, so the previously selected row turns
                // inactive and this one turns active.
                notifyDataSetChanged();
                // Passes the whole list and this row's index rather than a single song, with the
                // same tag as the art click below.
                if (songs != null)
                    PlayerState.play(context, songs, position, "albumdetail");
            }
        });
        // A tap on the art starts playback the same way as a card tap, but leaves selectedPosition
        // and the highlight unchanged.
        holder.albumArt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (songs != null)
                    PlayerState.play(context, songs, position, "albumdetail");
            }
        });
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Receives the button view, both contexts and the song at the position captured
                // when this row was bound.
                AppPreferences.showSongMenu(holder.moreButton, context, activity, songs.get(position));
            }
        });


        // Both branches set a background, so a recycled holder never keeps the active drawable
        // from another row.
        if (selectedPosition == position) {
            holder.card.setBackground(holder.card.getResources().getDrawable(R.drawable.active_song));
        } else {
            holder.card.setBackground(holder.card.getResources().getDrawable(R.drawable.inactive_song));
        }


    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    /**
     * Caches all six row views once per inflated layout for reuse across binds and click
     * listeners.
     */
    public static class SongViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView artistText;
        TextView durationText;
        CircleImageView albumArt;
        CardView card;
        LinearLayout moreButton;

        public SongViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.txt_song_name);
            artistText = (TextView) view.findViewById(R.id.txt_songs_artist);
            durationText = (TextView) view.findViewById(R.id.txt_songs_duration);
            albumArt = (CircleImageView) view.findViewById(R.id.img_song);
            card = (CardView) view.findViewById(R.id.card_view);
            moreButton = (LinearLayout) view.findViewById(R.id.linear_more);
        }
    }
}
