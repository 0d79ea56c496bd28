/*
 * Fills call-log list rows from a list of string maps and offers contact photo lookups. getView
 * inflates R.layout.list_row only when no view is recycled and keeps its child views in a
 * ViewHolder tag. It then writes the name, number, duration and date of the map at that position.
 * getContactImage goes from a phone number to a contact _ID to a photo stream. loadContactPhoto
 * reads the photo for a known id and falls back to the legacy People API.
 */
package com.prisatia.indiancallerdetail.receivers;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisatia.indiancallerdetail.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * List adapter for call rows.
 */
public class LazyAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * One map per row, read by the keys name, num, callduration and calldate.
	 */
	private ArrayList<HashMap<String, String>> data;
	/**
	 * The inflater of the activity this adapter was made for.
	 */
	private LayoutInflater inflater = null;
	ContentResolver contentResolver;
	int callType;

	@SuppressWarnings("deprecation")
	public LazyAdapter(Activity a, ArrayList<HashMap<String, String>> d, int callType) {
		this.callType = callType;
		activity = a;
		contentResolver = activity.getContentResolver();
		data=d;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Builds a lookup URI by appending the lookup key to the Contacts lookup base URI; no query is
	 * made.
	 */
	public static Uri getContactLookupUri(String lookUpKey) {
		return Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookUpKey);
	}

	/**
	 * Returns null when the query throws, finds no row, or the contact has no photo stream. The
	 * contact is found by its phone number through the phone lookup.
	 */
	public static Bitmap getContactImage(final Context context, String phoneNumber) {
		long id;
		try {
			// The number is URI-encoded so characters such as + or # stay part of the path
			// segment.
			final Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
					Uri.encode(phoneNumber));
			final Cursor cursor = context.getContentResolver().query(
					uri, new String[] {
						BaseColumns._ID 
			}, null, null, null);
			try {
				if (cursor == null || !cursor.moveToFirst()) {
					return null;
				}
				// When several contacts share the number, only the first row's _ID is used.
				id = cursor.getLong(0);
			} finally {
				cursor.close();
			}
		} catch (final Exception e) {
			e.printStackTrace();
			return null;
		}
		final Uri contactUri = ContentUris.withAppendedId(
				ContactsContract.Contacts.CONTENT_URI, id);
		final InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(
				context.getContentResolver(), contactUri);
		if (in != null) {
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return null;
	}

	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the position itself, not the row map, so getItem(2) yields 2.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi=convertView;
		ViewHolder holder;
		// A null convertView means there is no row to recycle, so the layout is inflated and its
		// views are looked up once. Recycled rows reuse the holder stored as their tag.
		if(convertView==null){
			vi = inflater.inflate(R.layout.list_row, null);
			holder = new ViewHolder();

			holder.title = (TextView)vi.findViewById(R.id.title); // title
			holder.artist = (TextView)vi.findViewById(R.id.artist); // artist name
			holder.date = (TextView)vi.findViewById(R.id.date); // date
			holder.duration = (TextView)vi.findViewById(R.id.duration); // duration
			holder.contactId = (TextView)vi.findViewById(R.id.contact_id); // id.
			holder.thumbImage = (ImageView)vi.findViewById(R.id.list_image); // thumb image

			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

		HashMap<String, String> call = data.get(position);

		holder.title.setText(call.get("name"));
		holder.artist.setText(call.get("num"));
		holder.duration.setText(call.get("callduration"));
		holder.date.setText(call.get("calldate"));

		return vi;
	}
	
	/**
	 * Reads the photo of the contact with this id. When there is no photo stream, the legacy
	 * People URI with the same id is asked instead, with R.drawable.airtel as the default image.
	 */
	public Bitmap loadContactPhoto(ContentResolver cr, long id) {
		Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
		InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(cr, uri);

		if (input == null) {
			uri = ContentUris.withAppendedId(Contacts.People.CONTENT_URI, id);
			return Contacts.People.loadContactPhoto(activity, uri, R.drawable.airtel, null);
		}     

		try {
			return BitmapFactory.decodeStream(input);
		} finally {
			try {
				input.close();
			} catch (IOException e) {
			}
		}
	}
	
	/**
	 * Child views of one row, cached to spare repeated findViewById calls.
	 */
	static class ViewHolder {
		TextView title;
		TextView artist;
		TextView date;
		TextView duration;
		TextView contactId;
		ImageView thumbImage;
	}
}
