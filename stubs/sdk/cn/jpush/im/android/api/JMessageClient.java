// STAND-IN for JMessage cn.jpush.im (IM server, not served). A plain in-process IM host: users registered
// here (user name, password, profile) can log in; chat rooms hold their conversations; a sent message joins
// its room's conversation, its send callback answers 0, and the room's other messages reach the registered
// event receivers' onEvent(ChatRoomMessageEvent) (receiveChatRoomMessage is what the server's push does).
// Callbacks answer on the main thread. Codes follow the SDK: 0 ok, 898001 user exists, 801003 no such
// user, 801004 wrong password, 871300 not logged in, 851003 already in the room, 847001 not in the room.
package cn.jpush.im.android.api;

import android.os.Handler;
import android.os.Looper;

import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps users, passwords, the logged-in user, rooms and joined rooms in static collections guarded
 * by the class lock, with receivers under their own lock; callbacks are posted to the main looper,
 * while chat-room events go straight to receivers on the calling thread.
 */
public class JMessageClient {
    private static final Map<String, String> sPasswords = new HashMap<>();
    private static final Map<String, UserInfo> sUsers = new HashMap<>();
    private static final Map<Long, Conversation> sRooms = new HashMap<>();
    private static final Set<Long> sJoined = new HashSet<>();
    private static final List<Object> sReceivers = new ArrayList<>();
    private static UserInfo sMe;
    private static final Handler sMain = new Handler(Looper.getMainLooper());

    private static void post(Runnable r) {
        sMain.post(r);
    }

    public static void register(final String userName, String password, RegisterOptionalUserInfo info,
                                final BasicCallback callback) {
        final int code;
        synchronized (JMessageClient.class) {
            if (sUsers.containsKey(userName)) {
                code = 898001;
            } else {
                sPasswords.put(userName, password);
                sUsers.put(userName, new UserInfo(userName, info == null ? null : info.getNickname(),
                        info == null ? null : info.getExtras()));
                code = 0;
            }
        }
        answer(callback, code);
    }

    public static void login(String userName, String password, BasicCallback callback) {
        final int code;
        synchronized (JMessageClient.class) {
            if (!sUsers.containsKey(userName)) {
                code = 801003;
            } else if (!String.valueOf(password).equals(sPasswords.get(userName))) {
                code = 801004;
            } else {
                sMe = sUsers.get(userName);
                code = 0;
            }
        }
        answer(callback, code);
    }

    public static synchronized void logout() {
        sMe = null;
        sJoined.clear();
    }

    public static synchronized UserInfo getMyInfo() {
        return sMe;
    }

    public static void getUserInfo(String userName, final GetUserInfoCallback callback) {
        final UserInfo info;
        synchronized (JMessageClient.class) {
            info = sUsers.get(userName);
        }
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(info == null ? 801003 : 0, info == null ? "user not exist" : "ok", info);
                }
            });
        }
    }

    public static void registerEventReceiver(Object receiver) {
        synchronized (sReceivers) {
            if (!sReceivers.contains(receiver)) {
                sReceivers.add(receiver);
            }
        }
    }

    public static void unRegisterEventReceiver(Object receiver) {
        synchronized (sReceivers) {
            sReceivers.remove(receiver);
        }
    }

    public static synchronized Conversation getChatRoomConversation(long roomId) {
        return sJoined.contains(roomId) ? sRooms.get(roomId) : null;
    }

    public static void exitConversation() {
    }

    static void enterRoom(final long roomId, final RequestCallback<Conversation> callback) {
        final int code;
        final Conversation conversation;
        synchronized (JMessageClient.class) {
            if (sMe == null) {
                code = 871300;
                conversation = null;
            } else if (sJoined.contains(roomId)) {
                code = 851003;
                conversation = null;
            } else {
                Conversation c = sRooms.get(roomId);
                if (c == null) {
                    c = new Conversation(roomId);
                    sRooms.put(roomId, c);
                }
                sJoined.add(roomId);
                code = 0;
                conversation = c;
            }
        }
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(code, code == 0 ? "ok" : "error " + code, conversation);
                }
            });
        }
    }

    static void leaveRoom(long roomId, BasicCallback callback) {
        final int code;
        synchronized (JMessageClient.class) {
            code = sJoined.remove(roomId) ? 0 : 847001;
        }
        answer(callback, code);
    }

    public static void sendMessage(final Message message) {
        final int code;
        synchronized (JMessageClient.class) {
            Conversation c = sRooms.get(message.getTargetRoomId());
            if (sMe == null) {
                code = 871300;
            } else if (c == null || !sJoined.contains(message.getTargetRoomId())) {
                code = 847001;
            } else {
                c.addMessage(message);
                code = 0;
            }
        }
        answer(message.getOnSendCompleteCallback(), code);
    }

    /**
     * What the IM server's push does: another user's text reaches a room, with the sender's user info (name,
     * nickname and extras as registered). Only a registered user sends: an unknown sender is refused (801003).
     */
    public static Message receiveChatRoomMessage(long roomId, String fromUserName, String text) {
        final Message message;
        synchronized (JMessageClient.class) {
            if (!sUsers.containsKey(fromUserName)) {
                throw new IllegalStateException("801003 user not exist: " + fromUserName);
            }
            Conversation c = sRooms.get(roomId);
            if (c == null) {
                c = new Conversation(roomId);
                sRooms.put(roomId, c);
            }
            message = new Message(roomId, fromUserName, sUsers.get(fromUserName), new TextContent(text));
            c.addMessage(message);
            if (!sJoined.contains(roomId)) {
                return message;
            }
        }
        final ChatRoomMessageEvent event = new ChatRoomMessageEvent(Collections.singletonList(message));
        List<Object> receivers;
        synchronized (sReceivers) {
            receivers = new ArrayList<>(sReceivers);
        }
        for (Object receiver : receivers) {
            try {
                // Only a public onEvent(ChatRoomMessageEvent) is looked up, and it runs at once on
                // the thread that called receiveChatRoomMessage, unlike JMessage, which also
                // delivers to onEventMainThread on the main thread; receivers with only that
                // method get nothing here.
                Method m = receiver.getClass().getMethod("onEvent", ChatRoomMessageEvent.class);
                m.invoke(receiver, event);
            } catch (NoSuchMethodException e) {
                // this receiver does not take chat-room events
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return message;
    }

    private static void answer(final BasicCallback callback, final int code) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(code, code == 0 ? "ok" : "error " + code);
                }
            });
        }
    }
}
