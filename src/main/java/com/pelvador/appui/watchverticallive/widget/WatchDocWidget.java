/*
 * Builds the vertical-live document screen: a document view in a full-width 16:9 container, plus a
 * small main-screen frame that holds either a given player view or a render view bound to an RTC
 * stream. Its view fields are null until init inflates the layout, so setData, show, hide and
 * destroyed need init to have run first. The back button is reported through BackListener. The
 * view passed to show(View) is kept so getChildView can detach it and hand it back for use
 * elsewhere.
 */
package com.pelvador.appui.watchverticallive.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvador.appui.baselib.R;
import com.pelvador.appui.baselib.base.IBaseViewImpl;
import com.pelvador.appui.baselib.utils.AsyncManager;
import com.pelvador.appui.baselib.utils.DensityUtils;
import com.pelvador.document.DocumentView;
import com.pelvador.player.stream.play.impl.VHVideoPlayerView;
import com.pelvador.vhallrtc.client.Stream;
import com.pelvador.vhallrtc.client.VHRenderView;

import org.webrtc.RendererCommon;

public class WatchDocWidget extends IBaseViewImpl implements View.OnClickListener {
    private ImageView back_live;
    private FrameLayout main_screen_view;
    private RelativeLayout doc_container;
    /**
     * Stays null until setListener is called; onClick checks it first, so a back tap with no
     * listener does nothing.
     */
    private BackListener mListener;
    private DocumentView documentView;
    private View mChildView;

    public WatchDocWidget(@NonNull Context context) {
        super(context);
    }

    public WatchDocWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WatchDocWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onTrick() {
    }

    @Override
    public void onClick(View v) {
        if (v == back_live) {
            if (mListener != null) {
                mListener.onBack();
            }
        }
    }

    public void setListener(BackListener listener) {
        mListener = listener;
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(getContext()).inflate(R.layout.watch_vertical_live_watch_doc_layout, this);
        back_live = findViewById(R.id.back_live);
        main_screen_view = findViewById(R.id.main_screen_view);
        doc_container = findViewById(R.id.doc_container);
        back_live.setOnClickListener(this::onClick);
    }

    public void setData(DocumentView view) {
        documentView = view;
        doc_container.removeAllViews();
        // Height is computed in integer steps: a 1080 px width gives 1080 / 16 = 67, then 67 * 9 =
        // 603 px.
        doc_container.addView(view, new RelativeLayout.LayoutParams(DensityUtils.getScreenWidth(), DensityUtils.getScreenWidth() / 16 * 9));
    }

    //主屏的view
    public void show(View view) {
        main_screen_view.removeAllViews();
        // The frame stays hidden until the delayed task below runs about 10 ms later and makes it
        // visible along with the document container.
        main_screen_view.setVisibility(GONE);
        // The main-screen view is forced to a fixed 120 x 68 dp thumbnail, whatever its earlier
        // size was.
        view.setLayoutParams(new FrameLayout.LayoutParams(DensityUtils.dpToPxInt(120.0F), DensityUtils.dpToPxInt(68.0F)));
        main_screen_view.addView(view);
        // Only this overload records the child; show(Stream) leaves mChildView unchanged.
        mChildView = view;
        AsyncManager.postDelay(new Runnable() {
            @Override
            public void run() {
                main_screen_view.setVisibility(VISIBLE);
                doc_container.setVisibility(VISIBLE);
                if (view instanceof VHVideoPlayerView) {
                    ((VHVideoPlayerView) view).setDrawMode(1);
                    view.setVisibility(VISIBLE);
                }
            }
        }, 10L);
        setVisibility(View.VISIBLE);
    }

    public void show(Stream mainStream) {
        // A null stream leaves the current frame contents and visibility untouched.
        if (mainStream == null) {
            return;
        }
        main_screen_view.removeAllViews();
        final VHRenderView render_view = new VHRenderView(getContext());
        // A transparent surface drawn as a media overlay lets the stream appear above the
        // document's own surfaces.
        render_view.getHolder().setFormat(PixelFormat.TRANSPARENT);
        render_view.setZOrderMediaOverlay(true);
        render_view.init(null, null);
        render_view.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
        // Detaching earlier render views means the stream draws only into this new view.
        mainStream.removeAllRenderView();
        mainStream.addRenderView(render_view);
        main_screen_view.addView(render_view);
        setVisibility(View.VISIBLE);
    }

    public View getChildView() {
        if (null == mChildView) {
            return null;
        }
        // A view can have only one parent, so it is removed here before the caller adds it to
        // another container.
        if (null != mChildView.getParent()) {
            ((ViewGroup) mChildView.getParent()).removeView(mChildView);
        }
        return mChildView;
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void destroyed() {
        // Only the document container is cleared; the main-screen frame keeps its view.
        doc_container.removeAllViews();
        setVisibility(View.GONE);
    }

    public interface BackListener {
        void onBack();
    }
}
