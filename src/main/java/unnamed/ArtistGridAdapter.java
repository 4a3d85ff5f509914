/*
 * Binds ArtistItem objects to grid cells showing the artist name and Picasso-loaded artwork, and
 * leads a tapped cell to an ArtistDetailFragment for that artist. When AdConfig.adsEnabled is set,
 * the constructor prepares two interstitial objects. One is an AdManager whose close listener
 * opens the detail and requests the next ad. The other is facebookInterstitial, whose listener
 * callback e also opens the detail. A tap stores its position and holder in selectedPosition and
 * selectedHolder, which those listeners read later. When neither ad check passes, the tap opens
 * the detail at once.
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

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;

import musicplayer.mp3player.musicappsforandroid.ehfile.R;

public class ArtistGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ArtistItem> artists;
    Context context;
    Activity activity;
    /**
     * Used by the click handler through isLoaded and show; it is reloaded after each close so a
     * later tap can find it ready.
     */
    private AdManager interstitialAd;
    private InterstitialAd facebookInterstitial;
    /**
     * Position of the last tapped cell, read by the ad listeners after the tap has returned. The
     * listeners are shared by all cells, so this is how they know which artist to open.
     */
    int selectedPosition;
    /**
     * Holder of the last tapped cell, whose albumArt view is passed to openFragment by the
     * listeners. It is null until the first tap.
     */
    ArtistViewHolder selectedHolder;

    private void requestAdWithTestDevice() {
        // Builds a request with a test-device entry and loads it into interstitialAd. It is called
        // once during setup and again after each close.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        interstitialAd.loadAd(adRequest);
    }
    public ArtistGridAdapter(ArrayList<ArtistItem> artists, Context context, Activity activity) {
        this.artists = artists;
        this.context=context;
        this.activity = activity;

        // Created whether or not ads are enabled, so the isLoaded check in the click handler
        // always has an object to query.
        this.interstitialAd= new AdManager(activity);
        if(AdConfig.adsEnabled) {
            try{

                this.interstitialAd.setAdUnitId(AdConfig.admobInterstitialId());
                this.interstitialAd.setAdListener(new AdClosedListener() {
                    @Override
                    public void onAdClosed() {
                        AppPreferences.initPreferences(activity);
                        ArtistDetailFragment activeFragment = new ArtistDetailFragment();
                        // Opens the artist at the stored selectedPosition with the stored holder's
                        // art view, then requests a fresh ad for the next tap.
                        AppPreferences.openFragment(activeFragment.newInstance(artists.get(selectedPosition).getAlbumId(),artists.get(selectedPosition).getName()),"ArtistDetailFragment",activity,selectedHolder.albumArt);
                        requestAdWithTestDevice();
                    }

                    @Override
                    public void onAdLoaded() {

                    }
                });
                requestAdWithTestDevice();
            }catch(Exception e){

            }
        }
            // Created whether or not ads are enabled, so the null check in the click handler
            // passes whenever the constructor has finished.
            facebookInterstitial = new InterstitialAd(activity, AdConfig.facebookInterstitialId());
            if (AdConfig.adsEnabled) {
                facebookInterstitial.a();
                try{
                    facebookInterstitial.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void a(Ad arg0) {
                        }

                        @Override
                        public void onError(Ad arg0, AdError arg1) {
                        }

                        @Override
                        public void b(Ad arg0) {
                        }

                        @Override
                        public void c(Ad arg0) {
                        }

                        @Override
                        public void d(Ad arg0) {
                        }

                        @Override
                        public void e(Ad arg0) {
                            // Same open step as the AdManager close listener, driven by the stored
                            // selection rather than a bound position.
                            AppPreferences.initPreferences(activity);
                            ArtistDetailFragment activeFragment = new ArtistDetailFragment();
                            AppPreferences.openFragment(activeFragment.newInstance(artists.get(selectedPosition).getAlbumId(),artists.get(selectedPosition).getName()),"ArtistDetailFragment",activity,selectedHolder.albumArt);
                            facebookInterstitial.a();
                        }
                    });
                }catch(Exception e){

                }

            }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ArtistViewHolder) {
            ((ArtistViewHolder) holder).artistText.setText(artists.get(position).getName());

            Picasso.with(context)
                    .load(artists.get(position).getArtwork())
                    .placeholder(R.drawable.placeholder_music1)
                    .error(R.drawable.placeholder_music1)
                    .into(((ArtistViewHolder) holder).albumArt);

            ((ArtistViewHolder) holder).card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Must be stored before any ad call below, because the listeners that open the
                    // detail read these two fields rather than this bind's values.
                    selectedPosition = position;
                    selectedHolder = (ArtistViewHolder) holder;

                    // facebookInterstitial is checked first. Only when its b() check is false does
                    // the AdManager path, or the direct open, run.
                    if(facebookInterstitial!=null && facebookInterstitial.b()){
                        facebookInterstitial.c();
                    }
                    else{
                        if(interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }else{
                            // No ad path was taken, so the detail opens here using this bind's
                            // position and art view. After it comes the StartAppAd.showAd call
                            // guarded by AdConfig.startAppId.
                            AppPreferences.initPreferences(activity);
                            ArtistDetailFragment activeFragment = new ArtistDetailFragment();
                            AppPreferences.openFragment(activeFragment.newInstance(artists.get(position).getAlbumId(),artists.get(position).getName()),"ArtistDetailFragment",activity,((ArtistViewHolder) holder).albumArt);
                            if(AdConfig.startAppId != "") StartAppAd.showAd(context);
                        }
                    }


                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is the only value getItemViewType returns; any other type throws a
        // RuntimeException.
        switch (viewType) {
            case 1:
                return new ArtistViewHolder(LayoutInflater.from(parent.getContext())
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
        return artists.size();
    }

    /**
     * Static, so it holds no reference to the adapter; the adapter keeps the last tapped holder in
     * selectedHolder instead.
     */
    public static class ArtistViewHolder extends RecyclerView.ViewHolder {
        TextView artistText;
        ImageView albumArt;
        LinearLayout card;
        public ArtistViewHolder(View itemView) {
            super(itemView);
            artistText = (TextView) itemView.findViewById(R.id.txt_songs_artist);
            albumArt = (ImageView) itemView.findViewById(R.id.img_song);
            card = (LinearLayout) itemView.findViewById(R.id.card_view);

        }
    }
}
