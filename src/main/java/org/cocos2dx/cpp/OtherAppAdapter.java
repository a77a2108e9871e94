/*
 * Shows a list of app icons from OtherAppModel entries and keeps one item marked as selected. The
 * selection starts from the static AppActivity.POS. A click writes the position back there, plays
 * the zoom animation and passes the position and the model's app screen to the listener. It then
 * moves the selection marker from the old row to the clicked one.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.toddleracademy.toddlerpreschoollearning.R;

import java.util.List;

public class OtherAppAdapter extends RecyclerView.Adapter<OtherAppAdapter.MyViewHolder> {

    List<OtherAppModel> otherAppModelList;
    private onClickListner clickListner;
    Context context;
    /**
     * Read once when the adapter is constructed; -1 means no item is marked.
     */
    int checkedPosition = AppActivity.POS;


    public OtherAppAdapter(Context context, List<OtherAppModel> otherAppModelList, onClickListner clickListner) {
        this.context = context;
        this.otherAppModelList = otherAppModelList;
        this.clickListner = clickListner;
    }

    @Override
    public int getItemCount() {
        return otherAppModelList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Compared with the holder's adapter position so that recycled views show the marker only
        // on the selected row.
        if (checkedPosition != -1 && checkedPosition == holder.getAdapterPosition()) {
            holder.selected.setVisibility(View.VISIBLE);
        } else {
            holder.selected.setVisibility(View.GONE);
        }
        holder.aLogo.setImageResource(otherAppModelList.get(position).getAppLogo());

        // The animation is loaded again on every bind, and one instance is captured for that row's
        // clicks.
        final Animation animation = AnimationUtils.loadAnimation(context, R.anim.zoom);
        holder.itemView.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AppActivity.POS = position;
                        holder.itemView.startAnimation(animation);
                        clickListner.onClickFrame(position, otherAppModelList.get(position).getAppScreen());
                        holder.selected.setVisibility(View.VISIBLE);
                        // Rebinding the old row hides its marker through the check above. For
                        // example, with item 2 selected, clicking item 5 refreshes row 2 and sets
                        // checkedPosition to 5.
                        if (checkedPosition != holder.getAdapterPosition()) {
                            notifyItemChanged(checkedPosition);
                            checkedPosition = holder.getAdapterPosition();
                        }
                    }
                }
        );
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.icon, parent, false);
        return new MyViewHolder(v);
    }

    public interface onClickListner {
        void onClickFrame(int position, int appScreen);

    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView aLogo;
        CardView selected;

        public MyViewHolder(View view) {
            super(view);
            aLogo = view.findViewById(R.id.iconsss);
            selected = view.findViewById(R.id.selected);
        }
    }

}
