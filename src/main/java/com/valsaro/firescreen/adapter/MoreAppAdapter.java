/*
 * Shows a RecyclerView list of AppAd entries as square icon thumbnails, each sized to a quarter of
 * the screen width. Icons load through Picasso, with one placeholder drawable shared by all rows.
 * A tap on a row looks up that entry's package name. If the package is installed, its launcher
 * intent is started; otherwise a Play Store details page for the package opens. The adapter keeps
 * a reference to the list it is given, so positions and the item count follow that list.
 */
package com.valsaro.firescreen.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.AppCompatDrawableManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.valsaro.firescreen.R;
import com.valsaro.firescreen.databinding.ItemAppBinding;
import com.valsaro.firescreen.helpers.ResourceHelper;
import com.valsaro.firescreen.models.AppAd;

import java.util.ArrayList;

public class MoreAppAdapter extends RecyclerView.Adapter<MoreAppAdapter.MoreAppViewHolder> {
    private OnItemAppsClick onItemAppsClick;

    public void setOnItemAppsClick(OnItemAppsClick onItemAppsClick) {
        this.onItemAppsClick = onItemAppsClick;
    }

    /**
     * Indexed directly by adapter position in both binding and click handling; getItemCount
     * returns its size.
     */
    ArrayList<AppAd> appAds;
    /**
     * Loaded on the first onCreateViewHolder call and reused for every later row.
     */
    private Drawable placeholder;

    public MoreAppAdapter(ArrayList<AppAd> appAds) {
        this.appAds = appAds;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public MoreAppViewHolder onCreateViewHolder(ViewGroup parent,
                                                int viewType) {
        // attachToParent is false because RecyclerView attaches the row view itself.
        ItemAppBinding mBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_app, parent, false);
        if (placeholder == null) {
            placeholder = AppCompatDrawableManager.get().getDrawable(parent.getContext(), R.drawable.ic_moreapp_placeholder);
        }
        return new MoreAppViewHolder(mBinding.getRoot(), mBinding);
    }

    @Override
    public void onBindViewHolder(MoreAppViewHolder holder,
                                 int position) {
        AppAd appAd = appAds.get(position);
        // The placeholder shows until the icon URL loads, and it stays if the load fails.
        Picasso.with(holder.context).load(appAd.getIcon()).placeholder(placeholder).into(holder.mBinding.imgAppThumb);
    }

    @Override
    public int getItemCount() {
        return appAds.size();
    }

    class MoreAppViewHolder extends RecyclerView.ViewHolder {
        private ItemAppBinding mBinding;
        private Context context;

        public MoreAppViewHolder(View itemView, ItemAppBinding mBinding) {
            super(itemView);
            this.mBinding = mBinding;
            // The context comes from the inflated view and is used for the package manager and for
            // starting activities.
            context = mBinding.getRoot().getContext();
            setupView();
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemCLick();

                }
            });
        }

        private void setupView() {
            // The thumbnail is a quarter of the screen width, e.g. 1080 px gives (int)(1080*0.25f)
            // = 270 px; the next line copies it to the height to make a square.
            mBinding.imgAppThumb.getLayoutParams().width = (int) (ResourceHelper.getWidthScreen()*0.25f);
            mBinding.imgAppThumb.getLayoutParams().height = mBinding.imgAppThumb.getLayoutParams().width;
        }

        private void onItemCLick() {
            // getAdapterPosition() is NO_POSITION (-1) while a layout change is pending: the tap
            // is then ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // The position is read again here, so the tap acts on the entry currently at this row.
            String pkgname=appAds.get(getAdapterPosition()).get_package();
            if (!isPackageInstalled(pkgname,context.getPackageManager())) {
                openCHPlayDownload(pkgname);
            } else {
                openAppPackage(pkgname);
            }
        }

        private void openAppPackage(String pkgname) {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(pkgname);
            // getLaunchIntentForPackage returns null when the package has no launcher activity,
            // and the tap then does nothing.
            if (launchIntent != null) {
                context.startActivity(launchIntent);
            }
        }

        private void openCHPlayDownload(String pkgname) {
            // The store page URL is built from the package name as its id parameter.
            String appUrl_rate = "https://play.google.com/store/apps/details?id=" + pkgname;
            Intent intent_rate = new Intent(Intent.ACTION_VIEW);
            intent_rate.setData(Uri.parse(appUrl_rate));
            // NEW_TASK lets the view intent start from whatever context the row view carries.
            intent_rate.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent_rate);
        }

        /**
         * getPackageInfo throws NameNotFoundException for a package that is not installed, which
         * turns the result to false; otherwise it stays true.
         */
        public boolean isPackageInstalled(String packagename, PackageManager packageManager) {
            boolean found = true;

            try {
                packageManager.getPackageInfo(packagename, 0);
            } catch (PackageManager.NameNotFoundException e) {

                found = false;
            }

            return found;
        }
    }

    /**
     * Callback type with a row position; the click path above does not go through it.
     */
    public interface OnItemAppsClick {
        void onItemAppclick(int position);
    }

}
