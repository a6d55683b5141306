/*
 * Builds the login screen: an activity that hosts a Compose page, plus the composables for the
 * phone-and-code form and a privacy consent dialog. LoginActivity passes vm.loginPageViewState,
 * vm.privacyState and three delegating callbacks into LoginPage. The page reads those state
 * objects and invokes either the passed callbacks or the lambdas the state objects carry. Success
 * arrives through the vm.onLoginSuccess flow, which the activity collects to show a toast, dismiss
 * the dialog, run App.instance.initApp and then open MainActivity. When a login token is already
 * stored, the activity leaves for MainActivity right after setting its content.
 */
package com.dratebex.yunshi.ui.login

import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.dratebex.yunshi.App
import com.dratebex.yunshi.R
import com.dratebex.yunshi.mmkv.repository.UserRepository
import com.dratebex.yunshi.provider.ToastProvider
import com.dratebex.yunshi.ui.login.logic.LoginPageViewState
import com.dratebex.yunshi.ui.login.logic.LoginViewModel
import com.dratebex.yunshi.ui.login.logic.PrivacyState
import com.dratebex.yunshi.ui.main.MainActivity
import com.dratebex.yunshi.ui.theme.lightColorScheme
import com.dratebex.yunshi.ui.theme.windowInsetsEmpty
import com.dratebex.yunshi.ui.webview.WebViewActivity
import com.dratebex.yunshi.ui.widgets.CustomTextField
import com.dratebex.yunshi.ui.widgets.LoadingDialog
import com.dratebex.yunshi.util.isValidPhone
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity<LoginViewModel>() {

    /**
     * setContent runs before initData, so the Compose tree is installed first. initData may then
     * call finish() when a token exists, and the following vm.showPrivacyDialog() call runs in
     * either case.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            // Each method reference below delegates to the vm method of the same name. This keeps
            // Activity code out of the composable, so LoginPage can also be driven by plain
            // lambdas, as LoginPagePreview does.
            LoginPage(
                viewState = vm.loginPageViewState,
                onClickLoginButton = ::onClickLoginButton,
                onUsePrivacyCheck = ::onUsePrivacyCheck,
                onShowPasswordChange = ::onShowPasswordChange,
                privacyState = vm.privacyState,
            )
        }
        initData()
        vm.showPrivacyDialog()
    }

    private fun onClickLoginButton() {
        vm.onClickLoginButton()
    }

    private fun onUsePrivacyCheck(check: Boolean) {
        vm.onUsePrivacyCheck(check)
    }

    private fun onShowPasswordChange(showPassword: Boolean) {
        vm.onShowPasswordChange(showPassword)
    }

    /**
     * The success collector is launched before the token check, so it is already registered
     * whether or not the check sends the user on.
     */
    private fun initData() {
        // lifecycleScope cancels this collection when the activity is destroyed, including after
        // either finish() call in this method.
        lifecycleScope.launch {
            // Each emission is handled in order: success toast, vm.dismissDialog(), then
            // App.instance.initApp. MainActivity is opened and this activity finished only inside
            // the first callback given to initApp. The second callback is empty, so if initApp
            // takes that path the user stays on this screen.
            vm.onLoginSuccess.collect {
                ToastProvider.showToast(this@LoginActivity, getString(R.string.login_success))
                vm.dismissDialog()
                App.instance.initApp({
                    startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                    finish()
                }, {})
            }
        }
        // Skip the login screen when a token is already stored
        if (UserRepository.user.loginToken.isNotEmpty()) {
            startActivity(Intent(this, MainActivity::class.java))
            // finish() removes the login screen from the back stack, so Back from MainActivity
            // does not return here.
            finish()
        }
    }
}

@Composable
private fun LoginPagePreview(){
    // Arguments are positional and follow LoginPageViewState's constructor order: two empty text
    // fields, two no-op lambdas and three false flags.
    val viewState = LoginPageViewState(
        TextFieldValue(),
        TextFieldValue(),
        {},
        {},
        false,
        false,
        false,
    )
    MaterialTheme(
        lightColorScheme
    ) {
        // privacyState is left at its default PrivacyState().
        LoginPage(viewState, {}, {}, {})
    }
}

/**
 * LoginPage holds no state of its own. Every value it draws comes from viewState or privacyState,
 * and every user action goes either to a callback parameter or to a lambda stored in viewState, so
 * the caller owns all state changes.
 */
@Composable
internal fun LoginPage(
    viewState: LoginPageViewState,
    onClickLoginButton: () -> Unit,
    onUsePrivacyCheck: (Boolean) -> Unit,
    onShowPasswordChange: (Boolean) -> Unit, //密码是否显示
    privacyState: PrivacyState = PrivacyState(),
) {
    // contentWindowInsets is set to windowInsetsEmpty instead of the Scaffold default, so
    // innerPadding is whatever that value yields; together with enableEdgeToEdge in the activity,
    // this decides how far content reaches under the system bars.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        contentWindowInsets = windowInsetsEmpty,
    ) { innerPadding ->
        Box(modifier = Modifier
            .fillMaxSize()
            .padding(innerPadding)
            .background(MaterialTheme.colorScheme.background)
            ) {
            // Context and keyboard controller are read once here, so the login click handler and
            // help link below can use them. The controller may be null, hence the safe call when
            // hiding.
            val context = LocalContext.current
            val keyBoardController = LocalSoftwareKeyboardController.current

            Column(
                modifier = Modifier
                    .fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.mipmap.icon_logo),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(top = 100.dp)
                        .size(60.dp)
                )
                Text(
                    text = stringResource(id = R.string.app_name),
                    modifier = Modifier.padding(top = 6.dp),
                    color = Color(0xFF343B57),
                    fontSize = 15.sp
                )

                // The phone field shows viewState.userPhone and reports every edit through
                // viewState.onUserEmailInputChanged. Its text is read again on login click for
                // validation.
                CustomTextField(
                    modifier = Modifier
                        .padding(start = 25.dp, end = 25.dp, top = 50.dp)
                        .fillMaxWidth(),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Phone,
                        imeAction = ImeAction.Next
                    ),
                    value = viewState.userPhone,
                    onValueChange = viewState.onUserEmailInputChanged
                ) {
                    Text(text = "手机号", color = MaterialTheme.colorScheme.onSurface)
                }

                // ConstraintLayout places the send-code button over the right end of the code
                // field instead of on its own row. The field fills the width with no constraints,
                // and the button is pinned to the field's top, bottom and end, so it sits
                // vertically centred inside the field's bounds.
                ConstraintLayout(
                    modifier = Modifier
                        .padding(start = 25.dp, end = 25.dp, top = 15.dp)
                        .fillMaxWidth()
                ) {
                    val (userCodeRef, sendCodeRef) = createRefs()
                    CustomTextField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .constrainAs(userCodeRef) {
                            },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Next
                        ),
                        value = viewState.userCode,
                        onValueChange = viewState.onUserCodeInputChanged
                    ) {
                        Text(text = stringResource(id = R.string.input_your_verification_code), color = MaterialTheme.colorScheme.onSurface)
                    }

                    // Taps call viewState.onCodeBtnClick(), and only while codeBtnEnable is true,
                    // since a disabled button ignores clicks.
                    OutlinedButton(
                        onClick = { viewState.onCodeBtnClick() },
                        modifier = Modifier
                            .height(34.dp)
                            .width(120.dp)
                            .constrainAs(sendCodeRef) {
                                top.linkTo(userCodeRef.top)
                                bottom.linkTo(userCodeRef.bottom)
                                end.linkTo(userCodeRef.end)
                            },
                        enabled = viewState.codeBtnEnable,
                        border = BorderStroke(1.dp, Color(0xFF999999))
                    ) {
                        // The label switches on codeBtnEnable. While enabled, it shows the
                        // get-code text in bold. While disabled, it shows the countdown in normal
                        // weight: for example, codeRemainSecond = 45 gives "45S".
                        Text(
                            text = if (viewState.codeBtnEnable) {
                                stringResource(id = R.string.get_code)
                            } else {
                                "${viewState.codeRemainSecond}S"
                            },
                            color = MaterialTheme.colorScheme.onSurface,
                            fontSize = 14.sp,
                            fontWeight = if (viewState.codeBtnEnable) {
                                FontWeight.Bold
                            } else {
                                FontWeight.Normal
                            }
                        )
                    }
                }

                Spacer(modifier = Modifier.height(40.dp))

                // The click runs its checks in a fixed order: consent first, then phone. With the
                // box unchecked, the consent toast shows whatever the phone field holds. With it
                // checked, a blank phone or one failing isValidPhone shows the username toast.
                // Only a checked box plus a valid phone hides the keyboard and calls
                // onClickLoginButton. None of this runs while loginBtnEnable is false.
                Button(
                    onClick = {
                        val userName = viewState.userPhone.text
                        if (!viewState.onUsePrivacyCheck) {
                            ToastProvider.showToast(context, context.getString(R.string.not_agreeing_to_the_user_privacy_policy))
                        } else {
                            if (userName.isNullOrBlank() || !userName.isValidPhone()) {
                                ToastProvider.showToast(context, context.getString(R.string.please_enter_the_correct_username))
                            } else {
                                keyBoardController?.hide()
                                onClickLoginButton()
                            }
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp)
                        .padding( start = 25.dp, end = 25.dp),
                    enabled = viewState.loginBtnEnable,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.primary, // 启用状态颜色
                        contentColor = Color.White, // 启用状态文本颜色
                        disabledContainerColor = Color(0x801D4F8E), // 禁用状态颜色
                        disabledContentColor = Color.White, // 禁用状态文本颜色
                    )
                ) {
                    Text(
                        text = stringResource(id = R.string.immediate_login),
                        fontSize = 14.sp
                    )
                }

                Row(
                    modifier = Modifier.padding(top = 20.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The checkbox reflects viewState.onUsePrivacyCheck, the same flag the login
                    // click tests. Toggling only calls onUsePrivacyCheck, so the box changes only
                    // when the caller supplies a new value.
                    Checkbox(
                        checked = viewState.onUsePrivacyCheck,
                        onCheckedChange = { onUsePrivacyCheck(it) }
                    )
                    Text(
                        text = stringResource(id = R.string.i_have_read),
                        modifier = Modifier
                            .align(Alignment.CenterVertically),
                        color = MaterialTheme.colorScheme.onSurface, fontSize = 12.sp
                    )
                    // The two primary-coloured texts act as links, calling
                    // viewState.onTermsBtnClick and viewState.onPrivacyBtnClick. The surrounding
                    // texts are not clickable.
                    Text(
                        text = stringResource(id = R.string.user_s_manual),
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .clickable { viewState.onTermsBtnClick() },
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = 12.sp
                    )
                    Text(
                        text = stringResource(id = R.string.and),
                        modifier = Modifier
                            .align(Alignment.CenterVertically),
                        color = MaterialTheme.colorScheme.onSurface, fontSize = 12.sp
                    )
                    Text(
                        text = stringResource(id = R.string.privacy_policy_),
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .clickable { viewState.onPrivacyBtnClick() },
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = 12.sp
                    )

                }

                // weight(1f) takes all remaining height in the Column, pushing the help link to
                // the bottom of the screen.
                Spacer(modifier = Modifier.weight(1f))

                // The help link opens WebViewActivity with the help title and a fixed page
                // address, using the context captured above.
                Text(
                    text = stringResource(id = R.string.login_help),
                    modifier = Modifier
                        .padding(bottom = 20.dp)
                        .clickable {
                            WebViewActivity.gotoWebViewActivity(
                                context,
                                context.getString(R.string.help),
                                "https://help.example/contacts/contact.html"
                            )
                        },
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 13.sp
                )
            }

            // LoadingDialog and PrivacyDialog come last in the Box, so they draw above the form;
            // each appears only while its own flag is set.
            LoadingDialog(visible = viewState.loading)

            PrivacyDialog(privacyState)
        }
    }
}

/**
 * The consent dialog composes nothing unless privacyState.showPrivacy is true, and it sends every
 * action through privacyState's lambdas. Dismissing it by Back or an outside tap calls
 * onCancelBtnClick, the same lambda as the cancel button, so the caller cannot tell these apart.
 */
@Composable
fun PrivacyDialog(privacyState: PrivacyState = PrivacyState()) {
    if (privacyState.showPrivacy) {
        Dialog(
            onDismissRequest = privacyState.onCancelBtnClick
        ){
            Surface(
                modifier = Modifier.requiredWidth(300.dp),
                shape = MaterialTheme.shapes.medium,
                color = MaterialTheme.colorScheme.surface,
            ) {
                Column(
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(id = R.string.privacy_dialog_title),
                        color = MaterialTheme.colorScheme.onBackground,
                        style = MaterialTheme.typography.titleLarge,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // The body is one AnnotatedString built from five parts: prefix, user
                    // agreement, middle text, privacy policy and suffix. Each link part is wrapped
                    // in a string annotation tagged "terms" or "privacy" and styled in the primary
                    // colour.
                    val annotatedString = buildAnnotatedString {
                        append(stringResource(id = R.string.privacy_dialog_prefix))

                        pushStringAnnotation(tag = "terms", annotation = "terms")
                        withStyle(style = SpanStyle(color = MaterialTheme.colorScheme.primary)) {
                            append(stringResource(id = R.string.user_agreement))
                        }
                        // pop() closes the "terms" annotation. Without it, all later text,
                        // including the middle text and suffix, would also carry that tag.
                        pop()

                        append(stringResource(id = R.string.privacy_dialog_between))

                        pushStringAnnotation(tag = "privacy", annotation = "privacy")
                        withStyle(style = SpanStyle(color = MaterialTheme.colorScheme.primary)) {
                            append(stringResource(id = R.string.privacy_policy))
                        }
                        pop()

                        append(stringResource(id = R.string.privacy_dialog_suffix))
                    }

                    val textStyle = TextStyle(fontSize = 14.sp)

                    // onClick receives the tapped character offset. getStringAnnotations(offset,
                    // offset) returns the annotations covering that position: a tap inside the
                    // agreement text yields the "terms" range, while a tap on the plain prefix
                    // yields an empty list, which firstOrNull() turns into a no-op.
                    ClickableText(
                        text = annotatedString,
                        style = textStyle,
                        onClick = { offset ->
                            annotatedString.getStringAnnotations(offset, offset).firstOrNull()?.let {
                                // Inside let, the name annotatedString refers to the found
                                // annotation range, shadowing the outer string. Its tag picks the
                                // callback, and any other tag is ignored.
                                annotatedString -> when(annotatedString.tag) {
                                    "terms" -> { privacyState.onTermsBtnClick() }
                                    "privacy" -> { privacyState.onPrivacyBtnClick() }
                                    else -> {}
                                }
                            }
                        }
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Both buttons use weight(1f), so around the 20 dp spacer they split the
                        // row width equally. Transparent containers make them look like plain text
                        // buttons.
                        Button(
                            onClick = privacyState.onCancelBtnClick,
                            modifier = Modifier.weight(1f),
                            colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                            contentPadding = PaddingValues(horizontal = 20.dp, vertical = 0.dp)//内边距
                        ) {
                            Text(
                                text = stringResource(id = R.string.cancel),
                                color = MaterialTheme.colorScheme.onSurface,
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }

                        Spacer(modifier = Modifier.width(20.dp))

                        Button(
                            onClick = privacyState.onConfirmBtnClick,
                            modifier = Modifier.weight(1f),
                            colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                            contentPadding = PaddingValues(horizontal = 20.dp, vertical = 0.dp)//内边距
                        ) {
                            Text(
                                text = stringResource(id = R.string.agree_and_continue),
                                color = MaterialTheme.colorScheme.onSurface,
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                    }

                }
            }
        }
    }
}
