package cyneto.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.LinearLayout;

/**
 * LinearLayout whose children are drawn pinch-zoomed between 1x and 5x and can be panned. The
 * translation is kept within the zoomed bounds.
 */
public class ZoomLinearLayoutOnly extends LinearLayout {

	Context context;
	private ScaleGestureDetector detector;
	private float scaleFactor = 1.0f;
	
	//실제 스케일 배율
	private float mScale = 1.0f;
	
	// the maximum zoom in this example is 5
	private static float MAX_ZOOM =5f;
	
	// the minimum zoom in our example is 1
	private static float MIN_ZOOM = 1.0f;
	
	// a flag indicating whether we are zooming
	private boolean mIsZoom = false;
	
	//새로운 포인터 인지 여부
	private boolean mIsNewPointer = false;
	
	// 이전 좌표를 저장
	private PointF oldPointer1;
	private PointF oldPointer2;
		
	// 현재 이미지의 왼쪽 위치
	private float mTranslateX = 0;
	
	//현재 이미지의 위쪽 위치
	private float mTranslateY = 0;
	
	public Bitmap mBitmap;
	
	private float layoutWidth;
	private float layoutHeight;
	
	/**
	 * Must be assigned before the first touch that reaches the end of onTouchEvent, because it is
	 * called without a null check.
	 */
	public OnTouchingListener mOnTouchingListener;
	
	public ZoomLinearLayoutOnly(Context context, AttributeSet attrs)
	{
		super(context, attrs);		
		this.context=context;
		
		if(!isInEditMode()) {
			initComponent(context);
		}
		
		detector = new ScaleGestureDetector(getContext(), new ScaleListener());
	}
	
	public ZoomLinearLayoutOnly(Context context) {
		super(context);
		this.context=context;
		
		if(!isInEditMode()) {
				initComponent(context);
		}
		
		detector = new ScaleGestureDetector(getContext(), new ScaleListener());
	}
	
	private void initComponent(Context context) {
	}
	
	public void setImage(int resource)
	{
	}
	/**
	 * <p>Use this getter to know the level of zoom of the view.</p>
	 * 	@return a float representing the zoom level
	 */
	public float getScale()
	{
		return mScale;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
	   // let the detector take a look at the events
	   detector.onTouchEvent(event);
	   
	   // switch on the action. The action is extracted from the event by 
	   // applying the MotionEvent.ACTION_MASK.
	   
	   switch (event.getAction() & MotionEvent.ACTION_MASK) {

	   	  // Any change in fingers, pointer down/up included, makes the next MOVE reseed the stored
	   	  // points, so the view does not jump.
	   	  case MotionEvent.ACTION_POINTER_DOWN: // pointerDown
		  case MotionEvent.ACTION_DOWN:
			   mIsZoom = false;
			   mIsNewPointer = true;
			   
			   break;
			   
		  case MotionEvent.ACTION_POINTER_UP: // pointerUp
		  case MotionEvent.ACTION_UP:
			   requestDisallowInterceptTouchEvent(false);
			   mIsNewPointer = true;
			   
			   break;
			   
		  case MotionEvent.ACTION_MOVE:
			   
			   if (event.getPointerCount() > 1) //pinch 
			   {
				   	// Stops the parent from taking over the gesture while pinching.
				   	requestDisallowInterceptTouchEvent(true);
				   	
				    // 확대 축소값인 (mScale)을 적용시킨 후 확대, 축소 값이 최대값(MAX_ZOOM)이 넘으면 zoom하지 않게 한다.
				    if(scaleFactor * mScale > MAX_ZOOM || scaleFactor * mScale < MIN_ZOOM)
				   	{
				    	// 때에 따라서는 줌 중 끝에서 딱 맞게 없을 수 있음. 여기서 잡아줌.
				    	if(scaleFactor * mScale < MIN_ZOOM)
				    	{
				    		//원위치로
				    		scaleFactor = 1f;
				    		mTranslateX = 0;
				    		mTranslateY = 0;
				    	}
					   	// Above 5x, scaleFactor is kept, so the accumulated product must fall back
					   	// under 5 before zoom applies again. Below 1x only the translation is
					   	// reset to the origin.
					   	break;
				   	}
			   		
				   	//새로 줌을 시작하는 경우 이전 좌표에 현재 손가락 좌표를 세팅한다.
				   	if(mIsNewPointer)
				   	{
				   		oldPointer1 = new PointF(event.getX(0),event.getY(0)); 
					    oldPointer2 = new PointF(event.getX(1),event.getY(1)); 
					    mIsNewPointer = false;
					    // Returns before invalidate and the listener; this MOVE only records the
					    // start points.
					    return true;
				   	}
				   	
				   	//줌 시작
					mIsZoom = true;
					
					//현재 좌표
				    PointF curPointer1 = new PointF(event.getX(0),event.getY(0)); 
				    PointF curPointer2 = new PointF(event.getX(1),event.getY(1)); 
					
				    
				    //이전, 현재 좌표 차이를 더한다
				    float changeX = Math.abs(curPointer1.x - oldPointer1.x) + Math.abs(curPointer2.x - oldPointer2.x);
				    float changeY = Math.abs(curPointer1.y - oldPointer1.y) + Math.abs(curPointer2.y - oldPointer2.y);
				    
				    //변화량이 너무 작으면 무시
				    if(Math.abs(changeX) + Math.abs(changeY) < 1f )
				    {
				    	// oldPointer1 and oldPointer2 are left unchanged here, so movements under
				    	// 1 px add up across events.
				    	return true;
				    }
				    
				    //translate 변화량을 구한다.
				    PointF change = getTranslationDelta(
				    		curPointer1, 
				    		curPointer2,
				    		oldPointer1,
				    		oldPointer2,
				    		new PointF(mTranslateX, mTranslateY), 
				    		scaleFactor);

				    //확대비율과 화면이동 적용
				    mScale *= scaleFactor;
				    // mScale is updated first so that updateCanvasPosition clamps using the new
				    // scale.
				    updateCanvasPosition(change);
				    
				    //이동량을 계산했으므로 scaleFactor는 원래대로 하고, oldPointer1, oldPointer2를 갱신한다.
				    scaleFactor = 1f;
				    oldPointer1 = curPointer1;
				    oldPointer2 = curPointer2;
				    
				    break;
				   
			   }
			   else //mono touch 
			   {
				   //이동 시작
				   			    
				    if(mIsNewPointer) //첫 이동
				    {
				    	//이전 좌표에 현재 좌표를 대입하고
				    	oldPointer1 = new PointF(event.getX(0),event.getY(0));
				    	mIsNewPointer = false;
				    	
				    	//이동 반영은 그 다음부터. 여기선 여기까지.
				    	return true;
				    }
				   
				   	// Panning only happens above 1.05x. Nearer 1x, the parent is allowed to handle
				   	// drags.
				   	if(mScale > 1.05)
				   	{
				   		//이번 이동에 대한 mTranslateX, mTranslateY의 변화량을 계산한다.
				   		requestDisallowInterceptTouchEvent(true);
					    
					    float changeX,changeY;
					    //이전, 현재 좌표 차이를 구한다
					    changeX = event.getX(0) - (oldPointer1.x);
					    changeY = event.getY(0) - (oldPointer1.y);
				    
					    // Until this gesture has zoomed or panned, moves under 20 px in |dx|+|dy|
					    // are ignored. oldPointer1 is not updated, so these small moves add up.
					    if(Math.abs(changeX) + Math.abs(changeY) < 20.0f && mIsZoom == false)
					    {
					    	//이전 판정에서 zoom하지 않았고, 이번 이동도 작은 이동이면 무시(가장 처음 터치)
					    	return true;
					    }
					    
					    //translate 변화량을 구한다.
					    PointF change = new PointF(changeX, changeY);
				    
					    //변화량이 너무 작으면 무시
					    if(Math.abs(changeX) + Math.abs(changeY) < 0.5 )
					    {
					    	return true;
					    }

					    //캔버스 이동
					    updateCanvasPosition(change);
					    
					    //이전 좌표 갱신
					    oldPointer1 = new PointF(event.getX(0),event.getY(0));
				    
					    // Marks the gesture as moving, so later small moves skip the 20 px filter.
					    mIsZoom = true;
					    break;
				   	}
				   	else
				   	{
				   		requestDisallowInterceptTouchEvent(false);
				   		
				   		if(mIsZoom == false)
					   	{
				   			//이번 이동에 대한 mTranslateX, mTranslateY의 변화량을 계산한다.
						    float changeX,changeY;
						    //이전, 현재 좌표 차이를 구한다
						    changeX = event.getX(0) - (oldPointer1.x);
						    changeY = event.getY(0) - (oldPointer1.y);
					    
						    if(Math.abs(changeX) + Math.abs(changeY) < 20.0f )
						    {
						    	//빠른 이동은 페이지 이동이므로 예외로 둔다.
						    	return true;
						    }
						    
						    oldPointer1 = new PointF(event.getX(0),event.getY(0));
					   	}
				   		break;
				   	}
			   }
		default:
				   
			break;
	   }
	   
	   // force redrawing of this view
	   invalidate();
	   // The early returns above skip this call, so the listener only hears events that reach
	   // here.
	   mOnTouchingListener.onEvent();
	   return true;
	}
	
	
	/**
	 * Clamps the translation per axis to [-size*(mScale-1), 0]. For example, width 1000 at mScale
	 * 2 allows X from -1000 to 0, and at mScale 1 only 0 is allowed.
	 */
	private void updateCanvasPosition(PointF change)
	{
		//pinch zoom의 경우 이 값이 변경될 수 있음.
		
		float afterOffsetX, afterOffsetY;
	
		//더 움직일 수 없는 한계 위치
		float leftLimit;
	
		afterOffsetX = mTranslateX + change.x;
		afterOffsetY = mTranslateY + change.y;
	
		leftLimit = -layoutWidth * (mScale - MIN_ZOOM);
	
		if(afterOffsetX > 0)
		{
			afterOffsetX = 0;
		}
	
		if(afterOffsetX < leftLimit)
		{
			afterOffsetX = leftLimit;
		}
	
		leftLimit = -layoutHeight * (mScale - MIN_ZOOM);
		
		if(afterOffsetY > 0)
		{
			afterOffsetY = 0;
		}

		if(afterOffsetY < leftLimit)
		{
			afterOffsetY = leftLimit;
		}
		
		mTranslateX =  afterOffsetX;
		mTranslateY =  afterOffsetY;
	}
	 
			
	/**
	 * Called with the current points first and the previous points second. Returns the mean of cur
	 * + (translate - prev) * scale over both fingers, minus translate. Example: scale 1, translate
	 * 0, fingers moving from 100 and 200 to 110 and 210 give a change of 10.
	 */
	private PointF getTranslationDelta(PointF pCurPoint1, PointF pCurPoint2, PointF pPrevPoint1, PointF pPrevPoint2, PointF translate, float lastDiffScale)
	{
		//줌 시 줌이 이루어진 위치가 화면의 중심이 되도록 translate 실제 위치 변화량을 계산한다.
		
		PointF midPoint1, midPoint2, midPointNew;
    	
		PointF changeMidPoint;
		    
		//이전 줌 좌표 중심 위치 계산
		midPoint1 = new PointF(pCurPoint1.x + (translate.x - pPrevPoint1.x) * (lastDiffScale),
				pCurPoint1.y + (translate.y - pPrevPoint1.y) * (lastDiffScale));  
		midPoint2 = new PointF(pCurPoint2.x + (translate.x - pPrevPoint2.x) * (lastDiffScale),
				pCurPoint2.y + (translate.y - pPrevPoint2.y) * (lastDiffScale));
		midPointNew = new PointF((midPoint1.x + midPoint2.x) / 2f,(midPoint1.y + midPoint2.y) / 2f);
	
		changeMidPoint = new PointF(midPointNew.x - translate.x, midPointNew.y - translate.y);
		
		 //중심을 기준으로 하여 확대/축소 비율이 반영된 change 값 반환
		return changeMidPoint;
	}
	
	@Override
	public void dispatchDraw(Canvas canvas)
	{
		canvas.save();
		// Only the children are transformed. save/restore keeps the scale and translate from
		// reaching later drawing.
		canvas.scale(mScale, mScale, mTranslateX, mTranslateY );
		canvas.translate(mTranslateX, mTranslateY);
		
		super.dispatchDraw(canvas);
		
		canvas.restore();
		
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		// These are the bounds updateCanvasPosition uses. They are 0 until the first layout, which
		// pins the translation to 0.
		layoutWidth = this.getWidth();
		layoutHeight = this.getHeight();
	}
	
	//리스너 선언
	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		
		   @Override
		   public boolean onScale(ScaleGestureDetector detector) {
		      // Multiplies up across detector callbacks until the next pinch MOVE applies it to
		      // mScale and resets it to 1.
		      scaleFactor *= detector.getScaleFactor();
		      return true;
		   }
	}

}
