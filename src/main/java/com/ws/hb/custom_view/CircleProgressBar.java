/*
 * Draws a round progress ring: a full circle in firstColor as the track, then an arc that starts
 * at 12 o'clock and runs clockwise in proportion to currentValue over maxValue, with a percentage
 * label at the centre. The constructor reads the width and colours from XML attributes. onMeasure
 * makes the view square, and onDraw calls drawCircle and then drawText on each frame. The setters
 * store the new value and call invalidate so the next frame redraws it; animated setProgress feeds
 * currentValue from a ValueAnimator frame by frame.
 */
package com.ws.hb.custom_view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.ws.hb.R;

/**
 * 自定义圆环进度条，可以代替ProgressBar使用
 */

public class CircleProgressBar extends View {
	//圆画笔
	private Paint circlePaint;
	/**
	 * Paint for the percentage label, kept apart from the ring paint so the ring's shader and
	 * stroke settings do not affect the text.
	 */
	private Paint textPaint;
	//圆弧画笔的宽度
	private int circleWidth;
	//圆弧形的第一种颜色
	private int firstColor;
	//圆弧的第二种颜色
	private int secondColor;
	/**
	 * The scale for currentValue; it stays 100 in the code shown, so progress and the percentage
	 * label match.
	 */
	private int maxValue = 100;
	//当前进度
	private int currentValue = 0;
	//当前进度对应的圆弧角度
	private float alphaAngle;

	//绘制圆弧时线性渐变使用的颜色
	private int[] colorArray = {getResources().getColor(R.color.main_color),getResources().getColor(R.color.main_color)};
	/**
	 * 初始化时执行
	 * @param context 上下文，通过它获取主题和属性的配置信息
	 * @param attrs 布局文件属性集合
	 * @param defStyleAttr 默认样式属性
	 */
	public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		//获取自定义属性集合
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.circleProgressBar, defStyleAttr, 0);
		// Defaults for attributes the layout leaves out: 6dp, light gray and blue.
		circleWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
		firstColor = Color.LTGRAY;
		secondColor = Color.BLUE;
		int count = typedArray.getIndexCount();
		for(int i = 0 ; i < count; i++){
			//拿到该下标下的属性值索引
			int index = typedArray.getIndex(i);
			//利用索引值，得到对应属性的值
			switch (index){
				// Indexes are positions within R.styleable.circleProgressBar: 1 is ring width, and
				// 2 and 3 are colors. Only attributes present in XML are visited, so an absent one
				// keeps its default.
				case R.styleable.circleProgressBar_circleWidth:
					//得到自定义属性circleWidth的值，默认6dp
					circleWidth = typedArray.getDimensionPixelSize(index,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics()));
					break;

				//2、3是颜色
				case R.styleable.circleProgressBar_firstColor:
					firstColor = typedArray.getColor(index,Color.LTGRAY);
					break;

				case R.styleable.circleProgressBar_secondColor:
					secondColor = typedArray.getColor(index, Color.BLUE);
					break;

				default:
					break;
			}
		}

		//回收资源
		typedArray.recycle();
		// Created after the attributes are read, so the stroke width matches circleWidth; the same
		// paint object is reused on every draw.
		circlePaint = new Paint();
		circlePaint.setAntiAlias(true);
		circlePaint.setDither(true);
		circlePaint.setStrokeWidth(circleWidth);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setDither(true);
	}

	public CircleProgressBar(Context context) {
		this(context,null);
	}

	public CircleProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	/**
	 * 绘制之前执行
	 * @param widthMeasureSpec 宽的测量规格，包含模式和值
	 * @param heightMeasureSpec 高的测量规格，包含模式和值
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//值
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		//设置圆形，选择了宽高的小值，当作自己的大小
		setMeasuredDimension(Math.min(width,height), Math.min(width,height));
	}

	/**
	 * 绘制过程
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		//以自己的宽为绘制的圆
		int center = getWidth() / 2;
		//半径是自己的一半，再减去画笔宽度的一半
		int radius = center - circleWidth / 2;
		drawCircle(canvas,center,radius);

		drawText(canvas, center, radius);
	}

	/**
	 * 画圆环和进度圆弧
	 * @param canvas
	 * @param center
	 * @param radius
	 */
	private void drawCircle(Canvas canvas, int center, int radius){
		// The shared paint still holds the gradient from the previous arc, so the shader is
		// cleared to draw the track in plain firstColor.
		circlePaint.setShader(null);//用于定义图形的渐变效果
		circlePaint.setColor(firstColor);
		circlePaint.setStyle(Paint.Style.STROKE);
		//画一个空心圆，画笔为：中心点（x,y），半径, 画笔
		canvas.drawCircle(center,center,radius,circlePaint);
		//第二颜色代表的是进度的颜色

		//定义在画圆弧时的一个矩形区域
		RectF oval = new RectF(center - radius, center - radius, center+ radius, center +radius);

		//渐变
		LinearGradient linearGradient = new LinearGradient(circleWidth,circleWidth, getMeasuredWidth() -circleWidth, getMeasuredHeight() - circleWidth, colorArray, null, Shader.TileMode.MIRROR);	//线性渐变
		circlePaint.setShader(linearGradient);
		//发光效果
		circlePaint.setShadowLayer(10, 10, 10, Color.RED);

		circlePaint.setColor(secondColor);

		//定义线的形状为圆形
		circlePaint.setStrokeCap(Paint.Cap.ROUND);

		//根据进度画出圆弧：当前弧度 = 当前值 * 360 / 最大值
		alphaAngle = currentValue * 360.0F / maxValue * 1.0F;

		//起始角度-90，顺时针画出进度圆弧
		canvas.drawArc(oval,-90,alphaAngle,false,circlePaint);//根据进度画圆弧
	}

	/**
	 * 画文字
	 * @param canvas
	 * @param center
	 * @param radius
	 */
	private void drawText(Canvas canvas, int center, int radius){
		//原始进度处理为百分比值，进度*100/最大进度
		String text = String.format("%.1f",currentValue * 100.0F / maxValue * 1.0F)+"%";

		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(Color.BLACK);
		textPaint.setTextSize(40);//文字大小
		textPaint.setStrokeWidth(0);//文字宽度

		Rect bounds = new Rect();
		textPaint.getTextBounds(text,0,text.length(),bounds);
		//根据字体度量计算基线，使文字垂直居中
		Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
		// The baseline is placed so the font's full height is centred on center. Example: top -40
		// and bottom 10 give a baseline of center + 15.
		canvas.drawText(text,center, (fontMetrics.bottom - fontMetrics.top) / 2 + center - fontMetrics.bottom, textPaint);
	}

	/**
	 * 设置画笔宽度
	 */
	public void setCircleWidth(int circleWidth) {
		// The argument is in dp and is converted to pixels; the paint's stroke width is updated
		// too, since the paint is created only once.
		this.circleWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,circleWidth,getResources().getDisplayMetrics());
		circlePaint.setStrokeWidth(this.circleWidth);
		//调用该方法会导致系统调用ondraw（）去绘制视图
		invalidate();
	}

	/**
	 * 设置第一种颜色
	 */
	public void setFirstColor(int firstColor) {
		this.firstColor = firstColor;
		circlePaint.setColor(this.firstColor);
		invalidate();
	}

	/**
	 * 设置第二种颜色
	 */
	public void setSecondColor(int secondColor) {
		this.secondColor = secondColor;
		circlePaint.setColor(this.secondColor);
		invalidate();
	}

	public void setColorArray(int[] colorArray){
		this.colorArray = colorArray;
		invalidate();
	}

	/**
	 * 设置当前进度
	 * @param progress 当前进度(0-100)
	 */
	public void setProgress(int progress){
		// With maxValue 100 this equals progress, which is then clamped to 0..100. Example: 150
		// becomes 100, and -5 becomes 0.
		currentValue = progress * maxValue /100;
		if(currentValue < 0){
			currentValue = 0;
		}
		if(currentValue > 100){
			currentValue = 100;
		}

		invalidate();
	}

	/**
	 * 设置当前进度，带有动画的
	 * @param progress 当前进度(0-100)
	 * @param anim 是否需要动画
	 */
	public void setProgress(int progress,boolean anim){
		// Clamped the same way as in setProgress(int), but the animation always starts from 0, not
		// from the current value.
		int value = maxValue * progress / 100;
		if(value < 0){
			value = 0;
		}
		if(value > 100){
			value = 100;
		}

		if(anim){
			ValueAnimator animator = ValueAnimator.ofInt(0, value);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					int actualValue = (Integer) animation.getAnimatedValue();
					currentValue = actualValue;
					invalidate();
				}
			});
			// OvershootInterpolator carries the values past the target before they settle. Those
			// values go straight into currentValue without clamping, so a target of 100 can
			// briefly show more than 100%.
			animator.setInterpolator(new OvershootInterpolator());
			animator.setDuration(1000);
			animator.start();
		}else{
			// Without animation, this delegates to setProgress(int), which scales and clamps on
			// its own.
			setProgress(progress);
		}
	}
}
