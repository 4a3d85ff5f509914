/*
 * Fragment that lists the non-music audio entries in a vertical list. onCreateView takes
 * AppPreferences.nonMusicList, which SongsTabFragment.LoadSongsTask fills with ringtone, alarm and
 * notification rows, and shows it through a FolderAdapter inside an AdapterWrapper. The view,
 * adapter, context and activity sit in static fields, so each new instance overwrites the previous
 * one's values.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import musicplayer.mp3player.musicappsforandroid.ehfile.R;

public class RingtonesFragment extends Fragment {

    static RecyclerView recyclerView;
    static FolderAdapter adapter;
    static Context context;
    static Activity activity;

    public static RingtonesFragment newInstance() {
        return new RingtonesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View ll = inflater.inflate(R.layout.songs_fragment, container, false);

        recyclerView = (RecyclerView) ll.findViewById(R.id.songsRecyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerView.ItemDecoration itemDecoration =
                new ItemOffsetDecoration(getContext(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        context = getContext();
        activity = getActivity();

        // If the song loader has not yet run, the list may still be empty when this adapter is
        // built.
        adapter = new FolderAdapter(AppPreferences.nonMusicList, context, activity);
        recyclerView.setAdapter(new AdapterWrapper(adapter));

        return ll;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
