/*
 * Plots a scrolling line of recent pitch values on a TextureView from a background thread. prepare
 * sets the number of samples, the shift interval and the listener that supplies new samples, and
 * must come before start, whose thread builds its queue from queueSize. Every updateInterval
 * milliseconds the thread drops the oldest sample and appends one from the listener; between
 * shifts the points slide left by the elapsed fraction of a section, so the line scrolls smoothly.
 * Frames are drawn about every 20 ms from a three-point average of y values, until stop or surface
 * destruction ends the loop.
 */
package com.beldelio.guitartuner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class WaveView extends TextureView implements TextureView.SurfaceTextureListener{

    private int mWidth;
    private int mHeight;
    /**
     * Horizontal pixels between samples, set from the first non-zero result and not recomputed on
     * resize.
     */
    private int sectionWidth;
    /**
     * Pitch values are clamped to this range; the lower bound also serves as a vertical pixel
     * margin in getPoint.
     */
    private final int MIN_PTICH = 30,MAX_PITCH = 250 ;

    private RuntimeThread mThread;

    /**
     * Fixed-length window of samples, oldest at the head, refilled with zeros whenever a new
     * thread is built.
     */
    private Queue<PitchNode> queue = new LinkedList<PitchNode>();
    private int queueSize = 5;
    private int updateInterval = 500;

    private WaveViewListener listener;

    /**
     * Time of the last queue shift, moved back by any overshoot so shifts stay on the interval
     * grid.
     */
    private long lastTimestamp = 0;

    public WaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaveView(Context context) {
        super(context);
        init();
    }

    private void init(){
        setSurfaceTextureListener(this);
        setOpaque(false);//如果为true,背景为黑色
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Stops the drawing thread and waits for it to end, retrying the join if interrupted, so
        // it no longer posts to the surface; returning true lets the view release the
        // SurfaceTexture.
        if (mThread != null) {
            mThread.threadStop();
            boolean retry = true;
            while(retry){
                try {
                    mThread.join();
                    retry = false;
                } catch (InterruptedException e) {}
            }
        }
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    public void prepare(int queueSize,int updateInterval,WaveViewListener listener){
        this.queueSize = queueSize;
        this.updateInterval  =updateInterval;
        this.listener = listener;
    }

    public void start(){
        mThread = new RuntimeThread();
        mThread.start();
    }

    /**
     * Only signals the loop to end; unlike surface destruction, it does not wait for the thread.
     */
    public void stop(){
        if(mThread != null){
            mThread.threadStop();
        }
    }

    public interface WaveViewListener {
        PitchNode offerItem();
    }

    public static class PitchNode{
        public float value;

        public PitchNode(float value) {
            this.value = value;
        }
    }

    private class RuntimeThread extends Thread{

        Path wavePath = new Path();

        public Paint paint ;
        volatile boolean isThreadRunning = true;
        long timeShift = 0;

        public RuntimeThread() {
            paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(3);
            paint.setStrokeCap(Paint.Cap.ROUND);
            CornerPathEffect cornerPathEffect = new CornerPathEffect(20);
            paint.setPathEffect(cornerPathEffect);


            queue.clear();
            for(int i = 0;i<queueSize;i++){
                queue.offer(new PitchNode(0));
            }
        }

        private void drawPath(Canvas canvas) {
            if(canvas == null){
                return;
            }
            // Erases the whole canvas to transparent before drawing the new line.
            canvas.drawColor(Color.TRANSPARENT,PorterDuff.Mode.CLEAR);
            canvas.drawPath(wavePath, paint);
        }

        private PointF getPoint(int index,PitchNode pitchNode) {

            // Clamping writes back into the node, so the queued value itself is changed.
            pitchNode.value = Math.max(MIN_PTICH,pitchNode.value);
            pitchNode.value = Math.min(MAX_PITCH,pitchNode.value);
            // Example: sectionWidth 120, updateInterval 500 and 250 ms elapsed put index 2 at 240
            // - 60 = 180.
            int x = index*sectionWidth -(int)((float) timeShift/updateInterval*sectionWidth);
            // The 30 to 250 range maps onto mHeight - 60 pixels measured up from the bottom.
            // Example: mHeight 400 and value 140 give 110 / 220 * 340 = 170, drawn at y 230.
            int y = (int) ((pitchNode.value - MIN_PTICH)/(MAX_PITCH -MIN_PTICH) * (mHeight-2*MIN_PTICH));
            return new PointF(x, mHeight - y);
        }

        private void preparePath() {
            wavePath.reset();
            if(sectionWidth == 0){
                // The divisor is the queue size minus 6, so the queue must hold more than 6
                // samples. Example: width 1080 with 15 samples gives 120 pixels; if mWidth is
                // still 0 the result is 0 and is retried on the next frame.
                sectionWidth = mWidth / (queue.size()-3-3);
            }
            // Copied into a list so samples can be read by position.
            List<PitchNode> list = new ArrayList<>(queue);

            // Avoid wobbling the wave view
            int yValue;

            PointF start = getPoint(0, list.get(0));
            wavePath.moveTo(start.x, start.y);

            // Each vertex takes the x of sample i and the mean y of samples i to i+2, so the last
            // three samples only feed averages and the path has queue size minus 3 segments.
            for (int i = 0; i < list.size()-3; i++) {
                yValue = 0;
                //3-point smooth filter
                for(int k=0;k<3;k++){
                    PointF point = getPoint(i + k, list.get(i + k));
                    yValue += point.y;
                }
                yValue = yValue / 3;
                start = getPoint(i, list.get(i));
                wavePath.lineTo(start.x,yValue);


            }
        }

        @Override
        public void run() {
            super.run();
            Canvas canvas = null;
            lastTimestamp = System.currentTimeMillis();

            while (isThreadRunning) {
                // Without a listener the loop keeps spinning without drawing until prepare
                // supplies one.
                if (listener == null){
                    continue;
                }

                // Tests the timeShift from the previous pass. Example: interval 500 and timeShift
                // 520 set lastTimestamp to 20 ms ago, so the next offset starts near 20 rather
                // than 0.
                if (timeShift > updateInterval){
                    queue.poll();
                    queue.offer(listener.offerItem());

                    lastTimestamp = System.currentTimeMillis()-(timeShift-updateInterval);
                }
                timeShift = System.currentTimeMillis() - lastTimestamp;
                try {
                    canvas = lockCanvas();
                    // No surface yet (or any more): wait a frame instead of spinning on a null canvas.
                    if (canvas == null) {
                        Thread.sleep(20);
                        continue;
                    }
                    synchronized (queue) {
                        preparePath();
                        // Shifts the whole drawing up by 20 pixels.
                        canvas.translate(0,-20);
                        drawPath(canvas);
                    }
                    try {
                        Thread.sleep(20);
                    }catch (Exception ex){

                    }

                } catch (Exception e){
                    e.printStackTrace();
                } finally {
                    try {
                        // The canvas is posted even when drawing throws, so the surface is not
                        // left locked.
                        if (canvas != null)
                            unlockCanvasAndPost(canvas);
                    } catch (Exception e) {}
                }
            }
        }

        public void threadStop() {
            isThreadRunning = false;
        }
    }
}
