/*
 * Displays a list of Category entries in a RecyclerView. Each row shows the entry's name, its
 * image loaded through GlideImageLoader, and a top-to-bottom gradient background taken from a
 * cycling color table. Items enter through add and addAll and leave through remove and clear, and
 * each change sends the matching notify call. A scroll listener set up in the constructor calls
 * the LoadMore listener near the end of the list and sets loading, which stays true until the
 * caller invokes setLoaded. RecyclerTouchListener and ClickListener turn taps and long presses on
 * rows into adapter positions.
 */
package com.fenvetra.marathivideostatus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.leo.simplearcloader.SimpleArcLoader;
import com.fenvetra.marathivideostatus.DataBaseHelper;
import com.fenvetra.marathivideostatus.LoadMore;
import com.fenvetra.marathivideostatus.R;
import com.fenvetra.marathivideostatus.models.Category;
import com.fenvetra.marathivideostatus.ui.GlideImageLoader;
import com.fenvetra.marathivideostatus.utils.PaginationAdapterCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows use the generic ViewHolder type so onCreateViewHolder can return either MovieVH or
 * ProgressViewHolder from one adapter.
 */
public class CategoryNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String BASE_URL_IMG = "https://image.tmdb.org/t/p/w150";
    public static final int ITEM = 0;
    public static final int ITEMIMAGE = 2;
    public static final int LOADING = 1;
    /**
     * Static, so one counter is shared by every instance; it indexes mThumbIds, moves forward once
     * per bound row, and wraps to zero in onBindViewHolder.
     */
    public static int back_color;
    public List<Category> postResults;
    public Context context;
    public DataBaseHelper dataBaseHelper;
    public InterstitialAd interstitial;
    public boolean all;
    /**
     * getItemViewType and onCreateViewHolder compare against these two constants, not against
     * ITEM, LOADING or ITEMIMAGE.
     */
    public final int VIEW_ITEM = 1;
    public final int VIEW_PROG = 0;


    // The minimum amount of items to have below your current scroll position
    // before loading more.
    public int visibleThreshold = 5;
    /**
     * Both are refreshed from the LinearLayoutManager on every scroll event and read right away by
     * the threshold check.
     */
    public int lastVisibleItem, totalItemCount;
    /**
     * Blocks repeated load requests; the scroll listener sets it and only setLoaded clears it.
     */
    public boolean loading;
    public LoadMore onLoadMoreListener;

    public CategoryNewAdapter(Context context, boolean all,RecyclerView recyclerView ) {
        this.context = context;
        this.all=all;
        postResults = new ArrayList<>();
        dataBaseHelper=new DataBaseHelper(context);
        // Each adapter has its own interstitial, used by its displayInterstitial().
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(context.getResources().getString(R.string.inter_ad)); //Use your ad_mod_interstitial ad unit id
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        // The load-more listener is attached only for a LinearLayoutManager or a subclass of it;
        // with any other layout manager, scrolling never triggers onLoadMore.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Example: with 20 items and the last visible row at position 15, the test is
                    // 20 <= 15 + 5 and a load fires; at position 14 it does not.
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        // End has been reached
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, so no later scroll fires a
                        // request until setLoaded is called.
                        loading = true;
                    }
                }
            });
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }
    /**
     * Call this after the new page has been added, or the scroll listener stays blocked.
     */
    public void setLoaded() {
        loading = false;
    }

    public boolean isLoadingAdded = false;
    public boolean retryPageLoad = false;

    public PaginationAdapterCallback mCallback;

    public String errorMsg;



    public List<Category> getMovies() {
        return postResults;
    }

    /**
     * Replaces the backing list by reference and sends no notification, so the caller has to
     * refresh the RecyclerView itself.
     */
    public void setMovies(List<Category> postResults) {
        this.postResults = postResults;
    }

    @Override
    public int getItemViewType(int position) {
        // Both branches of the test give VIEW_ITEM, so every position is reported as a content row
        // and this method never sends onCreateViewHolder down its ProgressViewHolder path.
        Category category= (Category) postResults.get(position);
        return ((category.getShareurl() == null && category.getShareurl() == null)) ? VIEW_ITEM : VIEW_ITEM;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == VIEW_ITEM) {
            View v1 = inflater.inflate(R.layout.cat_view_post, parent, false);
            viewHolder = new MovieVH(v1);
        } else {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar, parent, false);
            viewHolder = new ProgressViewHolder(v1);
        }
        return viewHolder;
    }

    /**
     * Color resource ids that back_color cycles through; each row's gradient runs from a lightened
     * copy of one entry to the entry itself.
     */
    public Integer[] mThumbIds = {
            android.R.color.holo_blue_light,
            android.R.color.holo_green_light,
            R.color.back_home_compose,
            R.color.back_home_explore,
            android.R.color.holo_blue_bright,
            R.color.back_tooltip_compose,
            R.color.back_home_feed,
            android.R.color.holo_red_light,
            android.R.color.holo_blue_bright,
            android.R.color.holo_blue_dark,
            android.R.color.holo_red_dark,
            android.R.color.holo_purple,
            R.color.back_home_profile,
            android.R.color.holo_blue_dark
    };


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Category category = postResults.get(position);
        // The wrap check runs before indexing: once index 13, the last entry, has been used,
        // back_color is 14, and the next bind resets it to 0.
        if (back_color==mThumbIds.length){
            back_color=0;
        }
        if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        } else {

            if (getItemViewType(position) == VIEW_ITEM ) {

                MovieVH movieVH = (MovieVH) holder;

                movieVH.mMovieTitle.setText(category.getName());

                // The first stop is the color with red, green and blue raised by 20 percent and
                // the second is the color unchanged; for example, 0xFF804020 starts at 0xFF994C26.
                int icolors[]={CategoryNewAdapter.lighten(ContextCompat.getColor(context,mThumbIds[back_color]),0.2),ContextCompat.getColor(context,mThumbIds[back_color])};
                // The counter moves forward per bind, not per position, so a row that is bound
                // again after scrolling can get a different color.
                back_color++;
                GradientDrawable grad = new GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        icolors);
                // A radius of zero keeps the background's corners square.
                float r = 0;
                grad.setCornerRadius(r);
                movieVH.catwrapper.setBackground(grad);
                Log.e("Video",category.getImage());
                RequestOptions requestOptions = new RequestOptions()
                        .priority(Priority.HIGH);

                // GlideImageLoader gets both the poster view and the row's progress bar, and the
                // request runs at high priority.
                new GlideImageLoader(movieVH.mPosterImg, movieVH.mProgress).loadSimpleProgress(category.getImage(),requestOptions);

            }
        }
    }

    @Override
    public int getItemCount() {
        // The null check covers setMovies having been handed null.
        return (postResults == null) ? 0 : postResults.size();
    }

    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        public ClickListener clickListener;
        public GestureDetector gestureDetector;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {

            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Looks up the row under the press point; a press over empty space finds no
                    // child and fires nothing.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // Every event goes to the detector, but onClick fires only when the detector reports a
            // completed tap over a child.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Returning false means the stream is never taken over, so the rows' own touch
            // handling still runs.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }


    public Category getItem(int position) {
        return postResults.get(position);
    }


    /**
     * Appends the item and notifies only the new last position; on an empty list that is position
     * 0.
     */
    public void add(Category r) {
        postResults.add(r);
        notifyItemInserted(postResults.size() - 1);
    }

    /**
     * Adds items one at a time, so a batch of n items sends n separate insert notifications.
     */
    public void addAll(List<Category> moveResults) {
        for (Category result : moveResults) {
            add(result);
        }
    }

    public void remove(Category r) {
        // indexOf depends on Category.equals; with duplicates only the first match is removed, and
        // an item that is not found is ignored.
        int position = postResults.indexOf(r);
        if (position > -1) {
            postResults.remove(position);
            notifyItemRemoved(position);
        }
    }


    /**
     * Removes from the front until the list is empty, sending one notification per item, and also
     * resets the footer flag.
     */
    public void clear() {
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    /**
     * The footer is an empty Category appended as an ordinary item, so it counts in getItemCount.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new Category());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;

        // The list must not be empty, since getItem(-1) throws; a new Category is never null, so
        // the last item is removed whatever it holds.
        int position = postResults.size() - 1;
        Category result = getItem(position);

        if (result != null) {
            postResults.remove(position);
            notifyItemRemoved(position);
        }
    }

    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }


    protected class LoadingVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        public SimpleArcLoader mProgressBar;
        public ImageButton mRetryBtn;
        public TextView mErrorTxt;
        public LinearLayout mErrorLayout;

        public LoadingVH(View itemView) {
            super(itemView);

            mProgressBar = (SimpleArcLoader) itemView.findViewById(R.id.loadmore_progress);
            mRetryBtn = (ImageButton) itemView.findViewById(R.id.loadmore_retry);
            mErrorTxt = (TextView) itemView.findViewById(R.id.loadmore_errortxt);
            mErrorLayout = (LinearLayout) itemView.findViewById(R.id.loadmore_errorlayout);

            mRetryBtn.setOnClickListener(this);
            mErrorLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The retry button and the error layout share this handler, which clears the retry
            // state before calling retryPageLoad.
            switch (v.getId()) {
                case R.id.loadmore_retry:
                case R.id.loadmore_errorlayout:

                    showRetry(false, null);
                    retryPageLoad();

                    break;
            }
        }

        public void retryPageLoad() {
        }
    }

    /**
     * Holds the views of cat_view_post; onBindViewHolder fills the title, poster, progress bar and
     * catwrapper background.
     */
    protected class MovieVH extends RecyclerView.ViewHolder {
        public TextView mMovieTitle,count;
        public CircularProgressBar mProgress;
        public ImageView mPosterImg,play;
        public LinearLayout catwrapper;

        public MovieVH(View itemView) {
            super(itemView);
            mMovieTitle = (TextView) itemView.findViewById(R.id.name);
            count = (TextView) itemView.findViewById(R.id.count);
            mPosterImg = (ImageView) itemView.findViewById(R.id.image);
            mProgress = (CircularProgressBar) itemView.findViewById(R.id.movie_progress);
            catwrapper=(LinearLayout)itemView.findViewById(R.id.cat_wapper);
        }
    }

    /**
     * Holds the views of a layout with name, full text, pattern, colors and body-wrapper views;
     * onCreateViewHolder never builds this holder.
     */
    protected class TextFeed extends RecyclerView.ViewHolder {
        public TextView name,status;
        public FrameLayout colors;
        public LinearLayout patterns,mainClick;

        public TextFeed(View layoutView) {
            super(layoutView);
            name = (TextView) layoutView.findViewById(R.id.name);
            status = (TextView) layoutView.findViewById(R.id.full_text);
            patterns=(LinearLayout)layoutView.findViewById(R.id.pattern);
            colors=(FrameLayout)layoutView.findViewById(R.id.colors);
            mainClick=(LinearLayout)layoutView.findViewById(R.id.bodyWrapper);

        }
    }
    /**
     * Sets the retry flag and asks the last position, where the footer sits, to rebind; a null
     * message keeps the earlier errorMsg.
     */
    public void showRetry(boolean show, @Nullable String errorMsg) {
        retryPageLoad = show;
        notifyItemChanged(postResults.size() - 1);

        if (errorMsg != null) this.errorMsg = errorMsg;
    }


    /**
     * Takes the same steps as showRetry and shares its retryPageLoad flag and errorMsg.
     */
    public void showEnd(boolean show, @Nullable String errorMsg) {
        retryPageLoad = show;
        notifyItemChanged(postResults.size() - 1);

        if (errorMsg != null) this.errorMsg = errorMsg;
    }
    public void setOnLoadMoreListener(LoadMore onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }
    /**
     * Shows the ad only after it has finished loading; a call made before then does nothing.
     */
    public void displayInterstitial(){
        if (interstitial.isLoaded()){
            interstitial.show();
        }
    }
    /**
     * The local named alpha holds the red channel, red holds green, green holds blue and blue
     * holds alpha, so argb(blue, alpha, red, green) rebuilds the color in order, brightening each
     * color channel and leaving alpha unchanged.
     */
    public static int lighten(int color, double fraction) {
        int alpha = Color.red(color);
        int red = Color.green(color);
        int green = Color.blue(color);
        int blue = Color.alpha(color);
        alpha = lightenColor(alpha, fraction);
        red = lightenColor(red, fraction);
        green = lightenColor(green, fraction);
        return Color.argb(blue, alpha, red, green);
    }
    public static int lightenColor(int color, double fraction) {
        // Scales the channel up by the fraction and caps it at 255: 200 with 0.2 gives 240, 230
        // gives 255, and a zero channel stays zero.
        return (int) Math.min(color + (color * fraction), 255);
    }
    /**
     * Handles channels the same way as lighten but lowers each color channel through darkenColor;
     * nothing in this class calls it.
     */
    public static int darken(int color, double fraction) {
        int alpha = Color.red(color);
        int red = Color.green(color);
        int green = Color.blue(color);
        int blue = Color.alpha(color);
        alpha = darkenColor(alpha, fraction);
        red = darkenColor(red, fraction);
        green = darkenColor(green, fraction);
        return Color.argb(blue, alpha, red, green);
    }
    public static int darkenColor(int color, double fraction) {
        // Lowers the channel by the fraction and floors it at 0: 200 with 0.2 gives 160, and any
        // fraction above 1 gives 0.
        return (int) Math.max(color - (color * fraction), 0);
    }

}
