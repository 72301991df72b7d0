package com.norsalia.users.beans;

/**
 * 获取验证码的返回
 */
public class GetCodeBean extends ResultBean {
}
