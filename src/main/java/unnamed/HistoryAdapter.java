/*
 * Lists played songs using SongListAdapter's row layout and view holder. The duration slot shows
 * the time of day the song was played, taken from the song's time string read as epoch
 * milliseconds. getHeader formats the same instant as a medium date, and HistoryItemDecoration
 * compares neighbouring rows' headers to place day headers. A row tap hands the whole list and
 * this position to PlayerState.play with the source "history"; the more button opens the shared
 * song menu.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import musicplayer.mp3player.musicappsforandroid.ehfile.R;

/**
 * The played songs, newest first. Each row shows the time of day it was played; the day is the
 * header HistoryItemDecoration draws above each day's first row. A song's time holds its play
 * time in milliseconds.
 */
public class HistoryAdapter extends RecyclerView.Adapter<SongListAdapter.SongViewHolder> {

    private ArrayList<SongItem> songs;
    Activity activity;
    Context context;

    public HistoryAdapter(ArrayList<SongItem> songs, Activity activity, Context context) {
        this.songs = songs;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public SongListAdapter.SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SongListAdapter.SongViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.demo_song_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final SongListAdapter.SongViewHolder holder, final int position) {
        holder.titleText.setText(songs.get(position).getTitle());
        holder.artistText.setText(songs.get(position).getArtist());
        // Short time style in the device's locale and time zone. For example, a time of 3600000 is
        // one hour after the epoch, shown in local time.
        holder.durationText.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(playTime(position)));
        Picasso.with(context).load(songs.get(position).getArtwork())
                .placeholder(R.drawable.img_play_circle).error(R.drawable.img_play_circle)
                .into(holder.albumArt);
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured when the row is bound, so the tap plays the song that
                // was at that index at bind time.
                PlayerState.play(context, songs, position, "history");
            }
        });
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppPreferences.showSongMenu(holder.moreButton, context, activity, songs.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    /**
     * The day the song at this position was played.
     */
    public String getHeader(int position) {
        // Formatted in the default time zone, so two rows share a header exactly when they fall on
        // the same local calendar day.
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(playTime(position));
    }

    /**
     * A time that is null or not numeric makes parseLong throw NumberFormatException during bind
     * or header lookup.
     */
    private Date playTime(int position) {
        return new Date(Long.parseLong(songs.get(position).getTime()));
    }
}
