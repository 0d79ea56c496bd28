package com.prisatia.indiancallerdetail.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prisatia.indiancallerdetail.R;

import in.manish.libutil.AppLog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Toast whose view comes from R.layout.toastlayout. getInstance hands out one shared instance, so
 * all callers change the same views.
 */
public class CustomToast extends Toast{
    
    /**
     * Selectors for setInivisible and setVisible. Each value maps to one view of the layout, and
     * any other value throws IllegalArgumentException.
     */
    public static final short TEXT_TITLE = 0;
    public static final short TEXT_TOAST_MSG = 1;
    public static final short TEXT_TIME = 2;    
    public static final short IMAGE_LEFT = 3;
    public static final short IMAGE_RIGHT = 4;
    
    private TextView mTitleText;
    private TextView mToastMsg;
    private TextView mTimeText;
    /**
     * Read by MyTimerTask on every tick. When true the task cancels itself, but a tick that has
     * not reached the timeout still posts one more show.
     */
    public static boolean isstopTimerTask = false;
    
    /**
     * Thread that keeps re-showing the toast for an extended duration.
     */
    private ToastThread toastThread;
    
    public static final String TAG = "ToastDurationExpander";
    private ImageView mLeftImg;
    private ImageView mRightImg;
    
    private View layout;
    private Context context;
    
    /**
     * Created on the first getInstance call and keeps the context passed then.
     */
    private static CustomToast mSelfInstance;

    private CustomToast(Context context){
        super(context);
        this.context = context;
        init();
    }
    
    private void init(){
        LayoutInflater m_inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        layout = m_inflater.inflate(R.layout.toastlayout, null);
                
        mTitleText = (TextView) layout.findViewById(R.id.callType);
        mLeftImg = (ImageView) layout.findViewById(R.id.customToastImage);
        mRightImg = (ImageView) layout.findViewById(R.id.operatorTypeImage);
        mToastMsg = (TextView) layout.findViewById(R.id.customToastText);
        mTimeText = (TextView) layout.findViewById(R.id.remainingTimeText);
    }
                
    /**
     * Later calls return the existing instance and ignore their context argument.
     */
    public static CustomToast getInstance(Context context){
        if(null==mSelfInstance){
            mSelfInstance = new CustomToast(context);
        }
        return mSelfInstance;
    }
    
	/**
	 * This function sets the gravity value to super and adds 0 as xOffset and yOffset parameters. 
	 * @param gravity Gravity to apply to the toast.
	 */
	public void setGravity(int gravity) {
        super.setGravity(gravity, 0, 0);
    }
	 
	/**
	 * This function sets the gravity by using the passed Preference variables. 
	 * 
	 * @param heightInPercentage Vertical offset of the toast as a percentage of the screen
	 * height, used only when position is 3.
	 * @param position 1 centers the toast vertically, 2 places it at the bottom, anything else
	 * places it at the top; it must be parseable by Integer.valueOf( String ).
	 */
	public void setGravityByPref(String heightInPercentage, String position){
		// Defaults are top, full width and no offset. They are kept when position is not 1, 2 or
		// 3.
		int gravity = Gravity.TOP | Gravity.FILL_HORIZONTAL, yOffset = 0;

		try{
			// A null or non-numeric position throws NumberFormatException. The catch below handles
			// it, so the toast stays at the top with no offset.
			switch ( Integer.valueOf( position ) ) {
			case 1:
				gravity = Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL;
				break;
			case 2:
				gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
				break;
			// Gravity stays TOP, so the offset is measured down from the top edge. For example, a
			// 1920 px high screen with 25 gives 1920 * 25 / 100 = 480.
			case 3:
				int percent = Integer.parseInt( heightInPercentage );
				int height = 0;
			
		        DisplayMetrics metrics = new DisplayMetrics();
		        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		        // Without a window manager the height stays 0, so the offset is 0.
		        if (wm != null) {
		            wm.getDefaultDisplay().getMetrics(metrics);
		            height = metrics.heightPixels;
		        }			
				// Multiplying before dividing keeps integer division from rounding the percentage
				// down to 0.
				yOffset = height * percent / 100;
				break;			
			}
		}catch( Exception ex ){
			// A parse failure in case 3 happens before gravity changes, so only the offset needs
			// resetting.
			yOffset = 0;
		}
		
		super.setGravity(gravity, 0, yOffset);
	}
	
    public void setTitleFont(Typeface tf){
        mTitleText.setTypeface(tf);
    }
    
    public void setTitleFont(Typeface tf, int style){
        mTitleText.setTypeface(tf, style);
    }
    
    public void setTitleBGColor(int color){
        mTitleText.setBackgroundColor(color);
    }
    
    public void setTitleText(String text){
        mTitleText.setText(text);
    }
    
    public void setTitleText(int textResourceId){
        mTitleText.setText(textResourceId);
    }
    
    public void setFont(Typeface tf){
        mToastMsg.setTypeface(tf);
    }
    
    public void setFont(Typeface tf,int style){
        mToastMsg.setTypeface(tf, style);
    }
    
    public void setFontOnTimeText(Typeface tf){
        mTimeText.setTypeface(tf);
    }
    
    public void setFontOnTimeText(Typeface tf,int style){
        mTimeText.setTypeface(tf, style);
    }
    
    public void setText(String text){
        mToastMsg.setText(text);
    }
    
    @Override
    public void setText(int textResId){
        mToastMsg.setText(textResId);
    }
    
    public void setToastBGColor(int color){
        layout.setBackgroundColor(color);
    }
    
    public void setImageLeft(int resId){
        mLeftImg.setImageResource(resId);
    }
    
    public void setImageRight(int resId){
        mRightImg.setImageResource(resId);
    }
        
    /**
     * GONE also frees the view's space in the layout, not just its pixels.
     */
    public void setInivisible(short whichOne){
        switch (whichOne) {
		case TEXT_TITLE:
			mTitleText.setVisibility(View.GONE);
			break;
		case TEXT_TOAST_MSG:
			mToastMsg.setVisibility(View.GONE);
			break;
		case TEXT_TIME:
			mTimeText.setVisibility(View.GONE);
			break;
		case IMAGE_LEFT:
			mLeftImg.setVisibility(View.GONE);
			break;
		case IMAGE_RIGHT:
			mRightImg.setVisibility(View.GONE);
			break;
		default:
			throw new IllegalArgumentException("Parameter should be CustomeToast.___");
		}
    }
        
    public void setVisible(short whichOne){
        switch (whichOne) {
		case TEXT_TITLE:
			mTitleText.setVisibility(View.VISIBLE);
			break;
		case TEXT_TOAST_MSG:
			mToastMsg.setVisibility(View.VISIBLE);
			break;
		case TEXT_TIME:
			mTimeText.setVisibility(View.VISIBLE);
			break;
		case IMAGE_LEFT:
			mLeftImg.setVisibility(View.VISIBLE);
			break;
		case IMAGE_RIGHT:
			mRightImg.setVisibility(View.VISIBLE);
			break;
		default:
			throw new IllegalArgumentException("Parameter should be CustomeToast.___");
		}
    }
    
    /**
     * Shows the toast, and keeps re-showing it until the given time has passed.
     *
     * @param time The time in milliseconds to show the Toast for.
     */
    public void show(long time){        
        // This always uses the shared instance. A second call starts another thread while the
        // first may still run, and toastThread keeps only the newest one.
        toastThread = new ToastThread(mSelfInstance, time);
        toastThread.start();            
    }
    
    @Override
	public void show() {
        // The inflated layout is attached on every show, so it is what the toast displays.
        setView(layout);
    	super.show();
    }
	
	/**
	 * Terminates the expanded toast cycle.
	 */
	public void dismiss(){        
        // This only stops the loop, which sees the flag after its current one-second sleep. A
        // toast already on screen stays until its own duration ends.
        if(toastThread!=null){
            toastThread.terminate(); 
        }
    } 
	
    /**
     * This function will show a toast with time left until the toast will close itself.
     * @param _time Total time duration to wait before we dismiss this toast.
     */
    public void showWithTimeSetOnToast(long _time, Handler handler, boolean showTimeOnToast){
        /** 
         ** This function is making use of (TimerTask)MyTimerTask object, to schedule 
         ** task for cancelling, this toast as well as for changing the text of toast 
         ** so that we can show time left before toast canceled.
         **/
        timerTask = new MyTimerTask(_time, 1000, handler, showTimeOnToast);
        // Each call has a new Timer thread, which its task cancels when it ends. The first tick
        // runs after 1 ms and then every 1000 ms. timerTask is replaced, so dismissTimerToast
        // reaches only the latest task.
        Timer timer = timerTask.timer;
      //Set the schedule function and rate
        timer.scheduleAtFixedRate(timerTask, 1,1000);
    }
    MyTimerTask timerTask;
    /**
     * Ticks run on the Timer thread. The view changes are posted to the handler, which should run
     * on the thread that owns the toast views.
     */
    private class MyTimerTask extends TimerTask {

        long INTERVAL = 1000;
        long TIMEOUT = 5000;
        long elapsed;
        final Timer timer = new Timer();
        private Handler handler; 
        private boolean ishowTimeOnToast;
        
        public MyTimerTask(long _time, long interval, Handler handler, 
        		boolean ishowTimeOnToast) {
        	this.handler  = handler;
        	this.ishowTimeOnToast = ishowTimeOnToast;
            this.INTERVAL = interval;
            this.TIMEOUT = _time;
        }
        
        @Override
        public void run() {
            // elapsed grows before the check. With _time 5000, ticks show 00:04, 00:03, 00:02 and
            // 00:01, and the fifth tick cancels without showing.
            elapsed += INTERVAL;
            if(isstopTimerTask || elapsed >= TIMEOUT) {
                cancel();
                // Ends the Timer's thread too; cancelling the task alone leaves it waiting.
                timer.cancel();
                if(elapsed >= TIMEOUT){
                    return;
                }
            } 
            // Whole seconds left, for example (5000 - 1000) / 1000 = 4. Values below 10 get a
            // leading zero in the label.
            final int secondsLeft= (((int)TIMEOUT) - ((int)elapsed))/1000;
             
            handler.post(new Runnable() {                    
                @Override
                public void run() { 
                	if(ishowTimeOnToast){
	                    String timerRunningLabel;
	                    if(secondsLeft<10){
	                        timerRunningLabel = "00:0";
	                    }else{
	                        timerRunningLabel = "00:";
	                    }
	                    timerRunningLabel+=(secondsLeft);
	                    mTimeText.setText(timerRunningLabel);
                	}
                    // Re-showing every second keeps the toast up longer than its own duration.
                    mSelfInstance.show();
                }
            });
        }
        
        /**
         * Pushing elapsed to TIMEOUT makes the next tick cancel the task without showing again.
         */
        synchronized void stopMyTimerTask(){
            elapsed = TIMEOUT;
        }
    }
    
    public void dismissTimerToast(){
        // Hides the current toast at once. The timer stops on its next tick.
        mSelfInstance.cancel();
        if(timerTask!=null){
            timerTask.stopMyTimerTask();
        }
    }
    
    /**
     * Dismiss this toast from where ever we want.
     **/
    public static void dismissToastFromAnyWhere(){
        // Throws NullPointerException if getInstance was never called.
        mSelfInstance.cancel();
    }
    /**
     * This thread keeps showing the toast until its duration has passed or
     * it is told to stop.
     * 
     */
    private class ToastThread extends Thread {
        long durationInMilliseconds;
        long timeElapsed = 0;
        /** The toast that is shown repeatedly. */
        CustomToast toast;
        boolean running;

        /**
         * Creates a new ToastThread, which will show the toast for the given
         * duration of time.
         * 
         * @param toast The toast that will be shown.
         * @param duration The time to show the toast.
         */
        ToastThread(CustomToast toast, long duration){
            this.toast = toast;
            this.durationInMilliseconds = duration;
            // The toast is shown again every second, so a short duration is enough to keep it on
            // screen between shows.
            this.toast.setDuration(Toast.LENGTH_SHORT);
            running = true;
        }

        /**
         * Loop based on the total amount of time that the thread should be
         * active, re-showing the toast every second.
         */
        @Override
        public void run(){
            try{
                // Counts measured wall time, including show and sleep. The check is at the top, so
                // terminate takes effect only before the next show.
                while (timeElapsed <= durationInMilliseconds && running){
                    long startTime = System.currentTimeMillis();
                    toast.show();
                    sleep(1000);
                    long stopTime = System.currentTimeMillis();                    
                    timeElapsed += stopTime - startTime;
                }
            } catch (InterruptedException e){
                AppLog.d(TAG, e.toString());
            }
        }

        /**
         * Set running to false so the loop stops.
         */
        public void terminate(){
            running = false;
        }
    }
    
}
