/*
 * A full-screen, three-step onboarding overlay that cuts a clear rectangle over each target view
 * in turn and places a hint image and a next button beside it. The host supplies each step's
 * geometry through setLevelI, setLevelII and setLevelIII, which store the events by level and set
 * a per-step flag in readyInts. Once all three flags are set, showNext shows step one, and each
 * tap on the overlay or the button clears that step's flag and moves on. The third step can arrive
 * without geometry; the view then asks the listener through guide3() and resumes when setLevelIII
 * delivers a positive width. After step three, the next tap hides the overlay and calls
 * guideOver().
 */
package com.dalverix.community.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalverix.community.R;
import com.dalverix.community.event.CommunityGuideEvent;
import com.dalverix.community.util.DoubleClickCheckUtils;
import com.dalverix.library.framework.utils.ScreenUtil;

/**
 * @ClassName: CommunityGuideView
 * @Description: 新手引导提示view
 */

public class CommunityGuideView extends FrameLayout implements View.OnClickListener {

    /**
     * Root of the overlay; its visibility shows or hides the whole guide, and a tap anywhere on it
     * advances like the button does.
     */
    private RelativeLayout guideRL;
    /**
     * One cut-out view per step, so each keeps only its own rectangle; showNext keeps exactly one
     * of the three visible.
     */
    private HollowOutView guide1View;
    private HollowOutView guide2View;
    private HollowOutView guide3View;
    private ImageView iv;
    private TextView nextTv;
    private Context mContext;

    /**
     * Keyed by the event's own level, while showGuideI, II and III read keys 1, 2 and 3, so the
     * events must carry those levels.
     */
    private SparseArray<CommunityGuideEvent> sparse=new SparseArray<>();

    /**
     * Per-step flags: 1 means the step's event has arrived and it is not yet shown, and 0 means it
     * is shown or not received. showNext picks the current step from these values.
     */
    private int [] readyInts={0,0,0};
    /**
     * Set only by setLevelIII when the event has a positive width; without it step three cannot
     * draw its cut-out.
     */
    private boolean isGuide3Ready=false;
    /**
     * Set once step three is on screen, so the next tap hides the overlay instead of calling
     * showNext.
     */
    private boolean isGuideOver=false;

    private Resources resources;

    public CommunityGuideView(Context context) {
        this(context,null);
        mContext=context;
    }

    public CommunityGuideView(Context context, AttributeSet attrs) {
        this(context, attrs,-1);
        mContext=context;
    }

    public CommunityGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        // initView must run first because initListener attaches click handlers to views found in
        // the inflated layout.
        initView();
        initListener();
    }

    private void initView() {

        resources = mContext.getResources();

        // Passing this as the root attaches the inflated layout directly to this FrameLayout.
        View view= LayoutInflater.from(getContext()).inflate(R.layout.lib_community_guide_view,this);
        guideRL=view.findViewById(R.id.rl_guide);
        guide1View=view.findViewById(R.id.guide1_view);
        guide2View=view.findViewById(R.id.guide2_view);
        guide3View=view.findViewById(R.id.guide3_view);
        iv=view.findViewById(R.id.iv_guide);
        nextTv=view.findViewById(R.id.tv_next);
    }

    private void initListener() {
        guideRL.setOnClickListener(this);
        nextTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if((view.getId()==R.id.tv_next)||(view.getId()==R.id.rl_guide)){
            if(DoubleClickCheckUtils.isFastDoubleClick()){
                return;
            }
            // Once the last step is showing, a tap ends the guide instead of advancing it.
            if(isGuideOver){
                guideRL.setVisibility(GONE);
                guideNextListener.guideOver();
                return;
            }
            showNext();
        }
    }

    /**
     * Only marks step one as ready; the guide starts when checkReadyInts sees all three flags set.
     */
    public void setLevelI(CommunityGuideEvent guide) {
        sparse.put(guide.getLevel(),guide);
        readyInts[0] =1;
        checkReadyInts();
    }

    private void showGuideI() {

        CommunityGuideEvent guideI=sparse.get(1);

        HollowOutView.RectHollowedShapeInfo info=new HollowOutView.RectHollowedShapeInfo()
                .setHeight(guideI.getHeight())
                .setWidth(guideI.getWidth())
                .setLeft(guideI.getLeft())
                .setTop(guideI.getTop());
        guide1View.addGuideDrawInfo(info);
        guide1View.applyChanage();

        RelativeLayout.LayoutParams rl1= new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        int h1=guideI.getHeight();
        int top1=guideI.getTop();
        int bottomY1 =top1+h1;

        // The hint image spans the screen width at a fixed height, with its top margin at the
        // cut-out's bottom edge; for example, top 200 and height 80 put the image at y 280.
        rl1.width= ScreenUtil.getScreenWidth();
        rl1.height=mContext.getResources().getDimensionPixelOffset(R.dimen.lib_widget_dp_103);
        rl1.topMargin = bottomY1;
        iv.setLayoutParams(rl1);

        nextTv.setText("下一步(1/3)");

    }

    public void setLevelII(CommunityGuideEvent guide) {
        sparse.put(guide.getLevel(),guide);
        readyInts[1] =1;
        checkReadyInts();
    }

    private void showGuideII() {

        CommunityGuideEvent guideII=sparse.get(2);

        HollowOutView.RectHollowedShapeInfo info=new HollowOutView.RectHollowedShapeInfo()
                .setHeight(guideII.getHeight())
                .setWidth(guideII.getWidth())
                .setLeft(guideII.getLeft())
                .setTop(guideII.getTop());
        guide2View.addGuideDrawInfo(info);
        guide2View.applyChanage();

        //透明区域下方的引导图布局属性
        RelativeLayout.LayoutParams rl2= new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        int h2=guideII.getHeight();
        int top2=guideII.getTop();
        int bottomY2=top2+h2;

        rl2.width= ScreenUtil.getScreenWidth();
        rl2.height=resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_103);
        rl2.topMargin = bottomY2;//透明区域下方
        iv.setLayoutParams(rl2);

        // The step-two image resource is set here; step one keeps whatever image the layout
        // defines.
        iv.setImageResource(R.drawable.lib_community_icon_guide_2);

        RelativeLayout.LayoutParams rlNext= new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        rlNext.width=resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_100);
        rlNext.height=resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_32);
        rlNext.addRule(RelativeLayout.ALIGN_PARENT_END);
        // The button sits 70dp below the cut-out's bottom edge and is right-aligned with a 12dp
        // margin; with top 400 and height 60, it starts 70dp below y 460.
        rlNext.topMargin=bottomY2+resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_70);
        rlNext.rightMargin=resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_12);
        nextTv.setLayoutParams(rlNext);

        nextTv.setText("下一步(2/3)");
    }

    public void setLevelIII(CommunityGuideEvent guide) {
        sparse.put(guide.getLevel(),guide);
        readyInts[2] =1;

        // A positive width calls showNext directly instead of waiting on checkReadyInts. This
        // resumes step three after guide3() asked the host for the target's geometry.
        if(guide.getWidth()>0){
            isGuide3Ready=true;
            showNext();
        }else{
            checkReadyInts();
        }
    }

    private void showGuideIII() {

        CommunityGuideEvent guideIII=sparse.get(3);

        if(guideIII.getWidth()>0){
            HollowOutView.RectHollowedShapeInfo info=new HollowOutView.RectHollowedShapeInfo()
                    .setHeight(guideIII.getHeight())
                    .setWidth(guideIII.getWidth())
                    .setLeft(guideIII.getLeft())
                    .setTop(guideIII.getTop());
            guide3View.addGuideDrawInfo(info);
            guide3View.applyChanage();

            //透明区域上方的引导图布局属性
            RelativeLayout.LayoutParams rl3= new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            int h3=resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_103);
            int top3=guideIII.getTop();
            // Step three places the image above the cut-out: its top is the cut-out top minus the
            // image height. If that dimension is 300 px and the top is 900, the image spans 600 to
            // 900.
            int bottomY3=top3-h3;

            rl3.width= ScreenUtil.getScreenWidth();
            rl3.height=h3;
            rl3.topMargin = bottomY3;//透明区域上方
            iv.setLayoutParams(rl3);

            iv.setImageResource(R.drawable.lib_community_icon_guide_3);

            RelativeLayout.LayoutParams rlNext= new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            int nw=resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_45);

            rlNext.width=resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_100);
            rlNext.height=resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_32);
            rlNext.addRule(RelativeLayout.ALIGN_PARENT_END);
            // The button is placed 45dp above the cut-out's top edge, overlapping the image above
            // it.
            rlNext.topMargin=top3-nw;
            rlNext.rightMargin=resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_12);
            nextTv.setLayoutParams(rlNext);

            nextTv.setText("立即体验");

            sparse.put(guideIII.getLevel(),guideIII);
        }
    }

    private void checkReadyInts(){
        // The product is non-zero only when all three flags are 1, so the guide cannot start
        // before every step has reported.
        if((readyInts[0]*readyInts[1]*readyInts[2])>0){
           showNext();
        }

    }

    private void showNext() {
        int guide1 =readyInts[0];
        int guide2 =readyInts[1];
        int guide3 =readyInts[2];
        // With no step pending, the overlay is simply hidden.
        if((guide1+guide2+guide3)==0){
            guideRL.setVisibility(GONE);
            return;
        }
        // All three flags are set, so this is the first display. It notifies the listener and
        // clears flag one, so the next tap matches the step-two branch.
        if((guide1 *guide2*guide3)==1){
            guideNextListener.guideStart();
            showGuideI();

            guideRL.setVisibility(VISIBLE);
            guide1View.setVisibility(VISIBLE);
            guide2View.setVisibility(GONE);
            guide3View.setVisibility(GONE);

            readyInts[0] =0;
            return;
        }
        // A state of 0,1,1 means step one was shown; clearing flag two leaves 0,0,1 for the third
        // step.
        if((guide1 ==0)&&(guide2*guide3)==1){

            showGuideII();

            guideRL.setVisibility(VISIBLE);
            guide1View.setVisibility(GONE);
            guide2View.setVisibility(VISIBLE);
            guide3View.setVisibility(GONE);

            readyInts[1] =0;
            return;
        }



        // Any flag combination not matched above falls through and leaves the view unchanged.
        if(guide1==0&&guide2==0&& guide3 ==1){
            if(isGuide3Ready){
                showGuideIII();

                guideRL.setVisibility(VISIBLE);
                guide1View.setVisibility(GONE);
                guide2View.setVisibility(GONE);
                guide3View.setVisibility(VISIBLE);

                iv.setVisibility(VISIBLE);
                nextTv.setVisibility(VISIBLE);

                readyInts[2]=0;
                isGuideOver=true;

            }else{
                // Step three has no geometry yet, so the image and button are hidden and flag
                // three stays 1. A later setLevelIII with a positive width re-enters this branch
                // with isGuide3Ready true.
                guide1View.setVisibility(GONE);
                guide2View.setVisibility(GONE);
                guide3View.setVisibility(VISIBLE);

                iv.setVisibility(GONE);
                nextTv.setVisibility(GONE);

                guideNextListener.guide3();
            }

            return;
        }
    }



    /**
     * showNext and onClick call this listener directly, so it has to be set before any setLevel
     * call can start the guide.
     */
    private GuideNextListener guideNextListener;
    public void setGuideNextListener(GuideNextListener listener){
        this.guideNextListener=listener;
    }

    /**
     * The view calls guideStart when step one appears, guide3 when step three needs the host's
     * geometry, and guideOver after the final tap hides the overlay.
     */
    public interface GuideNextListener{
        public void guideStart();
        public void guide3();
        public void guideOver();
    }
}
