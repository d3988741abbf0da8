package com.dalverix.community.event;

//动态引导页面：点击我知道了，3页滚动完成后：滚动至上次浏览的地方，没有则滚动至底部
public class CommunityGuideScrollEvent {
}
