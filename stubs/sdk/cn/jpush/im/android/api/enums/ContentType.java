// STAND-IN for JMessage cn.jpush.im (IM server, not served): a message's content kind.
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text, image, voice, custom, eventNotification, file, location, video, prompt, unknown
}
