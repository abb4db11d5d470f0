/*
 * Binds each AppDetail in the given list to a row of icon, label and checkbox, and writes check
 * changes straight back into that entry's isSelected. The list is kept by reference, so whoever
 * passed it reads the user's choices from the same entries afterwards. onCreateViewHolder inflates
 * item_app, and AppViewHolder looks up its three views once; onBindViewHolder fills them each time
 * a row is shown or recycled.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartatra.island.ios.notification.pro.R;
import com.gartatra.island.ios.notification.pro.entity.AppDetail;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A row per app: its icon where it has one, its label, and a check that shows and toggles
 * isSelected on the app's own entry.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
    public final Activity activity;
    public final ArrayList<AppDetail> apps;

    public AppListAdapter(Activity activity, ArrayList<AppDetail> apps, HashMap<String, AppDetail> appsByKey) {
        this.activity = activity;
        this.apps = apps;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        // final so the listeners below capture this position's entry; a recycled row gets new
        // listeners on its next bind, so an earlier entry is not written through it.
        final AppDetail app = apps.get(position);
        holder.label.setText(app.label);
        holder.icon.setImageDrawable(app.icon);
        // An entry whose icon was never loaded collapses the icon view rather than leaving a blank
        // gap.
        holder.icon.setVisibility(app.icon == null ? View.GONE : View.VISIBLE);
        // The listener is removed first so that showing the stored state does not toggle it.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(app.isSelected);
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                app.isSelected = isChecked;
            }
        });
        // A tap anywhere on the row toggles the checkbox, which runs the listener above and so
        // updates isSelected just as a tap on the box does.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.check.toggle();
            }
        });
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView label;
        public final CheckBox check;

        public AppViewHolder(View root) {
            super(root);
            icon = root.findViewById(R.id.imv_icon);
            label = root.findViewById(R.id.tv_label);
            check = root.findViewById(R.id.cb_selected);
        }
    }
}
