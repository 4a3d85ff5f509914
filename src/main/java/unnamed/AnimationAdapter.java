/*
 * Wraps another RecyclerView adapter and forwards view creation, binding, counting, ids, view
 * types, observer registration and attach, detach and recycle callbacks to it, adding an entrance
 * animation on bind. Subclasses supply the animators for each bound item view through
 * getAnimators. lastPosition tracks the furthest position animated so far. With firstOnly set,
 * items that scroll back into view are reset instead of animated again.
 */
package unnamed;

import android.animation.Animator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * A decorator for a {@link RecyclerView.Adapter Adapter} that allows to
 * animate newly added items in a {@link RecyclerView RecyclerView}.
 *
 */
public abstract class AnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter;
	/**
	 * Milliseconds given to each animator returned by getAnimators, so 300 means each animation
	 * runs for 0.3 seconds.
	 */
	private int animationDuration = 300;
	private Interpolator interpolator = new LinearInterpolator();
	/**
	 * Highest adapter position that has run its animators. It starts at -1 before any bind, so
	 * position 0 is animated on first bind.
	 */
	private int lastPosition = -1;
	/**
	 * Private and assigned only here, so it stays true in this class and already-seen positions
	 * are never animated again.
	 */
	private boolean firstOnly = true;


	/**
	 * Creates a new AnimationAdapter wrapping <code>Adapter</code>.
	 * 
	 * @param wrapped the adapter to wrap
	 */
	public AnimationAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> wrapped) {
		this.wrappedAdapter = wrapped;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return wrappedAdapter.onCreateViewHolder(parent, viewType);
	}

	@Override
	public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
		// Observers go on both adapters, so change notifications raised by the wrapped adapter
		// reach the RecyclerView as well as those raised here.
		super.registerAdapterDataObserver(observer);
		wrappedAdapter.registerAdapterDataObserver(observer);
	}

	@Override
	public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
		super.unregisterAdapterDataObserver(observer);
		wrappedAdapter.unregisterAdapterDataObserver(observer);
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		wrappedAdapter.onAttachedToRecyclerView(recyclerView);
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		super.onDetachedFromRecyclerView(recyclerView);
		wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
	}

	@Override
	public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
		super.onViewAttachedToWindow(holder);
		wrappedAdapter.onViewAttachedToWindow(holder);
	}

	@Override
	public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
		super.onViewDetachedFromWindow(holder);
		wrappedAdapter.onViewDetachedFromWindow(holder);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The wrapped adapter fills in the view first, so the animators below act on a view that
		// already shows its data.
		wrappedAdapter.onBindViewHolder(holder, position);

		// When getAdapterPosition returns RecyclerView.NO_POSITION, which is -1, the check below
		// counts it as already seen and resets the view.
		int adapterPosition = holder.getAdapterPosition();
		// Example: binding rows 0 to 5 while scrolling down animates each one and leaves
		// lastPosition at 5. Scrolling back to row 3 gives 3 <= 5, so that row is reset and shown
		// without animation.
		if (this.firstOnly && adapterPosition <= this.lastPosition) {
			// Restores alpha, scale, translation, rotation and pivot, so a recycled view that
			// stopped mid-animation does not keep partial values.
			ViewResetHelper.reset(holder.itemView);
		} else {
			for (Animator anim : getAnimators(holder.itemView)) {
				anim.setDuration(this.animationDuration).start();
				anim.setInterpolator(this.interpolator);
			}
			this.lastPosition = adapterPosition;
		}
	}

	@Override
	public void onViewRecycled(RecyclerView.ViewHolder holder) {
		// The wrapped adapter sees the recycle before the base class does.
		wrappedAdapter.onViewRecycled(holder);
		super.onViewRecycled(holder);
	}

	@Override
	public int getItemCount() {
		return wrappedAdapter.getItemCount();
	}

	@Override public int getItemViewType(int position) {
		return wrappedAdapter.getItemViewType(position);
	}

	@Override
	public long getItemId(int position) {
		return wrappedAdapter.getItemId(position);
	}

	/**
	 * Subclasses implement this method to return an array with animators
	 * to be applied to the view.
	 * 
	 * @param view the view to be animated
	 * @return the animators to be applied to the view
	 */
	protected abstract Animator[] getAnimators(View view);

}
