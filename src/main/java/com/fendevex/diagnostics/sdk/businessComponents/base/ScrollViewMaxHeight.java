/*
 * A ScrollView whose height is capped at maxHeight density-independent pixels, 100 unless the
 * two-argument constructor reads another value from layout attributes. Content shorter than the
 * cap is measured normally; taller content scrolls.
 */
package com.fendevex.diagnostics.sdk.businessComponents.base;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ScrollView;

import com.fendevex.diagnostics.sdk.R;
import com.dordefen.bonsai.Bonsai;

public class ScrollViewMaxHeight extends ScrollView
{		
	private final String tag = "ScrollViewMaxHeight";
	private final int minHeight;
	private int maxHeight;
        
	public ScrollViewMaxHeight(Context context)
	{
		super(context);
		minHeight = 0;
		maxHeight = 100;
	}

	public ScrollViewMaxHeight(Context context, AttributeSet attrs)
	{
	    super(context, attrs);
	    minHeight = 0;
		maxHeight = 100;
		
		int[] attrsArray = R.styleable.ScrollViewMaxHeight;
		if(attrsArray != null)
		{
		    TypedArray ar = context.getTheme().obtainStyledAttributes(attrs, attrsArray, 0, 0);
	        try
	        {
	            // Reads index 0 of the styleable as an int, falling back to 100, and treats it as
	            // dp.
	            maxHeight  = ar.getInt(0, 100);	            
	            Bonsai.d(tag, "mMaxHeight = " + maxHeight);
	        }
	        finally
	        {
	            ar.recycle();
	        }
		}	        
	}

	public ScrollViewMaxHeight(Context context, AttributeSet attrs, int defStyle)
	{
	    super(context, attrs, defStyle);
	    minHeight = 0;
		maxHeight = 100;
	}
		
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int maxHeightSpecPixels = toPixels(this.getResources(), maxHeight);
	    // At density 2.0, 100 dp becomes 200 px and children may take up to 200 px;
	    // super.onMeasure then sets the final size from this capped spec.
	    int h = MeasureSpec.makeMeasureSpec(maxHeightSpecPixels, MeasureSpec.AT_MOST);
	    setMeasuredDimension(widthMeasureSpec, h);
	    super.onMeasure(widthMeasureSpec, h);
	}
	
	private int toPixels(Resources res, int dp) 
	{
	    Resources r = res;
	    // The cast drops any fraction: 33 dp at density 1.5 gives 49.5, stored as 49.
	    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
	                                           dp,
	                                           r.getDisplayMetrics());
	 }
}
