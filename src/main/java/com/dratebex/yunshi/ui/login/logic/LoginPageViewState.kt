/*
 * Holds everything the login screen shows and does as one value: text field contents, flags and
 * countdown seconds, plus lambdas the screen calls to report input and clicks. With its defaults,
 * every callback does nothing, every flag is false except codeBtnEnable, and codeRemainSecond is
 * 0.
 */
package com.dratebex.yunshi.ui.login.logic

import androidx.compose.ui.text.input.TextFieldValue

/**
 * Fields declared var can be reassigned on an existing instance, while val fields change only
 * through copy(). Equality includes the lambda fields, which compare by reference.
 */
data class LoginPageViewState(
    //账号输入框的状态
    val userPhone: TextFieldValue = TextFieldValue(),
    //密码输完框的状态
    val userPassword: TextFieldValue = TextFieldValue(),
    //账号变化时
    val onUserEmailInputChanged: (TextFieldValue) -> Unit = {},
    //密码变化时
    val onUserPasswordChanged: (TextFieldValue) -> Unit = {},
    //用户协议选中状态
    val onUsePrivacyCheck: Boolean = false,
    //密码显示状态
    val showPassword: Boolean = false,
    //正在登录状态
    val loading : Boolean = false,
    //注册按钮响应事件
    var onRegisterBtnClick:()-> Unit = {},
    //登录按钮是否可用
    var loginBtnEnable:Boolean = false,
    //登录按钮响应事件
    var onClickLoginBtn:()-> Unit = {},
    //显示隐私弹窗
    var onShowPrivacyDialog:()-> Unit = {},
    //寻回密码按钮响应事件
    var onFindPasswordBtnClick:()-> Unit = {},
    //隐私政策按钮响应事件
    var onPrivacyBtnClick:()-> Unit = {},
    //用户使用条款按钮响应事件
    var onTermsBtnClick:()-> Unit = {},

   //验证码输入状态
    val userCode: TextFieldValue = TextFieldValue(),
    //验证码变化时
    val onUserCodeInputChanged: (TextFieldValue) -> Unit = {},
    //注册是否可用
    var registerEnable: Boolean = false,

    //获取验证码响应事件
    var onCodeBtnClick: () -> Unit = {},
    //发送验证码按钮是否可用
    var codeBtnEnable: Boolean = true,

    //剩余验证码时间
    var codeRemainSecond: Int = 0,
)
