/*
 * Shows ISD code rows from a cursor in a RecyclerView. Each item's title, subtitle and extra text
 * are the country, capital and isdcode columns, placed in the std_list_item layout with its image
 * hidden. Cursor handling is left to CursorRecyclerViewAdapter, which hands onBindViewHolder the
 * cursor for the row being bound.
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

public class ISDAdapter extends CursorRecyclerViewAdapter<ISDAdapter.ViewHolder> {
    public ISDAdapter(Activity context, Cursor cursor) {
        super(context, cursor);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // still passed so that the layout params apply.
        View view = inflater.inflate(R.layout.std_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Cursor cursor) {
        // getColumnIndex returns -1 when a column is absent, so the cursor must include country,
        // capital and isdcode.
        String countryName = cursor.getString(cursor.getColumnIndex("country"));
        String capitalName = cursor.getString(cursor.getColumnIndex("capital"));
        String isdCode = cursor.getString(cursor.getColumnIndex("isdcode"));
        // The shared list-item layout has an image slot that this list does not use.
        holder.imgProfile.setVisibility(View.GONE);
        holder.title.setText(countryName);
        holder.subtitle.setText(capitalName);
        holder.moreinfo.setText(isdCode);
        // The highlight color is read from ColorPreferences on every bind, so rows bound after a
        // theme change pick up the new color.
        int color = mContext.getResources().getColor(new ColorPreferences(mContext).getFontStyle().getColor());
        holder.moreinfo.setTextColor(color);

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            // mView is set directly here and then set again by ButterKnife.bind from
            // R.id.card_view; bind fills every @BindView field and throws if any of those ids is
            // missing.
            mView = itemView;
            ButterKnife.bind(this,itemView);
        }
    }
}
