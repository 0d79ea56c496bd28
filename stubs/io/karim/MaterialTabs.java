// Stand-in for io.karim.MaterialTabs (not served here): a small tab strip for a ViewPager. It shows one
// TextView per page title, selects the page of a tapped tab, and marks the selected tab with a bar in the
// indicator colour and the selected text colour.
package io.karim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialTabs extends HorizontalScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    public interface OnTabReselectedListener {
        void onTabReselected(int position);
    }

    private final LinearLayout mTabsContainer;
    private final Paint mPaint = new Paint();
    private ViewPager mPager;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    private OnTabSelectedListener mTabSelectedListener;
    private OnTabReselectedListener mTabReselectedListener;
    private int mSelected;

    private int mIndicatorColor;
    private int mUnderlineColor;
    private int mIndicatorHeight = Utils.dpToPx(getResources(), 2);
    private int mUnderlineHeight;
    private int mTabPadding = Utils.dpToPx(getResources(), 12);
    private boolean mSameWeightTabs;
    private boolean mAllCaps = true;
    private int mTextColorSelected;
    private int mTextColorUnselected;

    public MaterialTabs(Context context) {
        this(context, null);
    }

    /**
     * The attribute set is only handed to the superclass, so none of the tab styling attributes
     * that the public library reads from XML take effect in this stub; colours and sizes come only
     * from the theme's text colour and the setters below.
     */
    public MaterialTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // The theme's text colour, so the tabs read on the background the layout gives.
        int textColor = new TextView(context).getCurrentTextColor();
        mTextColorSelected = textColor;
        mTextColorUnselected = (textColor & 0x00FFFFFF) | 0x99000000;
        mIndicatorColor = textColor;
        mUnderlineColor = mTextColorUnselected;
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (mPageChangeListener != null) {
                    mPageChangeListener.onPageScrolled(position, offset, offsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
                if (mPageChangeListener != null) {
                    mPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mPageChangeListener != null) {
                    mPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setMinHeight(Utils.dpToPx(getResources(), 48));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPager.getCurrentItem() == position) {
                        if (mTabReselectedListener != null) {
                            mTabReselectedListener.onTabReselected(position);
                        }
                    } else {
                        mPager.setCurrentItem(position);
                        if (mTabSelectedListener != null) {
                            mTabSelectedListener.onTabSelected(position);
                        }
                    }
                }
            });
            mTabsContainer.addView(tab);
        }
        mSelected = pager.getCurrentItem();
        updateTabs();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mPageChangeListener = listener;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mTabSelectedListener = listener;
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        mTabReselectedListener = listener;
    }

    public void setIndicatorColor(int color) {
        mIndicatorColor = color;
        invalidate();
    }

    public void setUnderlineColor(int color) {
        mUnderlineColor = color;
        invalidate();
    }

    public void setIndicatorHeight(int px) {
        mIndicatorHeight = px;
        invalidate();
    }

    public void setUnderlineHeight(int px) {
        mUnderlineHeight = px;
        invalidate();
    }

    public void setTabPaddingLeftRight(int px) {
        mTabPadding = px;
        updateTabs();
    }

    /** Centres the tabs when together they are narrower than the strip. */
    public void setPaddingMiddle(boolean paddingMiddle) {
        mTabsContainer.setGravity(paddingMiddle ? Gravity.CENTER_HORIZONTAL : Gravity.START);
    }

    /** Gives every tab the same share of the strip's width. */
    public void setSameWeightTabs(boolean sameWeightTabs) {
        mSameWeightTabs = sameWeightTabs;
        updateTabs();
    }

    public void setAllCaps(boolean allCaps) {
        mAllCaps = allCaps;
        updateTabs();
    }

    public void setTextColorSelected(int color) {
        mTextColorSelected = color;
        updateTabs();
    }

    public void setTextColorUnselected(int color) {
        mTextColorUnselected = color;
        updateTabs();
    }

    private void select(int position) {
        mSelected = position;
        updateTabs();
        View tab = mTabsContainer.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    private void updateTabs() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setLayoutParams(mSameWeightTabs
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);
            tab.setAllCaps(mAllCaps);
            tab.setSelected(i == mSelected);
            tab.setTextColor(i == mSelected ? mTextColorSelected : mTextColorUnselected);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int left = mTabsContainer.getLeft();
        if (mUnderlineHeight > 0) {
            mPaint.setColor(mUnderlineColor);
            canvas.drawRect(left, height - mUnderlineHeight, left + mTabsContainer.getWidth(), height, mPaint);
        }
        View tab = mTabsContainer.getChildAt(mSelected);
        if (tab != null && mIndicatorHeight > 0) {
            mPaint.setColor(mIndicatorColor);
            canvas.drawRect(left + tab.getLeft(), height - mIndicatorHeight, left + tab.getRight(), height, mPaint);
        }
    }
}
