/*
 * Binds call-log cursor rows to card views in a RecyclerView. Each row's number, cached name, date
 * and duration are read; a missing name is resolved through a contacts phone lookup, and operator
 * text and logo come from DBCommunicator. A click shows the operator in a dialog. A long click
 * stores the row in the ClickedItemModel singleton, while the ViewHolder builds a context menu
 * from the title shown on the card.
 */
package com.prisatia.indiancallerdetail.receivers;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisatia.indiancallerdetail.R;
import com.prisatia.indiancallerdetail.theme.ColorPreferences;
import com.prisatia.indiancallerdetail.util.CommonUtil;
import com.prisatia.indiancallerdetail.util.GraphicsUtil;
import com.prisatia.indiancallerdetail.util.StringUtils;
import com.prisatia.indiancallerdetail.util.UiUtility;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CallLogAdapter extends CursorRecyclerViewAdapter<CallLogAdapter.ViewHolder> {

	/**
	 * When false, a click still queries the operator text but shows no dialog.
	 */
	protected boolean SHOW_DIALOG_ON_CLICK = true;
	private Activity mActivity;
	/**
	 * Set by the constructor; onCreateViewHolder inflates from the parent's context instead.
	 */
	private LayoutInflater inflater = null;

	private int tabType;
	static {
		UiUtility.getInstance();
	}

	private DBCommunicator dbCommunicator;
	private ClickedItemModel clickedItemModel;

	public CallLogAdapter(Activity context, Cursor cursor, int type) {
		super(context, cursor);
		this.mActivity = context;
		this.tabType = type;
		inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dbCommunicator = new DBCommunicator(mContext);

	}

	/**
	 * Returns the display name of the first contact matching phoneNumber via PhoneLookup, or null
	 * when the query gives no cursor or no row, or throws IllegalArgumentException.
	 */
	public static String getContactName(Context context, String phoneNumber) {

			String contactName = null;
			try {
				ContentResolver cr = context.getContentResolver();
				Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
						Uri.encode(phoneNumber));
				Cursor cursor = cr.query(uri, new String[]{ ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null, null);
				if (cursor == null) {
					return null;
				}
				if (cursor.moveToFirst()) {
					contactName = cursor.getString(cursor
							.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
				}

				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}catch (IllegalArgumentException ex){

			}

			return contactName;
	}

	@Override
	public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.card_item, parent, false);

		return new ViewHolder(view);
	}


	@Override
	public void onBindViewHolder(final ViewHolder holder, Cursor cursor) {
		final String callerNum = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
		final String name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
		long callDate = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
		long callDuration = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DURATION));
		// Formats as day, short month name and 12-hour time with AM/PM, in the default locale.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM hh:mm a");

		String callTime = dateFormat.format(new Date(callDate));
		String duration = CommonUtil.getDurationHHMMSS(callDuration);

		// The contacts provider is queried only when the call entry has no cached name, once per
		// bind.
		String resolvedName = (TextUtils.isEmpty(name) || "".equalsIgnoreCase(name)) ? getContactName(mContext, callerNum) : name;

		// On tab type 4 only callers without a name are shown: a named caller's row is hidden and
		// takes no room, so a recycled holder shows nothing of the row it held before.
		holder.mView.setVisibility(View.VISIBLE);
		holder.mView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		if (tabType == 4 && !TextUtils.isEmpty(resolvedName) && !"".equalsIgnoreCase(resolvedName)) {
			holder.mView.setVisibility(View.GONE);
			holder.mView.getLayoutParams().height = 0;
			return;
		}

		// "Unknown" also tells the click handler to show the number instead of the name.
		final String callerName = TextUtils.isEmpty(resolvedName) ? "Unknown" : resolvedName;

		// Queries DBCommunicator for this number during bind; the click handler queries it again.
		int operatorLogoRes = fetchOperatorLogoRes(dbCommunicator, callerNum);
		holder.imgProfile.setImageResource(R.drawable.ic_person_grey600_48dp);
		String moreInfo = StringUtils.concatenateNonEmptyStringsWithSeparator("|", true, true, new String[]{duration, callTime});
		holder.title.setText(callerName);
		holder.subtitle.setText(callerNum);
		int textColor = mContext.getResources().getColor(new ColorPreferences(mContext).getFontStyle().getColor());
		holder.moreinfo.setTextColor(textColor);
		holder.moreinfo.setText(moreInfo);

		// A result of 0 means no logo, and thumbImage is left as it is.
		if (operatorLogoRes != 0)
			holder.thumbImage.setImageDrawable(mContext.getResources().getDrawable(operatorLogoRes));

		holder.mView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String callOperator = fetchOperatorString(dbCommunicator, callerNum);
				if (SHOW_DIALOG_ON_CLICK) {
					String msg = callerName;
					if(callerName.equalsIgnoreCase("Unknown")){
						msg = callerNum;
					}
					GraphicsUtil.showCustomDialog(GraphicsUtil.TEXT_WITH_SINGLE_BUTTON, mActivity, mActivity, callOperator, msg, false, mContext.getString(R.string.btn_ok), null, false, null, dbCommunicator.getCallerType(), dbCommunicator.isCountryIndia());
				}
			}
		});

		holder.mView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				ClickedItemModel itemModel = ClickedItemModel.getInstance();
				itemModel.setCallerName(callerName);
				itemModel.setCallerNum(callerNum);
				// The position is read when the long click happens, not when the row was bound.
				// Returning false leaves the event unconsumed, so the view goes on to open the
				// context menu.
				itemModel.setPosition(holder.getAdapterPosition());
				return false;
			}
		});
	}

	@Override
	public void onViewRecycled(ViewHolder holder) {
		// Clears the long-click listener when the holder is recycled; onBindViewHolder sets a
		// fresh one on rebind.
		holder.mView.setOnLongClickListener(null);
		super.onViewRecycled(holder);
	}

	/**
	 * Maps the operator text, caller type and India flag to a drawable id through GraphicsUtil.
	 */
	private int fetchOperatorLogoRes(@NonNull DBCommunicator dbCommunicator, @NonNull String callerNum) {
		String callOperator = fetchOperatorString(dbCommunicator, callerNum);
		boolean isIndia = dbCommunicator.isCountryIndia();
		return GraphicsUtil.getOperatorLogo(callOperator, dbCommunicator.getCallerType(), isIndia);
	}


	/**
	 * Gets the operator text for a number and closes DBCommunicator's database and cursor after
	 * each lookup. A line break is inserted before the first "City", e.g. "OpA City B" becomes
	 * "OpA \nCity B".
	 */
	private String fetchOperatorString(@NonNull DBCommunicator dbCommunicator, @NonNull String callerNum) {
		String toastMsg = dbCommunicator.getToastMsg(callerNum);
		dbCommunicator.closeSQLDB();
		dbCommunicator.closeCurser();

		// Split operator and City details into two lines
		if(toastMsg.contains("City")){
			int index = toastMsg.indexOf("City");
			toastMsg = toastMsg.substring(0, index) + "\n" + toastMsg.substring(index, toastMsg.length());
		}
		return toastMsg;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener{
		@BindView(R.id.card_view)
		View mView;
		@BindView(R.id.title)
		TextView title;
		@BindView(R.id.subtitle)
		TextView subtitle;
		@BindView(R.id.more_info)
		TextView moreinfo;
		@BindView(R.id.thumbnail_sim_provider)
		ImageView thumbImage;
		@BindView(R.id.img_profile)
		ImageView imgProfile;


		/**
		 * ButterKnife.bind replaces mView with the card_view found in the row, so the context-menu
		 * listener below is attached to that view.
		 */
		public ViewHolder(@NonNull View itemView) {
			super(itemView);
			mView = itemView;
			// Component Initialization
			ButterKnife.bind(this, mView);

			mView.setOnCreateContextMenuListener(this);

		}


		@Override
		public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

			// Reaches the title by position in the card layout: card_view must be a LinearLayout
			// whose first child is a RelativeLayout, whose third child is a LinearLayout starting
			// with the title TextView. Changing card_item without updating this breaks the casts.
			if (v.getId() == R.id.card_view) {
				LinearLayout parentLayout = (LinearLayout) v;
				RelativeLayout firstChildLayout = (RelativeLayout) parentLayout.getChildAt(0);
				LinearLayout subChildLayout = (LinearLayout) firstChildLayout.getChildAt(2);
				TextView callerNameTextView = (TextView) subChildLayout.getChildAt(0);
				String callerName = callerNameTextView.getText().toString();
				menu.setHeaderTitle(callerName);

				String[] menuItems = mView.getContext().getResources().getStringArray(R.array.list_menu);
				String[] unknownMenuItems = mView.getContext().getResources().getStringArray(R.array.list_menu_unknown);

				// Each item's id and order equal its index in the chosen string array.
				if (CommonUtil.isUnknownCaller(callerName)) {
					for (int i = 0; i < unknownMenuItems.length; i++) {
						menu.add(Menu.NONE, i, i, unknownMenuItems[i]);
					}
				} else {
					for (int i = 0; i < menuItems.length; i++) {
						menu.add(Menu.NONE, i, i, menuItems[i]);
					}
				}
			}
		}
	}


}
