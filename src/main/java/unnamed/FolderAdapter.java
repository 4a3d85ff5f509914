/*
 * Runs in one of two modes, chosen by whether nodes is null. Without nodes it binds songs through
 * SongListAdapter; with nodes it binds one row per FolderNode and counts rows from that list. In
 * node mode a song row also starts playback among FolderFragment's selected songs.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import musicplayer.mp3player.musicappsforandroid.ehfile.R;

/**
 * Song rows for a list of songs (the ringtones tab), or for the children of a folder (the folder
 * browser): sub-folders and songs. A tap on a song plays; a tap on any folder row goes to the
 * listener, which is shared by every FolderAdapter, so the one FolderFragment sets serves all.
 */
public class FolderAdapter extends SongListAdapter {

    public interface FolderItemClickListener {
        void onItemClick(int pos, View view);
    }

    /**
     * A later call on any adapter replaces the one before.
     */
    private static FolderItemClickListener listener;
    private ArrayList<FolderNode> nodes;

    public FolderAdapter() {
        super(new ArrayList<SongItem>(), null, null);
    }

    public FolderAdapter(ArrayList<SongItem> songs, Context context, Activity activity) {
        super(songs, context, activity);
    }

    /**
     * Passes an empty song list to the parent, since the rows come from nodes.
     */
    public FolderAdapter(Context context, ArrayList<FolderNode> nodes, Activity activity) {
        super(new ArrayList<SongItem>(), context, activity);
        this.nodes = nodes;
    }

    public void setOnItemClickListener(FolderItemClickListener l) {
        listener = l;
    }

    /**
     * Also switches a song-list adapter into node mode; the whole list is redrawn.
     */
    public void updateItems(ArrayList<FolderNode> items) {
        nodes = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // With no nodes, the parent binds the song row.
        if (nodes == null) {
            super.onBindViewHolder(holder, position);
            return;
        }
        final FolderNode node = nodes.get(position);
        final SongViewHolder row = (SongViewHolder) holder;
        if (node.hasSong()) {
            row.titleText.setText(node.getSong().getTitle());
            row.artistText.setText(node.getSong().getArtist());
            row.durationText.setText(AppPreferences.formatDuration(node.getSong().getDuration()));
            // The placeholder and the error image are the same play icon, so missing artwork looks
            // the same as artwork still loading.
            Picasso.with(context).load(node.getSong().getArtwork())
                    .placeholder(R.drawable.img_play_circle).error(R.drawable.img_play_circle)
                    .into(row.albumArt);
            row.moreButton.setVisibility(View.VISIBLE);
            row.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppPreferences.showSongMenu(row.moreButton, context, activity, node.getSong());
                }
            });
        } else {
            // Rows are recycled, so a folder row must blank the artist, duration, art and menu
            // that a song row may have set.
            row.titleText.setText(node.getName());
            row.artistText.setText("");
            row.durationText.setText("");
            row.albumArt.setImageResource(R.drawable.img_folder);
            row.moreButton.setVisibility(View.GONE);
        }
        row.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener hears every tap, whether on a song or a folder, before any song
                // starts.
                if (listener != null)
                    listener.onItemClick(position, view);
                // A song plays among the songs of the folder shown.
                if (node.hasSong()) {
                    // The start index is the song's place in that list, found by indexOf.
                    ArrayList<SongItem> songs = FolderFragment.getSelectedSongs();
                    PlayerState.play(context, songs, songs.indexOf(node.getSong()), "folder");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the same mode test as binding.
        return nodes == null ? super.getItemCount() : nodes.size();
    }
}
