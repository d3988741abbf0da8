/*
 * Shows a card's comments in a full-screen dialog: a flattened two-level list with paging,
 * posting, replying, deleting, copying and reporting. The host calls setCommentData and the head
 * image, card id and position setters before the view exists; onViewCreated then hands that list
 * to the adapter and hooks up paging and the input watcher. Network results from CommentDialogUtil
 * come back through callbacks that rewrite the adapter's list in place and adjust totalCount. They
 * then post a CommunityCommentEvent so the host can mirror the count and top comments. The
 * keyboard state, the reply target and the per-target drafts are shared fields that the layout
 * listener, the click handlers and the send path all read and reset.
 */
package com.dalverix.community.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.community.R;
import com.dalverix.community.adapter.QuickCommentAdapter;
import com.dalverix.community.event.CommunityCommentEvent;
import com.dalverix.community.listerer.OnCommentItemClickListener;
import com.dalverix.community.model.CommunitySubBaseBean;
import com.dalverix.community.module.CommentResultModule;
import com.dalverix.community.module.CommentsListModule;
import com.dalverix.community.module.dto.UserInfoDTO;
import com.dalverix.community.ui.activity.OtherHomeActivity;
import com.dalverix.community.util.CommentDialogUtil;
import com.dalverix.community.util.DeviceUtil;
import com.dalverix.community.util.DoubleClickCheckUtils;
import com.dalverix.community.util.SoftKeyboardUtils;
import com.dalverix.community.util.StringUtils;
import com.dalverix.community.widget.pop.CardReportCustomPopup;
import com.dalverix.community.widget.pop.CommentDeleteCustomPopup;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.recycleview.base.BaseQuickAdapter;
import com.dalverix.library.router.CRouterHelper;
import com.dalverix.library.webimage.AccessWebImage;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.dc.cache.CommonSharedPreferences;
import com.dc.cache.SPFactory;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.lxj.xpopup.XPopup;
import com.elbevik.widget.dialog.VTNDialog;
import com.elbevik.widget.toast.VTNToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Top-level comments are level 0 rows, and their replies follow them directly as level 1 rows.
 * Several methods find a comment's group by scanning forward until the next level 0 row.
 */
public class CommentDialogFragment extends DialogFragment implements View.OnClickListener, OnCommentItemClickListener {
    private View topView;
    private View mainLayout;
    private View hideBoard;
    private RecyclerView commentRecyclerview;
    private ImageView closeImage;
    private TextView countText;
    private LinearLayout bottomBar;
    private ImageView userImage;
    private EditText editInput;
    private TextView sendButton;
    private ImageView guideImage;

    private View placeView;
    /**
     * Set only by onKeyboardShow and onKeyboardHide, so the layout listener fires each of them
     * once per keyboard transition.
     */
    private boolean isKeyboardShow = false;
    private CompositeDisposable mCompositeDisposable;
    private String headImg;
    private int cardId;
    /**
     * Index of the card in the host list; it goes into analytics parameters and the posted event,
     * not into requests.
     */
    private int position;
    /**
     * Id of the last top-level record of the most recently handled page, sent with the next page
     * request as a cursor.
     */
    private long lastCommentId;
    /**
     * Ids of page-1 records flagged as excluded, created lazily and sent with every later page
     * request; null until such a record arrives.
     */
    private List<Long> excludeIds;
    private int currentPage;
    /**
     * Total comments including replies, as shown in the header. Zero hides the list, and the
     * dialog then closes once the keyboard hides or the count drops back to zero.
     */
    private int totalCount;
    /**
     * True once the server total fits in the pages loaded at 20 per page; it stops load-more and
     * adds the end footer.
     */
    private boolean noMore = false;
    private QuickCommentAdapter commentsListAdapter;

    /**
     * Longer input is cut back to this many characters by the text watcher in onViewCreated.
     */
    private final int maxCommentWords = 500;
    //回复的评论id
    private long replyCommentId = 0;
    /**
     * Unsent drafts keyed by the reply target id cast to int, with key 0 for the top-level draft;
     * saved when the keyboard hides and restored when it shows.
     */
    private SparseArray<String> inputContents = new SparseArray<>();
    //key = parentId
    private SparseArray<Long> secondLastIds = new SparseArray<>();
    private CardReportCustomPopup cardReportCustomPopup;
    private CommentDeleteCustomPopup commentDeleteCustomPopup;
    private CommonSharedPreferences otherSP;

    /**
     * Built by setCommentData before the view exists and handed to the adapter once in
     * onViewCreated; later pages go straight to the adapter.
     */
    private List<CommentsListModule.DataDTO.RecordsDTO> commentDataList;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lib_community_comment_dialog, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Created here, and again in bindDisposable if onDestroyView has nulled it.
        mCompositeDisposable = new CompositeDisposable();
        //控件的初始化
        topView = view.findViewById(R.id.comment_dialog_top_view);
        mainLayout = view.findViewById(R.id.comment_dialog_layout_view);
        hideBoard = view.findViewById(R.id.comment_dialog_hide_board);
        commentRecyclerview = view.findViewById(R.id.comment_dialog_rv_comments);
        closeImage = view.findViewById(R.id.comment_dialog_close_image);
        countText = view.findViewById(R.id.comment_dialog_count_text);
        bottomBar = view.findViewById(R.id.comment_dialog_bottom_bar);
        userImage = view.findViewById(R.id.comment_dialog_user_image);
        editInput = view.findViewById(R.id.comment_dialog_edit_text);
        sendButton = view.findViewById(R.id.comment_dialog_send_button);
        placeView = view.findViewById(R.id.comment_dialog_blank_place);
        guideImage = view.findViewById(R.id.comment_dialog_reply_guide);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        commentRecyclerview.setLayoutManager(linearLayoutManager);
        //代码设置布局的高度
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mainLayout.getLayoutParams();
        // The panel starts at 28.3% of the device height, e.g. 566 px on a 2000 px screen. topView
        // fills exactly that gap, so a tap above the panel lands on it and closes the dialog.
        layoutParams.topMargin = (int) ((float) DeviceUtil.deviceHeight(getContext()) * 0.283F);
        topView.getLayoutParams().height = layoutParams.topMargin;
        FrameLayout.LayoutParams guideLayoutParams = (FrameLayout.LayoutParams) guideImage.getLayoutParams();
        // The reply guide sits 110 dp below the panel's top edge.
        guideLayoutParams.topMargin = layoutParams.topMargin + DeviceUtil.dp2px(getContext(), 110);
        mainLayout.requestLayout();

        topView.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        hideBoard.setOnClickListener(this);
        userImage.setOnClickListener(this);
        guideImage.setOnClickListener(this);

        // Keyboard detection relies on the adjust-resize input mode set in onViewCreated, which
        // makes the root shrink when the keyboard opens. A drop of more than 200 dp counts as
        // show, e.g. bottom going from 2000 to 1200 px at 3x density, where 200 dp is 600 px. A
        // rise of the same size counts as hide.
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(@NonNull View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Zero values come from the first layout pass and are ignored.
                if (bottom > 0 && oldBottom > 0) {
                    if (oldBottom - bottom > DeviceUtil.dp2px(getContext(), 200) && !isKeyboardShow) {
                        onKeyboardShow();
                    } else if (bottom - oldBottom > DeviceUtil.dp2px(getContext(), 200) && isKeyboardShow) {
                        onKeyboardHide();
                    }
                }
            }
        });
        otherSP = SPFactory.createOtherSP();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs setCommentData to have run first, since totalCount and commentDataList come from
        // it.
        updateCommentCountText();
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //无评论
        if (totalCount == 0) {
            mainLayout.setVisibility(View.GONE);
            editInput.requestFocus();
        } else {
            showReplyGuide();
        }
        if (headImg != null) {
            AccessWebImage.with(getContext()).load(headImg).expectWidth(DeviceUtil.dp2px(getContext(), 32)).transformation(new CircleCrop()).placeholder(R.drawable.lib_community_vtn_head).error(R.drawable.lib_community_vtn_head).into(userImage);
        }
        commentsListAdapter = new QuickCommentAdapter(getContext());
        commentRecyclerview.setAdapter(commentsListAdapter);
        commentRecyclerview.scrollToPosition(0);
        commentsListAdapter.addData(commentDataList);
        // noMore came from setCommentData. While it is false, load-more asks for currentPage + 1,
        // e.g. page 2 after the first page.
        if (!noMore) {
            commentsListAdapter.openLoadMore(1);
            commentsListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    int newPage = currentPage + 1;
                    getCommentList(newPage);
                }
            });
        } else {
            handleFooterView();
        }

        // skip(1) drops the current text emitted at subscription, and debounce delivers on a
        // background scheduler, hence observeOn before touching views. Truncating calls setText,
        // which emits once more, but that text is at most 500 characters, so it stops there.
        bindDisposable(RxTextView.textChanges(editInput)
                .skip(1)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(CharSequence::toString)
                .subscribe(s -> {
                    if (s.length() > 0) {
                        sendButton.setBackgroundResource(R.drawable.lib_community_send_enable_shape);
                    } else {
                        sendButton.setBackgroundResource(R.drawable.lib_community_send_unenable_shape);
                    }
                    if(s.length() > maxCommentWords){
                        editInput.setText(s.substring(0,maxCommentWords));
                        editInput.setSelection(maxCommentWords);
                    }

                }));
        commentsListAdapter.setCommentItemClickListener(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulled so that bindDisposable makes a fresh container if the view is created again.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Resets per-showing state so the same instance can be shown again; the next
        // setCommentData supplies a new totalCount.
        super.onDismiss(dialog);
        commentsListAdapter.removeAllFooterView();
        commentRecyclerview.scrollToPosition(0);
        editInput.setText("");
        inputContents.clear();
        secondLastIds.clear();
        isKeyboardShow = false;
        totalCount = 0;
    }

    //设置窗口的大小
    @Override
    public void onStart() {
        // Full-screen window; the visible panel height comes from the top margin set in initView
        // rather than from the window size.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(layoutParams);
        getDialog().getWindow().setWindowAnimations(R.style.lib_community_dialogAnimation);
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        // Both the close icon and the strip above the panel dismiss the dialog.
        if (v.getId() == R.id.comment_dialog_close_image || v.getId() == R.id.comment_dialog_top_view) {
            //关闭
            dismiss();
        } else if (v.getId() == R.id.comment_dialog_send_button) {
            //发送评论
            sendComment(replyCommentId);
        } else if (v.getId() == R.id.comment_dialog_hide_board) {
            //隐藏键盘
            hideInput();
        } else if (v.getId() == R.id.comment_dialog_reply_guide) {
            guideImage.setVisibility(View.GONE);
            guideImage.clearAnimation();
        }
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Must run before the dialog is shown, because it fills commentDataList, which onViewCreated
     * hands to the adapter. A total of 20 or less means the first page holds everything.
     */
    public void setCommentData(CommentsListModule.DataDTO dataDTO) {
        currentPage = dataDTO.getCurrent();
        totalCount = dataDTO.getCommentTotal();
        commentDataList = new ArrayList<>();
        commentDataList.addAll(handleRecordsData(dataDTO));
        if (dataDTO.getTotal() <= 20) {
            noMore = true;
        } else {
            noMore = false;
        }
    }

    /**
     * Only valid once the view exists, as it writes to the adapter. Example: a total of 45 leaves
     * noMore false after page 2 (40) and sets it true after page 3 (60).
     */
    public void addCommentData(CommentsListModule.DataDTO dataDTO) {
        currentPage = dataDTO.getCurrent();
        totalCount = dataDTO.getCommentTotal();
        commentsListAdapter.addData(handleRecordsData(dataDTO));
        if (dataDTO.getTotal() <= currentPage * 20) {
            noMore = true;
        }
    }

    /**
     * Flattens a page so that each record is followed by its first reply, if any, as a level 1
     * row. currentPage must already be set, since excluded ids are gathered only from page 1.
     */
    private List<CommentsListModule.DataDTO.RecordsDTO> handleRecordsData(CommentsListModule.DataDTO dataDTO) {
        List<CommentsListModule.DataDTO.RecordsDTO> list = new ArrayList<>();
        List<CommentsListModule.DataDTO.RecordsDTO> records = dataDTO.getRecords();
        if (records != null) {
            for (int i = 0; i < records.size(); i++) {
                CommentsListModule.DataDTO.RecordsDTO recordsDTO = records.get(i);
                if (currentPage == 1 && recordsDTO.isExclude()) {
                    if (excludeIds == null) {
                        excludeIds = new ArrayList<>();
                    }
                    excludeIds.add(recordsDTO.getId());
                }
                // The last top-level record of the page becomes the cursor for the next page.
                if (i == records.size() - 1) {
                    lastCommentId = recordsDTO.getId();
                }
                list.add(recordsDTO);
                if (recordsDTO.getSubComment() != null) {
                    if (recordsDTO.getSubComment().size() > 0) {
                        CommentsListModule.DataDTO.RecordsDTO recordsDTO1 = recordsDTO.getSubComment().get(0);
                        recordsDTO1.setcLevel(1);
                        // The first reply carries the expand control for the rest, e.g. subTotal 4
                        // gives a label for 3 more replies. Its sub-page is 0, so the first expand
                        // loads page 1.
                        if (recordsDTO.getSubTotal() > 1) {
                            recordsDTO1.setShowExpandMore(true);
                            recordsDTO1.setExpandText("展开" + (recordsDTO.getSubTotal() - 1) + "条回复");
                            recordsDTO1.setSubCurrentPage(0);
                            recordsDTO1.setParentId(recordsDTO.getId());
                        }
                        // The first reply's id is the starting cursor when more replies under this
                        // parent are requested; the key is the parent id cast to int.
                        secondLastIds.put((int) recordsDTO.getId(), recordsDTO1.getId());
                        list.add(recordsDTO1);
                    }
                }
            }
        }

        return list;
    }

    /**
     * Adds the end-of-list text only when nothing more is left and no footer is present yet, so
     * repeated calls still leave a single footer.
     */
    private void handleFooterView() {
        if (getActivity() != null && !getActivity().isDestroyed()) {
            if (noMore && commentsListAdapter.getFooterLayoutCount() == 0) {
                TextView textView = new TextView(getActivity());
                textView.setTextColor(Color.parseColor("#999999"));
                textView.setWidth(DeviceUtil.deviceWidth(getActivity()));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setText("没有更多了");
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(0, 10, 0, 20);
                commentsListAdapter.addFooterView(textView);
            }
        }
    }

    /**
     * Add one disposable to the current CompositeDisposable.
     */
    public void bindDisposable(Disposable disposable) {
        // onDestroyView nulls the container, so a new one is made on demand.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * 键盘弹出 隐藏用户头像 显示发送按钮
     */
    private void onKeyboardShow() {
        isKeyboardShow = true;
        userImage.setVisibility(View.GONE);
        placeView.setVisibility(View.GONE);
        sendButton.setVisibility(View.VISIBLE);
        hideBoard.setVisibility(View.VISIBLE);
        // Restores the draft saved for the current reply target, so a reply begun earlier
        // reappears when the same comment is tapped again.
        String content = inputContents.get((int) replyCommentId);
        if (!TextUtils.isEmpty(content)) {
            editInput.setText(content);
            editInput.setSelection(content.length());
        }
    }

    /**
     * 键盘关闭 隐藏发送按钮 显示用户头像
     */
    private void onKeyboardHide() {
        // The draft is stored before the input is cleared and the reply target is reset to
        // top-level.
        inputContents.put((int) replyCommentId, editInput.getText().toString());
        isKeyboardShow = false;
        userImage.setVisibility(View.VISIBLE);
        placeView.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.GONE);
        hideBoard.setVisibility(View.GONE);
        editInput.setText("");
        editInput.clearFocus();
        replyCommentId = 0;
        editInput.setHint(R.string.lib_community_comment_hint);
        // With no comments the dialog exists only to write the first one, so closing the keyboard
        // closes it.
        if (totalCount == 0) {
            dismiss();
        }
    }

    /**
     * 发送评论
     */
    private void sendComment(long commentId) {
        // Stops repeated taps from sending the same comment twice.
        if (DoubleClickCheckUtils.isFastDoubleClick()) {
            return;
        }
        // When not logged in, routes to the login page and sends nothing.
        boolean isLogin = SPFactory.createUserSP().isLogin();
        if (!isLogin) {
            CRouterHelper.getInstance().build("/login/login").navigation();
            return;
        }
        Map<String, String> dcbuparm = new HashMap<>();
        dcbuparm.put("content_id", cardId + "");
        dcbuparm.put("index", position + "");
        dcbuparm.put("tab_type", "follow");
        // The event is logged before the content check, so empty send attempts are recorded too.
        BuriedPointAgent.onEvent(EventEnum.DC_content_1_28, PageEnum.V_COMMUNITY, dcbuparm);
        if (editInput.getText() != null) {
            String text = editInput.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                VTNToast.showToast("请输入评论内容！");
                return;
            }
            // commentId is captured, so the callback still knows the reply target even after the
            // field has been reset.
            CommentDialogUtil.loadNetData(CommentDialogUtil.model.commitComment(cardId, text, commentId), new INetCallBack<CommentResultModule>() {
                @Override
                public void onFailed(String code, CommentResultModule bean) {
                    if (ActivityUtils.isActivityAlive(getActivity())) {
                        VTNToast.showToast(code);
                    }
                }

                @Override
                public void onSuccess(CommentResultModule bean) {
                    // A reply result gets replyId set to its target so that setCommitCommentResult
                    // places it under that comment; a code other than 0 shows nothing.
                    if (bean != null && bean.getCode() == 0) {
                        if (commentId != 0 && bean.getData() != null) {
                            bean.getData().setReplyId(commentId);
                        }
                        setCommitCommentResult(bean);
                    }
                }
            });
        }
    }

    /**
     * Applies a successful comment to the local list without reloading it.
     */
    public void setCommitCommentResult(CommentResultModule commentResultModule) {
        if (!ActivityUtils.isActivityAlive(getActivity())) return;
        VTNToast.showToast("评论成功");
        editInput.setText("");
        inputContents.remove((int) replyCommentId);
        replyCommentId = 0;
        hideInput();
        //评论成功无评论关闭窗口
        if (totalCount == 0) {
            dismiss();
        }
        CommentsListModule.DataDTO.RecordsDTO data = commentResultModule.getData();
        if (data != null) {
            List<CommentsListModule.DataDTO.RecordsDTO> comments = commentsListAdapter.getData();
            //交互评论
            if (data.getReplyId() != 0) {
                boolean isFindPosition = false;
                int replyIndex = 0;
                CommentsListModule.DataDTO.RecordsDTO parentParam = null;
                for (CommentsListModule.DataDTO.RecordsDTO datum : commentsListAdapter.getData()) {
                    //找到二级结尾
                    if (isFindPosition && datum.getcLevel() == 0) {
                        break;
                    }
                    if(datum.getcLevel() == 0){
                        parentParam = datum;
                    }
                    //找到回复的评论位置
                    if (datum.getId() == data.getReplyId()) {
                        //父评论的回复数加一
                        if (parentParam != null) {
                            parentParam.setSubTotal(parentParam.getSubTotal() + 1);
                        }
                        isFindPosition = true;
                    }
                    replyIndex++;
                }
                if (isFindPosition) {
                    if (replyIndex > 0) {
                        // The row before the insert point is the last reply of the group, or the
                        // parent itself when it had none; e.g. [A, B] replying to A inserts at 1,
                        // after A.
                        CommentsListModule.DataDTO.RecordsDTO replaceItem = commentsListAdapter.getItem(replyIndex - 1);
                        data.setcLevel(1);
                        //上一项是二级评论时，把展开参数移到新回复上
                        if (replaceItem.getcLevel() == 1) {
                            data.copyExpandParam(replaceItem);
                            // The new reply's id joins the exclude list, so paging this group does
                            // not return it a second time.
                            List<Long> arr = new ArrayList<>();
                            arr.add(data.getId());
                            if (replaceItem.getSubExclude() != null) {
                                arr.addAll(replaceItem.getSubExclude());
                            }
                            data.setSubExclude(arr);
                            data.setParentId(replaceItem.getParentId());
                            replaceItem.clearExpandParam();
                        }
                        if(replyIndex < commentsListAdapter.getData().size()){
                            commentsListAdapter.addData(replyIndex, data);
                        }else{
                            // Covers a group that ends the list, where replyIndex equals the list
                            // size.
                            commentsListAdapter.addData(data);
                        }
                        commentsListAdapter.notifyItemChanged(replyIndex - 1);
                    }
                }
            } else {
                // Direct comments go to the top of the list, and the list scrolls there.
                if (commentsListAdapter != null && !commentsListAdapter.getData().isEmpty()) {
                    commentRecyclerview.scrollToPosition(0);
                }
                //直接评论
                comments.add(0, data);
                commentsListAdapter.notifyDataSetChanged();
            }
            // Counts every success, including a reply whose target was not found in the loaded
            // list.
            totalCount += 1;
            updateCommentCountText();
            handleCommentEvent();
        }
    }

    private void getCommentList(int currentPage) {
        // Requests 20 per page, with the page-1 exclusions and the last top-level id as a cursor.
        CommentDialogUtil.loadNetData(CommentDialogUtil.model.getCommentsList("", null, cardId, currentPage, 20, excludeIds, lastCommentId), new INetCallBack<CommentsListModule>() {
            @Override
            public void onFailed(String code, CommentsListModule bean) {
                commentsListAdapter.hideLoadingMore();
            }

            @Override
            public void onSuccess(CommentsListModule bean) {
                if (bean != null && bean.getData() != null) {
                    addCommentData(bean.getData());
                }
                // loadComplete is called only once everything is loaded, together with adding the
                // end footer.
                if (noMore) {
                    handleFooterView();
                    commentsListAdapter.loadComplete();
                }

            }
        });
    }

    /**
     * 评论删除接口
     */
    private void deleteCommentById(long commentId) {
        CommentDialogUtil.loadNetData(CommentDialogUtil.model.deleteCommentById(commentId), new INetCallBack<CommunitySubBaseBean>() {
            @Override
            public void onFailed(String code, CommunitySubBaseBean bean) {
                if (ActivityUtils.isActivityAlive(getActivity())) {
                    VTNToast.showToast(code);
                }
            }

            @Override
            public void onSuccess(CommunitySubBaseBean bean) {
                if(!ActivityUtils.isActivityAlive(getActivity())) return;
                VTNToast.showToast("评论删除成功");
                List<CommentsListModule.DataDTO.RecordsDTO> data = commentsListAdapter.getData();
                List<CommentsListModule.DataDTO.RecordsDTO> deleteData = new ArrayList<>();
                boolean isFind = false;
                int deleteLevel = 0;
                CommentsListModule.DataDTO.RecordsDTO parentParam = null;
                // The scan collects what to remove: a level 0 target plus the level 1 rows after
                // it, up to the next level 0 row, or a level 1 target alone. parentParam is left
                // at the last level 0 row at or before the target.
                for (CommentsListModule.DataDTO.RecordsDTO datum : data) {
                    if (isFind && deleteLevel == 0) {
                        if(datum.getcLevel() == 1){
                            deleteData.add(datum);
                        }else{
                            break;
                        }
                    }else{
                        if(deleteLevel == 1){
                            break;
                        }
                    }
                    if(datum.getcLevel() == 0){
                        parentParam = datum;
                    }
                    if (datum.getId() == commentId) {
                        deleteData.add(datum);
                        deleteLevel = datum.getcLevel();
                        isFind = true;
                    }
                }
                if (deleteData.size() > 0) {
                    CommentsListModule.DataDTO.RecordsDTO removeItem = deleteData.get(0);
                    //删除项移动展开属性
                    //删除二级评论
                    if (deleteLevel == 1) {
                        // Removing a reply passes its expand params to the row above, so the
                        // expand control survives when the removed row carried it.
                        int index = data.indexOf(removeItem);
                        if (index >= 1) {
                            CommentsListModule.DataDTO.RecordsDTO preData = data.get(index - 1);
                            preData.copyExpandParam(removeItem);
                        }
                    }
                    commentsListAdapter.getData().removeAll(deleteData);
                    commentsListAdapter.notifyDataSetChanged();
                    //刷新按钮的数量 一级和二级数量
                    if (removeItem.getSubTotal() > 0) {
                        totalCount -= 1;
                        totalCount -= removeItem.getSubTotal();
                    } else {
                        totalCount -= deleteData.size();
                    }

                    // The count is clamped so the header never shows a negative number.
                    if (totalCount < 0) {
                        totalCount = 0;
                    }
                    //删除单条二级评论，父评论回复数减一
                    if (removeItem.getcLevel() == 1) {
                        int subSize = deleteData.size();
                        if (subSize == 1) {
                            parentParam.setSubTotal(parentParam.getSubTotal() - 1);
                        }
                    }

                    updateCommentCountText();
                    handleCommentEvent();
                }


            }
        });
    }

    @Override
    public void onItemLongClick(int position) {
        // Own comments (isShowRemove) get delete and copy; all others get report and copy.
        if (commentsListAdapter == null || commentsListAdapter.getData() == null || commentsListAdapter.getData().get(position) == null) {
            return;
        }
        if (commentsListAdapter.getData().get(position).isShowRemove()) {
            CommentsListModule.DataDTO.RecordsDTO commentItem = commentsListAdapter.getData().get(position);
            // commentItem is captured at press time, so delete and copy act on that row even if
            // the list shifts meanwhile.
            commentDeleteCustomPopup = new CommentDeleteCustomPopup(getActivity(), new CommentDeleteCustomPopup.ICallBack() {
                @Override
                public void doDelete() {
                    // 删除current position
                    boolean login = SPFactory.createUserSP().isLogin();
                    if (!login) {
                        CRouterHelper.getInstance().build("/login/login").navigation();
                        return;
                    }
                    // A comment with replies asks for confirmation first, since deleting it also
                    // removes its replies from the list.
                    if (commentItem.getSubTotal() == 0) {
                        deleteCommentById(commentItem.getId());
                    } else {
                        new VTNDialog.Builder(getActivity()).setTitle(R.string.lib_community_comment_delete_title).setContent(R.string.lib_community_comment_delete_hint).setPositiveButton(R.string.lib_community_delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteCommentById(commentItem.getId());
                            }
                        }).setNegativeButton(R.string.lib_community_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
                    }

                }

                @Override
                public void doCopy() {
                    if(ActivityUtils.isActivityAlive(getActivity())){
                        ClipboardUtils.copyText(commentItem.getCommentContent());
                        VTNToast.showToast("复制成功");
                    }
                }
            });
            new XPopup.Builder(getContext()).asCustom(commentDeleteCustomPopup).show();
        } else {
            cardReportCustomPopup = new CardReportCustomPopup(getActivity(), new CardReportCustomPopup.ICallBack() {
                @Override
                public void doReport() {
                    //举报
                    boolean login = SPFactory.createUserSP().isLogin();
                    if (!login) {
                        CRouterHelper.getInstance().build("/login/login").navigation();
                        return;
                    }
                    if(ActivityUtils.isActivityAlive(getActivity())){
                        VTNToast.showToast("你的举报已收到，我们会尽快处理哦");
                    }
                }

                @Override
                public void doCopy() {
                    if(ActivityUtils.isActivityAlive(getActivity())){
                        // This copy reads the row at the stored position when tapped, unlike the
                        // delete path's captured item.
                        ClipboardUtils.copyText(commentsListAdapter.getData().get(position).getCommentContent());
                        VTNToast.showToast("复制成功");
                    }

                }
            });
            new XPopup.Builder(getContext()).asCustom(cardReportCustomPopup).show();
        }
    }

    @Override
    public void onUserInfoItemOnClick(int position, int clickPosition) {
        // clickPosition picks the analytics event: 1 or 2 each report one, and other values
        // navigate but report nothing.
        if (commentsListAdapter == null || commentsListAdapter.getData() == null || commentsListAdapter.getData().get(position) == null) {
            return;
        }
        if (commentsListAdapter.getData().get(position).isShowRemove()) {
            // Own comments open the profile page with an empty id code.
            OtherHomeActivity.startActivity(getContext(), "");
        } else {
            CommentsListModule.DataDTO.RecordsDTO myData = commentsListAdapter.getData().get(position);
            if (myData != null) {
                UserInfoDTO info = myData.getUserInfo();
                if (info != null) {
                    OtherHomeActivity.startActivity(getContext(), info.getIdCode());
                }
            }
        }
        //上报埋点
        if (commentsListAdapter.getData().get(position).getUserInfo() != null && !TextUtils.isEmpty(commentsListAdapter.getData().get(position).getUserInfo().getIdCode())) {
            Map<String, String> dcParam = new HashMap<>();
            dcParam.put("content_id", cardId + "");
            dcParam.put("index", position + "");
            dcParam.put("id", commentsListAdapter.getData().get(position).getUserInfo().getIdCode());
            dcParam.put("tab_type", "follow");
            if (clickPosition == 1) {
                BuriedPointAgent.onEvent(EventEnum.DC_content_2_3, PageEnum.V_COMMUNITY, dcParam);
            } else if (clickPosition == 2) {
                BuriedPointAgent.onEvent(EventEnum.DC_content_2_4, PageEnum.V_COMMUNITY, dcParam);
            }
        }
    }

    @Override
    public void onCommentContentClick(int position) {
        if(commentsListAdapter == null) return;
        if(commentsListAdapter.getData() == null) return;
        if(commentsListAdapter.getData().size() <= position) return;
        if(commentsListAdapter.getData().get(position) == null) return;
        CommentsListModule.DataDTO.RecordsDTO data = commentsListAdapter.getData().get(position);
        // Makes the tapped comment the reply target. Opening the keyboard then triggers
        // onKeyboardShow, which restores any draft for that target.
        replyCommentId = data.getId();
        String replyName = data.getUserInfo() != null ? data.getUserInfo().getName() : "";
        editInput.setHint("回复@" + replyName);
        SoftKeyboardUtils.showInput(getActivity(), editInput);
    }

    @Override
    public void onCommentLikeClick(int position) {
        if(commentsListAdapter == null) return;
        if(commentsListAdapter.getData() == null) return;
        if(commentsListAdapter.getData().size() <= position) return;
        if(commentsListAdapter.getData().get(position) == null) return;
        CommentsListModule.DataDTO.RecordsDTO data = commentsListAdapter.getData().get(position);
        // 2 when already liked, 1 otherwise; the local row is not changed here.
        int actionType = data.isLike() ? 2 : 1;
        CommentDialogUtil.loadNetData(CommentDialogUtil.model.likeOrCancelLike(String.valueOf(data.getId()), 2, actionType), new INetCallBack<CommunitySubBaseBean>() {
            @Override
            public void onSuccess(CommunitySubBaseBean bean) {
            }

            @Override
            public void onFailed(String code, CommunitySubBaseBean bean) {
            }
        });
    }

    @Override
    public void onLoadMoreClick(int position) {
        if(commentsListAdapter == null ) return;
        if(commentsListAdapter.getData() == null) return;
        if(commentsListAdapter.getData().size() <= position) return;
        if(commentsListAdapter.getData().get(position) == null) return;
        CommentsListModule.DataDTO.RecordsDTO data = commentsListAdapter.getData().get(position);
        // position is the row carrying the expand control. Its sub-page starts at 0 from
        // handleRecordsData, so the first tap asks for page 1, with 5 replies per page.
        int nextPage = data.getSubCurrentPage()+1;
        // The cursor is the last loaded reply under this parent, or 0 when none is recorded.
        Long previousLastId = secondLastIds.get((int) data.getParentId());
        CommentDialogUtil.loadNetData(CommentDialogUtil.model.getSecondLevelComments(cardId, data.getParentId(), nextPage, 5, data.getSubExclude(), previousLastId != null ? previousLastId : 0L), new INetCallBack<CommentsListModule>() {
            @Override
            public void onSuccess(CommentsListModule bean) {
                addSecondLevelComment(bean.getData(),position);
            }

            @Override
            public void onFailed(String code, CommentsListModule bean) {

            }
        });

    }

    private void hideInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editInput.getWindowToken(), 0);
    }

    /**
     * Inserts a loaded reply page right after the clicked row. The expand params move from the
     * clicked row to the last new row, which keeps the expand row only while total is above the
     * pages loaded so far, 5 each.
     * secondLastIds moves to that row's id.
     */
    private void addSecondLevelComment(CommentsListModule.DataDTO data, int position){
        if(data != null && data.getRecords() != null && data.getRecords().size() > 0){
            List<CommentsListModule.DataDTO.RecordsDTO> dataList = new ArrayList<>();
            CommentsListModule.DataDTO.RecordsDTO parentDto = commentsListAdapter.getItem(position);
            for(int i = 0; i < data.getRecords().size(); i++){
                CommentsListModule.DataDTO.RecordsDTO datum = data.getRecords().get(i);
                datum.setcLevel(1);
                // New rows inherit the clicked row's parent id, which is also the key for
                // secondLastIds.
                datum.setParentId(parentDto.getParentId());
                if(i == data.getRecords().size()-1){
                    // Example: a total of 12 at page 2 keeps the expand row (12 > 10); at page 3
                    // it goes (12 <= 15).
                    if(data.getTotal() > data.getCurrent() * 5){
                        datum.setShowExpandMore(true);
                    }else{
                        datum.setShowExpandMore(false);
                    }
                    datum.setSubCurrentPage(data.getCurrent());
                    // The exclude list carries forward with the expand control, so later pages
                    // still skip locally added replies.
                    datum.setSubExclude(parentDto.getSubExclude());
                    secondLastIds.put((int) datum.getParentId(), datum.getId());
                    parentDto.clearExpandParam();
                }
                dataList.add(datum);
            }

            if(dataList.size() > 0){
                // Inserting after the clicked row keeps the new replies inside their group; the
                // append branch covers a row at the end of the list.
                if(position < commentsListAdapter.getData().size()-1){
                    commentsListAdapter.getData().addAll(position+1, dataList);
                }else{
                    commentsListAdapter.getData().addAll(dataList);
                }
                commentsListAdapter.notifyDataSetChanged();
            }
        }else if(data != null){
            // An empty page whose total fits in the pages requested, 5 each, removes the expand row.
            if(data.getTotal() <= data.getCurrent() * 5){
                CommentsListModule.DataDTO.RecordsDTO dto =  commentsListAdapter.getItem(position);
                dto.clearExpandParam();
                commentsListAdapter.notifyItemChanged(position);
            }
        }

    }


    private void updateCommentCountText() {
        // Zero or less shows the label without a number.
        if (totalCount > 0) {
            countText.setText("评论(" + StringUtils.countFormat(totalCount) + "条)");
        } else {
            countText.setText("评论");
        }
    }

    private void handleCommentEvent(){
        // Dismisses at zero but still posts the event, so the host also learns when the count
        // reaches 0.
        if(totalCount == 0){
            dismiss();
        }
        CommunityCommentEvent commentEvent = new CommunityCommentEvent(1004);
        List<CommentsListModule.DataDTO.RecordsDTO> dataList = new ArrayList<>();
        if(commentsListAdapter.getData() == null) return;
        // Collects at most the first two top-level rows as the host's preview.
        for(int i = 0; i < commentsListAdapter.getData().size(); i++){
            CommentsListModule.DataDTO.RecordsDTO dto = commentsListAdapter.getItem(i);
            if(dto.getcLevel() == 0){
                dataList.add(dto);
            }
            if(dataList.size() >= 2){
                break;
            }
        }

        commentEvent.setCommentList(dataList);
        commentEvent.setTotalCount(totalCount);
        commentEvent.setCardId(cardId);
        commentEvent.setPosition(position);
        // Event code 1004 carries the count, card id and position so the host can update that
        // card.
        EventBus.getDefault().post(commentEvent);
    }

    //回复引导
    private void showReplyGuide() {
        // Shown at most once, guarded by a stored flag that is written as soon as the guide
        // starts.
        if (!otherSP.getBoolValue("hasShowReplyGuide", false)) {
            if (guideImage.getVisibility() == View.GONE) {
                guideImage.setVisibility(View.VISIBLE);
                float originalY = guideImage.getTranslationY();
                // Bounces 15 px down and back over 1200 ms and repeats twice, so three cycles in
                // 3.6 s, then hides.
                ObjectAnimator animator = ObjectAnimator.ofFloat(guideImage, "translationY",
                        originalY, originalY + 15, originalY);
                animator.setDuration(1200);
                animator.setRepeatCount(2);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.start();
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        guideImage.setVisibility(View.GONE);
                    }
                });
                // A list scroll after a 300 ms delay hides the guide early if it is still visible.
                commentRecyclerview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        commentRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                if (guideImage != null && guideImage.getVisibility() == View.VISIBLE) {
                                    guideImage.setVisibility(View.GONE);
                                    guideImage.clearAnimation();
                                }
                            }
                        });
                    }
                }, 300);

                otherSP.saveBoolValue("hasShowReplyGuide", true);
            }
        }
    }
}
