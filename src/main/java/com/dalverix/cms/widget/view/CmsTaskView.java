/*
 * A ConstraintLayout card that shows one task component. It styles itself from a config bean, then
 * fills its texts from task data already held in the bean or from a TaskService request.
 * bindConfig registers the view with CMSDataDispatchManager under its component id, and
 * refreshTaskProcess later uses that id to fetch the data again. The task status decides whether
 * the progress row shows, which button state (ing, finish, preheat) applies and which status icon
 * appears. A layout listener on the description text measures the top and bottom sections once per
 * bind, sizes the card and its background image, and caches the height in the bean; a
 * RefreshTabHeightEvent is posted when that height changes.
 */
package com.dalverix.cms.widget.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalverix.cms.R;
import com.dalverix.cms.api.TaskService;
import com.dalverix.cms.component.CMSDataDispatchManager;
import com.dalverix.cms.component.task.IRefreshTaskProcess;
import com.dalverix.cms.event.RefreshTabHeightEvent;
import com.dalverix.cms.model.TaskConfigComponentBean;
import com.dalverix.cms.model.TaskInfoBean;
import com.dalverix.cms.utils.BuryUtils;
import com.dalverix.cms.utils.CMSRouterUtils;
import com.dalverix.cms.utils.ColorUtil;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.framework.base.impl.BaseSubscriber;
import com.dalverix.library.network.ApiClient;
import com.dalverix.library.router.CRouterHelper;
import com.dalverix.library.webimage.AccessWebImage;
import com.dalverix.library.webimage.data.ImageSuffix;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.dc.cache.SPFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class CmsTaskView extends ConstraintLayout implements IRefreshTaskProcess{
    /**
     * Shared by every method here; the fetched task data is also written back into it, so a later
     * bind with the same bean needs no request.
     */
    private TaskConfigComponentBean configBean;
    private ImageView bgImage,buttonImage,statusImage;
    private TextView titleText,descText,leftNum,rightNum,subTitle,buttonText;
    private ProgressBar progressBar;
    private TaskService taskApi;
    private ConstraintLayout topLayout,bottomLayout;
    /**
     * Set once any task data has been bound; while false, refreshTaskProcess always fetches again.
     */
    private boolean hasData=false;
    /**
     * Guards the layout listener so it resizes only once after each bindInfoData, which resets it
     * to zero.
     */
    private int layoutCount=0;
    public CmsTaskView(Context context) {
        this(context,null);
    }

    public CmsTaskView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CmsTaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates the layout and looks up every child view; all later methods assume these references
     * are non-null.
     */
    private void initView(){
        inflate(getContext(), R.layout.lib_cms_component_task, this);
        bgImage = findViewById(R.id.lib_cms_task_background_image);
        titleText = findViewById(R.id.lib_cms_task_title);
        descText = findViewById(R.id.lib_cms_task_desc);
        buttonImage = findViewById(R.id.lib_cms_task_button_bg);
        buttonText = findViewById(R.id.lib_cms_task_right_button);
        statusImage = findViewById(R.id.lib_cms_task_status_img);
        topLayout = findViewById(R.id.lib_cms_task_layout_top);
        bottomLayout = findViewById(R.id.lib_cms_task_layout_bottom);
        leftNum = findViewById(R.id.lib_cms_task_left_num);
        rightNum = findViewById(R.id.lib_cms_task_right_num);
        subTitle = findViewById(R.id.lib_cms_task_subtitle);
        progressBar = findViewById(R.id.lib_cms_task_progressbar);
        taskApi = ApiClient.getInstance().create(TaskService.class);
        // Fires on every layout change of the description, but acts only when task data is bound,
        // the top section has been measured and this bind has not been handled yet.
        descText.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if(configBean!=null&&configBean.taskInfoData!=null&&topLayout.getMeasuredHeight()>0
                &&layoutCount<=0){
                    int totalHeight=0;
                    // The bottom section holds the progress row, so it counts toward the height
                    // only while visible (task status 3).
                    if(bottomLayout.getVisibility()==VISIBLE){
                        totalHeight=topLayout.getMeasuredHeight()+bottomLayout.getMeasuredHeight();
                    }else{
                        totalHeight=topLayout.getMeasuredHeight();
                    }
                    ViewGroup.LayoutParams params = getLayoutParams();
                    // Params are null while the view has no parent; the card height is then left
                    // alone, but the background and the cached height are still updated.
                    if(params!=null){
                        params.height=totalHeight;
                    }
                    ViewGroup.LayoutParams bgParams = bgImage.getLayoutParams();
                    int bgMeasuredWidth = bgImage.getMeasuredWidth();
                    // Keeps the background's aspect ratio: a 750x300 image on a 1080 px wide view
                    // gives 1080*300/750 = 432 px; with no size data, 1080/3 = 360 px is used.
                    if(configBean.bgImg_imgData!=null&&configBean.bgImg_imgData.width>0&&configBean.bgImg_imgData.height>0){
                        bgParams.height=(int) (bgMeasuredWidth*1f*configBean.bgImg_imgData.height/configBean.bgImg_imgData.width);
                    }else{
                        bgParams.height=bgMeasuredWidth/3;
                    }
                    // The background is never shorter than the content, so a 480 px card raises
                    // the 432 px image to 480.
                    if(bgParams.height<totalHeight){
                        bgParams.height=totalHeight;
                    }
                    bgImage.requestLayout();
                    setHeightAndSendEvent(totalHeight);
                    layoutCount++;
                }
            }
        });
    }

    /**
     * A null bean is ignored and any previous state stays. Registration must come before any
     * refresh, because refreshTaskProcess does nothing without configBean.
     */
    public void bindConfig(TaskConfigComponentBean configBean){
        if(configBean==null){
            return ;
        }
        this.configBean=configBean;
        CMSDataDispatchManager.getInstance().registerTask(String.valueOf(this.configBean.componentId),this);
        // A gap of zero clears the side padding; a negative gap leaves the current padding in
        // place.
        if(configBean.pageGap>=0){
            int px = SizeUtils.dp2px(configBean.pageGap);
            setPadding(px,0,px,0);
        }
        if(configBean.bgImg!=null){
            AccessWebImage.with(getContext()).load(configBean.bgImg).imageSuffix(ImageSuffix.suffixTypeWebp(90)).transformation(new RoundedCorners(SizeUtils.dp2px(1))).into(bgImage);
        }else{
            // Clears the image so a reused view does not keep the previous background.
            bgImage.setImageBitmap(null);
        }
        if(configBean.titleColor!=null){
            int titleColor = ColorUtil.parseColor(configBean.titleColor, Color.BLACK);
            titleText.setTextColor(titleColor);
            subTitle.setTextColor(titleColor);
        }
        // The second argument of each parseColor call is the color used when the configured value
        // is absent or can't be used.
        int descColor = ColorUtil.parseColor(configBean.lineTextColor, Color.GRAY);
        descText.setTextColor(descColor);
        leftNum.setTextColor(descColor);
        rightNum.setTextColor(descColor);
        int bgColor = ColorUtil.parseColor(configBean.lineBGColor, Color.parseColor("#EBEBEB"));
        int progressColor = ColorUtil.parseColor(configBean.lineColor, Color.RED);

        ColorDrawable backgroundColor = new ColorDrawable(bgColor); // 背景颜色
        ColorDrawable progressColorDrawable = new ColorDrawable(progressColor); // ProgressBar颜色
        // The background and progress ids let ProgressBar find its layers. The ClipDrawable shows
        // the progress color from the left in proportion to the current progress.
        Drawable[] drawables = new Drawable[2];
        drawables[0] = backgroundColor; // 背景
        ClipDrawable clipDrawable = new ClipDrawable(progressColorDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL); // ProgressBar 从左到右
        drawables[1] = clipDrawable;    // 进度条
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        layerDrawable.setId(0, android.R.id.background); // 背景
        layerDrawable.setId(1, android.R.id.progress);   // 进度条
        progressBar.setProgressDrawable(layerDrawable);

        // With data already cached in the bean the card binds at once; otherwise the data is
        // requested by component id.
        if(this.configBean!=null&&this.configBean.taskInfoData!=null){
            bindInfoData(this.configBean.taskInfoData);
        }else{
            getActivityInfo(String.valueOf(configBean.componentId));
        }
    }

    /**
     * Runs the request on the io scheduler and delivers results on the main thread, where the
     * views can be touched.
     */
    private void getActivityInfo(String componentId){
        taskApi.getActivityInfo(componentId).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<TaskInfoBean>(new INetCallBack<TaskInfoBean>() {
                    @Override
                    public void onSuccess(TaskInfoBean taskInfoBean) {
                        // Skips all view work once the host activity is finishing or destroyed.
                        if (isContextFinishOrDestroyed()) {
                            return;
                        }
                        // No data hides the card and reports a height of 0, so the container can
                        // shrink this component away.
                        if(taskInfoBean==null||taskInfoBean.data==null){
                            setVisibility(GONE);
                            setHeightAndSendEvent(0);
                            ViewGroup.LayoutParams layoutParams = getLayoutParams();
                            layoutParams.height=0;
                            setLayoutParams(layoutParams);
                        }else{
                            setVisibility(VISIBLE);
                            configBean.taskInfoData = taskInfoBean.data;
                            bindInfoData(taskInfoBean.data);
                        }
                    }

                    @Override
                    public void onFailed(String failedMsg, TaskInfoBean taskInfoBean) {
                        if (isContextFinishOrDestroyed()) {
                            return;
                        }
                        setVisibility(GONE);
                        setHeightAndSendEvent(0);
                        ViewGroup.LayoutParams layoutParams = getLayoutParams();
                        layoutParams.height=0;
                        setLayoutParams(layoutParams);
                    }
                }));

    }
    /**
     * Reuses the cached height to avoid a visible jump. It switches to wrap_content when the
     * description shown so far differs in length from the new one, because the cached height may
     * then be stale.
     */
    private void bindInfoData(TaskInfoBean.TaskInfoData infoData){
        ViewGroup.LayoutParams params = getLayoutParams();
        if (configBean.measuredItemHeight>0) {
            params.height=configBean.measuredItemHeight;
            if(descText.getText()!=null
                    &&infoData.taskDesc!=null
                    &&descText.getText().length()!=infoData.taskDesc.length()){
                params.height=ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        } else {
            params.height=ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(params);
        hasData=true;
        int numColor=Color.RED;
        if(configBean!=null){
            numColor = ColorUtil.parseColor(configBean.numColor, Color.RED);
        }

        titleText.setText(infoData.taskName);
        descText.setText(infoData.taskDesc);
        descText.requestLayout();
        // Lets the layout listener measure again for the new content.
        layoutCount=0;
        if(infoData.taskStatus==3) {
            bottomLayout.setVisibility(VISIBLE);
            leftNum.setText(infoData.preRuleAmount);
            rightNum.setText(infoData.nextRuleAmount);
            // Measures both amounts at 11sp. Each side gets 20dp plus the wider amount, and the
            // subtitle gets what is left: a 900 px row, a 60 px amount and 20dp = 60 px give 900 -
            // 2*120 = 660 px.
            Paint paint = new Paint();
            paint.setTextSize(SizeUtils.sp2px(11));
            float nextMax = paint.measureText(infoData.nextRuleAmount);
            float preMax = paint.measureText(infoData.preRuleAmount);
            int widthDp = (int) (SizeUtils.dp2px(20)+Math.max(preMax,nextMax));
            if(bottomLayout.getMeasuredWidth()>0){
                int maxWidth=bottomLayout.getMeasuredWidth()-widthDp*2;
                subTitle.setMaxWidth(maxWidth);
            }
            if(infoData.demandAmount!=null&&infoData.luckNum!=null){
                // Builds "再购{demandAmount}元，可获{luckName}{luckNum}" and colors the two number parts
                // with numColor.
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder("再购");
                stringBuilder.append(infoData.demandAmount).append("元").append("，");
                stringBuilder.append("可获").append(infoData.luckName!=null?infoData.luckName:"")
                        .append(infoData.luckNum);
                // The first span skips the two-character prefix "再购": with demandAmount "50" it
                // covers indices 2 to 4.
                stringBuilder.setSpan(new ForegroundColorSpan(numColor), 2, infoData.demandAmount.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 2 prefix characters plus the amount plus the 4 characters "元，可获", then past
                // luckName: amount "50" with a 4-character name starts the second span at 2+4+6 =
                // 12, running to the end.
                int startIndex = infoData.demandAmount.length()+6+(infoData.luckName!=null?infoData.luckName.length():0);
                stringBuilder.setSpan(new ForegroundColorSpan(numColor), startIndex, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                subTitle.setText(stringBuilder);
                subTitle.requestLayout();
            }
            progressBar.setMax(100);
            // taskProgress is a fraction scaled to 0..100, so 0.35 becomes 35; the cast drops any
            // remainder.
            progressBar.setProgress((int) (infoData.taskProgress*100));
        }else{
            bottomLayout.setVisibility(GONE);
        }
        TaskConfigComponentBean.TaskStateBean currentState=null;
        // Status 1 and 3 use the in-progress state, 2, 4, 5 and 6 the finished state, and every
        // other value the preheat state.
        switch (infoData.taskStatus){
            case 1:
            case 3:
                currentState=configBean.ing;
                break;
            case 2:
            case 4:
            case 5:
            case 6:
                currentState=configBean.finish;
                break;
            default:
                currentState=configBean.preheat;
        }
        // The button shows only when the state has a jump whose linkType is not "0". The title and
        // description then keep a 104dp right margin to clear it, against 28dp without it.
        if(currentState!=null&&currentState.jump!=null&& !"0".equals(currentState.jump.linkType)){
            buttonImage.setVisibility(VISIBLE);
            buttonText.setVisibility(VISIBLE);
            ViewGroup.MarginLayoutParams topP = (ViewGroup.MarginLayoutParams) titleText.getLayoutParams();
            topP.rightMargin=SizeUtils.dp2px(104);
            ViewGroup.MarginLayoutParams topD = (ViewGroup.MarginLayoutParams) descText.getLayoutParams();
            topD.rightMargin=topP.rightMargin;
            // Leaves 8dp above the progress row, or 12dp when the description is the last item.
            if(bottomLayout.getVisibility()==VISIBLE){
                topD.bottomMargin=SizeUtils.dp2px(8);
            }else{
                topD.bottomMargin=SizeUtils.dp2px(12);
            }

            // The state image is drawn over a transparent background; without an image the button
            // is a plain black box.
            if(currentState.bgImg!=null){
                buttonImage.setBackgroundColor(Color.TRANSPARENT);
                AccessWebImage.with(getContext()).load(currentState.bgImg).expectWidth(SizeUtils.dp2px(76)).into(buttonImage);
            }else{
                buttonImage.setBackgroundColor(Color.BLACK);
            }
            int textColor = ColorUtil.parseColor(currentState.textColor);
            buttonText.setTextColor(textColor);
            buttonText.setText(currentState.text);
            // Copied into an effectively final local so the click listener can capture it.
            TaskConfigComponentBean.TaskStateBean finalCurrentState = currentState;
            buttonText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the tracking event before the login check, so taps by logged-out users
                    // are counted too. The activityId is reported as the component id.
                    String moduleType="";
                    String componentId="";
                    String taskName="";
                    String status="";
                    if(configBean!=null){
                        if(configBean.remark!=null){
                            moduleType=configBean.remark;
                        }
                        componentId=configBean.activityId;
                        status=String.valueOf(infoData.taskStatus);
                        taskName=infoData.taskName;
                    }
                    BuryUtils.buryTaskComponent(componentId,moduleType,taskName,status);

                    // Logged-out users are routed to the login page instead of the configured
                    // target.
                    if(!SPFactory.createUserSP().isLogin()){
                        CRouterHelper.getInstance().build("/login/login").navigation();
                    } else {
                        // Without a jumpConfig the tap only sends the tracking event.
                        if(finalCurrentState.jump.jumpConfig!=null) {
                            CMSRouterUtils.jump(getContext(), finalCurrentState.jump.linkType, finalCurrentState.jump.jumpConfig, finalCurrentState.jump.title);
                        }
                    }
                }
            });
        }else{
            buttonImage.setVisibility(GONE);
            buttonText.setVisibility(GONE);
            ViewGroup.MarginLayoutParams topP = (ViewGroup.MarginLayoutParams) titleText.getLayoutParams();
            topP.rightMargin=SizeUtils.dp2px(28);
            ViewGroup.MarginLayoutParams topD = (ViewGroup.MarginLayoutParams) descText.getLayoutParams();
            topD.rightMargin=topP.rightMargin;
            if(bottomLayout.getVisibility()==VISIBLE){
                topD.bottomMargin=SizeUtils.dp2px(8);
            }else{
                topD.bottomMargin=SizeUtils.dp2px(12);
            }
        }

        // Statuses 4 and 6 show the completed icon, 2 and 5 the finish icon, and any other status
        // hides it.
        if(infoData.taskStatus==4||infoData.taskStatus==6){
            statusImage.setVisibility(VISIBLE);
            statusImage.setImageResource(R.drawable.lib_cms_task_completed_icon);
        }else if(infoData.taskStatus==5||infoData.taskStatus==2){
            statusImage.setVisibility(VISIBLE);
            statusImage.setImageResource(R.drawable.lib_cms_task_finish_icon);
        }else{
            statusImage.setVisibility(GONE);
        }
    }

    /**
     * A context that is not an Activity counts as alive.
     */
    private boolean isContextFinishOrDestroyed() {
        return getContext() instanceof Activity && (((Activity) getContext()).isFinishing() || ((Activity) getContext()).isDestroyed());
    }

    /**
     * Posts only when the height actually changes, so repeated layout passes at the same height
     * send no further events.
     */
    private void setHeightAndSendEvent(int height){
        if(configBean!=null&&configBean.measuredItemHeight!=height){
            configBean.measuredItemHeight=height;
            EventBus.getDefault().post(new RefreshTabHeightEvent(configBean.componentId));
        }
    }
    /**
     * Reports at least 65dp, even before the card has been measured.
     */
    public int getContentHeight() {
        return  Math.max(SizeUtils.dp2px(65), getMeasuredHeight());
    }

    @Override
    public void refreshTaskProcess() {
        if(configBean!=null) {
            int[] location=new int[2];
            getLocationInWindow(location);
            if((getParent()!=null&&(location[0]!=0||location[1]!=0))
                    ||!hasData){
                getActivityInfo(String.valueOf(configBean.componentId));
            }
        }
    }
}
