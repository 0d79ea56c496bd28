/*
 * Draws a ring with a draggable thumb and reports drags as a fraction of a turn, measured from a
 * start angle. onSizeChanged fits the ring into the largest centred square. onDraw places the
 * thumb from the current angle in radians and remembers its pixel position. onTouchEvent hit-tests
 * against that remembered position, then updateSliderState turns the touch point into a new angle.
 * Angles follow the maths convention: 0 points right and positive angles turn counterclockwise on
 * screen, so π/2 is the top.
 */
package com.prisatia.indiancallerdetail.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.prisatia.indiancallerdetail.R;

public class CircularSlider extends View {

    private int mCircleCenterX;
    private int mCircleCenterY;
    private int mCircleRadius;
    
    private OnSliderMovedListener mListener;

    private double mStartAngle;
    /**
     * Evaluated while mStartAngle is still 0.0; init then overwrites both fields with the
     * attribute values, which default to π/2.
     */
    private double mAngle = mStartAngle;

    private int mBorderThickness;
    private int mBorderColor;

    private Drawable mThumbImage;
    private int mThumbSize;
    private int mThumbColor;
    private int mThumbX;
    private int mThumbY;
    
    private int mPadding;
    
    private Paint mPaint = new Paint();
    private boolean mIsThumbSelected = false;

    public CircularSlider(Context context) {
        this(context, null);
    }

    public CircularSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public CircularSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CircularSlider(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {

        final TypedArray attributes = context.obtainStyledAttributes(
                attrs, R.styleable.CircularSlider, defStyleAttr, 0);

        // attributes
    	float startAngle = attributes.getFloat(R.styleable.CircularSlider_startAngle, (float)(Math.PI/2)); 
    	float angle = attributes.getFloat(R.styleable.CircularSlider_angle, (float)(Math.PI/2)); 
        int thumbSize = attributes.getDimensionPixelSize(R.styleable.CircularSlider_thumbSize, 50);
        int thumbColor = attributes.getColor(R.styleable.CircularSlider_thumbColor, Color.GRAY);
        int borderThickness = attributes.getDimensionPixelSize(R.styleable.CircularSlider_borderThickness, 20);
        int borderColor = attributes.getColor(R.styleable.CircularSlider_borderColor, Color.RED);
        Drawable image = attributes.getDrawable(R.styleable.CircularSlider_thumbImage);
     
        // set properties
        setStartAngle(startAngle);
        setAngle(angle);
        setBorderThickness(borderThickness);
        setBorderColor(borderColor);
        setThumbSize(thumbSize);
        setThumbImage(image);
        setThumbColor(thumbColor);
        
        // A single padding is averaged over the sides the view reports; from API 17 the start and
        // end paddings are counted as well, hence the divisor 6 instead of 4.
        int padding;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            padding =  (getPaddingLeft() + getPaddingRight() + getPaddingBottom() +
                    getPaddingTop() + getPaddingEnd() + getPaddingStart())/6;
        } else {
            padding = (getPaddingLeft() + getPaddingRight() + getPaddingBottom() + getPaddingTop())/4;
        }
        setPadding(padding);

        attributes.recycle();
    }

    public void setStartAngle(double angle){
    	mStartAngle = angle;
    }
    
    public void setAngle(double angle){
    	mAngle = angle;
    }
    
    public void setThumbSize(int size){
        mThumbSize = size;
    }
    public void setBorderThickness(int thickness){
        mBorderThickness = thickness;
    }
    public void setBorderColor(int color){
        mBorderColor = color;
    }
    public void setThumbImage(Drawable image){
        mThumbImage= image;
    }
    public void setThumbColor(int color){
        mThumbColor = color;
    }
    
    /**
     * This one-argument overload only stores mPadding for the radius calculation and leaves the
     * view's own padding alone. Like the other setters it does not invalidate; the new value takes
     * effect at the next onSizeChanged.
     */
    public void setPadding(int padding){
    	mPadding = padding;
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh){
        
    	int deltaWidth = w;
        int deltaHeight = h;

        // The ring fits the smaller side. Example: w=400 and h=300 give a 300 px square at left 50
        // and top 0, so the centre is 175+25=200 and 150+0=150.
        if(deltaWidth > deltaHeight){
        	deltaWidth = deltaHeight;  
        }else{
        	deltaHeight = deltaWidth;
        }

        int left = ((w - deltaWidth)/2);
        int top = ((h - deltaHeight)/2);
        int right = left + deltaWidth;
        int bottom = top + deltaHeight;

        mCircleCenterX = (right/2) + ((w - right)/2);
        mCircleCenterY = (bottom/2) + ((h - bottom)/2);
    	
        // With that square, a 20 px border and padding 0, the radius is 150-10-0=140, so the outer
        // edge of the stroke touches the square.
        mCircleRadius = deltaWidth/2 - mBorderThickness/2 - mPadding;
        
        super.onSizeChanged(w, h, oldw, oldh);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint.setColor(mBorderColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mBorderThickness);
        mPaint.setAntiAlias(true);        
        
        canvas.drawCircle(mCircleCenterX, mCircleCenterY, mCircleRadius, mPaint);
        
        // Position the center of the thumb
        mThumbX = (int)(mCircleCenterX + mCircleRadius*Math.cos(mAngle));
        // Y is subtracted because screen y grows downward, which makes positive angles go up. The
        // pair is kept for the hit test in onTouchEvent.
        mThumbY = (int)(mCircleCenterY - mCircleRadius*Math.sin(mAngle));        
        
        // A drawable thumb is fitted into a square of side mThumbSize, while the fallback filled
        // circle uses mThumbSize as its radius.
        if(mThumbImage != null){
            mThumbImage.setBounds(mThumbX-mThumbSize/2, mThumbY-mThumbSize/2, mThumbX+mThumbSize/2, mThumbY+mThumbSize/2);
            mThumbImage.draw(canvas);
        }else{
        	
	        mPaint.setColor(mThumbColor);
	        mPaint.setStyle(Paint.Style.FILL);
	        canvas.drawCircle(mThumbX, mThumbY, mThumbSize, mPaint);
        }
    }
    
    private void updateSliderState(int positionX, int positionY){
    	
    	
    	int dX = positionX - mCircleCenterX;
    	int dY = mCircleCenterY - positionY;
    	
    	// acos gives 0 to π from the normalised x offset, and flipping the sign for touches below
    	// the centre extends the range to -π..π. Example with centre (200,150): a touch at
    	// (100,150) gives π, and a touch at (200,250) gives -π/2.
    	mAngle = Math.acos(dX/Math.sqrt(Math.pow(dX, 2)+Math.pow(dY, 2)));
    	
    	if(dY < 0)          
    		mAngle = -mAngle;
    	
    	if(mListener != null){
    		// The reported value is (angle-start)/2π and is not wrapped. With start π/2, the left
    		// point gives 0.25 and the bottom gives -0.5.
    		mListener.onSliderMoved((mAngle-mStartAngle)/(2*Math.PI));
    	}
    }
    
    /**
     * Moves the slider to the given value
     * @param value ratio (between 0 and 1) of the move on circle. 
     */
    public void setPosition(double value){
    	// Values outside 0..1 are ignored. The new angle shows only at the next draw, since
    	// nothing is invalidated here.
    	if(value >= 0 && value <= 1)
    	mAngle = mStartAngle + 2*value*Math.PI;
    }
    
    /**
     * Assign a listener to the slider
     * @param listener
     */
    public void setOnSliderMovedListener(OnSliderMovedListener listener){
    	mListener = listener;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {      
    	
    	switch(event.getAction()){
    	
    		case MotionEvent.ACTION_DOWN:
    			
    			int touchPointX = (int)event.getX();
    			int touchPointY = (int)event.getY();
    			
    			// Check if thumb has been touched 
    			if( (touchPointX < mThumbX + mThumbSize) && (touchPointX > mThumbX - mThumbSize) && (touchPointY < mThumbY + mThumbSize) && (touchPointY > mThumbY - mThumbSize))
    			{
    				// The hit box spans mThumbSize on each side of the thumb centre from the last
    				// draw. A touch outside it leaves the thumb unselected, so later moves are
    				// ignored until the next UP.
    				mIsThumbSelected = true;
    				updateSliderState(touchPointX, touchPointY);
    			}
    			break;
    			
    		case MotionEvent.ACTION_UP:
    			mIsThumbSelected = false;
    			break;
    			
    		case MotionEvent.ACTION_MOVE:
    			if(mIsThumbSelected){
    				updateSliderState((int)event.getX(), (int)event.getY());
    			}
    			break;
    	}
    	
        // Redraws after every event and returns true, so the view keeps receiving the MOVE and UP
        // events of the gesture.
        invalidate();
        return true;
    }
    
    /**
     * Slider event listener interface definition.
     */
    public interface OnSliderMovedListener {

        /**
         * Called when the slider has been moved.
         * @param newPosition the new position of the slider as a fraction of a full turn from the start angle
         */
        void onSliderMoved(double newPosition);
    }
    
}
