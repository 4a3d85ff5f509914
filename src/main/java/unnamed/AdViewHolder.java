/*
 * Caches the three child views of one promoted-app row, looking them up once when the holder is
 * created so that binding does not search the layout again; backgroundView is null in any row
 * layout without img_ad_back.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import musicplayer.mp3player.musicappsforandroid.ehfile.R;

/** One promoted app of ads_adview_listitem or topapps: icon, name and (topapps) tinted background. */
public class AdViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView titleView;
    public ImageView backgroundView;

    public AdViewHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.img_ad_icon);
        titleView = (TextView) itemView.findViewById(R.id.txt_ad_name);
        backgroundView = (ImageView) itemView.findViewById(R.id.img_ad_back);
    }
}
