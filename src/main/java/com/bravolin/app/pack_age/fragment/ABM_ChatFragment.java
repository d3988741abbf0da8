/*
 * Shows a studio chat room as a scrolling message list inside On_airStudioActivity, which must be
 * the host because every callback casts getActivity() to it. init registers the fragment for
 * JMessage events and sets up the adapter. Only after the host calls loginSuccess does initChat
 * enter the room and store the Conversation that sendMessage needs. Incoming room messages arrive
 * through onEvent and sent ones through the send callback; both append to the adapter and scroll
 * to the end. onDestroyView marks the fragment destroyed, unregisters it and leaves the room.
 */
package com.bravolin.app.pack_age.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.im.android.api.ChatRoomManager;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.On_airStudioActivity;
import com.bravolin.app.pack_age.adapter.ChatListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ABM_ChatFragment extends BaseFragment {
    RecyclerView recyclerView;
    private int roomID;
    private List<Message> list = new ArrayList<>();
    private ChatListAdapter chatListAdapter;
    private Conversation mConversation;
    /**
     * Set in onDestroyView so that onEvent ignores events that arrive after the view is gone.
     */
    private boolean isDestroy = false;
    private boolean isShowMessageEnd = false;

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return this.setContentView(R.layout.abm_rv);
    }

    @Override
    protected void init() {
        // Registering here is what lets onEvent(ChatRoomMessageEvent) receive room messages;
        // onDestroyView undoes it.
        JMessageClient.registerEventReceiver(this);
        initAdapter();
    }

    private void initChat() {
        // Falls back to -1 when the host passed no "roomId" argument.
        roomID = getArguments().getInt("roomId", -1);
        ChatRoomManager.enterChatRoom(roomID, new RequestCallback<Conversation>() {
            @Override
            public void gotResult(int responseCode, String responseMessage, Conversation conversation) {
                // responseMessage ：成功/错误原因; responseCode 错误码, conversation 返回获取的 Conversation
                if (responseCode == 0) {
                    // On success the conversation is kept for sendMessage, and the host is told to
                    // mark itself joined and show the chat.
                    mConversation = conversation;
                    ((On_airStudioActivity) getActivity()).isJoin(true);
                    ((On_airStudioActivity) getActivity()).showChat();
                } else if (responseCode == 851003) {
                    // For code 851003 the room is not entered again; the locally held chat-room
                    // conversation is looked up instead, and the join counts as successful only if
                    // one is found.
                    mConversation = JMessageClient.getChatRoomConversation(roomID);
                    if (mConversation != null) {
                        ((On_airStudioActivity) getActivity()).isJoin(true);
                        ((On_airStudioActivity) getActivity()).showChat();
                    } else {
                        ((On_airStudioActivity) getActivity()).showErrToast("加入直播间失败!");
                    }
                    // Logs how many messages that conversation holds, or 0 when none was found.
                    Log.d("ChatRoomManager", "conversation:" + (mConversation == null ? 0 : mConversation.getAllMessage().size()) + "---code:" + responseCode);
                } else {
                    ((On_airStudioActivity) getActivity()).showErrToast("加入直播间失败!");
                }
                Log.d("ChatRoomManager", "result:" + responseMessage + "---code:" + responseCode);
            }
        });
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        chatListAdapter = new ChatListAdapter(getActivity());
        recyclerView.setAdapter(chatListAdapter);
        chatListAdapter.setDataList(list);
    }

    public void sendMessage(String message) {
        // Without a conversation from initChat nothing can be sent, so the user is told the room
        // has not been joined.
        if (mConversation == null) {
            Log.d("ChatRoomManager", "send msg of mConversation is null");
            ((On_airStudioActivity) getActivity()).showErrToast("发送消息失败!当前未加入直播间");
            return;
        }
        Message msg = mConversation.createSendTextMessage(message);
        if (msg == null) {
            Log.d("ChatRoomManager", "send msg of msg is null");
            ((On_airStudioActivity) getActivity()).showErrToast("发送消息失败!");
            return;
        }

        // The message is added to the list only once the send completes with code 0, so failed
        // sends never appear; the input box is cleared at the same point.
        msg.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0) {
                    ((On_airStudioActivity) getActivity()).clearEdit();
                    chatListAdapter.addData(msg);
                    // Scrolls only while the list is idle, so a user who is scrolling is not
                    // pulled to the bottom.
                    if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        recyclerView.smoothScrollToPosition(chatListAdapter.getItemCount() - 1);
                    }
                    Log.d("------------", "消息发送成功");
                } else {
                    showErrToast("消息发送失败");
                }
            }
        });
        JMessageClient.sendMessage(msg);
    }

    // 获取聊天室消息
    public void onEvent(ChatRoomMessageEvent event) {
        // Drops events once the fragment is detached, its view is destroyed or the host is
        // finishing, because the UI work below would then touch a dead screen.
        if (isDetached() || isDestroy || getActivity().isFinishing()) {
            return;
        }
        // The list and view updates are posted to the UI thread because Android views may only be
        // changed there.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<Message> messages = event.getMessages();
                Log.d("ChatRoomManager-Even", "size:" + messages.size());
                chatListAdapter.addAll(messages);
                // An empty batch is still passed to addAll, but with nothing new there is nothing
                // to scroll to, so the method returns here.
                if (messages.size() <= 0) {
                    return;
                }
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.smoothScrollToPosition(chatListAdapter.getItemCount() - 1);
                }
            }
        });
    }

    /**
     * The host calls this once its login is done; the room is entered only then, and sending
     * depends on the conversation that initChat sets up.
     */
    public void loginSuccess() {
        //直播间接入
        initChat();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set first so that any event still queued sees the flag and is ignored.
        isDestroy = true;
        JMessageClient.unRegisterEventReceiver(this);
        //退出当前会话
        JMessageClient.exitConversation();
        // Cleared so that a later sendMessage reports "not joined" instead of using the
        // conversation of a room that was just left.
        mConversation = null;
        // Leaves the room by the roomID read in initChat; the result is only logged.
        ChatRoomManager.leaveChatRoom(roomID, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                Log.d("ChatRoomM vanager-leave", "result:" + responseMessage + "---code:" + responseCode);
            }
        });
    }

}
