/*
 * Shows cursor rows with city, state and code columns in a RecyclerView card. The profile image is
 * hidden, and the code text takes the font colour from ColorPreferences. ViewHolder fields are
 * filled by Butter Knife through the generated STDAdapter$ViewHolder_ViewBinding.
 */
package com.prisatia.indiancallerdetail.receivers;

import android.app.Activity;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisatia.indiancallerdetail.R;
import com.prisatia.indiancallerdetail.theme.ColorPreferences;

public class STDAdapter extends CursorRecyclerViewAdapter<STDAdapter.ViewHolder>{


    public STDAdapter(Activity context, Cursor cursor) {
        super(context, cursor);
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent for its layout params but not attached, since RecyclerView adds
        // the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.std_list_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Cursor cursor) {

        // getColumnIndex yields -1 for an absent column, so the cursor must carry city, state and
        // code columns.
        String city = cursor.getString(cursor.getColumnIndex("city"));
        String state = cursor.getString(cursor.getColumnIndex("state"));
        String code = cursor.getString(cursor.getColumnIndex("code"));
        holder.imgProfile.setVisibility(View.GONE);
        holder.title.setText(city);
        holder.subtitle.setText(state);
        holder.moreinfo.setText(code);
        // Resolved again on every bind, so a changed font style shows on rows bound later.
        int color = mContext.getResources().getColor(new
                ColorPreferences(mContext).getFontStyle().getColor());
        holder.moreinfo.setTextColor(color);

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.card_view)
        View mView;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.subtitle)
        TextView subtitle;
        @BindView(R.id.more_info)
        TextView moreinfo;
        @BindView(R.id.img_profile)
        ImageView imgProfile;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind then sets mView again from R.id.card_view.
            mView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
