/*
 * Touch layer that plays a like animation where the user touches and batches those touches into
 * like requests. An SVGA file is parsed into a pool of drawables. Each counted touch adds a
 * rotated one-shot animation view centered on the touch point, notifies the touch callback and
 * restarts a two-second timer. When that timer runs out, the accumulated count is sent for room_id
 * through LikeManager and reset.
 */
package com.pelvador.appui.like.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pelvador.appui.baselib.service.like.ITouchLikeCallBack;
import com.pelvador.appui.baselib.service.like.ITouchLikeView;
import com.pelvador.appui.baselib.service.like.LikeManager;
import com.pelvador.appui.baselib.utils.VHToast;
import com.pelvador.appui.baselib.vss.CallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class PressLikeTouchView extends RelativeLayout implements ITouchLikeView {

    private Context mContext;
    /**
     * Asset name handed to SVGAParser; changeImage replaces it with any non-empty name and
     * reparses.
     */
    private String assetsName = "vhlike.svga";
    private SVGAParser mSVGAParse;
    /**
     * Each animation view is 800 by 800 pixels and is centered on the touch point.
     */
    private int mWidth = 800, mHeight = 800;
    /**
     * Seven angles with 0 listed three times, so an animation has a 3 in 7 chance of no rotation.
     */
    private float[] mRandomAngle = {-25, 0, -15, 0, 15, 0, 25};
    /**
     * The pool is filled asynchronously by initDrawable; touches play nothing while it is empty,
     * for example before parsing completes or after it fails.
     */
    private List<SVGADrawable> svgaDrawableList = new ArrayList<>();
    /**
     * Static, so a single flag is shared by every instance of this view.
     */
    private static boolean mBackKeyPressed = false; // 记录是否有首次按键
    /**
     * Counts animations played and picks drawables round-robin: the 13th animation, with num 12,
     * uses index 0.
     */
    private int num = 0;
    private ITouchLikeCallBack touchLikeCallBack;
    private String room_id;

    public void setRoomId(String room_id) {
        this.room_id = room_id;
    }

    @Override
    public void setTouchLikeCallBack(ITouchLikeCallBack touchLikeCallBack) {
        this.touchLikeCallBack = touchLikeCallBack;
    }

    //点赞数量累加
    private int clickLikeNumber = 0;
    //设置两秒计时器，点击间隔时间超过2s就发一次请求
    private CountDownTimer likeNumTimer = new CountDownTimer(2000, 1 * 1000) {
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            // room_id is read when the timer ends, so the latest setRoomId value is sent; the
            // count is passed by value, so the reset does not change it.
            pushLikeNum(clickLikeNumber, room_id);
            clickLikeNumber = 0;
        }
    };

    private void pushLikeNum(int clickLikeNumber, String room_id) {
        // Success is ignored; a failure only shows its message as a short toast.
        LikeManager.getInstance().sendLike(String.valueOf(clickLikeNumber), room_id, new CallBack() {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onError(int eventCode, String msg) {
                VHToast.showShortToast(msg);
            }
        });
    }

    public PressLikeTouchView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public PressLikeTouchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PressLikeTouchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void changeImage(String image) {
        if (!TextUtils.isEmpty(image)) {
            assetsName = image;
            initDrawable();
        }

    }

    /**
     * Field initializers run before constructor bodies, so this is already 12 when initView calls
     * initDrawable.
     */
    private int DRAWABLE_SIZE = 12;

    private void initView(Context context) {
        mContext = context;
        mSVGAParse = new SVGAParser(mContext);
        initDrawable();

    }

    private void initDrawable() {
        svgaDrawableList.clear();
        mSVGAParse.parse(assetsName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity mSVGAVideoEntity) {
                for (int i = 0; i < DRAWABLE_SIZE; i++) {
                    svgaDrawableList.add(new SVGADrawable(mSVGAVideoEntity));
                }
            }

            @Override
            public void onError() {

            }
        });
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An event while the flag is clear only sets it and schedules clearing it 800 ms later on
        // a Timer thread; only events while it is set, and with a filled pool, play an animation.
        if (!mBackKeyPressed) {
            mBackKeyPressed = true;
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    mBackKeyPressed = false;
                }
            }, 800);
        } else if (!svgaDrawableList.isEmpty()) {
            SVGAImageView imageView = new SVGAImageView(mContext);
            imageView.setImageDrawable(svgaDrawableList.get(num % DRAWABLE_SIZE));
            num++;
            imageView.setLoops(1);
            imageView.startAnimation();
            imageView.setCallback(new SVGACallback() {
                @Override
                public void onPause() {

                }

                @Override
                public void onFinished() {
                    removeViewInLayout(imageView);
                }

                @Override
                public void onRepeat() {

                }

                @Override
                public void onStep(int i, double v) {

                }
            });

            RelativeLayout.LayoutParams layoutParams = new LayoutParams(mWidth, mHeight);
            // A touch at (500, 300) gives margins of 100 and -100, which centers the 800 px view
            // on that point.
            int left = (int) event.getX() - mWidth / 2;
            int top = (int) event.getY() - mHeight / 2;
            layoutParams.setMargins(left, top, 0, 0);
            imageView.setLayoutParams(layoutParams);
            imageView.setRotation(mRandomAngle[new Random().nextInt(mRandomAngle.length)]);
            addView(imageView);
            clickLikeNumber++;
            if (touchLikeCallBack != null) {
                touchLikeCallBack.touchLike();
            }
            likeNumTimer.cancel();
            likeNumTimer.start();

        }
        return super.onTouchEvent(event);
    }
}
