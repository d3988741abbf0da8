/*
 * Binds chat messages into rows showing the sender's avatar, the sender's name and the text
 * content, and keeps at most MAX_MESSAGE_NUM messages. The sender's name and avatar come from the
 * UserInfo extras "id", "nick_name", "mobile" and "heading". When the sender id matches the
 * logged-in account, the local profile's name and avatar are used instead. A phone number is
 * masked before it is used as a fallback name. When a message has no loaded sender, the sender is
 * fetched asynchronously, and the row's tag stops a late result from filling a recycled row.
 * addAll drops the oldest messages to stay under the cap.
 */
package com.bravolin.app.pack_age.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.router.module.login.manager.AccountProviderManager;
import com.bravolin.app.pack_age.views.RoundImageView;
import com.dalverix.base.bean.UserInfoBean;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ChatListAdapter extends BaseQuickAdapter<Message> {
    /**
     * The upper limit on the list, enforced in addAll but not in addData.
     */
    public static final int MAX_MESSAGE_NUM = 500;
    /**
     * Read once in the constructor; if it is null, onBindItemHolder leaves every row unbound.
     */
    private UserInfoBean spUser;

    public ChatListAdapter(Context context) {
        super(context);
        spUser = AccountProviderManager.getInstance().getUserInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat;
    }

    @Override
    public void onBindItemHolder(BaseViewHolder helper, int position) {
        if (spUser == null) {
            return;
        }
        Message msg = mDataList.get(position);
        if (msg == null) {
            // A null entry hides its row; the branch below shows a recycled row again when it gets
            // a real message.
            helper.convertView.setVisibility(View.GONE);
            return;
        } else if (helper.convertView.getVisibility() == View.GONE) {
            helper.convertView.setVisibility(View.VISIBLE);
        }
        RoundImageView roundImageView = helper.getView(R.id.image);
        TextView tvName = helper.getView(R.id.name);
        TextView content = helper.getView(R.id.content);
        // The tag records which message the row shows, so the asynchronous callback can check it
        // is still current.
        tvName.setTag(msg);
        int accountId = spUser.getIdCode();
        UserInfo fromUser = msg.getFromUser();
        if (fromUser == null) {
            // The sender is not loaded locally, so it is fetched asynchronously. The views are set
            // later in the callback, and nothing is set when responseCode is not 0 or the row
            // now shows another message.
            JMessageClient.getUserInfo(msg.getFromID(), new GetUserInfoCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage, UserInfo fromUser) {
                    if (responseCode == 0 && tvName.getTag() == msg) {
                        if (fromUser != null && fromUser.getExtras() != null && fromUser.getExtras().size() > 0) {
                            Map<String, String> extra = fromUser.getExtras();
                            String id = extra.get("id");
                            String nickName = extra.get("nick_name");
                            String mobile = extra.get("mobile");
                            String heading = extra.get("heading");
                            try {
                                // The extras id is parsed as a double and compared with the
                                // account id code. For example, "1024" against 1024 gives 0, so
                                // the local name and avatar are used. A null or non-numeric id
                                // throws, and the exception is caught, leaving the extras values
                                // in place.
                                if ((int) (accountId - Double.valueOf(id)) == 0) {
                                    nickName = spUser.getName();
                                    heading = spUser.getHeadImg();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (!TextUtils.isEmpty(mobile)) {
                                try {
                                    // Masks characters 4 to 6. For example, "13812345678" becomes
                                    // "1381***5678" and "12345" becomes "1234***". A number
                                    // shorter than 4 characters throws and ends up as an empty
                                    // string.
                                    mobile = mobile.length() > 7 ? mobile.substring(0, 4) + "***" + mobile.substring(7) :
                                            mobile.substring(0, 4) + "***";
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mobile = "";
                                }
                            }
                            // The name falls back in order: nickname, masked mobile, then the
                            // message's sender name.
                            tvName.setText(TextUtils.isEmpty(nickName) ? (TextUtils.isEmpty(mobile) ? msg.getFromName() : mobile) : nickName);
                            Glide.with(mContext)
                                    .asDrawable()
                                    .load(TextUtils.isEmpty(heading) ? R.drawable.icon_user_placehold : heading)
                                    .into(roundImageView);
                        } else {
                            roundImageView.setImageResource(R.drawable.icon_user_placehold);
                            tvName.setText(msg.getFromName());
                        }
                    }
                }
            });
        } else {
            if (fromUser.getExtras() != null && fromUser.getExtras().size() > 0) {
                Map<String, String> map = fromUser.getExtras();
                String id = map.get("id");
                String heading = map.get("heading");
                String nickName = map.get("nick_name");
                String mobile = map.get("mobile");
                try {
                    // Same own-account check as in the callback above: a parse failure is caught
                    // and keeps the extras values.
                    if ((int) (accountId - Double.valueOf(id)) == 0) {
                        nickName = spUser.getName();
                        heading = spUser.getHeadImg();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(mobile)) {
                    try {
                        // Same masking as in the callback: "13812345678" gives "1381***5678".
                        if (mobile.length() > 7) {
                            mobile = mobile.substring(0, 4) + "***" + mobile.substring(7);
                        } else {
                            mobile = mobile.substring(0, 4) + "***";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mobile = "";
                    }
                }
                tvName.setText(TextUtils.isEmpty(nickName) ? (TextUtils.isEmpty(mobile) ? msg.getFromName() : mobile) : nickName);
                Glide.with(mContext)
                        .asDrawable()
                        .load(TextUtils.isEmpty(heading) ? R.drawable.icon_user_placehold : heading)
                        .into(roundImageView);
            } else {
                roundImageView.setImageResource(R.drawable.icon_user_placehold);
                tvName.setText(msg.getFromName());
            }
        }

        // Only text content is written; for any other content type the content view is left as it
        // is.
        switch (msg.getContentType()) {
            case text:
                TextContent textContent = (TextContent) msg.getContent();
                content.setText(textContent.getText());
                break;
            default:
                break;
        }
    }

    /**
     * Appends one message at the end without checking MAX_MESSAGE_NUM.
     */
    public void addData(Message msg) {
        if (msg != null) {
            mDataList.add(msg);
            notifyItemInserted(mDataList.size() - 1);
        }
    }

    @Override
    public void addAll(Collection<Message> items) {
        // A batch of MAX_MESSAGE_NUM or more replaces the whole list.
        if (getItemCount() + items.size() > MAX_MESSAGE_NUM) {
            if (items.size() >= MAX_MESSAGE_NUM) {
                setDataList(items);
                return;
            }
            // drop the oldest messages so the list stays within the limit
            int remove = getItemCount() - (MAX_MESSAGE_NUM - items.size());
            List<Message> removeList = mDataList.subList(0, remove);
            removeList.clear();
            notifyItemRangeRemoved(0, remove);
        }
        super.addAll(items);
    }
}
