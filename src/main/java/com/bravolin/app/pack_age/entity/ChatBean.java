package com.bravolin.app.pack_age.entity;

/*
直播列表bean
*/
public class ChatBean {
}
