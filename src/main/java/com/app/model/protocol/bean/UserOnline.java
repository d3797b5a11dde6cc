package com.app.model.protocol.bean;

public class UserOnline {


}
