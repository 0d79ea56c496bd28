/*
 * Maps mobile operator names to drawable resource ids through a singleton that fills a key-value
 * store once, and also keeps a gravity setting. getInstance builds the single UiUtility, and its
 * constructor creates the static store and adds one entry per operator constant. The static
 * getImageRes then reads from that store, so getInstance must have run first or the store is still
 * null. A name with no entry gives 0 rather than an error.
 */
package com.prisatia.indiancallerdetail.util;

import android.view.Gravity;

import com.prisatia.indiancallerdetail.R;

import in.manish.libutil.AppLog;

import java.util.HashMap;
import java.util.Map;

public class UiUtility
{

	// Operator Name
	public static final String									UNKNOWN				= "UNKNOWN";

	public static final String									MTS					= "MTS";
	public static final String									AIRTEL				= "AIRTEL";
	public static final String									BHARTI_AIRTEL		= "BHARTI AIRTEL";
	public static final String									AIRCEL				= "AIRCEL";
	public static final String									BSNL				= "BSNL";
	public static final String									ETISALAT			= "ETISALAT";
	public static final String									IDEA				= "IDEA";
	public static final String									LOOP_MOBILE			= "LOOP MOBILE";
	public static final String									RELIANCE			= "RELIANCE";
	public static final String									STEL				= "STEL";
	public static final String									UNINOR				= "UNINOR";
	public static final String									VIDEOCON_TELECOM	= "VIDEOCON TELECOM";
	public static final String									TATA_DOCOMO			= "TATA DOCOMO";
	public static final String									VIRGIN_MOBILE		= "VIRGIN MOBILE";
	public static final String									VODAFONE			= "VODAFONE";
	public static final String									TATA_INDICOM		= "TATA INDICOM";
	public static final String									PING_MOBILE			= "PING MOBILE";
	public static final String									T_MOBILE			= "T MOBILE";
	public static final String									WORLD				= "WORLD";

	/**
	 * Created lazily by getInstance; the constructor is private, so no other code path builds an
	 * instance.
	 */
	private static UiUtility									mSelfInstance;
	/**
	 * Static although the constructor sets it, because the static getImageRes reads it without an
	 * instance; it stays null until the first getInstance call.
	 */
	private static ValueStore									mImageStoreResource;

	/**
	 * Defaults to the top-left corner; it is held per instance and changed only through
	 * setGravityPosition.
	 */
	private int													gravityPosition		= Gravity.TOP | Gravity.LEFT;

	// Returns the shared instance, creating it on first use
	public static UiUtility getInstance()
	{
		if ( mSelfInstance == null )
		{
			mSelfInstance = new UiUtility();
		}
		return mSelfInstance;
	}

	private UiUtility()
	{
		mImageStoreResource = new ValueStore();

		fillImageArray();
	}

	/**
	 * Holds values as Object under string keys, so one key holds either an int or a String, and a
	 * later put of either kind replaces the earlier value. The typed getters check the stored type
	 * and fall back to 0 or null, so an absent key reads the same as a key holding the other type.
	 */
	public class ValueStore
	{

		private final Map<String, Object>	inner	= new HashMap<String, Object>();

		public boolean containsIntValue( final String key )
		{
			return inner.get( key ) instanceof Integer;
		}

		public boolean containsStringValue( final String key )
		{
			return inner.get( key ) instanceof String;
		}

		public int getAsInt( final String key )
		{
			Object value = inner.get( key );
			return value instanceof Integer ? (Integer) value : 0;
		}

		public String getAsString( final String key )
		{
			Object value = inner.get( key );
			return value instanceof String ? (String) value : null;
		}

		public void putAsInt( final String key, final int value )
		{
			inner.put( key, value );
		}

		public void putAsString( final String key, final String value )
		{
			inner.put( key, value );
		}
	}

	/**
	 * Keys are whatever Operator.getString returns for each constant, so callers of getImageRes
	 * must pass a name in that same form. Both Airtel names share one image, and UNKNOWN and WORLD
	 * get entries of their own.
	 */
	private void fillImageArray()
	{
		mImageStoreResource.putAsInt( Operator.getString( MTS ), R.drawable.mts );
		mImageStoreResource.putAsInt( Operator.getString( AIRTEL ), R.drawable.airtel );
		mImageStoreResource.putAsInt( Operator.getString( BHARTI_AIRTEL ), R.drawable.airtel );
		mImageStoreResource.putAsInt( Operator.getString( AIRCEL ), R.drawable.aircel );
		mImageStoreResource.putAsInt( Operator.getString( BSNL ), R.drawable.bsnl );
		mImageStoreResource.putAsInt( Operator.getString( ETISALAT ), R.drawable.etisalat );
		mImageStoreResource.putAsInt( Operator.getString( IDEA ), R.drawable.idea );
		mImageStoreResource.putAsInt( Operator.getString( LOOP_MOBILE ), R.drawable.loopmobile );
		mImageStoreResource.putAsInt( Operator.getString( RELIANCE ), R.drawable.reliancecommunications );
		mImageStoreResource.putAsInt( Operator.getString( STEL ), R.drawable.stel );
		mImageStoreResource.putAsInt( Operator.getString( UNINOR ), R.drawable.uninor );
		mImageStoreResource.putAsInt( Operator.getString( VIDEOCON_TELECOM ), R.drawable.videocontelecom );
		mImageStoreResource.putAsInt( Operator.getString( TATA_DOCOMO ), R.drawable.tatadocomo );
		mImageStoreResource.putAsInt( Operator.getString( VIRGIN_MOBILE ), R.drawable.virginmobile );
		mImageStoreResource.putAsInt( Operator.getString( VODAFONE ), R.drawable.vodafone );
		mImageStoreResource.putAsInt( Operator.getString( TATA_INDICOM ), R.drawable.tataindicom );
		mImageStoreResource.putAsInt( Operator.getString( PING_MOBILE ), R.drawable.pingmobile );
		mImageStoreResource.putAsInt( Operator.getString( T_MOBILE ), R.drawable.tmobile );
		mImageStoreResource.putAsInt( Operator.getString( UNKNOWN ), R.drawable.unknown );
		mImageStoreResource.putAsInt( Operator.getString( WORLD ), R.drawable.world );
	}

	public static int getImageRes( String operator )
	{
		AppLog.d( "OPERATOR STTRING  ", operator );
		// Only the argument is trimmed; stored keys are used exactly as Operator.getString
		// returned them. A null operator throws on trim, and a name with no entry returns 0 from
		// getAsInt.
		return mImageStoreResource.getAsInt( operator.trim() );
	}

	public int getGravityPosition()
	{
		return gravityPosition;
	}

	public void setGravityPosition( int gravityPosition )
	{
		this.gravityPosition = gravityPosition;
	}
}
