/*
 * An ImageView that draws its image and then paints gray strips, padding pixels wide, over its
 * edges as a shadow; the strips are rebuilt from the current size on every draw.
 */
package com.dorrorel.gcp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dorrorel.gcp.R;

/**
 * 
 * 带特效的ImageView
 */
public class EffectImageView extends ImageView{
	
	private Paint paint = new Paint();
	private Rect[] res;
	//上下左右阴影宽度
	private int padding;
	
	
	public EffectImageView(Context context,AttributeSet attr){
		super(context,attr);
		
		paint.setAntiAlias(true);
		int color = context.getResources().getColor(R.color.color_gray);
		paint.setColor(color);
		
		padding = context.getResources().getDimensionPixelSize(R.dimen.common_bigimage_pading);
	}
	
	/**
	 * padding is not read from resources here, so it stays 0 and the strips have no thickness.
	 */
	public EffectImageView(Context context){
		super(context);
		
		paint.setAntiAlias(true);
		int color = context.getResources().getColor(R.color.color_gray);
		paint.setColor(color);
		
	}
	
	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		
		res = getRects();
		canvas.drawRect(res[0], paint);
		canvas.drawRect(res[1], paint);
		canvas.drawRect(res[2], paint);
		canvas.drawRect(res[3], paint);
	}
	
	/**
	 * With width 200, height 100 and padding 5, the top strip is (0,0,200,5), the left strip is
	 * (0,5,5,100) and the bottom strip is (5,95,200,100).
	 */
	private Rect[] getRects(){
		 
		Rect[] rects = new Rect[]{
			   new Rect(0, 0, getWidth(), 0 + padding),//上
			   new Rect(0, 0 + padding, 0 + padding, getHeight()),//左
			   new Rect(0 + padding, getHeight() - padding , getWidth(), getHeight()),//下
			   new Rect(getWidth(), getHeight() - padding,getWidth() - padding,padding + 0)//右
			};
		 return rects;
	}

}
