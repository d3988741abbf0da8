/*
 * Shows one zoomable image with a tinted background, taking a PreviewItemBean, a position and a
 * background style from its arguments. onViewCreated settles the image size first: local files are
 * measured directly, items with a known size load at once, and others go through GetImageSizeTask,
 * which reads the image bounds in the background and then calls initImage. initImage reports the
 * final size through OnLoadImageSizeListener and loads the picture with Glide into the touch view.
 * Taps, long presses and swipe-to-quit gestures go to the host activity, which must implement
 * OnFragmentInteractionListener; listeners and the pending task are released when the view or the
 * fragment goes away.
 */
package com.bravolin.app.pack_age.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.entity.PreviewItemBean;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.views.CircularProgressView;
import com.bravolin.app.pack_age.views.touch.CommonImageViewTouch;
import com.bravolin.app.pack_age.views.touch.OnFragmentInteractionListener;
import com.dalverix.library.matisse.internal.utils.PhotoMetadataUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.elbevik.widget.toast.VTNToast;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

public class PreviewItemFragment extends Fragment {

    private static final String URL_KEY = "url_key";
    private static final String POSITION_KEY = "position_key";

    private OnFragmentInteractionListener mListener;
    private CircularProgressView progress_view;
    private TextView tvOption;
    private Activity mActivity;

    private OnLoadImageSizeListener onLoadImageSizeListener;
    private GetImageSizeTask mGetImageSizeTask;
    /**
     * MAX_VALUE / 4 (200px) is the smallest scaled side kept in onPostExecute, and MAX_VALUE
     * (800px) is the height used when the size request fails.
     */
    private static final int MAX_VALUE = 800;

    public void setOnLoadImageSizeListener(OnLoadImageSizeListener onLoadImageSizeListener) {
        this.onLoadImageSizeListener = onLoadImageSizeListener;
    }

    public PreviewItemFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the bean as a Parcelable, the position and the style into the arguments, so they
     * survive recreation through the empty constructor.
     */
    public static PreviewItemFragment newInstance(PreviewItemBean imgBeans, int position, String style) {
        PreviewItemFragment f = new PreviewItemFragment();

        Bundle args = new Bundle();
        args.putParcelable(URL_KEY, imgBeans);
        args.putInt(POSITION_KEY, position);
        args.putString("style", style);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_preview_item, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // getArguments is read without a null check, so the fragment must be created through
        // newInstance; without a bean or file URL the method returns before any image or listener
        // is set up.
        final PreviewItemBean data = getArguments().getParcelable(URL_KEY);
        // -1 marks a missing position and disables the long-press callback.
        int position = getArguments().getInt(POSITION_KEY, -1);
        if (data == null || TextUtils.isEmpty(data.getFileUrl()))
            return;

        final FrameLayout container_image = v.findViewById(R.id.container_image);
        final String style = getArguments().getString("style", "default");
        // Only the style "blank" gives a black background; any other value, including the default,
        // gives white.
        if (TextUtils.equals(style, "blank"))
            container_image.setBackgroundResource(R.color.black);
        else
            container_image.setBackgroundResource(R.color.white);

        progress_view = v.findViewById(R.id.progress_view);
        tvOption = v.findViewById(R.id.tv_image_option);
        // init image view
        CommonImageViewTouch image_view = v.findViewById(R.id.image_view);
        image_view.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);

        // display loading view first
        SDViewUtil.show(progress_view);
        progress_view.resetAnimation();

        if(data.isLocalPath() && getActivity() !=null){
            // For local files the size is read from the file through PhotoMetadataUtils and
            // overwrites any size already on the bean.
            Point point = PhotoMetadataUtils.getBitmapSize(Uri.parse(data.getFileUrl()), getActivity());
            data.setWidth(point.x);
            data.setHeight(point.y);
        }

        // if has set image size, (includes local file), then can call initImage() directly
        if (data.getWidth() != 0 && data.getHeight() != 0 || data.isLocalPath()) {
            initImage(data, image_view);

        } else {
            mGetImageSizeTask = new GetImageSizeTask(data);
            // The task's callback calls initImage with the same bean once onPostExecute has filled
            // in a size.
            mGetImageSizeTask.setOnLoadImageSizeListener(bean -> initImage(bean, image_view));
            mGetImageSizeTask.execute();
        }


        // set single tap listener
        image_view.setSingleTapListener(() -> {
            if (mListener != null)
                mListener.onClick();
        });

        // set long tap listener
        image_view.setOnLongClickListener(view -> {
            // Consumes the long press only when a listener and a valid position exist; otherwise
            // returns false so the view's default handling continues.
            if (mListener != null && position != -1) {
                mListener.onLongClick(position);
                return true;
            }
            return false;
        });

        // set scroll listener (when scrolling progress is updated, set color alpha of imageview background)
        image_view.setOnScrollQuitListener(new CommonImageViewTouch.OnScrollQuitListener() {
            @Override
            public boolean onScroll(int distanceY, int quitDistanceY) {
                if (container_image != null) {
                    int MIN_ALPHA = 100;
                    int MAX_ALPHA = 210;
                    // Alpha falls as the drag nears the quit distance and is clamped to 100..210:
                    // with quitDistanceY 400, distanceY 100 gives 0.75 × 225 = 168; distanceY 0
                    // gives 225, capped to 210; distanceY 300 gives 56, raised to 100.
                    float scrollRatio = 1 - distanceY / (quitDistanceY * 1.0f);
                    int alpha = (int) (225 * scrollRatio);
                    if (alpha > MIN_ALPHA) {
                        if (alpha > MAX_ALPHA)
                            alpha = MAX_ALPHA;
                    } else {
                        alpha = MIN_ALPHA;
                    }
                    // mutate() keeps the alpha change from reaching other views that share the
                    // same drawable state.
                    container_image.getBackground().mutate().setAlpha(alpha);
                    tvOption.setVisibility(View.GONE);
                }
                return false;
            }

            @Override
            public void resetUI() {
                if (container_image != null) {
                    // Restores full opacity, and shows the option label again only when the bean
                    // has an option name.
                    container_image.getBackground().mutate().setAlpha(255);
                    if (!TextUtils.isEmpty(data.getOptionName())) {
                        tvOption.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void quit() {
                // Falls back to the activity saved in onAttach when getActivity() already returns
                // null.
                if (getActivity() != null) {
                    getActivity().finish();

                } else if (mActivity != null) {
                    mActivity.finish();
                }
            }
        });
    }

    /**
     * Resets the zoom and pan of the image view; does nothing once the view is gone.
     */
    public void resetView() {
        if (getView() != null) {
            ImageViewTouch image_view = (ImageViewTouch) getView().findViewById(R.id.image_view);
            image_view.resetMatrix();
        }
    }

    private void initImage(final PreviewItemBean data, final ImageView image_view) {
        // Returns without loading when the fragment has already left its activity, as when a size
        // callback arrives late.
        if (getActivity() == null) {
            return;
        }

        // The fragment-level listener receives the final size before Glide starts, for direct
        // loads and for sizes computed by GetImageSizeTask alike.
        if (onLoadImageSizeListener != null) {
            onLoadImageSizeListener.onFinish(data);
        }

        // A random UUID signature gives every request its own cache key, so neither Glide's memory
        // cache nor its disk cache returns an earlier result for this URL.
        RequestOptions options = new RequestOptions()
                .signature(new ObjectKey(UUID.randomUUID().toString()))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        // With a known size Glide decodes to exactly those pixel dimensions; with a zero side it
        // sizes to the target view.
        if(data.getWidth() != 0 && data.getHeight() != 0){
            options = options.override(data.getWidth(), data.getHeight());
        }

        options = options.skipMemoryCache(true)
                .error(R.drawable.ic_empty);

        Glide.with(getActivity())
                .asDrawable()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Both callbacks return false so Glide still puts the error drawable or
                        // the loaded image on the view itself.
                        progress_view.stopAnimation();
                        SDViewUtil.hide(progress_view);
                        VTNToast.showToast(image_view.getContext().getString(R.string.load_image_err));
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progress_view.stopAnimation();
                        SDViewUtil.hide(progress_view);
                        if(!TextUtils.isEmpty(data.getOptionName())){
                            tvOption.setText(data.getOptionName());
                            tvOption.setVisibility(View.VISIBLE);
                        }
                        return false;
                    }
                })
                .load(data.getFileUrl())
                .apply(options)
                .into(image_view);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept apart from getActivity() so quit() can still finish the host; a host that does not
        // implement OnFragmentInteractionListener makes attaching throw.
        mActivity = (Activity) context;
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        mActivity = null;
        onLoadImageSizeListener = null;
        // Cancelling with interruption lets a running download stop, and the reference is cleared
        // afterwards.
        if (mGetImageSizeTask != null && !mGetImageSizeTask.isCancelled()) {
            mGetImageSizeTask.cancel(true);
            mGetImageSizeTask = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onLoadImageSizeListener = null;
        if (mGetImageSizeTask != null && !mGetImageSizeTask.isCancelled()) {
            mGetImageSizeTask.cancel(true);
            mGetImageSizeTask = null;
        }
        // Stops the spinner animation in case the image never finished loading.
        if (progress_view != null) {
            progress_view.stopAnimation();
        }
    }

    //=================================异步任务=================================

    protected class GetImageSizeTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * The bean is shared with the fragment: onPostExecute writes the computed size into it
         * before calling the listener.
         */
        PreviewItemBean data;
        int width = 0;
        int height = 0;

        private OnLoadImageSizeListener onLoadImageSizeListener;

        GetImageSizeTask(PreviewItemBean data) {
            this.data = data;
        }

        public void setOnLoadImageSizeListener(OnLoadImageSizeListener onLoadImageSizeListener) {
            this.onLoadImageSizeListener = onLoadImageSizeListener;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // have received width and height before
            if (width != 0 && height != 0) {
                return true;
            }
            // load first, and get image width and height
            HttpURLConnection con = null;
            try {
                con = (HttpURLConnection) new URL(data.getFileUrl()).openConnection();
                con.setRequestMethod("GET");
                con.setDoInput(true);
                // Only the connect timeout is limited, to 5 seconds; no read timeout is set here.
                con.setConnectTimeout(5 * 1000);
                int responseCode = con.getResponseCode();
                // Only HTTP 200 counts as success; any other code or any exception falls through
                // to return false.
                if (responseCode == 200) {
                    InputStream inputStream = con.getInputStream();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // 只解析宽高
                    options.inJustDecodeBounds = true;
                    try {
                        // With inJustDecodeBounds only the header is read and no bitmap is
                        // allocated; the size lands in outWidth and outHeight.
                        BitmapFactory.decodeStream(inputStream, null, options);
                    } finally {
                        inputStream.close();
                    }
                    width = options.outWidth;
                    height = options.outHeight;
                    // load success
                    return true;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (con != null) {
                    con.disconnect();
                }
            }
            // load failed
            return false;
        }

        @Override
        protected void onPostExecute(Boolean isLoadSuccess) {
            // Skips all work, the callback included, once the fragment has left its activity.
            if (getActivity() != null) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                float widthSize = displayMetrics.widthPixels;
                float heightSize = displayMetrics.heightPixels;
                if (isLoadSuccess) {
                    // if have not width and height, use screen width and height to replace
                    if (width == 0 || height == 0) {
                        width = width == 0 ? (int) widthSize : width;
                        height = height == 0 ? (int) heightSize : height;
                    }
                    // compare with screen width and height
                    float ratioWidth = widthSize / width;
                    float ratioHeight = heightSize / height;
                    // The smaller ratio decides the fit. On a 1080×1920 screen a 2000×1000 image
                    // gives ratios 0.54 and 1.92, so it fits the width at 1080×540; a 500×4000
                    // image gives 2.16 and 0.48, so it fits the height at 240×1920. The scaled
                    // side never goes below 200px.
                    if (ratioWidth > ratioHeight) {
                        int resultWidth = (int) (width * ratioHeight);
                        if (resultWidth >= MAX_VALUE / 4) {
                            data.setWidth(resultWidth);
                        } else {
                            data.setWidth(MAX_VALUE / 4);
                        }
                        data.setHeight((int) heightSize);
                    } else {
                        int resultHeight = (int) (height * ratioWidth);
                        data.setWidth((int) widthSize);
                        if (resultHeight >= MAX_VALUE / 4) {
                            data.setHeight(resultHeight);
                        } else {
                            data.setHeight(MAX_VALUE / 4);
                        }
                    }
                } else {
                    // On failure the bean gets the screen width and a height of 800.
                    data.setWidth((int) widthSize);
                    data.setHeight(MAX_VALUE);
                }
                if (onLoadImageSizeListener != null) {
                    onLoadImageSizeListener.onFinish(data);
                }
            }
        }
    }

    /**
     * Receives the bean after its width and height have been settled.
     */
    public interface OnLoadImageSizeListener {
        void onFinish(final PreviewItemBean data);
    }

}
